package standin.server.service;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_User_Service" (§3.3), the methods of the
 * message jobs: the user's conversations with their last message and unread count (from
 * private_msgs of ECT_Message_Service) and the user's five notification switches (the notify
 * flags of users, default on, added here; the pushes of ECT_Message_Service follow them).
 */
public final class ECT_User_Service_Msg {

    private static final String SVC = "ECT_User_Service";

    /** The switches in the app's order 1..5 (SettingNotifyActivity). */
    private static final String[] NOTIFY = {"notify_car_gps", "notify_car_repair", "notify_user_care",
            "notify_diary_care", "notify_privatemsg"};

    private ECT_User_Service_Msg() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        for (String column : NOTIFY)
            store.exec("alter table users add column if not exists " + column + " boolean default true");

        // QueryCareUserTableForCurr(lastLinkId, pageSize, userId, false): one row a conversation,
        // newest first; LINK_ID is the id of its last message that the user still has
        server.getInvoker().add(SVC, "QueryCareUserTableForCurr", "I64,I32,S,B", (call, args) -> {
            String userId = call.userId();
            return store.query("select c.link_id, c.other_id as user_id, u.user_name, p.content as last_content,"
                            + " p.send_time as last_time, (select cast(count(*) as int) from private_msgs r"
                            + " where r.send_userid = c.other_id and r.recv_userid = ? and not r.is_readed"
                            + " and not r.recv_deleted) as unread_count, u.headpic_filename, u.headpic_filesize"
                            + " from (select max(msg_id) as link_id, other_id from (select msg_id,"
                            + " case when send_userid = ? then recv_userid else send_userid end as other_id"
                            + " from private_msgs where (send_userid = ? and not send_deleted)"
                            + " or (recv_userid = ? and not recv_deleted)) t group by other_id) c"
                            + " join private_msgs p on p.msg_id = c.link_id left join users u on u.user_id = c.other_id"
                            + " where (cast(? as bigint) <= 0 or c.link_id < ?) order by c.link_id desc limit ?",
                    userId, userId, userId, userId, args[0], args[0], args[1]);
        });
        // GetUserNotifyOption(userId): one row of the five flags
        server.getInvoker().add(SVC, "GetUserNotifyOption", "S", (call, args) -> store.query(
                "select " + String.join(", ", NOTIFY) + " from users where user_id = ?", call.userId()));
        // SetUserNotifyOption(userId, type 1..5, open)
        server.getInvoker().add(SVC, "SetUserNotifyOption", "S,I32,B", (call, args) -> {
            int type = (Integer) args[1];
            if (type < 1 || type > NOTIFY.length)
                throw new Fault("通知类型不存在！");
            store.update("update users set " + NOTIFY[type - 1] + " = ? where user_id = ?", args[2], call.userId());
            return null;
        });
    }
}
