/*
 * Holds one GPS device with the car it belongs to, its mode and its end time. parse builds a
 * device from a row plus a car id and name given by the caller. It saves the device to the local
 * database at once, so every parse call also writes to storage.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.util.DaoUtils;

import java.util.Date;

/**
 * GPS设备, keyed by its phone number (the car's device phone).
 */
public class GpsDevice {
    private String number;
    private Long carId;
    private String carName;
    private String mode;
    private Date endTime;

    public GpsDevice(String number, Long carId, String carName, String mode, Date endTime) {
        this.number = number;
        this.carId = carId;
        this.carName = carName;
        this.mode = mode;
        this.endTime = endTime;
    }

    public GpsDevice() {

    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * The car comes from the caller. The device is written to the local database.
     */
    public static GpsDevice parse(DataRow row, Long carId, String carName) {
        GpsDevice device = new GpsDevice();
        device.setNumber(row.getString("DEVICEPHONE"));
        // carId is boxed and passed through unchecked, so a null car id is stored as null.
        device.setCarId(carId);
        device.setCarName(carName);
        device.setMode(row.getString("DEVICE_MODE"));
        device.setEndTime(row.getDate("END_TIME"));
        // Because insertOrReplace runs on every parse, parsing a device with a known number
        // overwrites its stored car, mode and end time instead of failing on a duplicate.
        DaoUtils.daoSession.getGpsDeviceDao().insertOrReplace(device);
        return device;
    }
}
