/*
 * Holds one row of charge totals for a period, built from a database DataRow by parseAll (all of a
 * user's charges) or parseCar (one car and charge type). The type field picks which period fields
 * are filled: month for TYPE_MONTH, quarter for TYPE_QUARTER, and only the year for TYPE_YEAR.
 * getTimeStr and toString read that same field to label the period. The expense and income totals
 * feed the formatted display strings. Charges can be attached with addCharge or addChargeList and
 * ordered with sortCharge, but neither parse method fills them.
 */
package elvofen.cartraveller.entity;

import elvofen.applib.db.DataRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChargeStatisticAll {
    /**
     * These are the period kinds stored in type. getTimeStr and toString test the literal values
     * 1, 2 and 3 instead of these names, so changing a value here means changing those switches
     * too.
     */
    public final static int TYPE_MONTH = 1;
    public final static int TYPE_QUARTER = 2;
    public final static int TYPE_YEAR = 3;

    private String userId;
    private long carId;
    private int year;
    private int quarter;
    private int month;
    private double amountCount;
    private double expendAmount;
    private double incomeAmount;
    private int chargeType;
    /**
     * Starts at -1 rather than 0, and nothing in this class reads or changes it except the getter
     * and setter.
     */
    private int progress = -1;
    private int type;
    /**
     * Created empty, so getChargeList never returns null and addCharge works on a fresh object.
     */
    private List<Charge> chargeList = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getAmountCount() {
        return amountCount;
    }

    public void setAmountCount(double amountCount) {
        this.amountCount = amountCount;
    }

    public double getExpendAmount() {
        return expendAmount;
    }

    public void setExpendAmount(double expendAmount) {
        this.expendAmount = expendAmount;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Charge> getChargeList() {
        return chargeList;
    }

    public void addChargeList(List<Charge> chargeList) {
        this.chargeList.addAll(chargeList);
    }

    public void addCharge(Charge charge) {
        this.chargeList.add(charge);
    }

    /**
     * Sorts in place, newest first, because comparing o2 to o1 reverses the natural order of
     * getAddTime.
     */
    public void sortCharge() {
        Collections.sort(chargeList, (o1, o2) -> o2.getAddTime().compareTo(o1.getAddTime()));
    }

    /**
     * Returns an empty string when type is not 1, 2 or 3; for example, type 2 with quarter 3 gives
     * 第3季.
     */
    public String getTimeStr() {
        String report = "";
        switch (type) {
            case 1:
                report = String.format(Locale.CHINA, "%d月", month);
                break;
            case 2:
                report = String.format(Locale.CHINA, "第%d季", quarter);
                break;
            case 3:
                report = String.format(Locale.CHINA, "%d年", year);
                break;
        }
        return report;
    }

    public String getIncomeStr() {
        return String.format(Locale.CHINA, "收 %.2f", incomeAmount);
    }

    public String getExpendStr() {
        return String.format(Locale.CHINA, "支 %.2f", expendAmount);
    }

    /**
     * The net amount is income minus expense, so income 100 and expense 250.5 give -150.50;
     * amountCount is not used.
     */
    public String getAmountStr() {
        return String.format(Locale.CHINA, "%.2f", incomeAmount - expendAmount);
    }

    /**
     * Always begins with the year, and a month or quarter follows only for types 1 and 2. Only the
     * expense total is shown, printed as Java's default double text rather than with two decimals.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年 ");
        if (type == 1) {
            sb.append(month).append("月 ");
        } else if (type == 2) {
            sb.append("第").append(quarter).append("季 ");
        }
        sb.append("共花费 ").append(expendAmount).append("元");
        return sb.toString();
    }

    /**
     * Reads the month or quarter column only for the matching type, so a TYPE_YEAR row leaves both
     * at 0 and never looks up either column. The year and the three totals are read for every
     * type.
     */
    public static ChargeStatisticAll parseAll(DataRow row, int type, String userId) {
        ChargeStatisticAll cs = new ChargeStatisticAll();
        cs.setType(type);
        switch (type) {
            case TYPE_MONTH:
                cs.setMonth(row.getInteger("CHARGE_MONTH"));
                break;
            case TYPE_QUARTER:
                cs.setQuarter(row.getInteger("CHARGE_QUARTER"));
                break;
        }
        cs.setYear(row.getInteger("CHARGE_YEAR"));
        cs.setAmountCount(row.getDouble("AMOUNT_COUNT"));
        cs.setExpendAmount(row.getDouble("EXPEND_AMOUNT"));
        cs.setIncomeAmount(row.getDouble("INCOME_AMOUNT"));
        cs.setUserId(userId);
        return cs;
    }

    /**
     * Reads the same columns as parseAll except INCOME_AMOUNT, so incomeAmount stays 0 and
     * getAmountStr shows the expense negated. The car and charge type come from the arguments, not
     * the row.
     */
    public static ChargeStatisticAll parseCar(DataRow row, int type, String userId, long carId, int chargeType) {
        ChargeStatisticAll cs = new ChargeStatisticAll();
        cs.setType(type);
        switch (type) {
            case TYPE_MONTH:
                cs.setMonth(row.getInteger("CHARGE_MONTH"));
                break;
            case TYPE_QUARTER:
                cs.setQuarter(row.getInteger("CHARGE_QUARTER"));
                break;
        }
        cs.setYear(row.getInteger("CHARGE_YEAR"));
        cs.setAmountCount(row.getDouble("AMOUNT_COUNT"));
        cs.setExpendAmount(row.getDouble("EXPEND_AMOUNT"));
        cs.setUserId(userId);
        cs.setCarId(carId);
        cs.setChargeType(chargeType);
        return cs;
    }
}
