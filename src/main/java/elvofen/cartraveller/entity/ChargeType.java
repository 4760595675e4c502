/*
 * Describes a charge category keyed by an id built from its group number and type number. It seeds
 * the category table with a fixed list when that table is empty. The three-argument constructor
 * derives the id through makeId, so each seeded entry gets the same id on every run.
 */
package elvofen.cartraveller.entity;

import elvofen.cartraveller.dao.ChargeTypeDao;
import elvofen.cartraveller.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChargeType {
    private String id;
    private int bigType;
    private int type;
    private String name;

    public ChargeType(String id, int bigType, int type, String name) {
        this.id = id;
        this.bigType = bigType;
        this.type = type;
        this.name = name;
    }

    public ChargeType() {
    }

    /**
     * The id is derived rather than passed in, so two categories with the same bigType and type
     * share one id.
     */
    public ChargeType(int bigType, int type, String name) {
        this(makeId(bigType, type), bigType, type, name);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBigType() {
        return this.bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // 生成ID
    public static String makeId(int bigType, int type) {
        // Joins both numbers with an underscore, so bigType 1 and type 10 give 1_10.
        return String.format(Locale.CHINA, "%d_%d", bigType, type);
    }

    // 初始化表数据
    public static void insertAll() {
        // DaoUtils.daoSession must be set up before this is called.
        ChargeTypeDao dao = DaoUtils.daoSession.getChargeTypeDao();
        // Seeds only when the table has no rows; once any row exists nothing is added, even if
        // some entries of the list below are absent.
        if (dao.queryBuilder().count() <= 0) {
            List<ChargeType> array = new ArrayList<>();
            array.add(new ChargeType(1, 1, "加油费"));
            array.add(new ChargeType(1, 2, "停车费"));
            array.add(new ChargeType(1, 3, "通行费"));
            array.add(new ChargeType(1, 4, "洗车费"));
            array.add(new ChargeType(1, 5, "罚单费"));
            array.add(new ChargeType(1, 6, "油卡充值费"));
            array.add(new ChargeType(1, 7, "汽车用品费"));
            array.add(new ChargeType(1, 10, "保养费"));
            array.add(new ChargeType(1, 11, "年审费"));
            array.add(new ChargeType(1, 12, "保险费"));
            array.add(new ChargeType(1, 13, "故障维修费"));
            array.add(new ChargeType(1, 14, "事故维修费"));
            array.add(new ChargeType(1, 20, "购车费"));
            array.add(new ChargeType(1, 100, "其他费用"));
            array.add(new ChargeType(2, 200, "住宿费"));
            array.add(new ChargeType(2, 201, "餐饮费"));
            array.add(new ChargeType(2, 202, "门票费"));
            array.add(new ChargeType(2, 203, "购物费"));
            array.add(new ChargeType(2, 204, "参观费"));
            array.add(new ChargeType(2, 299, "其他支出"));
            array.add(new ChargeType(3, 300, "工资"));
            array.add(new ChargeType(3, 301, "兼职费"));
            array.add(new ChargeType(3, 302, "分红"));
            array.add(new ChargeType(3, 303, "理财"));
            array.add(new ChargeType(3, 399, "其他收入"));
            // Writes the whole list in one transaction, and a row with a matching id is
            // overwritten rather than duplicated.
            dao.insertOrReplaceInTx(array);
        }
    }
}
