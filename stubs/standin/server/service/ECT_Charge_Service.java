package standin.server.service;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.DataRowState;
import elvofen.applib.db.EmsDataTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import standin.server.Call;
import standin.server.Fault;
import standin.server.Invoker;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_Charge_Service" (§3.5): a user's charges
 * (table charges: big_type 1 = car, 2 = travel, as ChargeActivity tells them apart), their
 * pictures (table attach, bind_type 2, owner_id = charge_id, §3.9), the statistics by month,
 * quarter or year summed from the stored charges, and an oil card's recharges (type 6) and
 * refuels (type 1) paid from it. The user is the logged-in one (the token), whatever user id
 * argument is sent.
 */
public final class ECT_Charge_Service {

    /** A charge row as Charge.parse reads it (CH), over the table charges. */
    public static final String CH = "charge_id, create_time, charge_time, amount, charge_desc as \"DESC\","
            + " car_num, charge_type, charge_name, big_type, serial_num";

    private static final String SVC = "ECT_Charge_Service";

    private ECT_Charge_Service() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table if not exists charges(charge_id bigint auto_increment primary key,"
                + " user_id varchar(50), car_num bigint default 0, diary_id bigint default 0, big_type int,"
                + " charge_type int, charge_name varchar(100), amount decimal(18, 2), charge_time timestamp,"
                + " create_time timestamp default localtimestamp, charge_desc varchar(1000), mileage decimal(18, 2),"
                + " end_time timestamp, oil_card_id bigint default 0, serial_num varchar(50))");
        store.exec("create table if not exists attach(attachid varchar(50) primary key, bind_type int, owner_id bigint,"
                + " attachname varchar(200), filename varchar(300), filetype int, file_md5 varchar(64), file_size int,"
                + " attachtime timestamp, isdefault boolean default false)");
        Invoker inv = server.getInvoker();

