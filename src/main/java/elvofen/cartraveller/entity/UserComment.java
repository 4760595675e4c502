/*
 * Holds one comment a user wrote, with the diary it belongs to and that diary's title, as a bean
 * of getters and setters. parse builds it from one server DataRow and at once stores it in the
 * local database through DaoUtils.daoSession, so DaoUtils.init must have run before parse is
 * called.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Date;

/**
 * 我的评论: a comment userId wrote, with the title of the diary it is on.
 */
public class UserComment {
    /**
     * Primary key of the local table, taken from the server's COMMENT_ID, so the local row and the
     * server's comment share one id.
     */
    private Long id;
    private String userId;
    private long diaryId;
    private String title;
    private String content;
    private Date time;

    public UserComment(Long id, String userId, long diaryId, String title, String content, Date time) {
        this.id = id;
        this.userId = userId;
        this.diaryId = diaryId;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public UserComment() {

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

    public long getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(long diaryId) {
        this.diaryId = diaryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Builds the comment and writes it to the local database under COMMENT_ID.
     */
    public static UserComment parse(DataRow row, String userId) {
        UserComment comment = new UserComment();
        comment.setId(row.getLong("COMMENT_ID"));
        // The row carries no user id; the caller names whose comment list it belongs to.
        comment.setUserId(userId);
        comment.setDiaryId(row.getLong("DIARY_ID"));
        comment.setTitle(row.getString("TITLE"));
        comment.setContent(row.getString("CONTENT"));
        comment.setTime(row.getDate("COMMENT_TIME"));
        // insertOrReplace keys on id, so parsing the same comment again overwrites its row instead
        // of adding a second one.
        DaoUtils.daoSession.getUserCommentDao().insertOrReplace(comment);
        return comment;
    }
}
