package standin.server.service;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;
import elvofen.applib.util.StoreBase;
import elvofen.cartraveller.util.MapUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import standin.server.Call;
import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_Car_Service" (docs/server.md §3.4): a
 * user's cars (cars) with their pictures (attach, bind_type 1, §3.9), the GPS device bound to a
 * car, its alarm options (gps_alarm_opts over the seeded gps_alarm_types), fences (rails), and
 * the car's positions, current position and use records. Also ECT_Charge_Service
 * .QueryCarNearestChargeDetail and, for the trajectory diary, ECT_Diary_Service.AddDiaryByTrail
 * and QueryDiaryTrailTable.
 *
 * The GPS device is not rebuilt: car_positions holds the positions it reports (Baidu points),
 * and gps_devices the model and service end of a device phone, as a test or a run puts them
 * there, e.g.
 *   store.update("insert into car_positions(car_num, pos_time, latitude, longitude, speed, pos_addr)"
 *       + " values(?, ?, ?, ?, ?, ?)", carId, time, 39.91, 116.40, 42.5, "天安门");
 * A use record is a run of positions with no gap over 10 minutes: RECORD_ID is its first pos_id,
 * MILEAG the km along its points. A trail diary's hand points are kept as the app sends them
 * (Gaode "lng,lat;..."); QueryDiaryTrailTable answers Baidu points when isBDPoint, else Gaode.
 */
public final class ECT_Car_Service {

    private static final String SVC = "ECT_Car_Service";
    private static final long TRIP_GAP_MS = 10 * 60 * 1000;

    private ECT_Car_Service() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        ECT_Home_Service.createTables(store);
        store.exec("create table if not exists cars(car_num bigint auto_increment primary key, user_id varchar(50),"
                + " devicephone varchar(50), create_time timestamp default localtimestamp, car_name varchar(100),"
                + " category_name varchar(100), buy_date timestamp, mileage double, repair_distance_cycle int,"
                + " repair_month_cycle int, insurance_cycle int, audit_cycle int, repair_lasttime timestamp,"
                + " insurance_lasttime timestamp, audit_lasttime timestamp, repair_lastmileage double)");
        store.exec("create table if not exists attach(attachid varchar(50) primary key, bind_type int, owner_id bigint,"
                + " attachname varchar(200), filename varchar(300), filetype int, file_md5 varchar(64), file_size int,"
                + " attachtime timestamp, isdefault boolean default false)");
        store.exec("create table if not exists gps_devices(devicephone varchar(50) primary key,"
                + " device_mode varchar(100), end_time timestamp)");
        store.exec("create table if not exists gps_alarm_types(alarm_type int primary key, alarm_name varchar(50))");
        store.exec("merge into gps_alarm_types values(1, '超速报警'), (2, '断电报警'), (3, '震动报警'),"
                + " (4, '出围栏报警')");
        store.exec("create table if not exists gps_alarm_opts(car_num bigint, alarm_type int,"
                + " is_open boolean default false, alarm_value int default 0, primary key(car_num, alarm_type))");
        store.exec("create table if not exists rails(rail_id bigint auto_increment primary key, car_num bigint,"
                + " area_name varchar(100), week_days varchar(50), day_begintime timestamp, day_endtime timestamp,"
                + " area_poslat double, area_poslng double, area_addr varchar(200), area_radius int)");
        store.exec("create table if not exists car_positions(pos_id bigint auto_increment primary key, car_num bigint,"
                + " pos_time timestamp, latitude double, longitude double, speed double default 0,"
                + " is_poweroff boolean default false, pos_addr varchar(200))");

