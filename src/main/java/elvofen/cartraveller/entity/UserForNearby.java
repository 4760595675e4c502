/*
 * Holds one user as returned in a data row: id, name, signature, distance from the current user,
 * sex and avatar file details. parse copies the columns, then asks FileUtils.loadImage for a local
 * path to the avatar, given its remote file name and size. A failure there is logged and does not
 * stop the user from being returned.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

/**
 * 附近的用户
 */
public class UserForNearby {
    /**
     * 车主编号
     */
    private String userId;
    /**
     * 车主名称
     */
    private String userName;
    /**
     * 签名
     */
    private String singName;
    /**
     * 与当前用户的距离
     */
    private double distance;
    /**
     * 性别(0=女，1=男)
     */
    private int sex;
    /**
     * 头像图片
     */
    private String avatarUrl;//头像
    private long avatarSize;//大小
    /**
     * Stays null when loadImage throws during parse.
     */
    private String avatarLocalPath;//本地路径

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSingName() {
        return this.singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getAvatarSize() {
        return avatarSize;
    }

    public void setAvatarSize(long avatarSize) {
        this.avatarSize = avatarSize;
    }

    public String getAvatarLocalPath() {
        return avatarLocalPath;
    }

    public void setAvatarLocalPath(String avatarLocalPath) {
        this.avatarLocalPath = avatarLocalPath;
    }

    /**
     * Builds the entity field by field. avatarUrl and avatarSize must be set before the image
     * call, because that call reads them back through the getters.
     */
    public static UserForNearby parse(DataRow row) {
        UserForNearby user = new UserForNearby();
        user.setUserId(row.getString("USER_ID"));
        user.setUserName(row.getString("USER_NAME"));
        user.setSingName(row.getString("SIGN_NAME"));
        user.setDistance(row.getDouble("DISTANCE"));
        user.setSex(row.getInteger("SEX"));
        //图片处理
        user.setAvatarUrl(row.getString("HEADPIC_FILENAME"));
        user.setAvatarSize(row.getLong("HEADPIC_FILESIZE"));
        // Any exception from loading the avatar is printed and logged, not rethrown. A failed
        // image therefore still yields a usable user, with avatarLocalPath left null.
        try {
            user.setAvatarLocalPath(FileUtils.loadImage(user.getAvatarUrl(), user.getAvatarSize()));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.toString());
        }
        return user;
    }
}
