package standin.server.service;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;

import standin.push.PushStandIn;
import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the back-end server's remote service "ECT_Message_Service" (§3.6): system
 * messages (sys_msgs, seeded), the notices a user receives (recv_msgs) and private messages
 * (private_msgs; each side deletes its own copy). Storing a private message or a notice pushes
 * it to the receiver's devices (push_devices of AppPushMsgService) through the push stand-in,
 * unless the receiver switched that kind of notification off (the users' notify flags of
 * ECT_User_Service_Msg).
 *
 * For other handlers that store something a user is told about, ONE call:
 *
 *   ECT_Message_Service.notice(server, recvUserId, busiType, senderUserId, content);
 *
 * e.g. after a new follow: notice(server, otherUserId, 6301, userId, "关注了你");
 * after a comment on a diary: notice(server, diaryOwnerId, 6001, userId, "评论了你的日记：" + text);
 * after a praise: notice(server, diaryOwnerId, 6002, userId, "赞了你的日记"). The busi types are
 * the app's (MessageMain.getBusiTypes: 6301 fans, the 6xxx list notices); the stand-in's choice:
 * 6001 comment, 6002 praise, 6301 follow, 6302 private message. A notice to oneself is not
 * stored.
 *
 * The avatar columns HEADPIC_FILENAME / HEADPIC_FILESIZE come from users.headpic_filename and
 * users.headpic_filesize (added here if missing, with IF NOT EXISTS).
 */
public final class ECT_Message_Service {

    private static final String SVC = "ECT_Message_Service";

    private ECT_Message_Service() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("alter table users add column if not exists headpic_filename varchar(200)");
        store.exec("alter table users add column if not exists headpic_filesize int default 0");
        store.exec("create table if not exists sys_msgs(msg_id bigint auto_increment primary key,"
                + " title varchar(200), content varchar(8000), createtime timestamp default localtimestamp)");
        store.exec("create table if not exists recv_msgs(msg_id bigint auto_increment primary key,"
                + " recv_userid varchar(50), busi_type int, sender_userid varchar(50), content varchar(2000),"
                + " createtime timestamp default localtimestamp, islooked boolean default false)");
        store.exec("create table if not exists private_msgs(msg_id bigint auto_increment primary key,"
                + " send_userid varchar(50), recv_userid varchar(50), content varchar(4000),"
                + " send_time timestamp default localtimestamp, is_readed boolean default false, read_time timestamp,"
                + " send_deleted boolean default false, recv_deleted boolean default false)");
        if (store.row("select 1 from sys_msgs") == null)
            store.update("insert into sys_msgs(title, content) values(?, ?), (?, ?)",
                    "欢迎使用车旅行", "<p>欢迎使用车旅行！记录每一次出行，管理爱车与费用。</p>",
                    "服务升级通知", "<p>车旅行服务已升级，游记支持更多图片。</p>");

        // QuerySysMsgTable(lastMsgId, pageSize, isQueryLarge): MSG_ID, TITLE, CREATETIME
        server.getInvoker().add(SVC, "QuerySysMsgTable", "I64,I32,B", (call, args) -> store.query(
                "select msg_id, title, createtime from sys_msgs where (cast(? as bigint) <= 0 or msg_id < ?)"
                        + " order by msg_id desc limit ?", args[0], args[0], args[1]));
        // GetSysMsgContent(msgId): the text
        server.getInvoker().add(SVC, "GetSysMsgContent", "I64", (call, args) -> {
            DataRow row = store.row("select content from sys_msgs where msg_id = ?", args[0]);
            if (row == null)
                throw new Fault("消息不存在！");
            return row.getString("content");
        });

        // QueryRecvMsgTables(lastMsgId, pageSize, recvUserId, busiTypes, isQueryLarge)
        server.getInvoker().add(SVC, "QueryRecvMsgTables", "I64,I32,S,S,B", (call, args) -> {
            List<Object> params = new ArrayList<Object>();
            params.add(call.userId());
            String in = busiTypesIn((String) args[3], params);
            params.add(args[0]);
            params.add(args[0]);
            params.add(args[1]);
            return store.query("select m.msg_id, m.sender_userid, u.user_name as sender_username, m.createtime,"
                    + " m.islooked, m.content, u.headpic_filename, u.headpic_filesize from recv_msgs m"
                    + " left join users u on u.user_id = m.sender_userid where m.recv_userid = ? and m.busi_type in ("
                    + in + ") and (cast(? as bigint) <= 0 or m.msg_id < ?) order by m.msg_id desc limit ?", params.toArray());
        });
        // SetRecvMsgViewed(recvUserId, msgId)
        server.getInvoker().add(SVC, "SetRecvMsgViewed", "S,I64", (call, args) -> {
            store.update("update recv_msgs set islooked = true where recv_userid = ? and msg_id = ?", call.userId(), args[1]);
            return null;
        });
        // SetAllRecvMsgViewed(recvUserId, busiTypes)
        server.getInvoker().add(SVC, "SetAllRecvMsgViewed", "S,S", (call, args) -> {
            List<Object> params = new ArrayList<Object>();
            params.add(call.userId());
            String in = busiTypesIn((String) args[1], params);
            store.update("update recv_msgs set islooked = true where recv_userid = ? and busi_type in (" + in + ")",
                    params.toArray());
            return null;
        });
        // DeleteRecvMsg(recvUserId, msgId)
        server.getInvoker().add(SVC, "DeleteRecvMsg", "S,I64", (call, args) -> {
            store.update("delete from recv_msgs where recv_userid = ? and msg_id = ?", call.userId(), args[1]);
            return null;
        });

