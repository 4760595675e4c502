/*
 * Holds a system message for the current user: its id, title, time and content. parse merges a
 * list row into the local store. It loads any message already stored under the row's id, refreshes
 * its owner, title and time, and writes it back, so a list refresh does not wipe content that was
 * fetched earlier.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.SystemMessageDao;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Date;

/**
 * 系统消息. The list rows carry no content; it is fetched by id when the message is opened.
 */
public class SystemMessage {
    private Long id;
    private String userId;
    private String title;
    private Date createTime;
    private String content;

    public SystemMessage(Long id, String userId, String title, Date createTime, String content) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.createTime = createTime;
        this.content = content;
    }

    public SystemMessage() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the message for the current user under MSG_ID. A stored message keeps the content
     * fetched before.
     */
    public static SystemMessage parse(DataRow row) {
        SystemMessageDao messageDao = DaoUtils.daoSession.getSystemMessageDao();
        Long id = row.getLong("MSG_ID");
        // load returns null when no message is stored under that id; a new message is then made,
        // with its content still unset.
        SystemMessage message = messageDao.load(id);
        if (message == null) {
            message = new SystemMessage();
            message.setId(id);
        }
        // The owner is overwritten with the current login every time, including for a message
        // stored earlier.
        message.setUserId(LoginUserInfo.getCurrent().getUserId());
        message.setTitle(row.getString("TITLE"));
        message.setCreateTime(row.getDate("CREATETIME"));
        // insertOrReplace updates the stored record under the same id, or adds it when load found
        // none.
        messageDao.insertOrReplace(message);
        return message;
    }
}
