/*
 * Holds one alarm option read from a row by parse. Afterwards only open and value can change,
 * through their setters; car, type and name keep the values read from the row.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;

/**
 * One alarm option of a car's GPS device. Type 1 is the overspeed alarm, whose value is in km/h.
 */
public class GpsSettingItem {
    private long carId;
    private int type;
    private String name;
    private boolean open;
    private int value;

    public long getCarId() {
        return carId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static GpsSettingItem parse(DataRow row) {
        GpsSettingItem item = new GpsSettingItem();
        // The car id is read from the CAR_NUM column.
        item.carId = row.getLong("CAR_NUM");
        item.type = row.getInteger("ALARM_TYPE");
        item.name = row.getString("ALARM_NAME");
        // IS_OPEN becomes open, which setOpen can later change without touching the row.
        item.open = row.getBoolean("IS_OPEN");
        item.value = row.getInteger("ALARM_VALUE");
        return item;
    }
}
