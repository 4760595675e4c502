/*
 * Holds one travel diary that is cached in the local database through DiaryDao and filled from
 * server DataRow results. Each list, details and self-list parse method loads the cached diary by
 * DIARY_ID, or creates a new one. It then overwrites only the columns its query returns and writes
 * the whole object back with insertOrReplace, so fields a query lacks keep their cached values.
 * The cover and avatar size fields are compared with sizes from the server. On a mismatch, the
 * cached local file is deleted and its path cleared. parseForAdd builds a fresh object without
 * touching the store, and toDiaryLocal copies the editable fields into a DiaryLocal.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 旅记（本地保存）
 */

public class Diary {
    /**
     * Server diary id taken from DIARY_ID; the parse methods use it as the key for diaryDao.load
     * and insertOrReplace.
     */
    private Long id;
    private Date createTime;
    private Date diaryTime;
    private int labelType;
    private String title;
    private String weather;
    private double totalAmount;
    private String diaryAddr;
    private double latitude;
    private double longitude;
    /**
     * Server-side cover name; coverFileSize is compared with COVER_FILESIZE to decide whether
     * coverLocalPath still matches it.
     */
    private String coverFileName;
    private int coverFileSize;
    /**
     * Cached cover file; deleted and reset to an empty string when the server size changes, and
     * passed to DiaryLocal as its file name.
     */
    private String coverLocalPath;
    private boolean isTop;
    private int praiseCount;
    private int commentCount;
    private int collectCount;
    private int transmitCount;
    private String userId;
    private String userName;
    private String userAvatarUrl;
    /**
     * Compared with HEADPIC_FILESIZE in parseForList; a mismatch deletes userLocalAvatar and
     * clears it.
     */
    private int userAvatarSize;
    private String userLocalAvatar;
    private String content;
    /**
     * getStateStr also names codes 1 and 2; parseForList always sets 20, and parseForSelfList
     * takes the code from DIARY_STATE.
     */
    private int state; // -1草稿；10待审核；20已发布；0私密
    /**
     * Both id fields are comma-separated strings such as "3,5,7"; labelIds is edited only through
     * appendLabelId and removeLabelId here.
     */
    private String chargeIds;   // 费用标签
    private String labelIds;    // 标签
    private boolean modify;

    /**
     * Separate from the server id: toDiaryLocal uses this value, not id, as the DiaryLocal id.
     */
    private long localId;           //本地发布id
    /**
     * These two flags and localId and modify are not set by the full constructor or any parse
     * method, so they start false or 0 unless a caller sets them.
     */
    private boolean loadCaverIng;   //正在读取封面
    private boolean loadAvatarIng;  //正在读取头像

    /**
     * Assigns every stored column in declaration order; modify, localId and the two loading flags
     * keep their defaults.
     */
    public Diary(Long id, Date createTime, Date diaryTime, int labelType, String title, String weather,
                 double totalAmount, String diaryAddr, double latitude, double longitude, String coverFileName, int coverFileSize,
                 String coverLocalPath, boolean isTop, int praiseCount, int commentCount, int collectCount, int transmitCount,
                 String userId, String userName, String userAvatarUrl, int userAvatarSize, String userLocalAvatar, String content, int state,
                 String chargeIds, String labelIds) {
        this.id = id;
        this.createTime = createTime;
        this.diaryTime = diaryTime;
        this.labelType = labelType;
        this.title = title;
        this.weather = weather;
        this.totalAmount = totalAmount;
        this.diaryAddr = diaryAddr;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coverFileName = coverFileName;
        this.coverFileSize = coverFileSize;
        this.coverLocalPath = coverLocalPath;
        this.isTop = isTop;
        this.praiseCount = praiseCount;
        this.commentCount = commentCount;
        this.collectCount = collectCount;
        this.transmitCount = transmitCount;
        this.userId = userId;
        this.userName = userName;
        this.userAvatarUrl = userAvatarUrl;
        this.userAvatarSize = userAvatarSize;
        this.userLocalAvatar = userLocalAvatar;
        this.content = content;
        this.state = state;
        this.chargeIds = chargeIds;
        this.labelIds = labelIds;
    }

    /**
     * Used by the parse methods when no cached row exists for the id, and by parseForAdd every
     * time.
     */
    public Diary() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDiaryTime() {
        return diaryTime;
    }

