/*
 * Holds one comment on a diary. parse fills it from a server row, tries to resolve the commenter's
 * avatar to a local file with FileUtils.loadImage, and saves it locally with insertOrReplace keyed
 * by COMMENT_ID. getTimeStr turns the comment time into a relative label for recent comments, or a
 * date otherwise. The diary id is supplied by the caller rather than read from the row.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryComment {
    private Long id;
    private Long diaryId;
    private String userId;
    private String userName;
    private Date time;
    private String content;
    private String avatarUrl;
    /**
     * Passed to FileUtils.loadImage together with avatarUrl when the local avatar path is
     * resolved.
     */
    private int avatarSize;
    private String echoUserId;
    private String echoUserName;
    private String avatarLocalPath;

    /**
     * Not set by either constructor or by parse; a caller must set it after building the comment.
     */
    private boolean selfComment;  //自己的评论

    public DiaryComment(Long id, Long diaryId, String userId, String userName, Date time, String content, String avatarUrl, int avatarSize
    ,String echoUserId, String echoUserName, String avatarLocalPath) {
        this.id = id;
        this.diaryId = diaryId;
        this.userId = userId;
        this.userName = userName;
        this.time = time;
        this.content = content;
        this.avatarUrl = avatarUrl;
        this.avatarSize = avatarSize;
        this.echoUserId = echoUserId;
        this.echoUserName = echoUserName;
        this.avatarLocalPath = avatarLocalPath;
    }

    public DiaryComment() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDiaryId() {
        return this.diaryId;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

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

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getEchoUserId() {
        return this.echoUserId;
    }

    public void setEchoUserId(String echoUserId) {
        this.echoUserId = echoUserId;
    }

    public String getEchoUserName() {
        return this.echoUserName;
    }

    public void setEchoUserName(String echoUserName) {
        this.echoUserName = echoUserName;
    }

    public String getAvatarLocalPath() {
        return this.avatarLocalPath;
    }

    public void setAvatarLocalPath(String avatarLocalPath) {
        this.avatarLocalPath = avatarLocalPath;
    }

    public boolean isSelfComment() {
        return selfComment;
    }

    public void setSelfComment(boolean selfComment) {
        this.selfComment = selfComment;
    }

    /**
     * Builds the label from whole minutes elapsed, truncated. Examples: zero or a future time
     * gives "刚刚"; 45 gives "45分钟前"; 150 gives "2小时前". From 1440 minutes on, it gives a date,
     * without the year when it matches the current year. A null time gives an empty string.
     */
    public String getTimeStr() {
        String str;

        if (time==null)
            str = "";
        else{
            long min = (System.currentTimeMillis() - time.getTime()) / 1000 / 60;
            if (min<=0) {
                str = "刚刚";
            }
            else if(min<60){
                str = min + "分钟前";
            }
            else if(min<24*60){
                str = (min / 60) + "小时前";
            }
            else{
                Calendar cal = Calendar.getInstance();
                // The current year must be read before setTime replaces the calendar's time with
                // the comment time; swapping these lines would compare the comment year with
                // itself.
                int year = cal.get(Calendar.YEAR);
                cal.setTime(time);
                int year2 = cal.get(Calendar.YEAR);
                if (year == year2){
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                    str = format.format(time);
                }else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    str = format.format(time);
                }
            }
        }
        return str;
    }

    /**
     * Sets the diary id from the argument first, then fills the remaining fields from the row.
     */
    public static DiaryComment parse(DataRow row, long diaryId){
        DiaryComment model = new DiaryComment();
        model.setDiaryId(diaryId);

        model.setId(row.getLong("COMMENT_ID"));
        model.setUserId(row.getString("COMMENT_USERID"));
        model.setUserName(row.getString("USER_NAME"));
        model.setTime(row.getDate("COMMENT_TIME"));
        model.setContent(row.getString("CONTENT"));
        model.setEchoUserId(row.getString("ECHO_USERID"));
        model.setEchoUserName(row.getString("ECHO_USERNAME"));
        model.setAvatarUrl(row.getString("HEADPIC_FILENAME"));
        model.setAvatarSize(row.getInteger("HEADPIC_FILESIZE"));

        // If loading the avatar throws, only the stack trace is printed; avatarLocalPath stays
        // null, and the comment is still saved and returned.
        try{
            model.setAvatarLocalPath(FileUtils.loadImage(model.getAvatarUrl(), model.getAvatarSize()));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        DaoUtils.daoSession.getDiaryCommentDao().insertOrReplace(model);
        return model;
    }
}