        // SendPrivateMsg(userId, recvUserId, content): the new MSG_ID
        server.getInvoker().add(SVC, "SendPrivateMsg", "S,S,S", (call, args) -> {
            String userId = call.userId();
            String recvUserId = (String) args[1];
            if (store.row("select 1 from users where user_id = ?", recvUserId) == null)
                throw new Fault("接收人不存在！");
            long msgId = store.inTransaction(() -> {
                store.update("insert into private_msgs(send_userid, recv_userid, content) values(?, ?, ?)",
                        userId, recvUserId, args[2]);
                return store.row("select max(msg_id) as id from private_msgs where send_userid = ?", userId).getLong("id");
            });
            push(server, recvUserId, 6302, msgId, userId, "私信", (String) args[2]);
            return msgId;
        });
        // QueryPrivateMsgTableForSend(lastMsgId, pageSize, userId, otherUserId, isQueryLarge): both
        // directions; what the other sent to the user is read from now on
        server.getInvoker().add(SVC, "QueryPrivateMsgTableForSend", "I64,I32,S,S,B", (call, args) -> {
            String userId = call.userId();
            String otherUserId = (String) args[3];
            store.update("update private_msgs set is_readed = true, read_time = localtimestamp"
                    + " where send_userid = ? and recv_userid = ? and not is_readed", otherUserId, userId);
            return store.query("select m.msg_id, m.recv_userid, m.send_time, m.is_readed, m.read_time, m.content,"
                    + " m.send_userid, u.user_name as send_username, u.headpic_filename, u.headpic_filesize"
                    + " from private_msgs m left join users u on u.user_id = m.send_userid"
                    + " where ((m.send_userid = ? and m.recv_userid = ? and not m.send_deleted)"
                    + " or (m.send_userid = ? and m.recv_userid = ? and not m.recv_deleted))"
                    + " and (cast(? as bigint) <= 0 or m.msg_id < ?) order by m.msg_id desc limit ?",
                    userId, otherUserId, otherUserId, userId, args[0], args[0], args[1]);
        });
        // DeletePrivateMsg(userId, msgId): the user's own copy
        server.getInvoker().add(SVC, "DeletePrivateMsg", "S,I64", (call, args) -> {
            String userId = call.userId();
            store.update("update private_msgs set send_deleted = true where msg_id = ? and send_userid = ?", args[1], userId);
            store.update("update private_msgs set recv_deleted = true where msg_id = ? and recv_userid = ?", args[1], userId);
            return null;
        });
    }

    /** Stores a notice for recvUserId about what senderUserId did, and pushes it to them. */
    public static void notice(StandInServer server, String recvUserId, int busiType, String senderUserId,
                              String content) throws Exception {
        if (recvUserId == null || recvUserId.equals(senderUserId))
            return;
        Store store = server.getStore();
        long msgId = store.inTransaction(() -> {
            store.update("insert into recv_msgs(recv_userid, busi_type, sender_userid, content) values(?, ?, ?, ?)",
                    recvUserId, busiType, senderUserId, content);
            return store.row("select max(msg_id) as id from recv_msgs where recv_userid = ?", recvUserId).getLong("id");
        });
        push(server, recvUserId, busiType, msgId, senderUserId, busiType == 6301 ? "关注消息" : "通知消息", content);
    }

    /**
     * Pushes "<sender's name>：<content>" to the receiver's devices, unless their notify flag for
     * this kind of message is off; a failed push is only logged.
     */
    private static void push(StandInServer server, String recvUserId, int busiType, long busiId, String senderUserId,
                             String title, String content) throws Exception {
        Store store = server.getStore();
        String flag = busiType == 6302 ? "notify_privatemsg" : busiType == 6301 ? "notify_user_care" : "notify_diary_care";
        DataRow user = store.row("select * from users where user_id = ?", recvUserId);
        if (user == null || Boolean.FALSE.equals(user.getValue(flag)))
            return;
        DataRow sender = store.row("select user_name from users where user_id = ?", senderUserId);
        String name = sender == null || sender.getString("user_name") == null ? senderUserId : sender.getString("user_name");
        try {
            EmsDataTable devices = store.query("select device_id from push_devices where user_id = ?", recvUserId);
            for (DataRow device : devices.getRows())
                PushStandIn.push(device.getString("device_id"), title, name + "：" + content,
                        extras(busiType, busiId, senderUserId));
        } catch (Exception ex) {
            System.out.println("[stand-in] push failed: " + ex);
        }
    }

    /** The push's JSON content, read by the app's PushMessageEvent: UserId, BusiType, BusiId. */
    private static String extras(int busiType, long busiId, String userId) {
        return "{\"UserId\":\"" + userId + "\",\"BusiType\":\"" + busiType + "\",\"BusiId\":\"" + busiId + "\"}";
    }

    /** "6001,6002" → "?, ?" with the codes added to params; an empty list matches nothing. */
    private static String busiTypesIn(String csv, List<Object> params) {
        StringBuilder in = new StringBuilder();
        for (String s : (csv == null ? "" : csv).split(",")) {
            if (s.trim().isEmpty())
                continue;
            in.append(in.length() > 0 ? ", ?" : "?");
            params.add(Integer.parseInt(s.trim()));
        }
        return in.length() > 0 ? in.toString() : "null";
    }
}
