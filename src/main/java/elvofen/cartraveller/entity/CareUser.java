/*
 * Holds one user from the current user's followed-users list, built in memory by parse from a data
 * row. parse copies the ids, name, avatar file name and size, signature and follow flag from the
 * row. It then asks FileUtils.loadImage for a local avatar path and marks the entry as self when
 * its id equals the logged-in user's id from LoginUserInfo.getCurrent(). No DAO is involved, so
 * nothing here is persisted.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

/**
 * 当前登录用户关注的用户列表
 */
public class CareUser {
    private long id;//关注编号
    private String userId;//用户编号
    private String userName;//用户名称
    /**
     * Passed with avatarSize to FileUtils.loadImage to obtain avatarLocal.
     */
    private String avatarUrl;//头像的相对地址
    private String avatarLocal;//头像相对于本地文件夹的路径
    private int avatarSize;//头像文件大小
    private String singName;//个性签名
    /**
     * Read from the MY_IS_CARED column by parse.
     */
    private boolean isCared;//是否已被关注

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarLocal() {
        return avatarLocal;
    }

    public void setAvatarLocal(String avatarLocal) {
        this.avatarLocal = avatarLocal;
    }

    public int getAvatarSize() {
        return avatarSize;
    }

    public void setAvatarSize(int avatarSize) {
        this.avatarSize = avatarSize;
    }

    public String getSingName() {
        return singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public boolean isCared() {
        return isCared;
    }

    public void setCared(boolean cared) {
        isCared = cared;
    }

    private boolean isSelf;//是否是当前用户

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * 根据数据行解析对象
     */
    public static CareUser parse(DataRow row) {
        CareUser user = new CareUser();
        user.setId(row.getLong("LINK_ID"));
        user.setUserId(row.getString("USER_ID"));
        user.setUserName(row.getString("USER_NAME"));
        user.setAvatarUrl(row.getString("HEADPIC_FILENAME"));
        user.setAvatarSize(row.getInteger("HEADPIC_FILESIZE"));
        user.setSingName(row.getString("SIGN_NAME"));
        user.setCared(row.getBoolean("MY_IS_CARED"));

        // A failure while loading the avatar is printed and logged, and it leaves avatarLocal
        // null; the user is still returned.
        try {
            user.setAvatarLocal(FileUtils.loadImage(user.getAvatarUrl(), user.getAvatarSize()));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        }

        // isSelf is true only when the current id is non-empty and equals this row's USER_ID, so
        // with no logged-in id every entry is false.
        String currUserId = LoginUserInfo.getCurrent().getUserId();
        user.setSelf(!TextUtils.isEmpty(currUserId) && currUserId.equals(user.getUserId()));
        return user;
    }
}
