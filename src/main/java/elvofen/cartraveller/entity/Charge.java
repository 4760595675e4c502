/*
 * Models one expense record, either car use or travel reimbursement, and keeps it in the local
 * store. parse merges a data row into any stored Charge with the same CHARGE_ID. Time, amount and
 * description always overwrite the stored values. User, oil card, car, type, name and serial
 * number replace stored values only when the new value is non-zero or non-empty. Year, month and
 * quarter are then derived from the charge time before insertOrReplace saves the record. The
 * nested Type class maps type codes to names, background drawables, icon string resources and
 * description-key sets, using parallel arrays for the full, car-only and travel-only lists.
 */
package elvofen.cartraveller.entity;

import android.text.TextUtils;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.ChargeDao;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.StringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 车辆费用
 */
public class Charge {

    private Long id;
    private String userId;      //用户编号
    private Long carId;         //车辆编号
    /**
     * parse only ever stores 1 or 2 here: any BIG_TYPE other than 2, including 0, becomes 1.
     */
    private int bigType;        //费用大类型，1-车辆使用；2-差旅报销
    /**
     * Holds a Type code; parse ignores a 0 from the row and keeps the stored code.
     */
    private int type;           //费用分类
    private Date addTime;       //添加日期
    private String name;        //费用名称
    private double amount;      //费用金额
    /**
     * parse overwrites this only when the caller passes a non-zero id; the two-argument parse
     * passes 0 and so leaves it as stored.
     */
    private long oilCardId;     //油卡使用时的油卡ID
    private String describe;    //费用描述
    /**
     * Source of year, quarter and month in parse and of the text from getStatisticTimeStr.
     */
    private Date time;          //分类时间
    /**
     * year, quarter (1 to 4) and month (1 to 12) are derived from time in parse, not read from the
     * row.
     */
    private int year;           //年
    private int quarter;        //季度
    private int month;          //月
    private String serialNum;   //单据号码


    /**
     * Stores values as given; unlike parse, it does not derive year, quarter and month from time.
     */
    public Charge(Long id, String userId, Long carId, int bigType, int type,
                  Date addTime, String name, double amount, long oilCardId,
                  String describe, Date time, int year, int quarter, int month,
                  String serialNum) {
        this.id = id;
        this.userId = userId;
        this.carId = carId;
        this.bigType = bigType;
        this.type = type;
        this.addTime = addTime;
        this.name = name;
        this.amount = amount;
        this.oilCardId = oilCardId;
        this.describe = describe;
        this.time = time;
        this.year = year;
        this.quarter = quarter;
        this.month = month;
        this.serialNum = serialNum;
    }

