/*
 * Maps one server image-attachment row onto a stored DiaryImage record and can copy that record
 * into the local-image table. parse looks the record up by attachment id, refreshes its
 * server-side fields from the row and writes it back, so repeated syncs update one record rather
 * than adding duplicates. toLocalImage then creates and inserts a DiaryLocalImage that carries the
 * path, order and caption, linked to a local diary id given by the caller. Both methods go through
 * the shared DaoUtils.daoSession, which must be set up before either is called.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.DiaryImageDao;
import elvofen.cartraveller.util.DaoUtils;

public class DiaryImage {
    /**
     * Attachment id taken from the row's ATTACHID column; parse uses it as the lookup key, so it
     * identifies the stored record.
     */
    private String id;
    private Long diaryId;
    private String attachName;
    private String fullPath;
    private String fileMD5;
    private int fileSize;
    /**
     * parse never fills this field. A record reloaded by id keeps its earlier value, and a newly
     * built record leaves it null.
     */
    private String localPath;
    private int type;
    private int sortId;
    private int width;
    private int height;

    public DiaryImage(String id, Long diaryId, String attachName, String fullPath, String fileMD5, int fileSize, String localPath, int type, int sortId, int width, int height) {
        this.id = id;
        this.diaryId = diaryId;
        this.attachName = attachName;
        this.fullPath = fullPath;
        this.fileMD5 = fileMD5;
        this.fileSize = fileSize;
        this.localPath = localPath;
        this.type = type;
        this.sortId = sortId;
        this.width = width;
        this.height = height;
    }

    public DiaryImage() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(Long diaryId) {
        this.diaryId = diaryId;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Copies only localPath, sortId and attachName; file size, checksum, dimensions and full path
     * are not carried over. The new row is inserted at once, so each call adds one more local
     * image row.
     */
    public DiaryLocalImage toLocalImage(long localDiaryId) {
        DiaryLocalImage localImage = new DiaryLocalImage();
        localImage.setPath(localPath);
        localImage.setDiaryLocalId(localDiaryId);
        localImage.setOrderNum(sortId);
        localImage.setDescribe(attachName);
        DaoUtils.daoSession.getDiaryLocalImageDao().insert(localImage);
        return localImage;
    }

    public static DiaryImage parse(DataRow row, long diaryId) {
        DiaryImageDao diaryImageDao = DaoUtils.daoSession.getDiaryImageDao();
        String attachId = row.getString("ATTACHID");
        // A null result means no record with this id is stored yet, so a fresh object is built
        // with only the id set.
        DiaryImage diaryImage = diaryImageDao.load(attachId);
        if (diaryImage == null) {
            diaryImage = new DiaryImage();
            diaryImage.setId(attachId);
        }
        // Type is forced to 1 on every parse, overwriting any earlier value.
        diaryImage.setType(1);
        diaryImage.setDiaryId(diaryId);
        diaryImage.setAttachName(row.getString("ATTACHNAME"));
        diaryImage.setFullPath(row.getString("FILENAME"));
        diaryImage.setFileMD5(row.getString("FILE_MD5"));
        diaryImage.setFileSize(row.getInteger("FILE_SIZE"));
        diaryImage.setSortId(row.getInteger("ORDER_NUM"));
        diaryImage.setWidth(row.getInteger("IMAGE_WIDTH"));
        diaryImage.setHeight(row.getInteger("IMAGE_HEIGHT"));
        // Stores the record under its id, replacing the old row if one was loaded above.
        diaryImageDao.insertOrReplace(diaryImage);

        return diaryImage;
    }
}
