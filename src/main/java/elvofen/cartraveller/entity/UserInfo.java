/*
 * Represents a user profile kept in a local database and refreshed from server rows. parse looks
 * the user up by USER_ID through the shared DAO session and creates a new record only when none is
 * stored. It overwrites the profile fields from the row and compares the stored avatar and
 * background sizes with the row's sizes. When a size differs, the cached local file is deleted and
 * its path cleared, and then the record is written back with insertOrReplace. The two loading
 * flags are in-memory fields that parse never touches.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.UserInfoDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.Date;

public class UserInfo {
    public static final int TYPE_NAME = 1;
    public static final int TYPE_ADDRESS = 2;
    public static final int TYPE_SEX = 3;
    public static final int TYPE_LABEL = 4;
    public static final int TYPE_SIGN = 5;
    public static final int TYPE_BIRTH = 6;

    private String userId;
    private String name;
    private int sex;//0=女，1=男
    private String mobile;
    private String address;
    private String avatarFullPath;//头像
    /**
     * Compared in parse against the row's HEADPIC_FILESIZE to decide whether avatarLocalPath still
     * matches. bgSize plays the same role for the background image.
     */
    private int avatarSize;//头像大小
    private String avatarLocalPath;//头像本地路径
    private String bgFullPath;//背景图片
    private int bgSize;//背景大小
    private String bgLocalPath;//背景本地路径
    private String labelName;
    private String signName;
    private Date birthDay;
    private int diaryCount;
    private int beCareCount;
    private int careCount;
    private int collectCount;

    /**
     * Full-field constructor taking values in declaration order, including local paths and counts.
     * parse uses the no-argument constructor instead.
     */
    public UserInfo(String userId, String name, int sex, String mobile, String address, String avatarFullPath, int avatarSize, String avatarLocalPath, String bgFullPath, int bgSize, String bgLocalPath, String labelName, String signName, Date birthDay, int diaryCount, int beCareCount, int careCount, int collectCount) {
        this.userId = userId;
        this.name = name;
        this.sex = sex;
        this.mobile = mobile;
        this.address = address;
        this.avatarFullPath = avatarFullPath;
        this.avatarSize = avatarSize;
        this.avatarLocalPath = avatarLocalPath;
        this.bgFullPath = bgFullPath;
        this.bgSize = bgSize;
        this.bgLocalPath = bgLocalPath;
        this.labelName = labelName;
        this.signName = signName;
        this.birthDay = birthDay;
        this.diaryCount = diaryCount;
        this.beCareCount = beCareCount;
        this.careCount = careCount;
        this.collectCount = collectCount;
    }

    public UserInfo() {

    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarFullPath() {
        return this.avatarFullPath;
    }

    public void setAvatarFullPath(String avatarFullPath) {
        this.avatarFullPath = avatarFullPath;
    }

    public int getAvatarSize() {
        return avatarSize;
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

    public String getBgFullPath() {
        return this.bgFullPath;
    }

    public void setBgFullPath(String bgFullPath) {
        this.bgFullPath = bgFullPath;
    }

    public int getBgSize() {
        return bgSize;
    }

    public void setBgSize(int bgSize) {
        this.bgSize = bgSize;
    }

    public String getBgLocalPath() {
        return this.bgLocalPath;
    }

    public void setBgLocalPath(String bgLocalPath) {
        this.bgLocalPath = bgLocalPath;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSignName() {
        return this.signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public Date getBirthDay() {
        return this.birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Only 0 maps to 女; any other value, not just 1, gives 男.
     */
    public String getSexStr() {
        return this.sex == 0 ? "女" : "男";
    }

    /**
     * Formatting, including how a null birthDay is shown, is left to StringUtils.toDateStr.
     */
    public String getBirthDayStr() {
        return StringUtils.toDateStr(birthDay);
    }

    public int getDiaryCount() {
        return this.diaryCount;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public int getBeCareCount() {
        return this.beCareCount;
    }

    public void setBeCareCount(int beCareCount) {
        this.beCareCount = beCareCount;
    }

    public int getCareCount() {
        return this.careCount;
    }

    public void setCareCount(int careCount) {
        this.careCount = careCount;
    }

    public int getCollectCount() {
        return this.collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Flag for an avatar load in progress. Nothing in this class sets it, and parse never changes
     * it, so callers own its value.
     */
    public boolean isLoadAvatarIng() {
        return loadAvatarIng;
    }

    public void setLoadAvatarIng(boolean loadAvatarIng) {
        this.loadAvatarIng = loadAvatarIng;
    }

    public boolean isLoadBgIng() {
        return loadBgIng;
    }

    public void setLoadBgIng(boolean loadBgIng) {
        this.loadBgIng = loadBgIng;
    }

    //转实体
    public static UserInfo parse(DataRow dataRow) {
        // Starting from the stored record keeps local-only fields such as avatarLocalPath and
        // bgLocalPath, which the row does not carry.
        UserInfoDao userInfoDao = DaoUtils.daoSession.getUserInfoDao();
        String userId = dataRow.getString("USER_ID");
        UserInfo userInfo = userInfoDao.load(userId);
        // A new record starts with sizes 0 and null local paths, so any nonzero size in the row
        // counts as a change below.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUserId(userId);
        }
        userInfo.setAvatarFullPath(dataRow.getString("HEADPIC_FILENAME"));
        userInfo.setMobile(dataRow.getString("MOBILEPHONE"));
        userInfo.setName(dataRow.getString("USER_NAME"));
        userInfo.setAddress(dataRow.getString("ADDRESS"));
        userInfo.setSex(dataRow.getInteger("SEX"));
        userInfo.setBgFullPath(dataRow.getString("BGPIC_FILENAME"));
        userInfo.setLabelName(dataRow.getString("LABEL_NAMES"));
        userInfo.setSignName(dataRow.getString("SIGN_NAME"));
        userInfo.setBirthDay(dataRow.getDate("DATE_OF_BIRTH"));//生日
        userInfo.setDiaryCount(dataRow.getInteger("DIARY_COUNT"));
        userInfo.setBeCareCount(dataRow.getInteger("BE_CARE_COUNT"));
        userInfo.setCareCount(dataRow.getInteger("CARE_COUNT"));
        userInfo.setCollectCount(dataRow.getInteger("COLLECT_COUNT"));
        // Sizes are read into locals first so they can be compared with the values already on the
        // record before those are overwritten.
        int avatarSize = dataRow.getInteger("HEADPIC_FILESIZE");
        int bgSize = dataRow.getInteger("BGPIC_FILESIZE");
        // Example: if the stored avatarSize is 2048 and the row says 3072, the old local file is
        // deleted, the path is set to "" and 3072 is stored. Equal sizes keep the cached file and
        // its path.
        if (userInfo.getAvatarSize() != avatarSize) {
            userInfo.setAvatarSize(avatarSize);
            FileUtils.delete(userInfo.getAvatarLocalPath());
            // The cleared path is an empty string, not null, once a size change has been seen.
            userInfo.setAvatarLocalPath("");
        }
        if (userInfo.getBgSize() != bgSize) {
            userInfo.setBgSize(bgSize);
            FileUtils.delete(userInfo.getBgLocalPath());
            userInfo.setBgLocalPath("");
        }
        // Saving after the size checks means the stored record already carries any cleared paths.
        // The method returns the same instance that was saved.
        userInfoDao.insertOrReplace(userInfo);//更新本地数据库
        return userInfo;
    }

    /**
     * Declared last but still ordinary instance fields, false by default.
     */
    private boolean loadAvatarIng, loadBgIng;//是否正在加载中
}
