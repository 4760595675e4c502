/*
 * Holds one car-use trip and merges data rows into the local store. The trip covers the car, start
 * and end times, mileage, and start and end coordinates and addresses. parse reads RECORD_ID,
 * loads any stored record with that key through the DAO from DaoUtils.daoSession, overwrites every
 * trip field from the row, and writes it back with insertOrReplace. Parsing the same row again
 * therefore updates one record rather than adding another. getHasEndInfo and getMileageStr derive
 * display values from the stored fields.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.CarUseRecordDao;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Date;
import java.util.Locale;

/**
 * 车辆使用记录
 */
public class CarUseRecord {

    /**
     * Primary key used by dao.load and insertOrReplace in parse; it is a nullable Long, but parse
     * always fills it from RECORD_ID.
     */
    private Long id;
    private Long carId;             //车辆编号
    private String carName;         //车辆名称
    private Date beginTime;         //开始时间
    private Date endTime;           //结束时间
    /**
     * Shown in kilometres by getMileageStr.
     */
    private double mileage;         //里程
    private double beginLat;        //开始纬度
    private double endLat;          //结束纬度
    private double beginLon;        //开始经度
    private double endLon;          //结束经度
    private String beginAddress;    //开始地址
    private String endAddress;      //结束地址


    /**
     * Stores every argument as given; the Date references are kept rather than copied, so later
     * changes to a passed Date show through in this record.
     */
    public CarUseRecord(Long id, Long carId, String carName, Date beginTime,
                        Date endTime, double mileage, double beginLat, double endLat,
                        double beginLon, double endLon, String beginAddress,
                        String endAddress) {
        this.id = id;
        this.carId = carId;
        this.carName = carName;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.mileage = mileage;
        this.beginLat = beginLat;
        this.endLat = endLat;
        this.beginLon = beginLon;
        this.endLon = endLon;
        this.beginAddress = beginAddress;
        this.endAddress = endAddress;
    }

    public CarUseRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCarId() {
        return this.carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return this.carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public Date getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public double getMileage() {
        return this.mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getBeginLat() {
        return this.beginLat;
    }

    public void setBeginLat(double beginLat) {
        this.beginLat = beginLat;
    }

    public double getEndLat() {
        return this.endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getBeginLon() {
        return this.beginLon;
    }

    public void setBeginLon(double beginLon) {
        this.beginLon = beginLon;
    }

    public double getEndLon() {
        return this.endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getBeginAddress() {
        return this.beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getEndAddress() {
        return this.endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * 是否有结束信息
     */
    public boolean getHasEndInfo() {
        // True only when the end address is non-null and non-empty and the end time is set; a
        // record with only one of the two counts as having no end information.
        return !TextUtils.isEmpty(endAddress) && endTime != null;
    }

    /**
     * 获取格式化后的里程描述
     */
    public String getMileageStr() {
        // One decimal place, and Locale.CHINA gives a dot as the decimal mark: 12.34 becomes
        // "12.3km" and 0 becomes "0.0km".
        return String.format(Locale.CHINA, "%.1fkm", mileage);
    }

    /**
     * 根据数据行解析对象
     */
    public static CarUseRecord parse(DataRow row) {
        long id = row.getLong("RECORD_ID");

        CarUseRecordDao dao = DaoUtils.daoSession.getCarUseRecordDao();

        // Reusing the stored record keeps the entity the DAO already knows; when none exists, a
        // new one takes the row's key so that insertOrReplace creates it.
        CarUseRecord record = dao.load(id);
        if (record == null) {
            record = new CarUseRecord();
            record.setId(id);
        }

        // Every field below is overwritten unconditionally with whatever the row returns.
        // Charge.parse differs: it skips zero or empty values for several fields.
        record.setCarId(row.getLong("CAR_NUM"));
        record.setCarName(row.getString("CAR_NAME"));
        record.setBeginTime(row.getDate("BEGIN_TIME"));
        record.setEndTime(row.getDate("END_TIME"));
        record.setMileage(row.getDouble("MILEAG"));
        record.setBeginLat(row.getDouble("BEGIN_LATITUDE"));
        record.setBeginLon(row.getDouble("BEGIN_LONGITUDE"));
        record.setEndLat(row.getDouble("END_LATITUDE"));
        record.setEndLon(row.getDouble("END_LONGITUDE"));
        record.setBeginAddress(row.getString("BEGIN_ADDR"));
        record.setEndAddress(row.getString("END_ADDR"));
        // Saving before returning makes the returned instance match what is now stored.
        dao.insertOrReplace(record);
        return record;
    }
}
