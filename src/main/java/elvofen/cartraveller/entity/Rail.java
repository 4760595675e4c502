/*
 * Holds one area rule for a car: a centre coordinate with a radius, an address, a daily begin and
 * end time and a comma-separated list of weekday numbers. The static parse method builds an
 * instance from a database row. It takes the car id from the caller rather than from the row.
 * getValidWeeks turns the stored weekday list into a display string. The other members only read
 * and write fields.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.db.DataRow;

import java.util.Date;

public class Rail {
    /**
     * Boxed Long, so unlike carId it can hold null.
     */
    private Long id;
    private Date addTime;
    /**
     * 车ID
     */
    private long carId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 星期几（以逗号隔开）
     */
    private String weekDays;
    /**
     * 当天开始时间
     */
    private Date beginTime;
    /**
     * 当天截止时间
     */
    private Date endTime;
    /**
     * 区域中点
     */
    private double areaPosLat;
    private double areaPosLng;
    /**
     * 地址
     */
    private String areaAddr;
    /**
     * 区域半径
     */
    private int areaRadius;

    /**
     * Sets every field in declaration order. The no-argument constructor followed by setters, as
     * parse uses, is the other way to build one.
     */
    public Rail(Long id, Date addTime, long carId, String areaName, String weekDays, Date beginTime, Date endTime, double areaPosLat, double areaPosLng, String areaAddr, int areaRadius) {
        this.id = id;
        this.addTime = addTime;
        this.carId = carId;
        this.areaName = areaName;
        this.weekDays = weekDays;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.areaPosLat = areaPosLat;
        this.areaPosLng = areaPosLng;
        this.areaAddr = areaAddr;
        this.areaRadius = areaRadius;
    }

    public Rail() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getAddTime() {
        return this.addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public long getCarId() {
        return this.carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getWeekDays() {
        return this.weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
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

    public double getAreaPosLat() {
        return this.areaPosLat;
    }

    public void setAreaPosLat(double areaPosLat) {
        this.areaPosLat = areaPosLat;
    }

    public double getAreaPosLng() {
        return this.areaPosLng;
    }

    public void setAreaPosLng(double areaPosLng) {
        this.areaPosLng = areaPosLng;
    }

    public String getAreaAddr() {
        return this.areaAddr;
    }

    public void setAreaAddr(String areaAddr) {
        this.areaAddr = areaAddr;
    }

    public int getAreaRadius() {
        return this.areaRadius;
    }

    public void setAreaRadius(int areaRadius) {
        this.areaRadius = areaRadius;
    }

    /**
     * Builds 周 followed by one day character per listed number, joined with 、. For example,
     * weekDays "1,3,7" gives 周一、三、日, while null or empty weekDays gives 无.
     */
    public String getValidWeeks() {
        if (!TextUtils.isEmpty(weekDays)) {
            // String.split drops trailing empty pieces, so "1,3," reads the same as "1,3".
            String[] arr = weekDays.split(",");
            StringBuilder sb = new StringBuilder("周");
            for (String a : arr) {
                // A blank piece ends the loop instead of being skipped, so "1, ,5" yields only 周一.
                if (TextUtils.isEmpty(a.trim())) {
                    break;
                }
                // A length of 1 means only the 周 prefix is present, so no separator goes before
                // the first day. A number outside 1 to 7 still adds a separator here but no day
                // character.
                if (sb.length() > 1) sb.append("、");
                // Integer.parseInt throws NumberFormatException for a non-numeric piece, and that
                // exception escapes the method.
                switch (Integer.parseInt(a.trim())) {
                    case 1:
                        sb.append("一");
                        break;
                    case 2:
                        sb.append("二");
                        break;
                    case 3:
                        sb.append("三");
                        break;
                    case 4:
                        sb.append("四");
                        break;
                    case 5:
                        sb.append("五");
                        break;
                    case 6:
                        sb.append("六");
                        break;
                    case 7:
                        sb.append("日");
                        break;
                }
            }
            return sb.toString();
        } else {
            return "无";
        }
    }

    /**
     * Copies one row's columns into a new Rail. carId comes from the argument because it is not
     * read from the row, so the caller must pass the car the row belongs to.
     */
    public static Rail parse(DataRow row, long carId) {
        Rail rail = new Rail();
        rail.setCarId(carId);
        rail.setId(row.getLong("RAIL_ID"));
        rail.setAreaName(row.getString("AREA_NAME"));
        rail.setWeekDays(row.getString("WEEK_DAYS"));
        rail.setBeginTime(row.getDate("DAY_BEGINTIME"));
        rail.setEndTime(row.getDate("DAY_ENDTIME"));
        rail.setAreaPosLat(row.getDouble("AREA_POSLAT"));
        rail.setAreaPosLng(row.getDouble("AREA_POSLNG"));
        rail.setAreaAddr(row.getString("AREA_ADDR"));
        rail.setAreaRadius(row.getInteger("AREA_RADIUS"));
        return rail;
    }
}
