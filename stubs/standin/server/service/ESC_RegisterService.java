/*
 * Sets up seeded dictionary and city tables, plus enterprise and join-request tables, then
 * registers the numbered functions and the mobile-change method on the server. A join request
 * starts at state 0 and becomes 1 when approved or 2 when rejected; approval adds a user whose id
 * is the mobile number. A mobile change checks both SMS codes and that the new number is free, and
 * marks the codes used only after the update.
 */
package standin.server.service;

import elvofen.applib.util.Algorism;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.DataToBytesHelper;
import elvofen.applib.db.EmsDataTable;

import java.util.Base64;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's register functions of ServiceNo 1103 (§2.1: 3000-3006) and
 * the remote service "ESC_RegisterService" (§2.6): dictionary and city tables (seeded),
 * enterprise registration (the code answered is the new enterprise's), a user's request to join
 * an enterprise and its audit (an approved request becomes a user who can log in), and a user's
 * change of mobile number with the SMS codes sent to the old and the new number.
 */
public final class ESC_RegisterService {

    private ESC_RegisterService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table dict_items(dict_type int, dict_code varchar(20), dict_name varchar(100), order_num int)");
        store.exec("insert into dict_items values(1, '1', '企业', 1), (1, '2', '个体工商户', 2), (1, '3', '事业单位', 3)");
        store.exec("create table cities(city_id bigint primary key, city_name varchar(50), parent_id bigint)");
        store.exec("insert into cities values(110000, '北京市', 0), (310000, '上海市', 0), (320000, '江苏省', 0),"
                + " (310100, '上海市辖区', 310000), (320100, '南京市', 320000), (320500, '苏州市', 320000)");
        store.exec("create table enterprises(ent_id bigint auto_increment primary key, ent_code varchar(20),"
                + " ent_name varchar(100), ent_type int, city_id bigint, address varchar(200), link_man varchar(50),"
                + " link_phone varchar(20), email varchar(100), admin_pswd varchar(32),"
                + " create_time timestamp default localtimestamp)");
        store.exec("create table ent_user_regs(reg_id bigint auto_increment primary key, ent_code varchar(20),"
                + " mobilephone varchar(20), user_name varchar(100), user_pswd varchar(32), state int default 0,"
                + " create_time timestamp default localtimestamp)");

        server.addFunction("3000", call -> tableText(store.query("select dict_code, dict_name from dict_items"
                + " where dict_type = ? order by order_num", Integer.parseInt(call.param("DictType")))));
        server.addFunction("3001", call -> tableText(store.query("select city_id, city_name, parent_id from cities"
                        + " where parent_id = ? order by city_id",
                call.param("ParentCode").isEmpty() ? 0L : Long.parseLong(call.param("ParentCode")))));
        server.addFunction("3002", call -> {
            if (entNameExists(store, call.param("EntName")))
                throw new Fault("企业名称已存在！");
            String entCode = "E" + store.row("select count(*) + 10001 as n from enterprises").getLong("n");
            store.update("insert into enterprises(ent_code, ent_name, ent_type, city_id, address, link_man, link_phone,"
                            + " email, admin_pswd) values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    entCode, call.param("EntName"), Integer.parseInt(call.param("EntType")),
                    Long.parseLong(call.param("CityId")), call.param("Address"), call.param("LinkMan"),
                    call.param("LinkPhone"), call.param("Email"), Algorism.MD5Digest(call.param("UserPswd")));
            return entCode;
        });
        server.addFunction("3003", call -> String.valueOf(
                store.row("select 1 from enterprises where ent_code = ?", call.param("EntCode")) != null));
        server.addFunction("3006", call -> String.valueOf(entNameExists(store, call.param("EntName"))));
        server.addFunction("3004", call -> {
            if (store.row("select 1 from enterprises where ent_code = ?", call.param("EntCode")) == null)
                throw new Fault("企业不存在！");
            if (store.row("select 1 from users where user_id = ?", call.param("PhoneNumber")) != null)
                throw new Fault("该手机号已注册！");
            store.update("insert into ent_user_regs(ent_code, mobilephone, user_name, user_pswd) values(?, ?, ?, ?)",
                    call.param("EntCode"), call.param("PhoneNumber"), call.param("UserName"), Algorism.MD5Digest(call.param("UserPswd")));
            return String.valueOf(store.row("select max(reg_id) as reg_id from ent_user_regs").getLong("reg_id"));
        });
        server.addFunction("3005", call -> {
            DataRow reg = store.row("select * from ent_user_regs where reg_id = ? and state = 0",
                    Long.parseLong(call.param("RegId")));
            if (reg == null)
                throw new Fault("注册申请不存在或已审核！");
            if (!"true".equals(call.param("IsOk")) && !"false".equals(call.param("IsOk")))
                throw new Fault("审核结果不能为空！");
            boolean ok = "true".equals(call.param("IsOk"));
            store.update("update ent_user_regs set state = ? where reg_id = ?", ok ? 1 : 2, reg.getLong("reg_id"));
            if (ok)
                store.update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?)",
                        reg.getString("mobilephone"), reg.getString("user_name"), reg.getString("mobilephone"),
                        reg.getString("user_pswd"));
            return "";
        });

        // UserChangeMobilePhone(sysId, userId, oldMobile, oldCode, newMobile, newCode)
        server.getInvoker().add("ESC_RegisterService", "UserChangeMobilePhone", "I32,S,S,S,S,S", (call, args) -> {
            String userId = (String) args[1];
            if (store.row("select 1 from users where user_id = ? and mobilephone = ?", userId, args[2]) == null)
                throw new Fault("用户不存在或原手机号不符！");
            server.checkSmsCode((String) args[2], (String) args[3]);
            server.checkSmsCode((String) args[4], (String) args[5]);
            if (store.row("select 1 from users where mobilephone = ?", args[4]) != null)
                throw new Fault("新手机号已被使用！");
            store.update("update users set mobilephone = ? where user_id = ?", args[4], userId);
            server.useSmsCode((String) args[2]);
            server.useSmsCode((String) args[4]);
            return null;
        });
    }

    /** A table as 3000 and 3001 answer it: base64 of its bytes. */
    private static String tableText(EmsDataTable table) throws Exception {
        return Base64.getEncoder().encodeToString(DataToBytesHelper.DataTableToBytes(table, true));
    }

    private static boolean entNameExists(Store store, String name) throws Exception {
        return store.row("select 1 from enterprises where ent_name = ?", name) != null;
    }
}