        add(server, "QueryCarInfo", "S", (call, a) -> store.query("select car_num, car_name, category_name"
                + " from cars where user_id = ? order by car_num", a[0]));
        add(server, "QueryCarInfo", "S,I64", (call, a) -> store.query("select car_num, devicephone, create_time,"
                + " car_name, category_name, buy_date, mileage, repair_distance_cycle, repair_month_cycle,"
                + " insurance_cycle, audit_cycle, repair_lasttime, insurance_lasttime, audit_lasttime,"
                + " repair_lastmileage from cars where user_id = ? and car_num = ?", a[0], a[1]));
        add(server, "QueryCarAttachTable", "I64", (call, a) -> attachTable(store, "owner_id = ?", a[0]));
        // GetEmptyAttachTable(bindType 1 = car, 2 = charge)
        add(server, "GetEmptyAttachTable", "I32", (call, a) -> (Integer) a[0] == 1
                ? attachTable(store, "1 = 0")
                : keyed(store.query("select attachid, attachtime, attachname, filetype, filename, file_md5, file_size,"
                + " owner_id as charge_id from attach where 1 = 0")));
        // InsertCarInfo(userId, then the 13 car values and the attach table): the new CAR_NUM
        add(server, "InsertCarInfo", "S,S,S,DT,D,I32,I32,I32,I32,D,DT,DT,DT,TBL", (call, a) -> store.inTransaction(() -> {
            long id = store.row("select car_num from final table(insert into cars(user_id, car_name, category_name,"
                    + " buy_date, mileage, repair_distance_cycle, repair_month_cycle, insurance_cycle, audit_cycle,"
                    + " repair_lastmileage, repair_lasttime, insurance_lasttime, audit_lasttime)"
                    + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?))", Arrays.copyOf(a, 13)).getLong("car_num");
            ECT_Charge_Service.applyAttach(store, (EmsDataTable) a[13], 1, id);
            return id;
        }));
        add(server, "UpdateCarInfo", "I64,S,S,DT,D,I32,I32,I32,I32,D,DT,DT,DT,TBL", (call, a) -> store.inTransaction(() -> {
            ownCar(store, call, a[0]);
            Object[] p = Arrays.copyOfRange(a, 1, 14);
            p[12] = a[0];
            store.update("update cars set car_name = ?, category_name = ?, buy_date = ?, mileage = ?,"
                    + " repair_distance_cycle = ?, repair_month_cycle = ?, insurance_cycle = ?, audit_cycle = ?,"
                    + " repair_lastmileage = ?, repair_lasttime = ?, insurance_lasttime = ?, audit_lasttime = ?"
                    + " where car_num = ?", p);
            ECT_Charge_Service.applyAttach(store, (EmsDataTable) a[13], 1, (Long) a[0]);
            return null;
        }));
        add(server, "DeleteCarInfo", "I64", (call, a) -> store.inTransaction(() -> {
            ownCar(store, call, a[0]);
            for (String table : new String[]{"cars", "rails", "gps_alarm_opts"})
                store.update("delete from " + table + " where car_num = ?", a[0]);
            store.update("delete from attach where bind_type = 1 and owner_id = ?", a[0]);
            return null;
        }));

        // BindGpsDevice(userId, carId, devicePhone) / UnbindGpsDevice(userId, carId)
        add(server, "BindGpsDevice", "S,I64,S", (call, a) -> changed(store.update(
                "update cars set devicephone = ? where user_id = ? and car_num = ?", a[2], a[0], a[1])));
        add(server, "UnbindGpsDevice", "S,I64", (call, a) -> changed(store.update(
                "update cars set devicephone = null where user_id = ? and car_num = ?", a[0], a[1])));
        add(server, "QueryGpsDeviceInfo", "S,I64", (call, a) -> {
            EmsDataTable table = store.query("select c.devicephone, d.device_mode, d.end_time from cars c"
                    + " left join gps_devices d on d.devicephone = c.devicephone where c.user_id = ? and c.car_num = ?"
                    + " and c.devicephone is not null", a[0], a[1]);
            if (table.getCount() == 0)
                throw new Fault("该车辆未绑定GPS设备！");
            return table;
        });

        // the alarm options of a car: every alarm type, closed until set
        add(server, "QueryGpsAlaramOptions", "I64", (call, a) -> store.query("select c.car_num, t.alarm_type,"
                + " t.alarm_name, coalesce(o.is_open, false) as is_open, coalesce(o.alarm_value, 0) as alarm_value"
                + " from cars c cross join gps_alarm_types t left join gps_alarm_opts o on o.car_num = c.car_num"
                + " and o.alarm_type = t.alarm_type where c.car_num = ? order by t.alarm_type", a[0]));
        add(server, "SetAlarmBoolOption", "I64,I32,B", (call, a) -> setAlarm(store, call, a[0],
                "merge into gps_alarm_opts(car_num, alarm_type, is_open) key(car_num, alarm_type) values(?, ?, ?)", a));
        add(server, "SetAlarmFullOption", "I64,I32,B,I32", (call, a) -> setAlarm(store, call, a[0],
                "merge into gps_alarm_opts(car_num, alarm_type, is_open, alarm_value) key(car_num, alarm_type)"
                        + " values(?, ?, ?, ?)", a));

        // fences: QueryRailTable(userId, carId), Insert(carId, 8 values), Update(railId, 8 values), Delete(railId)
        add(server, "QueryRailTable", "S,I64", (call, a) -> store.query("select r.rail_id, r.area_name, r.week_days,"
                + " r.day_begintime, r.day_endtime, r.area_poslat, r.area_poslng, r.area_addr, r.area_radius"
                + " from rails r join cars c on c.car_num = r.car_num where c.user_id = ? and r.car_num = ?"
                + " order by r.rail_id", a[0], a[1]));
        add(server, "InsertRailInfo", "I64,S,S,DT,DT,D,D,S,I32", (call, a) -> {
            ownCar(store, call, a[0]);
            store.update("insert into rails(car_num, area_name, week_days, day_begintime, day_endtime, area_poslat,"
                    + " area_poslng, area_addr, area_radius) values(?, ?, ?, ?, ?, ?, ?, ?, ?)", a);
            return null;
        });
        add(server, "UpdateRailInfo", "I64,S,S,DT,DT,D,D,S,I32", (call, a) -> changed(store.update("update rails"
                + " set area_name = ?, week_days = ?, day_begintime = ?, day_endtime = ?, area_poslat = ?,"
                + " area_poslng = ?, area_addr = ?, area_radius = ? where rail_id = ? and car_num in"
                + " (select car_num from cars where user_id = ?)",
                a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[0], call.userId())));
        add(server, "DeleteRailInfo", "I64", (call, a) -> changed(store.update("delete from rails where rail_id = ?"
                + " and car_num in (select car_num from cars where user_id = ?)", a[0], call.userId())));

        // the reported positions
        add(server, "QueryCarCurrPosition", "I64,B", (call, a) -> store.query("select latitude, longitude,"
                + " pos_time as last_time, speed, is_poweroff from car_positions where car_num = ?"
                + " order by pos_time desc, pos_id desc limit 1", a[0]));
        // GetCarPositionBytes(carId, isTravel, start, end): int32 N, N x (lat, lng), first and last pos_id
        add(server, "GetCarPositionBytes", "I64,B,DT,DT", (call, a) -> {
            EmsDataTable table = store.query("select pos_id, latitude, longitude from car_positions where car_num = ?"
                    + " and pos_time between ? and ? order by pos_time, pos_id", a[0], a[2], a[3]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StoreBase.WriteInt(out, table.getCount());
            for (DataRow row : table.getRows()) {
                StoreBase.WriteDouble(out, row.getDouble("LATITUDE"));
                StoreBase.WriteDouble(out, row.getDouble("LONGITUDE"));
            }
            StoreBase.WriteLong(out, table.getCount() == 0 ? 0 : table.getRows().get(0).getLong("POS_ID"));
            StoreBase.WriteLong(out, table.getCount() == 0 ? 0 : table.getRows().get(table.getCount() - 1).getLong("POS_ID"));
            return out.toByteArray();
        });
        // QueryCarUseRecords(last, n, carId, isTravel, isQueryLarge): newest first, ids below last
        add(server, "QueryCarUseRecords", "I64,I32,I64,B,B", (call, a) -> useRecords(store, (Long) a[2],
                (Long) a[0], (Integer) a[1]));

        // ECT_Charge_Service.QueryCarNearestChargeDetail(count, userId, carId): the car's newest charges,
        // no card recharges (type 6)
        server.getInvoker().add("ECT_Charge_Service", "QueryCarNearestChargeDetail", "I32,S,I64", (call, a) ->
                store.query("select " + ECT_Charge_Service.CH + " from charges where user_id = ? and car_num = ?"
                        + " and charge_type <> 6 order by charge_time desc, charge_id desc limit ?", a[1], a[2], a[0]));

        // ECT_Diary_Service.AddDiaryByTrail(userId, lat, lng, title, weather, desc, mapImage, startPosId,
        // endPosId, handPos "lng,lat;..."): a trail diary (label type 20, private until audit), the
        // map image its cover
        server.getInvoker().add("ECT_Diary_Service", "AddDiaryByTrail", "S,D,D,S,S,S,BY,I64,I64,S", (call, a) -> {
            byte[] image = (byte[]) a[6];
            String cover = "eFileFtp/1/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            server.getFiles().put(cover, image);
            return store.row("select diary_id from final table(insert into diaries(user_id, diary_time, title,"
                            + " content, weather, pos_lat, pos_lng, cover_filename, cover_filesize, state, label_type,"
                            + " start_pos_id, end_pos_id, hand_pos) values(?, localtimestamp, ?, ?, ?, ?, ?, ?, ?, 0, 20,"
                            + " ?, ?, ?))", a[0], a[3], a[5], a[4], a[1], a[2], cover, image.length, a[7], a[8], a[9])
                    .getLong("diary_id");
        });
        // QueryDiaryTrailTable(diaryId, isBDPoint): the car's points from startPosId to endPosId, then the
        // hand points
        server.getInvoker().add("ECT_Diary_Service", "QueryDiaryTrailTable", "I64,B", (call, a) -> {
            DataRow diary = store.row("select start_pos_id, end_pos_id, hand_pos from diaries where diary_id = ?", a[0]);
            if (diary == null)
                throw new Fault("游记不存在！");
            boolean bd = (Boolean) a[1];
            EmsDataTable table = store.query("select false as is_handpos, latitude, longitude from car_positions"
                            + " where pos_id between ? and ? and car_num = (select car_num from car_positions where pos_id = ?)"
                            + " order by pos_time, pos_id", diary.getLong("START_POS_ID"), diary.getLong("END_POS_ID"),
                    diary.getLong("START_POS_ID"));
            for (DataRow row : table.getRows()) {
                if (!bd) {
                    double[] lnglat = MapUtils.bdtogd(row.getDouble("LONGITUDE"), row.getDouble("LATITUDE"));
                    row.setValue("LONGITUDE", lnglat[0]);
                    row.setValue("LATITUDE", lnglat[1]);
                }
            }
            String hand = diary.getString("HAND_POS");
            for (String point : hand == null ? new String[0] : hand.split(";")) {
                if (point.trim().isEmpty())
                    continue;
                String[] lnglat = point.split(",");
                double lng = Double.parseDouble(lnglat[0].trim()), lat = Double.parseDouble(lnglat[1].trim());
                double[] p = bd ? MapUtils.gdtobd(lng, lat) : new double[]{lng, lat};
                DataRow row = table.newRow();
                row.setValue("IS_HANDPOS", true);
                row.setValue("LATITUDE", p[1]);
                row.setValue("LONGITUDE", p[0]);
                table.addRow(row);
            }
            table.acceptChanges();
            return table;
        });
    }

    private static void add(StandInServer server, String method, String argTypes,
                            standin.server.Invoker.Handler handler) {
        server.getInvoker().add(SVC, method, argTypes, handler);
    }

    /** Fails unless the car is the logged-in user's. */
    private static void ownCar(Store store, Call call, Object carId) throws Exception {
        if (store.row("select 1 from cars where car_num = ? and user_id = ?", carId, call.userId()) == null)
            throw new Fault("车辆不存在！");
    }

    private static Object setAlarm(Store store, Call call, Object carId, String sql, Object[] a) throws Exception {
        ownCar(store, call, carId);
        store.update(sql, a);
        return null;
    }

    private static Object changed(int count) throws Fault {
        if (count == 0)
            throw new Fault("记录不存在！");
        return null;
    }

    /** A car's pictures (AT with CAR_NUM and ISDEFAULT), keyed on ATTACHID. */
    private static EmsDataTable attachTable(Store store, String where, Object... params) throws Exception {
        return keyed(store.query("select attachid, attachtime, attachname, filetype, filename, file_md5, file_size,"
                + " owner_id as car_num, isdefault from attach where bind_type = 1 and " + where
                + " order by attachtime, attachid", params));
    }

    private static EmsDataTable keyed(EmsDataTable table) {
        table.setPrimaryKey(new String[]{"ATTACHID"});
        return table;
    }

    /** The car's trips, cut from its positions where the gap between two is over TRIP_GAP_MS. */
    private static EmsDataTable useRecords(Store store, long carId, long last, int count) throws Exception {
        EmsDataTable positions = store.query("select p.pos_id, p.pos_time, p.latitude, p.longitude, p.pos_addr,"
                + " c.car_name from car_positions p left join cars c on c.car_num = p.car_num where p.car_num = ?"
                + " order by p.pos_time, p.pos_id", carId);
        List<List<DataRow>> trips = new ArrayList<List<DataRow>>();
        Date prev = null;
        for (DataRow row : positions.getRows()) {
            if (prev == null || row.getDate("POS_TIME").getTime() - prev.getTime() > TRIP_GAP_MS)
                trips.add(new ArrayList<DataRow>());
            trips.get(trips.size() - 1).add(row);
            prev = row.getDate("POS_TIME");
        }
        EmsDataTable table = new EmsDataTable();
        String[] names = {"RECORD_ID", "CAR_NUM", "CAR_NAME", "BEGIN_TIME", "END_TIME", "MILEAG", "BEGIN_LATITUDE",
                "BEGIN_LONGITUDE", "END_LATITUDE", "END_LONGITUDE", "BEGIN_ADDR", "END_ADDR"};
        GeneralDbType[] types = {GeneralDbType.Int64, GeneralDbType.Int64, GeneralDbType.String,
                GeneralDbType.DateTime, GeneralDbType.DateTime, GeneralDbType.Decimal, GeneralDbType.Decimal,
                GeneralDbType.Decimal, GeneralDbType.Decimal, GeneralDbType.Decimal, GeneralDbType.String,
                GeneralDbType.String};
        for (int i = 0; i < names.length; i++)
            table.getColumns().add(new DataColumn(names[i], types[i]));
        for (int t = trips.size() - 1; t >= 0 && table.getCount() < count; t--) {
            List<DataRow> trip = trips.get(t);
            DataRow begin = trip.get(0), end = trip.get(trip.size() - 1);
            if (last > 0 && begin.getLong("POS_ID") >= last)
                continue;
            double km = 0;
            for (int i = 1; i < trip.size(); i++)
                km += km(trip.get(i - 1), trip.get(i));
            Object[] values = {begin.getLong("POS_ID"), carId, begin.getString("CAR_NAME"), begin.getDate("POS_TIME"),
                    end.getDate("POS_TIME"), Math.round(km * 100) / 100.0, begin.getDouble("LATITUDE"),
                    begin.getDouble("LONGITUDE"), end.getDouble("LATITUDE"), end.getDouble("LONGITUDE"),
                    begin.getString("POS_ADDR"), end.getString("POS_ADDR")};
            DataRow row = table.newRow();
            for (int i = 0; i < values.length; i++)
                row.setValue(i, values[i]);
            table.addRow(row);
        }
        table.acceptChanges();
        return table;
    }

    /** Great-circle distance in km between two positions. */
    private static double km(DataRow a, DataRow b) {
        double lat1 = Math.toRadians(a.getDouble("LATITUDE")), lat2 = Math.toRadians(b.getDouble("LATITUDE"));
        double dLng = Math.toRadians(b.getDouble("LONGITUDE") - a.getDouble("LONGITUDE"));
        return 6371 * Math.acos(Math.min(1, Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)
                + Math.sin(lat1) * Math.sin(lat2)));
    }
}
