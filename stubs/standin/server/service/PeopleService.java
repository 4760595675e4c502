package standin.server.service;

import elvofen.applib.db.EmsDataTable;

import java.util.Date;
import java.util.UUID;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's people methods (docs/server.md §3.3, §3.2, §3.6): a user's
 * profile with its counts, editing it (fields, avatar and background pictures through the file
 * store, the user's tags), the followers and following lists, nearby users, a user's diary label
 * tabs and diaries, my collections and my comments, and inviting phone contacts.
 *
 * Tables: users (this class adds the profile columns and a last known position, which the
 * caller's own QueryUserTableForNearby gives), user_tag_names (the fixed tag list, seeded) and
 * user_tags (the tags a user chose), invites. Read from the tables of the diary and follow
 * methods: care_links, diaries, labels, diary_labels, collect, comments.
 */
public final class PeopleService {

    private static final String U = "ECT_User_Service";
    private static final String H = "ECT_Home_Service";
    private static final String M = "ECT_Message_Service";

    private PeopleService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        for (String column : new String[]{"sex int", "address varchar(200)", "sign_name varchar(200)",
                "date_of_birth timestamp", "headpic_filename varchar(200)", "headpic_filesize int",
                "bgpic_filename varchar(200)", "bgpic_filesize int", "pos_lat double", "pos_lng double"})
            store.exec("alter table users add column if not exists " + column);
        store.exec("create table if not exists user_tag_names(label_index int primary key, label_name varchar(50))");
        store.exec("merge into user_tag_names key(label_index) values(1, '自驾游'), (2, '摄影'), (3, '美食'),"
                + " (4, '户外'), (5, '越野'), (6, '露营'), (7, '骑行'), (8, '登山')");
        store.exec("create table if not exists user_tags(user_id varchar(50), label_index int,"
                + " primary key(user_id, label_index))");
        store.exec("create table if not exists invites(user_id varchar(50), mobile varchar(20), name varchar(100),"
                + " create_time timestamp default localtimestamp, primary key(user_id, mobile))");

        // GetUserInfo(userId): 1 row; the counts come from the stored rows
        server.getInvoker().add(U, "GetUserInfo", "S", (call, args) -> {
            String me = call.userIdOrNull();
            return store.query("select user_id, headpic_filename, mobilephone, user_name, address, sex, bgpic_filename,"
                    + " (select listagg(n.label_name, ',') within group (order by n.label_index) from user_tags t"
                    + " join user_tag_names n on n.label_index = t.label_index where t.user_id = u.user_id) as label_names,"
                    + " sign_name, date_of_birth,"
                    + " (select cast(count(*) as int) from diaries d where d.user_id = u.user_id"
                    + " and (d.user_id = ? or d.state = 20)) as diary_count,"
                    + " (select cast(count(*) as int) from care_links c where c.other_user_id = u.user_id) as be_care_count,"
                    + " (select cast(count(*) as int) from care_links c where c.user_id = u.user_id) as care_count,"
                    + " (select cast(count(*) as int) from collect c where c.user_id = u.user_id) as collect_count,"
                    + " headpic_filesize, bgpic_filesize from users u where user_id = ?", me, args[0]);
        });

        // SaveUserInfo(userId, field, value): 1 name, 2 address, 3 sex, 5 sign, 6 birthday
        server.getInvoker().add(U, "SaveUserInfo", "S,I32,S", (call, args) -> {
            String value = (String) args[2];
            Object param;
            String column;
            switch ((Integer) args[1]) {
                case 1:
                    column = "user_name";
                    param = value;
                    break;
                case 2:
                    column = "address";
                    param = value;
                    break;
                case 3:
                    column = "sex";
                    param = Integer.parseInt(value);
                    break;
                case 5:
                    column = "sign_name";
                    param = value;
                    break;
                case 6:
                    column = "date_of_birth";
                    param = java.sql.Timestamp.valueOf(value.length() == 10 ? value + " 00:00:00" : value);
                    break;
                default:
                    throw new Fault("不支持的用户项：" + args[1]);
            }
            store.update("update users set " + column + " = ? where user_id = ?", param, call.userId());
            return null;
        });

        // SaveUserPicContent(userId, 1 avatar | 2 background, old path, jpeg)
        server.getInvoker().add(U, "SaveUserPicContent", "S,I32,S,BY", (call, args) -> {
            byte[] content = (byte[]) args[3];
            String prefix = (Integer) args[1] == 1 ? "headpic" : "bgpic";
            String path = "eFileFtp/1/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            server.getFiles().put(path, content);
            store.update("update users set " + prefix + "_filename = ?, " + prefix + "_filesize = ? where user_id = ?",
                    path, content.length, call.userId());
            return null;
        });

        // QueryUserLabelForUser(userId): the fixed tag list with the user's choice
        server.getInvoker().add(U, "QueryUserLabelForUser", "S", (call, args) ->
                store.query("select n.label_index, n.label_name, t.user_id is not null as is_selected"
                        + " from user_tag_names n left join user_tags t on t.label_index = n.label_index and t.user_id = ?"
                        + " order by n.label_index", args[0]));

        // UserLabelSelect(userId, labelIndex, checked)
        server.getInvoker().add(U, "UserLabelSelect", "S,I32,B", (call, args) -> {
            String me = call.userId();
            if (store.row("select 1 from user_tag_names where label_index = ?", args[1]) == null)
                throw new Fault("标签不存在！");
            store.update("delete from user_tags where user_id = ? and label_index = ?", me, args[1]);
            if ((Boolean) args[2])
                store.update("insert into user_tags(user_id, label_index) values(?, ?)", me, args[1]);
            return null;
        });

        // QueryCareUserTableForMy / ForOther(lastLinkId, n, userId, asc): whom userId follows / userId's
        // fans, newest first; MY_IS_CARED = whether the calling user follows the listed user
        server.getInvoker().add(U, "QueryCareUserTableForMy", "I64,I32,S,B", (call, args) ->
                careUsers(store, call.userIdOrNull(), "other_user_id", "user_id", args));
        server.getInvoker().add(U, "QueryCareUserTableForOther", "I64,I32,S,B", (call, args) ->
                careUsers(store, call.userIdOrNull(), "user_id", "other_user_id", args));

        // QueryUserTableForNearby(lastDist, n, lat, lng): other users by distance in metres; the
        // caller's own position is kept as its last known one
        server.getInvoker().add(U, "QueryUserTableForNearby", "D,I32,D,D", (call, args) -> {
            String me = call.userIdOrNull();
            if (me != null)
                store.update("update users set pos_lat = ?, pos_lng = ? where user_id = ?", args[2], args[3], me);
            return store.query("select * from (select user_id, user_name, sign_name,"
                    + " 12742000 * asin(sqrt(power(sin(radians(pos_lat - ?) / 2), 2) + cos(radians(?))"
                    + " * cos(radians(pos_lat)) * power(sin(radians(pos_lng - ?) / 2), 2))) as distance,"
                    + " sex, headpic_filename, headpic_filesize from users"
                    + " where pos_lat is not null and user_id <> ?) where distance > ? order by distance limit ?",
                    args[2], args[2], args[3], me == null ? "" : me, args[0], args[1]);
        });

        // QueryDiaryLabelTableForUser(userId): the labels of the user's published diaries
        server.getInvoker().add(H, "QueryDiaryLabelTableForUser", "S", (call, args) ->
                store.query("select l.label_id, l.label_name, cast(count(*) as int) as total_count, l.label_type from labels l"
                        + " join diary_labels dl on dl.label_id = l.label_id join diaries d on d.diary_id = dl.diary_id"
                        + " where d.user_id = ? and d.state = 20 group by l.label_id, l.label_name, l.label_type"
                        + " order by l.label_id", args[0]));

        // QueryDiaryTableForUser(last, n, isBDPoint, userId, labelId (0 = all), isQueryLarge): the user's
        // published diaries
        server.getInvoker().add(H, "QueryDiaryTableForUser", "I64,I32,B,S,I32,B", (call, args) -> {
            boolean all = (Integer) args[4] == 0;
            return ECT_Home_Service.bd(store.query(ECT_Home_Service.DL_SELECT + " where d.user_id = ? and d.state = 20"
                    + (all ? " and ? = 0" : " and d.diary_id in (select diary_id from diary_labels where label_id = ?)")
                    + " and (? = 0 or d.diary_id < ?) order by d.diary_id desc limit ?",
                    args[3], args[4], args[0], args[0], args[1]), (Boolean) args[2]);
        });

        // QueryDiaryCollectTableForMy(lastCollectId, n, isQueryLarge)
        server.getInvoker().add(H, "QueryDiaryCollectTableForMy", "I64,I32,B", (call, args) ->
                store.query("select c.collect_id, c.diary_id, d.diary_time, d.title, d.diary_addr from collect c"
                        + " join diaries d on d.diary_id = c.diary_id where c.user_id = ? and (? = 0 or c.collect_id < ?)"
                        + " order by c.collect_id desc limit ?", call.userId(), args[0], args[0], args[1]));

        // QueryCommentTableForMy(lastCommentId, n, isQueryLarge): my comments with their diary's title
        server.getInvoker().add(H, "QueryCommentTableForMy", "I64,I32,B", (call, args) ->
                store.query("select c.comment_id, c.diary_id, d.title, c.content, c.comment_time from comments c"
                        + " join diaries d on d.diary_id = c.diary_id where c.user_id = ? and (? = 0 or c.comment_id < ?)"
                        + " order by c.comment_id desc limit ?", call.userId(), args[0], args[0], args[1]));

        // QueryRegisteredLinkmans(userId): registered mobiles (STATE 2) and the numbers userId invited (1)
        server.getInvoker().add(M, "QueryRegisteredLinkmans", "S", (call, args) ->
                store.query("select 2 as state, mobilephone from users where mobilephone <> '' and user_id <> ?"
                        + " union all select 1, mobile from invites where user_id = ?"
                        + " and mobile not in (select mobilephone from users where mobilephone is not null)",
                        args[0], args[0]));

        // AppendInvitePhones(userId, "mobile,name;mobile,name")
        server.getInvoker().add(M, "AppendInvitePhones", "S,S", (call, args) -> {
            String me = call.userId();
            for (String item : ((String) args[1]).split(";")) {
                String[] parts = item.split(",", 2);
                if (!parts[0].trim().isEmpty())
                    store.update("merge into invites(user_id, mobile, name, create_time) key(user_id, mobile)"
                            + " values(?, ?, ?, ?)", me, parts[0].trim(), parts.length > 1 ? parts[1] : "", new Date());
            }
            return null;
        });
    }

    /** The care_links rows whose column `where` is userId, with the user in column `user`. */
    private static EmsDataTable careUsers(Store store, String me, String user, String where, Object[] args)
            throws Exception {
        return store.query("select c.link_id, u.user_id, u.user_name, u.headpic_filename, u.headpic_filesize,"
                + " u.sign_name, exists(select 1 from care_links m where m.user_id = ? and m.other_user_id = u.user_id)"
                + " as my_is_cared from care_links c join users u on u.user_id = c." + user
                + " where c." + where + " = ? and (? = 0 or c.link_id < ?) order by c.link_id desc limit ?",
                me == null ? "" : me, args[2], args[0], args[0], args[1]);
    }
}
