package standin.server.service;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "SysMessageService" (§2.6): the SMS check
 * code that registration and password reset need, and its check; system messages of a system
 * and enterprise (sys_messages), an employee's awake messages (awake_msgs), which the stand-in
 * holds as a test or a run puts them there; bulletins that employees publish, view and delete.
 * Lists page on the last id seen (0 = the newest), newest first.
 */
public final class SysMessageService {

    private SysMessageService() {
    }

    public static void register(StandInServer server) throws Exception {
        // SendMobileCheckCodeForApp(sys_id, smsType, mobile): the caller parses the string as JSON
        server.getInvoker().add("SysMessageService", "SendMobileCheckCodeForApp", "I32,I32,S", (call, args) -> {
            server.sendSmsCode((String) args[2]);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        // CheckMobileCheckCodeForApp(sys_id, mobile, code): the code stays for the call it is for
        server.getInvoker().add("SysMessageService", "CheckMobileCheckCodeForApp", "I32,S,S", (call, args) -> {
            server.checkSmsCode((String) args[1], (String) args[2]);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });

        Store store = server.getStore();
        store.exec("create table sys_messages(msg_id bigint auto_increment primary key, sys_id int,"
                + " ent_code varchar(20), title varchar(200), content varchar(8000),"
                + " create_time timestamp default localtimestamp)");
        store.exec("create table awake_msgs(msg_id bigint auto_increment primary key, emp_no varchar(50),"
                + " title varchar(200), content varchar(8000), is_viewed boolean default false,"
                + " create_time timestamp default localtimestamp)");
        store.exec("create table bulletins(bi_id bigint auto_increment primary key, sys_id int, emp_no varchar(50),"
                + " rec_range_type int, title varchar(200), info_body varchar(8000), default_expire int,"
                + " is_sms boolean, is_mail boolean, is_public int, ent_code varchar(20),"
                + " publish_time timestamp default localtimestamp)");
        store.exec("create table bulletin_views(bi_id bigint, emp_no varchar(50), primary key(bi_id, emp_no))");

        server.getInvoker().add("SysMessageService", "QuerySysMessageTable", "I64,I32,I32,S", (call, args) ->
                store.query("select msg_id, title, create_time from sys_messages where (? = 0 or msg_id < ?)"
                                + " and sys_id = ? and ent_code = ? order by msg_id desc limit ?",
                        args[0], args[0], args[2], args[3], args[1]));
        server.getInvoker().add("SysMessageService", "GetSysMessageContent", "I64", (call, args) ->
                text(store, "select content from sys_messages where msg_id = ?", args[0]));
        server.getInvoker().add("SysMessageService", "QueryAwarkeMessageTable", "I64,I32,S", (call, args) ->
                store.query("select msg_id, title, content, is_viewed, create_time from awake_msgs"
                                + " where (? = 0 or msg_id < ?) and emp_no = ? order by msg_id desc limit ?",
                        args[0], args[0], args[2], args[1]));
        server.getInvoker().add("SysMessageService", "SetAwarkeMessageViewFlag", "S,I64", (call, args) ->
                changed(store.update("update awake_msgs set is_viewed = true where emp_no = ? and msg_id = ?",
                        args[0], args[1])));
        server.getInvoker().add("SysMessageService", "DeleteAwarkeMessage", "S,I64", (call, args) ->
                changed(store.update("delete from awake_msgs where emp_no = ? and msg_id = ?", args[0], args[1])));

        // PublishBulletin(sys_id, 0, empNo, rec_range_type, title, body, expire, isSms, isMail, is_public, entCode)
        server.getInvoker().add("SysMessageService", "PublishBulletin", "I32,I64,S,I32,S,S,I32,B,B,I32,S", (call, args) -> {
            store.update("insert into bulletins(sys_id, emp_no, rec_range_type, title, info_body, default_expire,"
                            + " is_sms, is_mail, is_public, ent_code) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    args[0], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10]);
            return store.row("select max(bi_id) as bi_id from bulletins").getLong("bi_id");
        });
        // the public bulletins and the user's own, with whether the user has viewed each
        server.getInvoker().add("SysMessageService", "QueryBulletinTable", "I64,I32,S", (call, args) ->
                store.query("select b.bi_id, b.title, b.emp_no, b.publish_time, v.emp_no is not null as is_viewed"
                                + " from bulletins b left join bulletin_views v on v.bi_id = b.bi_id and v.emp_no = ?"
                                + " where (? = 0 or b.bi_id < ?) and (b.is_public = 1 or b.emp_no = ?)"
                                + " order by b.bi_id desc limit ?",
                        args[2], args[0], args[0], args[2], args[1]));
        server.getInvoker().add("SysMessageService", "GetBulletinContent", "I64", (call, args) ->
                text(store, "select info_body from bulletins where bi_id = ?", args[0]));
        server.getInvoker().add("SysMessageService", "SetBulletinViewFlag", "S,I64", (call, args) -> {
            text(store, "select title from bulletins where bi_id = ?", args[1]);
            store.update("merge into bulletin_views(bi_id, emp_no) values(?, ?)", args[1], args[0]);
            return null;
        });
        // DeleteBulletinInfo(biid, empNo): the publisher deletes the bulletin and its views
        server.getInvoker().add("SysMessageService", "DeleteBulletinInfo", "I64,S", (call, args) -> {
            changed(store.update("delete from bulletins where bi_id = ? and emp_no = ?", args[0], args[1]));
            store.update("delete from bulletin_views where bi_id = ?", args[0]);
            return args[0];
        });

        // both kinds in one list: MSG_TYPE 1 system message, 2 bulletin; SHOW_FLAG 1 while a
        // full page came back (more may follow), else 2
        server.getInvoker().add("SysMessageService", "QueryMessageAndBulletTable", "I64,I64,I32,I32,S,S", (call, args) -> {
            EmsDataTable table = store.query("select * from (select 1 as msg_type, msg_id, title, create_time,"
                            + " 0 as is_waiting from sys_messages where (? = 0 or msg_id < ?) and sys_id = ? and ent_code = ?"
                            + " order by msg_id desc limit ?) union all select * from (select 2, bi_id, title, publish_time, 0"
                            + " from bulletins where (? = 0 or bi_id < ?) and (is_public = 1 or emp_no = ?)"
                            + " order by bi_id desc limit ?)",
                    args[0], args[0], args[3], args[5], args[2], args[1], args[1], args[4], args[2]);
            table.getColumns().add(new DataColumn("SHOW_FLAG", GeneralDbType.Int32));
            for (DataRow row : table.getRows())
                row.setValue("SHOW_FLAG", table.getCount() >= (Integer) args[2] ? 1 : 2);
            table.acceptChanges();
            return table;
        });
        // GetMessageOrBulletinContent(msg_type, msg_id): a system message's text; "" for a bulletin
        server.getInvoker().add("SysMessageService", "GetMessageOrBulletinContent", "I32,I64", (call, args) ->
                (Integer) args[0] == 1 ? text(store, "select content from sys_messages where msg_id = ?", args[1]) : "");
    }

    private static String text(Store store, String sql, Object id) throws Exception {
        DataRow row = store.row(sql, id);
        if (row == null)
            throw new Fault("信息不存在！");
        return row.getString(0);
    }

    private static Object changed(int count) throws Fault {
        if (count == 0)
            throw new Fault("信息不存在！");
        return null;
    }
}
