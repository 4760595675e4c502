/*
 * Represents a chat message kept in a local DAO-backed table and converts server DataRows into it.
 * parse first looks the message up by its MSG_ID in the local table and builds it from the row
 * only when it is missing, so a known message keeps its stored fields. The sender avatar fields
 * are then refreshed from the row and the local image path is resolved through
 * FileUtils.loadImage. The message is saved back with insertOrReplace before it is returned.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.ChatMessageDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.util.Date;

public class ChatMessage {
    private Long id;
    private String recvUserId;
    private String sendUserId;
    private Date sendTime;
    private boolean readed;
    private Date readTime;
    private String content;
    private String sendUserName;
    private String avatarUrl;
    private int avatarSize;
    private String avatarLocalPath;
    /**
     * Neither the full constructor nor parse sets this, so it stays 0 unless a caller sets it.
     */
    private int progress;

    /**
     * Sets every field except progress.
     */
    public ChatMessage(Long id, String recvUserId, String sendUserId, Date sendTime, boolean readed, Date readTime, String content, String sendUserName, String avatarUrl, int avatarSize, String avatarLocalPath) {
        this.id = id;
        this.recvUserId = recvUserId;
        this.sendUserId = sendUserId;
        this.sendTime = sendTime;
        this.readed = readed;
        this.readTime = readTime;
        this.content = content;
        this.sendUserName = sendUserName;
        this.avatarUrl = avatarUrl;
        this.avatarSize = avatarSize;
        this.avatarLocalPath = avatarLocalPath;
    }

    public ChatMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecvUserId() {
        return this.recvUserId;
    }

    public void setRecvUserId(String recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getSendUserId() {
        return this.sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public Date getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public boolean getReaded() {
        return this.readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public Date getReadTime() {
        return this.readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendUserName() {
        return this.sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAvatarSize() {
        return this.avatarSize;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    public String getAvatarLocalPath() {
        return this.avatarLocalPath;
    }

    public void setAvatarLocalPath(String avatarLocalPath) {
        this.avatarLocalPath = avatarLocalPath;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public static ChatMessage parse(DataRow row) throws Exception {
        // Uses the row's own RECV_USERID as the receiver.
        return parse(row, row.getString("RECV_USERID"));
    }

    public static ChatMessage parse(DataRow row, String userId) throws Exception {
        // DaoUtils.daoSession must be set up, and both parse overloads go through here.
        ChatMessageDao dao = DaoUtils.daoSession.getChatMessageDao();
        long id = row.getLong("MSG_ID");
        // A message already stored locally keeps its read flag, read time, content and sender
        // data; the row supplies these only for a new id.
        ChatMessage msg = dao.load(id);
        if (msg == null) {
            msg = new ChatMessage();
            msg.setId(id);
            // The receiver comes from the argument, not the row, and is applied only to new
            // messages.
            msg.setRecvUserId(userId);
            msg.setSendTime(row.getDate("SEND_TIME"));
            msg.setReaded(row.getBoolean("IS_READED"));
            msg.setReadTime(row.getDate("READ_TIME"));
            msg.setContent(row.getString("CONTENT"));
            msg.setSendUserId(row.getString("SEND_USERID"));
            msg.setSendUserName(row.getString("SEND_USERNAME"));
        }
        // Avatar data is taken from the row on every call, even for stored messages, so a change
        // to the sender's avatar reaches existing messages.
        msg.setAvatarUrl(row.getString("HEADPIC_FILENAME"));
        msg.setAvatarSize(row.getInteger("HEADPIC_FILESIZE"));
        // Depends on the URL and size set just above, so these three lines must stay in this
        // order.
        msg.setAvatarLocalPath(FileUtils.loadImage(msg.getAvatarUrl(), msg.getAvatarSize()));
        // Saves each parsed message, replacing any stored row with the same id.
        dao.insertOrReplace(msg);
        return msg;
    }
}