        // RecordCarCharge(userId, carId, type, time, name, amount, mileage, endTime, oilCardId, desc, attach)
        inv.add(SVC, "RecordCarCharge", "S,I64,I32,DT,S,D,D,DT,I64,S,TBL", (call, a) -> record(store, call,
                new Object[]{1, a[1], 0L, a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9]}, a[10]));
        // RecordTravelCharge(userId, diaryId, type, time, name, amount, desc, attach)
        inv.add(SVC, "RecordTravelCharge", "S,I64,I32,DT,S,D,S,TBL", (call, a) -> record(store, call,
                new Object[]{2, 0L, a[1], a[2], a[3], a[4], a[5], null, null, 0L, a[6]}, a[7]));
        // QueryChargeAttachTable(chargeId): always a table, its flag is not checked
        inv.add(SVC, "QueryChargeAttachTable", "I64", (call, a) -> attachTable(store, (Long) a[0]));
        // ModifyCharge(chargeId, type, time, name, amount, desc, attach)
        inv.add(SVC, "ModifyCharge", "I64,I32,DT,S,D,S,TBL", (call, a) -> {
            String userId = call.userId();
            return store.inTransaction(() -> {
                if (store.update("update charges set charge_type = ?, charge_time = ?, charge_name = ?, amount = ?,"
                        + " charge_desc = ? where charge_id = ? and user_id = ?", a[1], a[2], a[3], a[4], a[5], a[0],
                        userId) == 0)
                    throw new Fault("费用记录不存在！");
                applyAttach(store, (EmsDataTable) a[6], 2, (Long) a[0]);
                return null;
            });
        });
        // DeleteCharge(chargeId)
        inv.add(SVC, "DeleteCharge", "I64", (call, a) -> {
            String userId = call.userId();
            return store.inTransaction(() -> {
                if (store.update("delete from charges where charge_id = ? and user_id = ?", a[0], userId) == 0)
                    throw new Fault("费用记录不存在！");
                store.update("delete from attach where bind_type = 2 and owner_id = ?", a[0]);
                return null;
            });
        });

        // AllChargeStatistic(userId, startYear, endYear, type 1 month / 2 quarter / 3 year)
        inv.add(SVC, "AllChargeStatistic", "S,I32,I32,I32", (call, a) -> statistic(store, call.userId(), 0, 0,
                (Integer) a[1], (Integer) a[2], (Integer) a[3]));
        // CarChargeStatistic(userId, carId, chargeType (0 = every type), startYear, endYear, type)
        inv.add(SVC, "CarChargeStatistic", "S,I64,I32,I32,I32,I32", (call, a) -> statistic(store, call.userId(),
                (Long) a[1], (Integer) a[2], (Integer) a[3], (Integer) a[4], (Integer) a[5]));
        // QueryAllChargeDetails(last, count, userId, type, year, monthOrQuarter, isQueryLarge)
        inv.add(SVC, "QueryAllChargeDetails", "I64,I32,S,I32,I32,I32,B", (call, a) -> details(store, call.userId(),
                0, 0, (Integer) a[3], (Integer) a[4], (Integer) a[5], (Long) a[0], (Integer) a[1], (Boolean) a[6]));
        // QueryCarChargeDetail(last, count, userId, carId, chargeType, type, year, monthOrQuarter, isQueryLarge)
        inv.add(SVC, "QueryCarChargeDetail", "I64,I32,S,I64,I32,I32,I32,I32,B", (call, a) -> details(store,
                call.userId(), (Long) a[3], (Integer) a[4], (Integer) a[5], (Integer) a[6], (Integer) a[7],
                (Long) a[0], (Integer) a[1], (Boolean) a[8]));
        // QueryChargeForDiaryLink(last, count, userId, isQueryLarge): the user's travel charges
        inv.add(SVC, "QueryChargeForDiaryLink", "I64,I32,S,B", (call, a) -> {
            List<Object> params = new ArrayList<Object>(Arrays.asList(call.userId()));
            return store.query("select " + CH + " from charges where user_id = ? and big_type = 2"
                    + page(params, (Long) a[0], (Boolean) a[3], (Integer) a[1]), params.toArray());
        });
        // QueryOilRechargeDetail(userId, oilCardId, year): the card's recharges and refuels that year
        inv.add(SVC, "QueryOilRechargeDetail", "S,I64,I32", (call, a) -> store.query("select " + CH
                + " from charges where user_id = ? and oil_card_id = ? and charge_type in (1, 6)"
                + " and year(charge_time) = ? order by charge_time desc, charge_id desc", call.userId(), a[1], a[2]));
    }

    /**
     * Inserts a charge (values: big_type, car_num, diary_id, charge_type, charge_time, charge_name,
     * amount, mileage, end_time, oil_card_id, charge_desc) and its pictures; answers the new
     * CHARGE_ID (05).
     */
    private static Object record(Store store, Call call, Object[] values, Object attach) throws Exception {
        List<Object> params = new ArrayList<Object>(Arrays.asList(values));
        params.add(0, call.userId());
        return store.inTransaction(() -> {
            long id = store.row("select charge_id from final table(insert into charges(user_id, big_type, car_num,"
                    + " diary_id, charge_type, charge_time, charge_name, amount, mileage, end_time, oil_card_id,"
                    + " charge_desc) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?))", params.toArray()).getLong("charge_id");
            applyAttach(store, (EmsDataTable) attach, 2, id);
            return id;
        });
    }

    /** A charge's pictures (AT with CHARGE_ID), keyed on ATTACHID. */
    private static EmsDataTable attachTable(Store store, long chargeId) throws Exception {
        EmsDataTable table = store.query("select attachid, attachtime, attachname, filetype, filename, file_md5,"
                + " file_size, owner_id as charge_id from attach where bind_type = 2 and owner_id = ?"
                + " order by attachtime, attachid", chargeId);
        table.setPrimaryKey(new String[]{"ATTACHID"});
        return table;
    }

    /**
     * Applies the attach table that the client sends back (§3.9): its added rows are inserted with
     * a new ATTACHID, its modified rows updated, its deleted rows deleted, by ATTACHID.
     */
    public static void applyAttach(Store store, EmsDataTable table, int bindType, long ownerId) throws Exception {
        if (table == null)
            return;
        for (DataRow row : table.getRows()) {
            if ((row.getRowState() & DataRowState.Added) != 0) {
                store.update("insert into attach(attachid, bind_type, owner_id, attachname, filename, filetype,"
                                + " file_md5, file_size, attachtime) values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        UUID.randomUUID().toString(), bindType, ownerId, row.getString("ATTACHNAME"),
                        row.getString("FILENAME"), row.getInteger("FILETYPE"), row.getString("FILE_MD5"),
                        row.getInteger("FILE_SIZE"), row.getDate("ATTACHTIME") == null ? new Date() : row.getDate("ATTACHTIME"));
            } else if ((row.getRowState() & DataRowState.Modified) != 0) {
                store.update("update attach set attachname = ?, filename = ?, filetype = ?, file_md5 = ?, file_size = ?"
                                + " where attachid = ? and bind_type = ? and owner_id = ?", row.getString("ATTACHNAME"),
                        row.getString("FILENAME"), row.getInteger("FILETYPE"), row.getString("FILE_MD5"),
                        row.getInteger("FILE_SIZE"), row.getString("ATTACHID"), bindType, ownerId);
            }
        }
        for (DataRow row : SqlService.deleteds(table))
            store.update("delete from attach where attachid = ? and bind_type = ? and owner_id = ?",
                    row.getString("ATTACHID"), bindType, ownerId);
    }

    /**
     * Totals per year, and per month (type 1) or quarter (type 2) in it, of the user's charges
     * (of one car and, unless 0, one charge type): CHARGE_YEAR, CHARGE_MONTH / CHARGE_QUARTER,
     * AMOUNT_COUNT, EXPEND_AMOUNT, INCOME_AMOUNT, newest period first. No call that the app makes
     * records an income (RecordIncomeCharge is never called), so every charge is an expense.
     */
    private static EmsDataTable statistic(Store store, String userId, long carId, int chargeType,
                                          int startYear, int endYear, int type) throws Exception {
        String period = type == 1 ? "month(charge_time)" : type == 2 ? "quarter(charge_time)" : null;
        List<Object> params = new ArrayList<Object>(Arrays.asList(userId, startYear, endYear));
        return store.query("select year(charge_time) as charge_year"
                        + (period == null ? "" : ", " + period + (type == 1 ? " as charge_month" : " as charge_quarter"))
                        + ", sum(amount) as amount_count, sum(amount) as expend_amount,"
                        + " cast(0 as decimal(18, 2)) as income_amount from charges"
                        + " where user_id = ? and year(charge_time) between ? and ?" + carFilter(params, carId, chargeType)
                        + " group by year(charge_time)" + (period == null ? "" : ", " + period)
                        + " order by charge_year desc" + (period == null ? "" : ", " + period + " desc"),
                params.toArray());
    }

    /** One page of the charges of a statistic's period. */
    private static EmsDataTable details(Store store, String userId, long carId, int chargeType, int type, int year,
                                        int monthOrQuarter, long last, int count, boolean isQueryLarge) throws Exception {
        List<Object> params = new ArrayList<Object>(Arrays.asList(userId, year));
        String sql = "select " + CH + " from charges where user_id = ? and year(charge_time) = ?"
                + carFilter(params, carId, chargeType);
        if (type == 1 || type == 2) {
            sql += type == 1 ? " and month(charge_time) = ?" : " and quarter(charge_time) = ?";
            params.add(monthOrQuarter);
        }
        return store.query(sql + page(params, last, isQueryLarge, count), params.toArray());
    }

    private static String carFilter(List<Object> params, long carId, int chargeType) {
        String sql = "";
        if (carId > 0) {
            sql += " and car_num = ?";
            params.add(carId);
        }
        if (chargeType != 0) {
            sql += " and charge_type = ?";
            params.add(chargeType);
        }
        return sql;
    }

    /**
     * The paging of §3: last 0 is the newest page, otherwise ids below last (above it when
     * isQueryLarge); newest first, at most count rows.
     */
    private static String page(List<Object> params, long last, boolean isQueryLarge, int count) {
        String sql = "";
        if (last != 0) {
            sql = isQueryLarge ? " and charge_id > ?" : " and charge_id < ?";
            params.add(last);
        }
        params.add(count);
        return sql + " order by charge_id desc limit ?";
    }
}