    public void setDiaryTime(Date diaryTime) {
        this.diaryTime = diaryTime;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDiaryAddr() {
        return diaryAddr;
    }

    public void setDiaryAddr(String diaryAddr) {
        this.diaryAddr = diaryAddr;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoverFileName() {
        return coverFileName;
    }

    public void setCoverFileName(String coverFileName) {
        this.coverFileName = coverFileName;
    }

    public int getCoverFileSize() {
        return coverFileSize;
    }

    public void setCoverFileSize(int coverFileSize) {
        this.coverFileSize = coverFileSize;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getTransmitCount() {
        return transmitCount;
    }

    public void setTransmitCount(int transmitCount) {
        this.transmitCount = transmitCount;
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

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public int getUserAvatarSize() {
        return userAvatarSize;
    }

    public void setUserAvatarSize(int userAvatarSize) {
        this.userAvatarSize = userAvatarSize;
    }

    public String getUserLocalAvatar() {
        return userLocalAvatar;
    }

    public void setUserLocalAvatar(String userLocalAvatar) {
        this.userLocalAvatar = userLocalAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getChargeIds() {
        return chargeIds;
    }

    public void setChargeIds(String chargeIds) {
        this.chargeIds = chargeIds;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public boolean isLoadCaverIng() {
        return loadCaverIng;
    }

    public void setLoadCaverIng(boolean loadCaverIng) {
        this.loadCaverIng = loadCaverIng;
    }

    public boolean isLoadAvatarIng() {
        return loadAvatarIng;
    }

    public void setLoadAvatarIng(boolean loadAvatarIng) {
        this.loadAvatarIng = loadAvatarIng;
    }

    /**
     * Maps a state code to its display label; any code not listed, e.g. 30, yields an empty string
     * rather than null.
     */
    public String getStateStr(){
        String str;
        switch(state){
            case 20:
                str = "已发布";
                break;
            case -1:
                str = "草稿";
                break;
            case 0:
                str = "私密";
                break;
            case 10:
                str = "待审核";
                break;
            case 1:
                str = "审核不通过";
                break;
            case 2:
                str = "已撤回";
                break;
            default:
                str = "";
        }
        return str;
    }

    /**
     * Joins the formatted diary time and the weather with two spaces; a null weather becomes an
     * empty string, leaving the time followed by two trailing spaces.
     */
    public String getTimeAndWeather(){
        return String.format("%s  %s", StringUtils.getTimeStr(diaryTime), weather==null ? "" : weather);
    }

    /**
     * Adds an id only if it is not already present. Example: null or empty labelIds with 7 gives
     * "7"; "3,5" with 7 gives "3,5,7"; "3,5" with 5 stays "3,5".
     */
    public void appendLabelId(long labelId) {
        if (TextUtils.isEmpty(labelIds))
            setLabelIds(String.valueOf(labelId));
        else {
            // Duplicates are found by exact string match on the split parts, so a part with
            // surrounding spaces such as " 5" would not match 5.
            String[] arr = labelIds.split(",");
            if (!Arrays.asList(arr).contains(String.valueOf(labelId)))
                setLabelIds(String.format(Locale.CHINA, "%s,%d", labelIds, labelId));
        }
    }

    /**
     * Removes every occurrence of the id. Example: "3,5,7" removing 5 gives "3,7"; removing the
     * only id "5" gives an empty string.
     */
    public void removeLabelId(long labelId){
        if (TextUtils.isEmpty(labelIds))
            return;

        String[] arr = labelIds.split(",");
        // Returns early when the id is absent, so the field is left untouched instead of being
        // rebuilt.
        if (!Arrays.asList(arr).contains(String.valueOf(labelId)))
            return;

        StringBuilder sb = new StringBuilder();
        for(String str : arr){
            if (!str.equals(String.valueOf(labelId))) {
                // The separator goes only between kept parts, so the result never starts with a
                // comma.
                if (sb.length()>0)
                    sb.append(",");
                sb.append(str);
            }
        }

        setLabelIds(sb.toString());
    }

    public static Diary parseForList(DataRow row){
        return parseForList(row, 0);
    }

    /**
     * Refreshes the cached diary from a list row. Content and chargeIds are never touched here, so
     * cached values survive. Because cached labelIds are kept and labelId is appended, loading the
     * same diary under several label filters accumulates ids: cached "3" with labelId 5 becomes
     * "3,5".
     */
    public static Diary parseForList(DataRow row, long labelId){
        long id = row.getLong("DIARY_ID");
        DiaryDao diaryDao = DaoUtils.daoSession.getDiaryDao();
        Diary model = diaryDao.load(id);
        if (model == null) {
            model = new Diary();
            model.setId(id);
        }
        model.setCreateTime(row.getDate("CREATE_TIME"));
        model.setDiaryTime(row.getDate("DIARY_TIME"));
        model.setLabelType(row.getInteger("LABEL_TYPE"));
        model.setTitle(row.getString("TITLE"));
        model.setWeather(row.getString("WEATHER"));
        model.setTotalAmount(row.getDouble("TOTAL_AMOUNT"));
        model.setDiaryAddr(row.getString("DIARY_ADDR"));
        model.setLatitude(row.getDouble("LATITUDE"));
        model.setLongitude(row.getDouble("LONGITUDE"));
        model.setCoverFileName(row.getString("COVER_FILENAME"));
        model.setIsTop(row.getBoolean("IS_TOP"));
        model.setPraiseCount(row.getInteger("PRAISE_COUNT"));
        model.setCommentCount(row.getInteger("COMMENT_COUNT"));
        model.setCollectCount(row.getInteger("COLLECT_COUNT"));
        model.setTransmitCount(row.getInteger("TRANSMIT_COUNT"));
        model.setUserId(row.getString("USER_ID"));
        model.setUserName(row.getString("USER_NAME"));
        model.setUserAvatarUrl(row.getString("HEADPIC_FILENAME"));
        // A row from this query marks the diary published (20), replacing any cached state such as
        // -1 or 0.
        model.setState(20);
        if (labelId>0)model.appendLabelId(labelId);

        // Both sizes are read before comparing so the cached values can be checked against them.
        int coverSize = row.getInteger("COVER_FILESIZE");
        int headPicSize = row.getInteger("HEADPIC_FILESIZE");
        // Example: cached size 1024 and server size 2048 deletes the old cover file, stores 2048
        // and clears the path. A new Diary starts with size 0, so any non-zero server size takes
        // this branch.
        if (model.getCoverFileSize() != coverSize) {
            FileUtils.delete(model.getCoverLocalPath());
            model.setCoverFileSize(coverSize);
            model.setCoverLocalPath("");
        }
        if (model.getUserAvatarSize() != headPicSize) {
            FileUtils.delete(model.getUserLocalAvatar());
            model.setUserAvatarSize(headPicSize);
            model.setUserLocalAvatar("");
        }

        // Writes back the merged object; insertOrReplace covers both the new-diary and
        // cached-diary cases.
        diaryDao.insertOrReplace(model);
        return model;
    }

    /**
     * Refreshes the cached diary from a details row and adds content. It leaves labelType, state,
     * labels and both file sizes as cached, so local cover and avatar files are kept without a
     * size check.
     */
    public static Diary parseForDetails(DataRow row){
        long id = row.getLong("DIARY_ID");
        DiaryDao diaryDao = DaoUtils.daoSession.getDiaryDao();
        Diary model = diaryDao.load(id);
        if (model == null) {
            model = new Diary();
            model.setId(id);
        }
        model.setCreateTime(row.getDate("CREATE_TIME"));
        model.setDiaryTime(row.getDate("DIARY_TIME"));
        model.setTitle(row.getString("TITLE"));
        model.setWeather(row.getString("WEATHER"));
        model.setTotalAmount(row.getDouble("TOTAL_AMOUNT"));
        model.setDiaryAddr(row.getString("DIARY_ADDR"));
        model.setLatitude(row.getDouble("LATITUDE"));
        model.setLongitude(row.getDouble("LONGITUDE"));
        model.setCoverFileName(row.getString("COVER_FILENAME"));
        model.setIsTop(row.getBoolean("IS_TOP"));
        model.setPraiseCount(row.getInteger("PRAISE_COUNT"));
        model.setCommentCount(row.getInteger("COMMENT_COUNT"));
        model.setCollectCount(row.getInteger("COLLECT_COUNT"));
        model.setTransmitCount(row.getInteger("TRANSMIT_COUNT"));
        model.setUserId(row.getString("USER_ID"));
        model.setUserName(row.getString("USER_NAME"));
        model.setUserAvatarUrl(row.getString("HEADPIC_FILENAME"));
        model.setContent(row.getString("CONTENT"));

        diaryDao.insertOrReplace(model);
        return model;
    }

    /**
     * Refreshes a diary of the logged-in user. The state comes from DIARY_STATE, and the user id
     * and name come from LoginUserInfo rather than the row. Counters and avatar fields keep their
     * cached values.
     */
    public static Diary parseForSelfList(DataRow row){
        long id = row.getLong("DIARY_ID");
        DiaryDao diaryDao = DaoUtils.daoSession.getDiaryDao();
        Diary model = diaryDao.load(id);
        if (model == null) {
            model = new Diary();
            model.setId(id);
        }
        model.setCreateTime(row.getDate("CREATE_TIME"));
        model.setDiaryTime(row.getDate("DIARY_TIME"));
        model.setLabelType(row.getInteger("LABEL_TYPE"));
        model.setTitle(row.getString("TITLE"));
        model.setWeather(row.getString("WEATHER"));
        model.setTotalAmount(row.getDouble("TOTAL_AMOUNT"));
        model.setDiaryAddr(row.getString("DIARY_ADDR"));
        model.setLatitude(row.getDouble("LATITUDE"));
        model.setLongitude(row.getDouble("LONGITUDE"));
        model.setCoverFileName(row.getString("COVER_FILENAME"));
        model.setState(row.getInteger("DIARY_STATE"));
        model.setUserId(LoginUserInfo.getCurrent().getUserId());
        model.setUserName(LoginUserInfo.getCurrent().getUserName());

        // Only the cover is checked here; the avatar size and local avatar stay as cached.
        int coverSize = row.getInteger("COVER_FILESIZE");
        if (model.getCoverFileSize() != coverSize) {
            FileUtils.delete(model.getCoverLocalPath());
            model.setCoverFileSize(coverSize);
            model.setCoverLocalPath("");
        }

        diaryDao.insertOrReplace(model);
        return model;
    }

    /**
     * Builds a new Diary from a row without reading or saving DiaryDao. labelType, labels,
     * counters and the user fields stay at defaults, and state stays 0.
     */
    public static Diary parseForAdd(DataRow row){
        Diary model = new Diary();
        model.setId(row.getLong("DIARY_ID"));
        model.setCreateTime(row.getDate("CREATE_TIME"));
        model.setDiaryTime(row.getDate("DIARY_TIME"));
        model.setWeather(row.getString("WEATHER"));
        model.setTotalAmount(row.getDouble("TOTAL_AMOUNT"));
        model.setDiaryAddr(row.getString("DIARY_ADDR"));
        model.setTitle(row.getString("TITLE"));
        model.setCoverFileName(row.getString("COVER_FILENAME"));
        model.setContent(row.getString("CONTENT"));

        //经纬度，高德转百度
        double latitude = row.getDouble("POS_LATITUDE");
        // Reads the POS_ columns, unlike the LATITUDE/LONGITUDE columns used by the other parse
        // methods.
        double longitude = row.getDouble("POS_LONGITUDE");
        // gdtobd takes longitude first and returns [longitude, latitude], which is why index 1
        // goes to latitude and index 0 to longitude.
        double[] lnglat = MapUtils.gdtobd(longitude, latitude);
        model.setLatitude(lnglat[1]);
        model.setLongitude(lnglat[0]);

        // If loading the cover image throws, the error is printed and logged, coverLocalPath stays
        // null, and the diary is still returned.
        try {
            model.setCoverLocalPath(FileUtils.loadImage(model.getCoverFileName(), model.getCoverFileSize()));
        }catch (Exception ex){
            ex.printStackTrace();
            MLog.e(ex.toString());
        }

        return model;
    }

    /**
     * Copies the editable fields into a new DiaryLocal. Its id is localId, diaryAddr becomes
     * address and coverLocalPath becomes fileName. State, counters, label type, cover name and
     * user name are not copied.
     */
    public DiaryLocal toDiaryLocal(){
        DiaryLocal model = new DiaryLocal();
        model.setId(localId);
        model.setDiaryTime(diaryTime);
        model.setPosLng(longitude);
        model.setPosLat(latitude);
        model.setCreateTime(createTime);
        model.setContent(content);
        model.setWeather(weather);
        model.setTitle(title);
        model.setAddress(diaryAddr);
        model.setUserId(userId);
        model.setChargeIds(chargeIds);
        model.setLabelIds(labelIds);
        model.setFileName(coverLocalPath);
        model.setTotalAmount(totalAmount);
        return model;
    }
}
