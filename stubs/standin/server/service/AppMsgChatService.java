package standin.server.service;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;

import standin.push.PushStandIn;
import standin.server.StandInServer;
import standin.server.Store;
import standin.server.Wire;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the back-end server's phone chat service, ServiceNo 110 (§2.6,
 * elvofen.applib.hsservice.AppMsgChatService): an invitation by the other side's mobile number
 * (FuncNo 1000, chat_asks), its reply (1001: ACCEPT_FLAG 1 accept, 0 reject) and the messages
 * (2000, body = text, chat_msgs), which need an accepted invitation between the two users. Each
 * is pushed to the other user's devices (push_devices of AppPushMsgService) through the push
 * stand-in, with the JSON content {"UserId": sender, "BusiType": 1100 ask / 1101 reply /
 * 1102 message (the stand-in's choice), "BusiId": row id, "Phone": sender's mobile}. The answer is
 * the reply headers ResultFlag (0 = done) and ResultMsg.
 */
public final class AppMsgChatService {

    private AppMsgChatService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table chat_asks(ask_id bigint auto_increment primary key, sys_id varchar(20),"
                + " send_userid varchar(50), send_phone varchar(20), recv_phone varchar(20), recv_userid varchar(50),"
                + " accept_flag int, ask_time timestamp default localtimestamp, reply_time timestamp)");
        store.exec("create table chat_msgs(msg_id bigint auto_increment primary key, sys_id varchar(20),"
                + " send_userid varchar(50), recv_userid varchar(50), content varchar(4000),"
                + " send_time timestamp default localtimestamp)");
    }

    /** One ServiceNo 110 request: fills the reply headers ResultFlag and ResultMsg. */
    public static void handle(Store store, Wire.Frame request, Wire.Frame reply) throws Exception {
        String funcNo = request.get("FuncNo");
        String userId = request.get("SEND_USERID");
        String phone = request.get("SEND_PHONE");
        int flag = 1;
        String msg;
        if ("1000".equals(funcNo)) {
            DataRow other = store.row("select user_id from users where mobilephone = ?", request.get("RECV_PHONE"));
            if (other == null) {
                msg = "对方手机号未注册";
            } else {
                String otherId = other.getString("user_id");
                long askId = store.inTransaction(() -> {
                    store.update("delete from chat_asks where send_userid = ? and recv_userid = ?", userId, otherId);
                    store.update("insert into chat_asks(sys_id, send_userid, send_phone, recv_phone, recv_userid)"
                            + " values(?, ?, ?, ?, ?)", request.get("SYS_ID"), userId, phone, request.get("RECV_PHONE"), otherId);
                    return store.row("select max(ask_id) as id from chat_asks").getLong("id");
                });
                push(store, otherId, "聊天邀请", name(store, userId) + "邀请与您互通消息", 1100, askId, userId, phone);
                flag = 0;
                msg = "邀请已发出，等待对方回复";
            }
        } else if ("1001".equals(funcNo)) {
            String otherId = request.get("RECV_USERID");
            boolean accept = "1".equals(request.get("ACCEPT_FLAG"));
            DataRow ask = store.row("select ask_id from chat_asks where send_userid = ? and recv_userid = ?", otherId, userId);
            if (ask == null) {
                msg = "对方没有发出邀请";
            } else {
                store.update("update chat_asks set accept_flag = ?, reply_time = localtimestamp where ask_id = ?",
                        accept ? 1 : 0, ask.getLong("ask_id"));
                push(store, otherId, "邀请回复", name(store, userId) + (accept ? "同意了您的邀请" : "拒绝了您的邀请"),
                        1101, ask.getLong("ask_id"), userId, phone);
                flag = 0;
                msg = accept ? "已同意对方的邀请" : "已拒绝对方的邀请";
            }
        } else if ("2000".equals(funcNo)) {
            String otherId = request.get("RECV_USERID");
            String content = new String(request.body, StandardCharsets.UTF_8);
            if (store.row("select 1 from chat_asks where accept_flag = 1 and ((send_userid = ? and recv_userid = ?)"
                    + " or (send_userid = ? and recv_userid = ?))", userId, otherId, otherId, userId) == null) {
                msg = "对方未接受邀请或已拒绝";
            } else {
                long msgId = store.inTransaction(() -> {
                    store.update("insert into chat_msgs(sys_id, send_userid, recv_userid, content) values(?, ?, ?, ?)",
                            request.get("SYS_ID"), userId, otherId, content);
                    return store.row("select max(msg_id) as id from chat_msgs").getLong("id");
                });
                push(store, otherId, name(store, userId), content, 1102, msgId, userId, phone);
                flag = 0;
                msg = "发送成功";
            }
        } else {
            msg = "不支持的功能号：" + funcNo;
        }
        reply.put("ResultFlag", flag).put("ResultMsg", msg);
    }

    private static String name(Store store, String userId) throws Exception {
        DataRow user = store.row("select user_name from users where user_id = ?", userId);
        return user == null || user.getString("user_name") == null ? userId : user.getString("user_name");
    }

    /** Hands the push to the push service for each device of the user; a failure is only logged. */
    private static void push(Store store, String recvUserId, String title, String message, int busiType, long busiId,
                             String userId, String phone) {
        try {
            String extras = "{\"UserId\":\"" + userId + "\",\"BusiType\":\"" + busiType + "\",\"BusiId\":\"" + busiId
                    + "\",\"Phone\":\"" + phone + "\"}";
            EmsDataTable devices = store.query("select device_id from push_devices where user_id = ?", recvUserId);
            for (DataRow device : devices.getRows())
                PushStandIn.push(device.getString("device_id"), title, message, extras);
        } catch (Exception ex) {
            System.out.println("[stand-in] push failed: " + ex);
        }
    }
}
