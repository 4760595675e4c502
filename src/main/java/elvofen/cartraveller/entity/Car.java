/*
 * Holds one car and its service schedule, stored through a CarDao keyed on the car number. parse
 * looks up the stored car by CAR_NUM or creates a new one, copies every column of a DataRow into
 * it and saves it with insertOrReplace. parse2 does the same lookup but copies only the user, name
 * and category, so the other stored values stay as they were. The display methods build "next due"
 * strings by adding the month cycle to the last audit, insurance or repair date, and the distance
 * cycle to the last repair mileage. DaoUtils.daoSession must be ready before either parse method
 * runs.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.dao.CarDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 爱车
 */

public class Car {
    // id == CAR_NUM
    private Long id;
    //用户ID
    private String userId;
    //DEVICEPHONE 设备
    private String devicePhone;
    // 创建时间
    private Date createTime;
    //CAR_NAME 名称
    private String name;
    //CATEGORY_NAME 分类名称
    private String categoryName;
    //BUY_DATE 购买日期
    private Date buyTime;
    //MILEAGE 里程
    private double mileage;
    //REPAIR_DISTANCE_CYCLE 保养里程间隔
    private int repairDistanceCycle;
    //REPAIR_MONTH_CYCLE 保养间隔月数
    private int repairMonthCycle;
    //INSURANCE_CYCLE 保险间隔月数
    private int insuranceCycle;
    //AUDIT_CYCLE 年检间隔月数
    private int auditCycle;
    //REPAIR_LASTTIME 上次保养时间
    private Date repairLastTime;
    //REPAIR_LASTMILEAGE 上次保养时的里程（单位：km）
    private double repairLastMileage;
    //INSURANCE_LASTTIME 上次交保险时间
    private Date insuranceLastTime;
    //AUDIT_LASTTIME 年审时间
    private Date auditLastTime;

    /**
     * Argument order differs from field order: repairLastMileage comes before repairLastTime, so
     * callers passing by field order would swap a double and a Date and fail to compile only by
     * luck of types.
     */
    public Car(Long id, String userId, String devicePhone, Date createTime, String name, String categoryName, Date buyTime, double mileage, int repairDistanceCycle, int repairMonthCycle, int insuranceCycle, int auditCycle, double repairLastMileage, Date repairLastTime, Date insuranceLastTime, Date auditLastTime) {
        this.id = id;
        this.userId = userId;
        this.devicePhone = devicePhone;
        this.createTime = createTime;
        this.name = name;
        this.categoryName = categoryName;
        this.buyTime = buyTime;
        this.mileage = mileage;
        this.repairDistanceCycle = repairDistanceCycle;
        this.repairMonthCycle = repairMonthCycle;
        this.insuranceCycle = insuranceCycle;
        this.auditCycle = auditCycle;
        this.repairLastMileage = repairLastMileage;
        this.repairLastTime = repairLastTime;
        this.insuranceLastTime = insuranceLastTime;
        this.auditLastTime = auditLastTime;
    }

