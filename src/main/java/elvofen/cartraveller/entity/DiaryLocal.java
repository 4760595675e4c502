/*
 * Holds a diary draft kept on the device: its text, time, weather, place, amount, linked charges
 * and labels, cover file, and a progress flag. The sixteen-argument constructor sets every field
 * in declaration order, and the empty constructor leaves them all at their defaults. The getters
 * and setters give plain access to the fields. toDiary copies most fields into a Diary, so a draft
 * can be shown wherever Diary objects are expected.
 */
package elvofen.cartraveller.entity;

import java.util.Date;

/**
 * 游记草稿（本地保存）. Its id is the diary's localId.
 */
public class DiaryLocal {
    /**
     * Boxed, so a draft made with the empty constructor has a null id, and toDiary copies that
     * null into localId as it is.
     */
    private Long id;
    private String userId;
    private Date createTime;
    private Date diaryTime;
    private String title;
    private String content;
    private String weather;
    private String address;
    /**
     * posLat and posLng default to 0 when unset; toDiary passes posLat as latitude and posLng as
     * longitude.
     */
    private double posLat;
    private double posLng;
    private double totalAmount;
    /**
     * chargeIds and labelIds are kept and copied as plain strings; nothing here parses their
     * format.
     */
    private String chargeIds;
    private String labelIds;
    /**
     * toDiary does not copy labelNames, although it does copy labelIds.
     */
    private String labelNames;
    private String fileName;    //封面本地路径
    /**
     * toDiary does not copy progress; the diary's state is set to -1 whatever progress holds.
     */
    private int progress;    //1编辑中；0已保存为草稿

    public DiaryLocal(Long id, String userId, Date createTime, Date diaryTime, String title, String content, String weather, String address, double posLat, double posLng, double totalAmount, String chargeIds, String labelIds, String labelNames, String fileName, int progress) {
        this.id = id;
        this.userId = userId;
        this.createTime = createTime;
        this.diaryTime = diaryTime;
        this.title = title;
        this.content = content;
        this.weather = weather;
        this.address = address;
        this.posLat = posLat;
        this.posLng = posLng;
        this.totalAmount = totalAmount;
        this.chargeIds = chargeIds;
        this.labelIds = labelIds;
        this.labelNames = labelNames;
        this.fileName = fileName;
        this.progress = progress;
    }

    /**
     * Leaves id null and progress 0, which by the field's comment marks a saved draft.
     */
    public DiaryLocal() {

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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPosLat() {
        return posLat;
    }

    public void setPosLat(double posLat) {
        this.posLat = posLat;
    }

    public double getPosLng() {
        return posLng;
    }

    public void setPosLng(double posLng) {
        this.posLng = posLng;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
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

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The draft as a diary of state -1 for the lists: localId is the draft's id, the server id
     * stays unset and the cover is the local file.
     */
    public Diary toDiary() {
        Diary model = new Diary();
        model.setLocalId(id);
        model.setState(-1);
        model.setUserId(userId);
        model.setCreateTime(createTime);
        model.setDiaryTime(diaryTime);
        model.setTitle(title);
        model.setContent(content);
        model.setWeather(weather);
        // The names differ between the two classes: address becomes diaryAddr, posLat and posLng
        // become latitude and longitude, and fileName becomes coverLocalPath.
        model.setDiaryAddr(address);
        model.setLatitude(posLat);
        model.setLongitude(posLng);
        model.setTotalAmount(totalAmount);
        model.setChargeIds(chargeIds);
        model.setLabelIds(labelIds);
        model.setCoverLocalPath(fileName);
        return model;
    }
}
