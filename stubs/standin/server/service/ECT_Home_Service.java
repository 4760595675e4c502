package standin.server.service;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_Home_Service" (docs/server.md §3.2): the
 * labels, the diary feeds (newly, nearby, care, label, search), the diary maps, comments, praise,
 * collect and the transmit count. It creates the diary tables that ECT_Diary_Service (and other
 * services) share: labels (seeded with ids 1-7 and 100), user_label_links, diaries, diary_labels,
 * diary_attach, diary_charge, praise, collect, comments, care_links; and the users columns
 * headpic_filename, headpic_filesize.
 *
 * Positions are stored as the app sends them (Gaode, pos_lat/pos_lng); a query with isBDPoint
 * answers LATITUDE/LONGITUDE in Baidu points. Diary states: 0 private, 10 awaiting audit,
 * 20 published, 2 withdrawn; the feeds show state 20 only. Distances are in km.
 *
 * For tests and other services:
 *   long labelId = ECT_Home_Service.storeLabel(server, 8, "海边");
 *   long diaryId = ECT_Home_Service.storeDiary(server, "13800138000", "西湖一日", "杭州西湖", 30.25, 120.15);
 *   ECT_Home_Service.storeDiaryLabel(server, diaryId, labelId);
 * storeDiary stores a published diary (state 20) of a user (who need not exist in users).
 * DL_SELECT + " where ..." selects diary list rows (the columns of Diary.parseForList).
 */
public final class ECT_Home_Service {

    /** The diary list row (DL) columns; "d" is diaries, "u" users. */
    public static final String DL_SELECT = "select d.diary_id, d.create_time, d.diary_time, d.label_type, d.title,"
            + " d.weather, d.total_amount, d.diary_addr, d.pos_lat as latitude, d.pos_lng as longitude,"
            + " d.cover_filename, d.cover_filesize, d.is_top,"
            + " (select cast(count(*) as int) from praise p where p.diary_id = d.diary_id) as praise_count,"
            + " (select cast(count(*) as int) from comments c where c.diary_id = d.diary_id) as comment_count,"
            + " (select cast(count(*) as int) from collect c where c.diary_id = d.diary_id) as collect_count,"
            + " d.transmit_count, d.user_id, u.user_name, u.headpic_filename, u.headpic_filesize"
            + " from diaries d left join users u on u.user_id = d.user_id";

    private static final String DLOC_SELECT = "select d.diary_id, d.title, d.pos_lat as latitude,"
            + " d.pos_lng as longitude, d.diary_time, d.diary_addr from diaries d";

    /** Great-circle distance in km from (?, ?) = (lat, lng) to the diary's position. */
    private static final String DISTANCE = "6371 * acos(least(1, cos(radians(?)) * cos(radians(d.pos_lat))"
            + " * cos(radians(d.pos_lng) - radians(?)) + sin(radians(?)) * sin(radians(d.pos_lat))))";

    private ECT_Home_Service() {
    }

