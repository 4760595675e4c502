/*
 * Keeps an image attached to a locally stored diary, with its path, caption and position, and
 * converts it to a DiaryImage so code written for that type can use it.
 */
package elvofen.cartraveller.entity;

public class DiaryLocalImage {
    private Long id;
    /**
     * Local id of the owning diary, set by DiaryImage.toLocalImage from its argument.
     */
    private long diaryLocalId;
    private String path;
    private String describe;
    private int orderNum;

    public DiaryLocalImage(Long id, long diaryLocalId, String path, String describe, int orderNum) {
        this.id = id;
        this.diaryLocalId = diaryLocalId;
        this.path = path;
        this.describe = describe;
        this.orderNum = orderNum;
    }

    public DiaryLocalImage() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDiaryLocalId() {
        return diaryLocalId;
    }

    public void setDiaryLocalId(long diaryLocalId) {
        this.diaryLocalId = diaryLocalId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Builds an unsaved DiaryImage with only localPath, attachName and sortId set. Its id, diaryId
     * and server fields stay null or zero, and nothing is written to storage.
     */
    public DiaryImage toDiaryImage() {
        DiaryImage image = new DiaryImage();
        image.setLocalPath(path);
        image.setAttachName(describe);
        image.setSortId(orderNum);
        return image;
    }
}
