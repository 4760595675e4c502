/*
 * Holds one image attached to a car and stored through a CarAttachDao under the string ATTACHID;
 * carId holds the same CAR_NUM value that Car uses as its id. parse loads the stored attachment or
 * creates one, copies the row's columns into it and saves it with insertOrReplace. A local image
 * path is fetched through FileUtils.loadImage from the file name and MD5 only while no path is
 * stored yet. A failure there is logged and the attachment is still saved, so a later parse tries
 * again.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.CarAttachDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;

import java.util.Date;

/**
 * 爱车的图片
 */

public class CarAttach {
    //id == ATTACHID
    private String id;
    // 车的id=CAR_NUM
    private Long carId;
    // 0:不默认头像 1 默认头像
    private int isDefault;
    //ATTACHTIME 图片添加时间
    private Date addTime;
    //ATTACHNAME 图片名称
    private String attachName;
    //FILETYPE 文件类型
    private int fileType;
    //FILENAME 文件名称
    private String fileName;
    //本地文件路径
    private String imageLocalPath;
    //文件MD5
    private String fileMd5;
    //文件大小
    private long fileSize;

    /**
     * Parameter order differs from field order: fileMd5 and fileSize come before imageLocalPath.
     */
    public CarAttach(String id, Long carId, int isDefault, Date addTime, String attachName,
                     int fileType, String fileName, String fileMd5, long fileSize, String imageLocalPath) {
        this.id = id;
        this.carId = carId;
        this.isDefault = isDefault;
        this.addTime = addTime;
        this.attachName = attachName;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.imageLocalPath = imageLocalPath;
    }

    public CarAttach() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    /**
     * 文件创建 MD5值
     */
    public String getFileMd5() {
        return fileMd5;
    }

    /**
     * 设置文件创建 MD5值
     *
     * @param fileMd5
     */
    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    /**
     * 文件大小
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * 设置文件大小
     *
     * @param fileSize
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 本地图片路径
     */
    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    /**
     * 解析
     *
     * @param dataRow
     */
    public static CarAttach parse(DataRow dataRow) {
        CarAttachDao carAttachDao = DaoUtils.daoSession.getCarAttachDao();
        // The key is a String here, unlike Car, whose key is the numeric CAR_NUM.
        String lvwattach_num = dataRow.getString("ATTACHID");
        CarAttach carAttach = carAttachDao.load(lvwattach_num);
        if (carAttach == null) {
            carAttach = new CarAttach();
            carAttach.setId(lvwattach_num);
        }
        // The local path is not among the copied columns, so a stored attachment keeps the path it
        // already has.
        carAttach.setAddTime(dataRow.getDate("ATTACHTIME"));
        carAttach.setCarId(dataRow.getLong("CAR_NUM"));
        carAttach.setAttachName(dataRow.getString("ATTACHNAME"));
        carAttach.setFileName(dataRow.getString("FILENAME"));
        carAttach.setFileType(dataRow.getInteger("FILETYPE"));
        // The row's boolean is stored as 1 or 0 to fit the int field.
        carAttach.setIsDefault(dataRow.getBoolean("ISDEFAULT") ? 1 : 0);
        //设置 文件创建 md5, 文件大小
        carAttach.setFileMd5(dataRow.getString("FILE_MD5"));
        // The integer size widens into the long field.
        carAttach.setFileSize(dataRow.getInteger("FILE_SIZE"));
        // Runs for new attachments and for stored ones whose path is still empty; a stored path is
        // kept even if the row now brings a different file name or MD5.
        if (TextUtils.isEmpty(carAttach.getImageLocalPath())) {
            try {
                carAttach.setImageLocalPath(FileUtils.loadImage(carAttach.getFileName(), carAttach.getFileMd5()));
            } catch (Exception e) {
                // The exception is swallowed after logging, leaving the path empty so the next
                // parse retries the load.
                e.printStackTrace();
                MLog.e(e.toString());
            }
        }
        // Saved whether or not the image load worked.
        carAttachDao.insertOrReplace(carAttach);
        return carAttach;
    }
}