    /** Creates the shared diary tables (idempotent). */
    static void createTables(Store store) throws Exception {
        store.exec("alter table users add column if not exists headpic_filename varchar(200)");
        store.exec("alter table users add column if not exists headpic_filesize int default 0");
        store.exec("create table if not exists labels(label_id bigint primary key, label_name varchar(50),"
                + " label_type int default 0)");
        store.exec("create table if not exists user_label_links(user_id varchar(50), label_id bigint,"
                + " order_num int, primary key(user_id, label_id))");
        store.exec("create table if not exists diaries(diary_id bigint auto_increment primary key,"
                + " user_id varchar(50), create_time timestamp default localtimestamp, diary_time timestamp,"
                + " title varchar(200), content varchar(20000), weather varchar(50), pos_lat double default 0,"
                + " pos_lng double default 0, diary_addr varchar(200), cover_filename varchar(200),"
                + " cover_filesize int default 0, state int default 0, label_type int default 10,"
                + " is_top boolean default false, transmit_count int default 0, total_amount double default 0,"
                + " start_pos_id bigint, end_pos_id bigint, hand_pos varchar(20000))");
        store.exec("create table if not exists diary_labels(diary_id bigint, label_id bigint)");
        store.exec("create table if not exists diary_attach(attach_id varchar(32) primary key, diary_id bigint,"
                + " order_num int, attach_name varchar(2000), filename varchar(200), file_md5 varchar(32),"
                + " file_size int, width int default 0, height int default 0,"
                + " attach_time timestamp default localtimestamp)");
        store.exec("create table if not exists diary_charge(diary_id bigint, charge_id bigint)");
        store.exec("create table if not exists praise(diary_id bigint, user_id varchar(50))");
        store.exec("create table if not exists collect(collect_id bigint auto_increment primary key, diary_id bigint,"
                + " user_id varchar(50), collect_time timestamp default localtimestamp)");
        store.exec("create table if not exists comments(comment_id bigint auto_increment primary key,"
                + " diary_id bigint, user_id varchar(50), content varchar(2000), echo_userid varchar(50),"
                + " echo_username varchar(100), comment_time timestamp default localtimestamp)");
        store.exec("create table if not exists care_links(link_id bigint auto_increment primary key,"
                + " user_id varchar(50), other_user_id varchar(50), create_time timestamp default localtimestamp)");
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        createTables(store);
        if (store.row("select 1 from labels") == null)
            store.exec("insert into labels values(1, '自驾', 0), (2, '美食', 0), (3, '风景', 0), (4, '人文', 0),"
                    + " (5, '露营', 0), (6, '攻略', 0), (7, '摄影', 0), (100, '行车轨迹', 1)");

        // QueryDiaryLabelTable(includeAttached): LB, TOTAL_COUNT = published diaries with the label
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryLabelTable", "B", (call, args) ->
                store.query("select l.label_id, l.label_name, l.label_type, (select cast(count(*) as int)"
                        + " from diary_labels dl join diaries d on d.diary_id = dl.diary_id"
                        + " where dl.label_id = l.label_id and d.state = 20) as total_count"
                        + " from labels l order by l.label_id"));
        // QueryDiaryLabelTableForHome(userId): ULL, the user's chosen labels
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryLabelTableForHome", "S", (call, args) ->
                store.query("select k.user_id, k.label_id, k.order_num, l.label_name from user_label_links k"
                        + " join labels l on l.label_id = k.label_id where k.user_id = ? order by k.order_num", args[0]));
        // SaveDiaryLabelForSelect(table of USER_ID, LABEL_ID, ORDER_NUM): replaces the user's links
        server.getInvoker().add("ECT_Home_Service", "SaveDiaryLabelForSelect", "TBL", (call, args) -> {
            String userId = call.userId();
            store.inTransaction(() -> {
                store.update("delete from user_label_links where user_id = ?", userId);
                for (DataRow row : ((EmsDataTable) args[0]).getRows())
                    store.update("insert into user_label_links(user_id, label_id, order_num) values(?, ?, ?)",
                            userId, row.getLong("LABEL_ID"), row.getInteger("ORDER_NUM"));
                return null;
            });
            return null;
        });

        // QueryDiaryTableForNewly(last, n, isBDPoint, isQueryLarge): a refresh (isQueryLarge) answers
        // [the pinned diary, ids above last], a page [ids below last]
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForNewly", "I64,I32,B,B", (call, args) -> {
            long last = (Long) args[0];
            boolean bd = (Boolean) args[2];
            boolean large = (Boolean) args[3];
            EmsDataSet set = new EmsDataSet();
            if (large)
                set.addTable(bd(store.query(DL_SELECT + " where d.state = 20 and d.is_top"
                        + " order by d.diary_id desc limit 1"), bd));
            set.addTable(bd(store.query(DL_SELECT + " where d.state = 20 and not d.is_top and "
                    + (large ? "d.diary_id > ?" : "(cast(? as bigint) <= 0 or d.diary_id < ?)")
                    + " order by d.diary_id desc limit ?", large ? new Object[] {last, args[1]}
                    : new Object[] {last, last, args[1]}), bd));
            return set;
        });
        // QueryDiaryTableForNearby(last, n, isBDPoint, lat, lng, distance, isQueryLarge)
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForNearby", "I64,I32,B,D,D,I32,B", (call, args) ->
                bd(store.query(DL_SELECT + " where d.state = 20 and " + DISTANCE + " <= ?" + PAGE,
                        args[3], args[4], args[3], args[5], args[0], args[0], args[1]), (Boolean) args[2]));
        // QueryDiaryTableForCare(last, n, isBDPoint, currUserId, isQueryLarge): diaries of the users
        // that currUserId follows
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForCare", "I64,I32,B,S,B", (call, args) ->
                bd(store.query(DL_SELECT + " where d.state = 20 and d.user_id in (select other_user_id"
                        + " from care_links where user_id = ?)" + PAGE, args[3], args[0], args[0], args[1]), (Boolean) args[2]));
        // QueryDiaryTableForLabel(last, n, isBDPoint, labelId, isQueryLarge)
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForLabel", "I64,I32,B,I32,B", (call, args) ->
                bd(store.query(DL_SELECT + " where d.state = 20 and d.diary_id in (select diary_id from diary_labels"
                        + " where label_id = ?)" + PAGE, args[3], args[0], args[0], args[1]), (Boolean) args[2]));
        // QueryDiaryTableForSearch(last, n, isBDPoint, text, isQueryLarge): title, content or address
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForSearch", "I64,I32,B,S,B", (call, args) -> {
            String like = "%" + args[3] + "%";
            return bd(store.query(DL_SELECT + " where d.state = 20 and (d.title like ? or d.content like ?"
                    + " or d.diary_addr like ?)" + PAGE, like, like, like, args[0], args[0], args[1]), (Boolean) args[2]);
        });

        // the maps: DLOC rows
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForNearbyMap", "I64,I32,B,D,D,I32,B", (call, args) ->
                bd(store.query(DLOC_SELECT + " where d.state = 20 and " + DISTANCE + " <= ?" + PAGE,
                        args[3], args[4], args[3], args[5], args[0], args[0], args[1]), (Boolean) args[2]));
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForUserMap", "I64,I32,B,S,B", (call, args) ->
                bd(store.query(DLOC_SELECT + " where d.state = 20 and d.user_id = ?" + PAGE,
                        args[3], args[0], args[0], args[1]), (Boolean) args[2]));
        server.getInvoker().add("ECT_Home_Service", "QueryDiaryTableForMyMap", "I64,I32,B,B", (call, args) ->
                bd(store.query(DLOC_SELECT + " where d.user_id = ?" + PAGE,
                        call.userId(), args[0], args[0], args[1]), (Boolean) args[2]));

        // QueryCommentTableForDiary(lastCommentId, n, diaryId, isQueryLarge): CM
        server.getInvoker().add("ECT_Home_Service", "QueryCommentTableForDiary", "I64,I32,I64,B", (call, args) ->
                store.query("select c.comment_id, c.user_id as comment_userid, u.user_name, c.comment_time,"
                        + " c.content, c.echo_userid, c.echo_username, u.headpic_filename, u.headpic_filesize"
                        + " from comments c left join users u on u.user_id = c.user_id where c.diary_id = ?"
                        + " and (cast(? as bigint) <= 0 or c.comment_id < ?) order by c.comment_id desc limit ?",
                        args[2], args[0], args[0], args[1]));
        // AddDiaryComment(diaryId, content, echoUserId, echoUserName): the new comment's id; the
        // author is the token's user
        server.getInvoker().add("ECT_Home_Service", "AddDiaryComment", "I64,S,S,S", (call, args) -> {
            String userId = call.userId();
            DataRow diary = diary(store, (Long) args[0]);
            long id = store.inTransaction(() -> {
                store.update("insert into comments(diary_id, user_id, content, echo_userid, echo_username)"
                        + " values(?, ?, ?, ?, ?)", args[0], userId, args[1], args[2], args[3]);
                return store.row("select max(comment_id) as id from comments where user_id = ?", userId).getLong("id");
            });
            ECT_Message_Service.notice(server, diary.getString("user_id"), 6001, userId, "评论了你的日记：" + args[1]);
            if (args[2] != null && !"".equals(args[2]) && !args[2].equals(diary.getString("user_id")))
                ECT_Message_Service.notice(server, (String) args[2], 6001, userId, "回复了你的评论：" + args[1]);
            return id;
        });
        // DeleteDiaryComment(commentId): by its author or the diary's author
        server.getInvoker().add("ECT_Home_Service", "DeleteDiaryComment", "I64", (call, args) -> {
            if (store.update("delete from comments c where comment_id = ? and (user_id = ? or exists(select 1"
                    + " from diaries d where d.diary_id = c.diary_id and d.user_id = ?))",
                    args[0], call.userId(), call.userId()) == 0)
                throw new Fault("评论不存在或无权删除！");
            return null;
        });
        // IsPraiseAndCollected(diaryId): "p|c" for the token's user, each 0 or 1
        server.getInvoker().add("ECT_Home_Service", "IsPraiseAndCollected", "I64", (call, args) -> {
            String userId = call.userId();
            return (store.row("select 1 from praise where diary_id = ? and user_id = ?", args[0], userId) == null ? "0" : "1")
                    + "|" + (store.row("select 1 from collect where diary_id = ? and user_id = ?", args[0], userId) == null ? "0" : "1");
        });
        // PraiseDiaryOrCancelForMy(diaryId, userId): toggles; the new praise count
        server.getInvoker().add("ECT_Home_Service", "PraiseDiaryOrCancelForMy", "I64,S", (call, args) -> {
            String userId = call.userId();
            DataRow diary = diary(store, (Long) args[0]);
            if (store.update("delete from praise where diary_id = ? and user_id = ?", args[0], userId) == 0) {
                store.update("insert into praise(diary_id, user_id) values(?, ?)", args[0], userId);
                ECT_Message_Service.notice(server, diary.getString("user_id"), 6002, userId, "赞了你的日记");
            }
            return store.row("select cast(count(*) as int) as n from praise where diary_id = ?", args[0]).getInteger("n");
        });
        // CollectDiaryOrCancelForMy(diaryId): toggles
        server.getInvoker().add("ECT_Home_Service", "CollectDiaryOrCancelForMy", "I64", (call, args) -> {
            String userId = call.userId();
            diary(store, (Long) args[0]);
            if (store.update("delete from collect where diary_id = ? and user_id = ?", args[0], userId) == 0)
                store.update("insert into collect(diary_id, user_id) values(?, ?)", args[0], userId);
            return null;
        });
        // AddDiaryTransmitCount(diaryId): the new count
        server.getInvoker().add("ECT_Home_Service", "AddDiaryTransmitCount", "I64", (call, args) -> {
            diary(store, (Long) args[0]);
            store.update("update diaries set transmit_count = transmit_count + 1 where diary_id = ?", args[0]);
            return diary(store, (Long) args[0]).getInteger("transmit_count");
        });

        // ECT_User_Service.IsCaredUser(userId, otherUserId): whether userId follows otherUserId
        server.getInvoker().add("ECT_User_Service", "IsCaredUser", "S,S", (call, args) ->
                store.row("select 1 from care_links where user_id = ? and other_user_id = ?", args[0], args[1]) != null);
        // ECT_User_Service.CareUserOrCancel(userId, otherUserId): toggles; the new state
        server.getInvoker().add("ECT_User_Service", "CareUserOrCancel", "S,S", (call, args) -> {
            String userId = call.userId();
            if (userId.equals(args[1]))
                throw new Fault("不能关注自己！");
            if (store.update("delete from care_links where user_id = ? and other_user_id = ?", userId, args[1]) > 0)
                return false;
            store.update("insert into care_links(user_id, other_user_id) values(?, ?)", userId, args[1]);
            ECT_Message_Service.notice(server, (String) args[1], 6301, userId, "关注了你");
            return true;
        });
    }

    private static DataRow diary(Store store, long diaryId) throws Exception {
        DataRow diary = store.row("select * from diaries where diary_id = ?", diaryId);
        if (diary == null)
            throw new Fault("日记不存在！");
        return diary;
    }

    /** The paging tail of a feed: ids below last (0 = the newest), newest first, at most n. */
    private static final String PAGE = " and (cast(? as bigint) <= 0 or d.diary_id < ?) order by d.diary_id desc limit ?";

    /** Turns the stored (Gaode) LATITUDE/LONGITUDE into Baidu points when the caller asks for them. */
    static EmsDataTable bd(EmsDataTable table, boolean isBDPoint) {
        if (isBDPoint) {
            for (DataRow row : table.getRows()) {
                double[] lnglat = MapUtils.gdtobd(row.getDouble("LONGITUDE"), row.getDouble("LATITUDE"));
                row.setValue("LONGITUDE", lnglat[0]);
                row.setValue("LATITUDE", lnglat[1]);
            }
            table.acceptChanges();
        }
        return table;
    }

    public static long storeLabel(StandInServer server, long labelId, String name) throws Exception {
        server.getStore().update("insert into labels(label_id, label_name) values(?, ?)", labelId, name);
        return labelId;
    }

    public static long storeDiary(StandInServer server, String userId, String title, String address,
            double lat, double lng) throws Exception {
        Store store = server.getStore();
        store.update("insert into diaries(user_id, diary_time, title, content, weather, pos_lat, pos_lng, diary_addr,"
                + " state) values(?, localtimestamp, ?, ?, '晴', ?, ?, ?, 20)", userId, title, title, lat, lng, address);
        return store.row("select max(diary_id) as id from diaries").getLong("id");
    }

    public static void storeDiaryLabel(StandInServer server, long diaryId, long labelId) throws Exception {
        server.getStore().update("insert into diary_labels(diary_id, label_id) values(?, ?)", diaryId, labelId);
    }
}