    public Charge() {
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getCarId() {
        return this.carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getAddTime() {
        return this.addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getOilCardId() {
        return this.oilCardId;
    }

    public void setOilCardId(long oilCardId) {
        this.oilCardId = oilCardId;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getQuarter() {
        return this.quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getBigType() {
        return this.bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public String getSerialNum() {
        return this.serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * 获取收支记录显示的时间描述
     *
     * @param queryType 查询类型
     */
    public String getStatisticTimeStr(int queryType) {
        // With no time the result is empty, whatever queryType is.
        if (time == null) return "";
        String value = "";
        // queryType 1 formats with the day-only pattern, 2 and 3 with the month-and-day pattern;
        // any other value leaves the empty string.
        switch (queryType) {
            case 1:
                value = StringUtils.format(time, "d日");
                break;
            case 2:
            case 3:
                value = StringUtils.format(time, "M月d日");
                break;
        }
        return value;
    }

    /**
     * 获取格式化后的金额描述
     */
    public String getAmountStr() {
        // Two decimals with a dot: 12.5 gives "12.50" and -3 gives "-3.00".
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    /**
     * 根据数据行解析对象
     */
    public static Charge parse(DataRow row, String userId) {
        // Passing 0 as the oil card id means any stored oil card id is kept.
        return parse(row, userId, 0);
    }

    /**
     * 根据数据行解析对象
     */
    public static Charge parse(DataRow row, String userId, long oilCardId) {
        ChargeDao dao = DaoUtils.daoSession.getChargeDao();

        long id = row.getLong("CHARGE_ID");
        // Loading the stored record first lets the conditional setters below keep existing values
        // that the row leaves zero or empty.
        Charge charge = dao.load(id);
        if (charge == null) {
            charge = new Charge();
            charge.setId(id);
        }
        // These four always overwrite. If the row's time is null, the derivation below is skipped
        // and the previously stored year, quarter and month remain.
        charge.setAddTime(row.getDate("CREATE_TIME"));
        charge.setTime(row.getDate("CHARGE_TIME"));
        charge.setAmount(row.getDouble("AMOUNT"));
        charge.setDescribe(row.getString("DESC"));

        // An empty or null userId keeps the stored user.
        if (!TextUtils.isEmpty(userId))
            charge.setUserId(userId);
        if (oilCardId != 0)
            charge.setOilCardId(oilCardId);

        // A zero car number, a zero type or an empty name keeps what the stored record had, so a
        // partial row does not erase them.
        long carId = row.getLong("CAR_NUM");
        if (carId != 0)
            charge.setCarId(carId);

        int type = row.getInteger("CHARGE_TYPE");
        if (type != 0)
            charge.setType(type);

        String name = row.getString("CHARGE_NAME");
        if (!TextUtils.isEmpty(name))
            charge.setName(name);

        // Normalises the category: 2 stays 2, and every other value becomes 1. Unlike type, this
        // always overwrites.
        int bigType = row.getInteger("BIG_TYPE") == 2 ? 2 : 1;
        charge.setBigType(bigType);

        if (charge.getTime() != null) {
            // Calendar.getInstance uses the default time zone and locale, so the derived fields
            // follow the device calendar.
            Calendar cal = Calendar.getInstance();
            cal.setTime(charge.getTime());
            charge.setYear(cal.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based. For an August time MONTH is 7, which gives month 8 and
            // quarter 7 / 3 + 1 = 3.
            charge.setMonth(cal.get(Calendar.MONTH) + 1);
            charge.setQuarter(cal.get(Calendar.MONTH) / 3 + 1);
        }

        String serialNum = row.getString("SERIAL_NUM");
        if (!TextUtils.isEmpty(serialNum))
            charge.setSerialNum(serialNum);

        // Inserts a new row or replaces the stored one with the same id.
        dao.insertOrReplace(charge);

        return charge;
    }

    /**
     * 费用类型
     */
    public static class Type {
        /**
         * NAMES and TYPES are parallel: the name at an index belongs to the code at the same
         * index. getName and getType depend on both arrays having the same order and length, so
         * entries must be added to both together.
         */
        public static final String[] NAMES = {
                "加油费", "停车费", "通行费", "洗车费", "罚单费", "油卡充值费",
                "汽车用品费", "其他费用",
                "保养费", "年审费", "保险费", "故障维修费", "事故维修费", "购车费",
                "住宿费", "餐饮费", "门票费", "购物费", "参观费", "其他支出"
        };

        public static final Integer[] TYPES = {
                Charge.Type.GAS_STATION,
                Charge.Type.PARKING_CHARGE,
                Charge.Type.TOLL,
                Charge.Type.CAR_WASH,
                Charge.Type.TICKET,
                Charge.Type.CARD_RECHARGE,
                Charge.Type.AUTO_PARTS,
                Charge.Type.OTHER,
                Charge.Type.MAINTAIN,
                Charge.Type.YEAR_CAREFUL,
                Charge.Type.INSURANCE,
                Charge.Type.MAINTAIN2,
                Charge.Type.ACCIDENT,
                Charge.Type.BUY_CAR,
                Charge.Type.TRAVEL_BED,
                Charge.Type.TRAVEL_FOOD,
                Charge.Type.TRAVEL_TICKET,
                Charge.Type.TRAVEL_SHOPPING,
                Charge.Type.TRAVEL_VISIT,
                Charge.Type.TRAVEL_OTHER
        };

        /**
         * Parallel with CAR_TYPES; both leave out the oil-card top-up entry (CARD_RECHARGE) and
         * all travel codes.
         */
        public static final String[] CAR_NAMES = {
                "加油费", "停车费", "通行费", "洗车费", "罚单费",
                "汽车用品费", "其他费用",
                "保养费", "年审费", "保险费", "故障维修费", "事故维修费", "购车费"
        };

        public static final Integer[] CAR_TYPES = {
                Charge.Type.GAS_STATION,
                Charge.Type.PARKING_CHARGE,
                Charge.Type.TOLL,
                Charge.Type.CAR_WASH,
                Charge.Type.TICKET,
                Charge.Type.AUTO_PARTS,
                Charge.Type.OTHER,
                Charge.Type.MAINTAIN,
                Charge.Type.YEAR_CAREFUL,
                Charge.Type.INSURANCE,
                Charge.Type.MAINTAIN2,
                Charge.Type.ACCIDENT,
                Charge.Type.BUY_CAR
        };

        /**
         * Parallel with TRAVEL_TYPES, which holds the travel codes 200 to 204 and 299.
         */
        public static final String[] TRAVEL_NAMES = {
                "住宿费", "餐饮费", "门票费", "购物费", "参观费", "其他支出"
        };

        public static final Integer[] TRAVEL_TYPES = {
                Charge.Type.TRAVEL_BED,
                Charge.Type.TRAVEL_FOOD,
                Charge.Type.TRAVEL_TICKET,
                Charge.Type.TRAVEL_SHOPPING,
                Charge.Type.TRAVEL_VISIT,
                Charge.Type.TRAVEL_OTHER
        };

        //汽车费用
        public static final int GAS_STATION = 1;
        public static final int PARKING_CHARGE = 2;
        public static final int TOLL = 3;
        public static final int CAR_WASH = 4;
        public static final int TICKET = 5;
        public static final int CARD_RECHARGE = 6;
        public static final int AUTO_PARTS = 7;
        /**
         * OTHER is 100, outside the other car codes (1 to 7, 10 to 14 and 20), and is also
         * getType's fallback.
         */
        public static final int OTHER = 100;
        public static final int MAINTAIN = 10;
        public static final int YEAR_CAREFUL = 11;
        public static final int INSURANCE = 12;
        public static final int MAINTAIN2 = 13;
        public static final int ACCIDENT = 14;
        public static final int BUY_CAR = 20;

        //差旅费用
        public static final int TRAVEL_BED = 200;
        public static final int TRAVEL_FOOD = 201;
        public static final int TRAVEL_TICKET = 202;
        public static final int TRAVEL_SHOPPING = 203;
        public static final int TRAVEL_VISIT = 204;
        public static final int TRAVEL_OTHER = 299;

        /**
         * 根据费用类型获取费用名称
         */
        public static String getName(int type) {
            // Arrays.asList wraps the Integer array, so contains and indexOf compare boxed values
            // by equals. For example, 201 (TRAVEL_FOOD) is at index 15 and gives NAMES[15] "餐饮费",
            // while an unknown code such as 8 gives "其他费用".
            List<Integer> list = Arrays.asList(TYPES);
            return list.contains(type) ? NAMES[list.indexOf(type)] : "其他费用";
        }

        /**
         * 根据费用名称获取费用类型
         */
        public static int getType(String name) {
            List<String> list = Arrays.asList(NAMES);
            // Exact string match: "其他支出" maps to TRAVEL_OTHER (299), and any unknown or null name
            // maps to OTHER (100).
            return list.contains(name) ? TYPES[list.indexOf(name)] : OTHER;
        }

        /**
         * 根据费用类型获取费用图标的背景图资源
         */
        public static int getBgDrawableRes(int type) {
            int resValue;
            // Each listed code has its own background. OTHER, TRAVEL_OTHER and every unlisted code
            // share bg_oval_other.
            switch (type) {
                case GAS_STATION:
                    resValue = R.drawable.bg_oval_gas_station;
                    break;
                case PARKING_CHARGE:
                    resValue = R.drawable.bg_oval_parking_charge;
                    break;
                case TOLL:
                    resValue = R.drawable.bg_oval_toll;
                    break;
                case CAR_WASH:
                    resValue = R.drawable.bg_oval_car_wash;
                    break;
                case TICKET:
                    resValue = R.drawable.bg_oval_ticket;
                    break;
                case CARD_RECHARGE:
                    resValue = R.drawable.bg_oval_card_recharge;
                    break;
                case AUTO_PARTS:
                    resValue = R.drawable.bg_oval_auto_parts;
                    break;
                case MAINTAIN:
                    resValue = R.drawable.bg_oval_maintain;
                    break;
                case YEAR_CAREFUL:
                    resValue = R.drawable.bg_oval_year_careful;
                    break;
                case INSURANCE:
                    resValue = R.drawable.bg_oval_insurance;
                    break;
                case MAINTAIN2:
                    resValue = R.drawable.bg_oval_maintain2;
                    break;
                case ACCIDENT:
                    resValue = R.drawable.bg_oval_accident;
                    break;
                case BUY_CAR:
                    resValue = R.drawable.bg_oval_buy_car;
                    break;
                case TRAVEL_BED:
                    resValue = R.drawable.bg_oval_bed;
                    break;
                case TRAVEL_FOOD:
                    resValue = R.drawable.bg_oval_food;
                    break;
                case TRAVEL_TICKET:
                    resValue = R.drawable.bg_oval_ticket2;
                    break;
                case TRAVEL_SHOPPING:
                    resValue = R.drawable.bg_oval_shopping;
                    break;
                case TRAVEL_VISIT:
                    resValue = R.drawable.bg_oval_visit;
                    break;
                case OTHER:
                default:
                    resValue = R.drawable.bg_oval_other;
                    break;
            }
            return resValue;
        }

        /**
         * 根据费用类型获取费用图标
         */
        public static int getIconRes(int type) {
            int iconRes;
            // Icons are string resources (R.string), not drawables. TRAVEL_OTHER and unlisted
            // codes share ic_other, just as in getBgDrawableRes.
            switch (type) {
                case GAS_STATION:
                    iconRes = R.string.ic_gas_station;
                    break;
                case PARKING_CHARGE:
                    iconRes = R.string.ic_parking_charge;
                    break;
                case TOLL:
                    iconRes = R.string.ic_toll;
                    break;
                case CAR_WASH:
                    iconRes = R.string.ic_car_wash;
                    break;
                case TICKET:
                    iconRes = R.string.ic_ticket;
                    break;
                case CARD_RECHARGE:
                    iconRes = R.string.ic_card_recharge;
                    break;
                case AUTO_PARTS:
                    iconRes = R.string.ic_auto_parts;
                    break;
                case MAINTAIN:
                    iconRes = R.string.ic_maintain;
                    break;
                case YEAR_CAREFUL:
                    iconRes = R.string.ic_year_careful;
                    break;
                case INSURANCE:
                    iconRes = R.string.ic_insurance;
                    break;
                case MAINTAIN2:
                    iconRes = R.string.ic_maintain2;
                    break;
                case ACCIDENT:
                    iconRes = R.string.ic_accident;
                    break;
                case BUY_CAR:
                    iconRes = R.string.ic_buy_car;
                    break;
                case TRAVEL_BED:
                    iconRes = R.string.ic_bed;
                    break;
                case TRAVEL_FOOD:
                    iconRes = R.string.ic_food;
                    break;
                case TRAVEL_TICKET:
                    iconRes = R.string.ic_ticket2;
                    break;
                case TRAVEL_SHOPPING:
                    iconRes = R.string.ic_shopping;
                    break;
                case TRAVEL_VISIT:
                    iconRes = R.string.ic_visit;
                    break;
                case OTHER:
                default:
                    iconRes = R.string.ic_other;
                    break;
            }
            return iconRes;
        }

        /**
         * 获取描述的关键字列表
         */
        public static Set<Integer> getItems(int type) {
            // Cases fall through until a break, so a type collects the keys of each case below it
            // up to the next break.
            Set<Integer> keys = new HashSet<>();
            switch (type) {
                case GAS_STATION:
                    // GAS_STATION falls into CARD_RECHARGE and gets {0, 3}; CARD_RECHARGE alone
                    // gets {3}.
                    keys.add(0);
                case CARD_RECHARGE:
                    keys.add(3);
                    break;
                case MAINTAIN:
                    // MAINTAIN adds 2, then 4, then 0, giving {0, 2, 4}; YEAR_CAREFUL and
                    // INSURANCE give {0, 4}.
                    keys.add(2);
                case YEAR_CAREFUL:
                case INSURANCE:
                    keys.add(4);
                case PARKING_CHARGE:
                case TOLL:
                case CAR_WASH:
                case TICKET:
                case AUTO_PARTS:
                case MAINTAIN2:
                case ACCIDENT:
                case BUY_CAR:
                    keys.add(0);
                    break;
                case OTHER:
                    // OTHER gets {0, 1}.
                    keys.add(0);
                    keys.add(1);
                    break;
            }
            // Travel codes and unknown codes match no case and get an empty set; each call returns
            // a new set.
            return keys;
        }
    }
}
