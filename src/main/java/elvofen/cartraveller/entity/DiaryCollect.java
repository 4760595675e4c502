/*
 * Holds one diary a user has collected, keeping only its id, title, time and address plus the
 * owning user. parse fills one from a server row, tags it with the caller's user id, and stores it
 * locally with insertOrReplace. Because the record is keyed by COLLECT_ID, parsing the same
 * collect row again overwrites one record instead of adding a second.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Date;

public class DiaryCollect {
    /**
     * Collect record id from COLLECT_ID and the local store key; diaryId separately holds the
     * collected diary's id.
     */
    private Long id;
    private String userId;
    private Long diaryId;
    private String diaryTitle;
    private Date diaryTime;
    private String diaryAddress;

    public DiaryCollect(Long id, String userId, Long diaryId, String diaryTitle, Date diaryTime, String diaryAddress) {
        this.id = id;
        this.userId = userId;
        this.diaryId = diaryId;
        this.diaryTitle = diaryTitle;
        this.diaryTime = diaryTime;
        this.diaryAddress = diaryAddress;
    }

    public DiaryCollect() {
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

    public Long getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

    public String getDiaryTitle() {
        return diaryTitle;
    }

    public void setDiaryTitle(String diaryTitle) {
        this.diaryTitle = diaryTitle;
    }

    public Date getDiaryTime() {
        return diaryTime;
    }

    public void setDiaryTime(Date diaryTime) {
        this.diaryTime = diaryTime;
    }

    public String getDiaryAddress() {
        return diaryAddress;
    }

    public void setDiaryAddress(String diaryAddress) {
        this.diaryAddress = diaryAddress;
    }

    /**
     * The user id comes from the caller because the row carries none; the title and address are
     * read from TITLE and DIARY_ADDR.
     */
    public static DiaryCollect parse(DataRow row, String userId){
        DiaryCollect model = new DiaryCollect();
        model.setUserId(userId);
        model.setId(row.getLong("COLLECT_ID"));
        model.setDiaryId(row.getLong("DIARY_ID"));
        model.setDiaryTime(row.getDate("DIARY_TIME"));
        model.setDiaryTitle(row.getString("TITLE"));
        model.setDiaryAddress(row.getString("DIARY_ADDR"));

        DaoUtils.daoSession.getDiaryCollectDao().insertOrReplace(model);
        return model;
    }
}