    /**
     * Used by parse and parse2 when no stored car exists; all dates start null and all numbers 0.
     */
    public Car() {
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

    public String getDevicePhone() {
        return devicePhone;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getRepairDistanceCycle() {
        return repairDistanceCycle;
    }

    public void setRepairDistanceCycle(int repairDistanceCycle) {
        this.repairDistanceCycle = repairDistanceCycle;
    }

    public int getRepairMonthCycle() {
        return repairMonthCycle;
    }

    public void setRepairMonthCycle(int repairMonthCycle) {
        this.repairMonthCycle = repairMonthCycle;
    }

    public int getInsuranceCycle() {
        return insuranceCycle;
    }

    public void setInsuranceCycle(int insuranceCycle) {
        this.insuranceCycle = insuranceCycle;
    }

    public int getAuditCycle() {
        return auditCycle;
    }

    public void setAuditCycle(int auditCycle) {
        this.auditCycle = auditCycle;
    }

    public Date getRepairLastTime() {
        return repairLastTime;
    }

    public void setRepairLastTime(Date repairLastTime) {
        this.repairLastTime = repairLastTime;
    }

    public Date getInsuranceLastTime() {
        return insuranceLastTime;
    }

    public void setInsuranceLastTime(Date insuranceLastTime) {
        this.insuranceLastTime = insuranceLastTime;
    }

    public Date getAuditLastTime() {
        return auditLastTime;
    }

    public void setAuditLastTime(Date auditLastTime) {
        this.auditLastTime = auditLastTime;
    }

    /**
     * Unlike the next-date methods, these three pass the date on with no null check of their own.
     */
    public String getLastAuditDateStr() {
        return StringUtils.toDateStr(auditLastTime);
    }

    public String getLastInsuranceDateStr() {
        return StringUtils.toDateStr(insuranceLastTime);
    }

    public String getLastRepairDateStr() {
        return StringUtils.toDateStr(repairLastTime);
    }

    public String getNextAuditDateStr() {
        // The next date is the last one plus the cycle in months, as the car form asks for it. A
        // null date gives the "未设置" label instead of a date. The same holds for insurance and
        // repair below.
        if (auditLastTime == null) {
            return "年审：未设置";
        }
        // Uses the default time zone and locale, so the result follows the device settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(auditLastTime);
        // Calendar clamps to the month's last day: a last audit on 31 January with a 1-month cycle
        // gives 28 or 29 February, and a cycle of 0 gives the same date back.
        cal.add(Calendar.MONTH, auditCycle);
        return "年审：" + StringUtils.toDateStr(cal.getTime());
    }

    public String getNextInsuranceDateStr() {
        if (insuranceLastTime == null) {
            return "保险：未设置";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(insuranceLastTime);
        cal.add(Calendar.MONTH, insuranceCycle);
        return "保险：" + StringUtils.toDateStr(cal.getTime());
    }

    public String getNextRepairDateStr() {
        if (repairLastTime == null) {
            return "保养：未设置";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(repairLastTime);
        cal.add(Calendar.MONTH, repairMonthCycle);
        return "保养：" + StringUtils.toDateStr(cal.getTime());
    }

    public String getNextRepairMileageStr() {
        // An exact 0 means unset, so a car last serviced at 0 km also shows the unset label.
        if (repairLastMileage == 0) {
            return "里程：未设置";
        }

        // The next service is at the last service mileage plus the distance cycle. The value is
        // truncated, not rounded: 12345.9 + 5000 shows as "里程：17345km". Locale.CHINA keeps the
        // digit format fixed.
        return String.format(Locale.CHINA, "里程：%dkm", (int) (repairLastMileage + repairDistanceCycle));
    }

    /**
     * 解析
     */
    public static Car parse(DataRow dataRow, String userId) {
        // Loading the stored row first lets the same id be reused, so a repeat parse overwrites
        // that car rather than adding a second one.
        CarDao carDao = DaoUtils.daoSession.getCarDao();
        long carNum = dataRow.getLong("CAR_NUM");
        Car car = carDao.load(carNum);
        if (car == null) {
            car = new Car();
            car.setId(carNum);
        }
        car.setUserId(userId);
        car.setDevicePhone(dataRow.getString("DEVICEPHONE"));
        car.setCreateTime(dataRow.getDate("CREATE_TIME"));
        car.setName(dataRow.getString("CAR_NAME"));
        car.setCategoryName(dataRow.getString("CATEGORY_NAME"));
        car.setBuyTime(dataRow.getDate("BUY_DATE"));
        car.setMileage(dataRow.getDouble("MILEAGE"));
        car.setRepairDistanceCycle(dataRow.getInteger("REPAIR_DISTANCE_CYCLE"));
        car.setRepairMonthCycle(dataRow.getInteger("REPAIR_MONTH_CYCLE"));
        car.setInsuranceCycle(dataRow.getInteger("INSURANCE_CYCLE"));
        car.setAuditCycle(dataRow.getInteger("AUDIT_CYCLE"));
        car.setRepairLastTime(dataRow.getDate("REPAIR_LASTTIME"));
        car.setInsuranceLastTime(dataRow.getDate("INSURANCE_LASTTIME"));
        car.setAuditLastTime(dataRow.getDate("AUDIT_LASTTIME"));

        // Set last, but the order has no effect because nothing is saved until insertOrReplace
        // below.
        car.setRepairLastMileage(dataRow.getDouble("REPAIR_LASTMILEAGE"));
        // Writes the whole entity, replacing any stored row with the same id.
        carDao.insertOrReplace(car);
        return car;
    }

    /**
     * Partial update: only userId, name and categoryName come from the row. A car already stored
     * keeps its dates, cycles and mileages. A new car is saved with null dates and 0 values, so
     * all its next-due strings show the unset label.
     */
    public static Car parse2(DataRow dataRow, String userId) {
        CarDao carDao = DaoUtils.daoSession.getCarDao();
        long carNum = dataRow.getLong("CAR_NUM");
        Car car = carDao.load(carNum);
        if (car == null) {
            car = new Car();
            car.setId(carNum);
        }
        car.setUserId(userId);
        car.setName(dataRow.getString("CAR_NAME"));
        car.setCategoryName(dataRow.getString("CATEGORY_NAME"));
        carDao.insertOrReplace(car);
        return car;
    }

    public double getRepairLastMileage() {
        return repairLastMileage;
    }

    public void setRepairLastMileage(double repairLastMileage) {
        this.repairLastMileage = repairLastMileage;
    }
}
