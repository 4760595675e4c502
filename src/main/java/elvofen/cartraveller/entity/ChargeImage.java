/*
 * Describes one image attached to an expense record, keyed by a string attachment id and linked to
 * the expense by chargeId. parse merges a data row into any stored image with that id and asks
 * FileUtils.loadImage for a local path, but does not write the result back to the DAO.
 * deleteRemoved walks a table's rows and parses each one to get its local path. It drops rows
 * whose image was shown but not kept.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.dao.ChargeImageDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;

import java.util.Date;
import java.util.List;

/**
 * 收支图片
 */
public class ChargeImage {

    /**
     * String key used by dao.load in parse; it comes from the ATTACHID column.
     */
    private String id;          //附件编号
    private long chargeId;      //收支编号
    private String attachName;  //附件名称
    private Date attachTime;    //上传时间
    private String fileName;    //文件名称
    private String fileMd5;     //文件MD5
    private long fileSize;      //文件大小
    /**
     * Filled by parse from FileUtils.loadImage and compared against the path lists in
     * deleteRemoved.
     */
    private String localPath;   //本地路径

    public ChargeImage(String id, long chargeId, String attachName, Date attachTime, String fileName, String fileMd5, long fileSize, String localPath) {
        this.id = id;
        this.chargeId = chargeId;
        this.attachName = attachName;
        this.attachTime = attachTime;
        this.fileName = fileName;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.localPath = localPath;
    }

    public ChargeImage() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getChargeId() {
        return this.chargeId;
    }

    public void setChargeId(long chargeId) {
        this.chargeId = chargeId;
    }

    public String getAttachName() {
        return this.attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public Date getAttachTime() {
        return this.attachTime;
    }

    public void setAttachTime(Date attachTime) {
        this.attachTime = attachTime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 根据数据行解析对象
     *
     * @param row 数据行
     */
    public static ChargeImage parse(DataRow row) {
        ChargeImageDao dao = DaoUtils.daoSession.getChargeImageDao();

        String id = row.getString("ATTACHID");
        // A stored image is reused when found; otherwise a fresh one gets the row's id. Unlike
        // Charge.parse, the result is not saved here.
        ChargeImage image = dao.load(id);
        if (image == null) {
            image = new ChargeImage();
            image.setId(id);
        }

        image.setChargeId(row.getLong("CHARGE_ID"));
        image.setAttachName(row.getString("ATTACHNAME"));
        image.setAttachTime(row.getDate("ATTACHTIME"));
        image.setFileName(row.getString("FILENAME"));
        image.setFileMd5(row.getString("FILE_MD5"));
        image.setFileSize(row.getLong("FILE_SIZE"));
        // A load failure is printed and leaves localPath unchanged: null for a new image, the
        // stored path for a reused one.
        try {
            image.setLocalPath(FileUtils.loadImage(image.getFileName(), image.getFileSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Deletes, last first so the earlier indexes stay valid, each of the table's first rowCount
     * rows whose local path was shown (in shownPaths) and is no longer kept (not in keptPaths).
     * Rows without a local path stay. True when a row was deleted.
     */
    public static boolean deleteRemoved(EmsDataTable table, int rowCount, List<String> shownPaths, List<String> keptPaths) {
        boolean deleted = false;
        // With rowCount 3 and rows 0 and 2 removable, row 2 is deleted first and row 0 is still at
        // index 0 afterwards. A rowCount larger than the table makes get(i) fail, and 0 or a
        // negative count deletes nothing and returns false.
        for (int i = rowCount - 1; i >= 0; i--) {
            // Calling parse for each row also runs a DAO load and FileUtils.loadImage for every
            // row checked.
            String localPath = parse(table.getRows().get(i)).getLocalPath();
            if (!TextUtils.isEmpty(localPath) && shownPaths.contains(localPath) && !keptPaths.contains(localPath)) {
                table.deleteRow(i);
                deleted = true;
            }
        }
        return deleted;
    }
}
