/*
 * Builds notice messages for a user from server rows and stores them locally, fetching the
 * sender's avatar through FileUtils.loadImage the first time a message is seen. parse looks the
 * message up by MSG_ID, and only when none is stored does it fill every field from the row, fetch
 * the avatar and insert the record. A message that is already stored is returned as it is, so
 * later rows do not overwrite its read flag or content. Storage goes through DaoUtils.daoSession,
 * which must be ready before parse runs.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.NoticeMessageDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.util.Date;

public class NoticeMessage {
    private Long id;
    /**
     * Owner of the message, passed in by the caller of parse rather than read from the row.
     */
    private String userId;
    private String sendUserId;
    private String sendUserName;
    private Date createTime;
    private boolean isLooked;//是否已读
    private String content;
    private String sendAvatarUrl;
    private int sendAvatarSize;
    /**
     * Holds the value FileUtils.loadImage returns for the avatar; it stays null when that call
     * throws.
     */
    private String sendLocalAvatar;
    private int type;

    public NoticeMessage(Long id, String userId, String sendUserId, String sendUserName, Date createTime, boolean isLooked, String content, String sendAvatarUrl, int sendAvatarSize, String sendLocalAvatar, int type) {
        this.id = id;
        this.userId = userId;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.createTime = createTime;
        this.isLooked = isLooked;
        this.content = content;
        this.sendAvatarUrl = sendAvatarUrl;
        this.sendAvatarSize = sendAvatarSize;
        this.sendLocalAvatar = sendLocalAvatar;
        this.type = type;
    }

    public NoticeMessage() {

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

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean getIsLooked() {
        return isLooked;
    }

    public void setIsLooked(boolean looked) {
        isLooked = looked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendAvatarUrl() {
        return sendAvatarUrl;
    }

    public void setSendAvatarUrl(String sendAvatarUrl) {
        this.sendAvatarUrl = sendAvatarUrl;
    }

    public int getSendAvatarSize() {
        return sendAvatarSize;
    }

    public void setSendAvatarSize(int sendAvatarSize) {
        this.sendAvatarSize = sendAvatarSize;
    }

    public String getSendLocalAvatar() {
        return sendLocalAvatar;
    }

    public void setSendLocalAvatar(String sendLocalAvatar) {
        this.sendLocalAvatar = sendLocalAvatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * userId and type come from the caller and are stamped only onto new messages. For an existing
     * id both are ignored and the stored values are returned.
     */
    public static NoticeMessage parse(DataRow row, String userId, int type) {
        NoticeMessageDao noticeMessageDao = DaoUtils.daoSession.getNoticeMessageDao();
        Long id = row.getLong("MSG_ID");
        NoticeMessage message = noticeMessageDao.load(id);
        if (message == null) {
            message = new NoticeMessage();
            message.setId(id);
            message.setUserId(userId);
            message.setType(type);
            message.setSendUserId(row.getString("SENDER_USERID"));
            message.setSendUserName(row.getString("SENDER_USERNAME"));
            message.setCreateTime(row.getDate("CREATETIME"));
            message.setIsLooked(row.getBoolean("ISLOOKED"));
            message.setContent(row.getString("CONTENT"));
            message.setSendAvatarUrl(row.getString("HEADPIC_FILENAME"));
            message.setSendAvatarSize(row.getInteger("HEADPIC_FILESIZE"));
            // A failed avatar fetch is only logged, so the message is still inserted below without
            // a local avatar.
            try {
                message.setSendLocalAvatar(FileUtils.loadImage(message.getSendAvatarUrl(), message.getSendAvatarSize()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This plain insert is reached only when load returned null, so no row with this id
            // exists yet.
            noticeMessageDao.insert(message);
        }

        return message;
    }
}
