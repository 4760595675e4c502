package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.MessageMainDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.util.Date;

/**
 * One conversation summary per LINK_ID, typed by the TYPE_ constants below.
 */
public class MessageMain {
    public static final int TYPE_CHAT = 0;//私信
    public static final int TYPE_SYSTEM = 1;//系统消息
    public static final int TYPE_NOTICE = 2;//通知消息
    public static final int TYPE_FANS = 3;//关注消息

    private Long id;
    private String userId;
    private String otherUserId;
    private String otherUserName;
    private Date sendTime;
    private int unReadCount;
    private String content;
    private String otherAvatarUrl;
    private int otherAvatarSize;
    private String otherAvatarLocalPath;

    /**
     * Stays TYPE_CHAT unless set; the all-field constructor does not take a type.
     */
    private int type = TYPE_CHAT;

    public MessageMain(Long id, String userId, String otherUserId, String otherUserName, Date sendTime, int unReadCount, String content, String otherAvatarUrl, int otherAvatarSize, String otherAvatarLocalPath) {
        this.id = id;
        this.userId = userId;
        this.otherUserId = otherUserId;
        this.otherUserName = otherUserName;
        this.sendTime = sendTime;
        this.unReadCount = unReadCount;
        this.content = content;
        this.otherAvatarUrl = otherAvatarUrl;
        this.otherAvatarSize = otherAvatarSize;
        this.otherAvatarLocalPath = otherAvatarLocalPath;
    }

    public MessageMain() {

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

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOtherAvatarUrl() {
        return otherAvatarUrl;
    }

    public void setOtherAvatarUrl(String otherAvatarUrl) {
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public int getOtherAvatarSize() {
        return otherAvatarSize;
    }

    public void setOtherAvatarSize(int otherAvatarSize) {
        this.otherAvatarSize = otherAvatarSize;
    }

    public String getOtherAvatarLocalPath() {
        return otherAvatarLocalPath;
    }

    public void setOtherAvatarLocalPath(String otherAvatarLocalPath) {
        this.otherAvatarLocalPath = otherAvatarLocalPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A type outside 0 to 3 gets an empty title.
     */
    public String getTitle() {
        String title = "";
        switch (type) {
            case TYPE_CHAT:
                title = "私信";
                break;
            case TYPE_SYSTEM:
                title = "系统消息";
                break;
            case TYPE_NOTICE:
                title = "通知消息";
                break;
            case TYPE_FANS:
                title = "关注消息";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Caps the badge text: 99 shows "99", while 100 or more shows "99+".
     */
    public String getUnReadCountStr(){
        return unReadCount>99?"99+":String.valueOf(unReadCount);
    }

    /**
     * Returns comma-separated business type codes for a message type. Only TYPE_NOTICE and
     * TYPE_FANS have codes; chat, system and any other type give an empty string.
     */
    public static String getBusiTypes(int type){
        String busyTypes = "";
        switch (type) {
            case TYPE_NOTICE:
                busyTypes = "6001,6002,6003,6004,6101,6102,6501,6502,6503,6201,6202,6203";
                break;
            case TYPE_FANS:
                busyTypes = "6301";
                break;
        }
        return busyTypes;
    }

    /**
     * Builds a chat summary from a server row. Conversation fields are copied only when no record
     * with this LINK_ID is stored. A loaded record keeps its stored content, time, unread count
     * and name. The avatar fields are checked on every call.
     */
    public static MessageMain parse(DataRow row, String userId) {
        MessageMainDao messageMainDao = DaoUtils.daoSession.getMessageMainDao();
        long id = row.getLong("LINK_ID");

        MessageMain mainMessage = messageMainDao.load(id);
        if (mainMessage == null) {
            mainMessage = new MessageMain();
            mainMessage.setUserId(userId);
            mainMessage.setType(MessageMain.TYPE_CHAT);
            mainMessage.setOtherUserId(row.getString("USER_ID"));
            mainMessage.setContent(row.getString("LAST_CONTENT"));
            mainMessage.setSendTime(row.getDate("LAST_TIME"));
            mainMessage.setUnReadCount(row.getInteger("UNREAD_COUNT"));
            mainMessage.setOtherUserName(row.getString("USER_NAME"));
        }
        // The avatar URL is refreshed even for a loaded record.
        mainMessage.setOtherAvatarUrl(row.getString("HEADPIC_FILENAME"));
        int newAvatarSize = row.getInteger("HEADPIC_FILESIZE");
        // reload the avatar only when its size has changed
        if (newAvatarSize > 0 && mainMessage.getOtherAvatarSize() != newAvatarSize) {
            // The old file is removed before the new size is stored, and loadImage then receives
            // the new size.
            FileUtils.delete(mainMessage.getOtherAvatarLocalPath());
            mainMessage.setOtherAvatarSize(newAvatarSize);
            try {
                mainMessage.setOtherAvatarLocalPath(FileUtils.loadImage(mainMessage.getOtherAvatarUrl(), mainMessage.getOtherAvatarSize()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mainMessage;
    }
}
