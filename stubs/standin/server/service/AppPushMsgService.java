package standin.server.service;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's push functions of ServiceNo 1103 (§2.1: 100, 101), for a
 * logged-in user: the push service's app key of a system (a stand-in name, as the push service
 * itself is a stand-in) and the user's devices that pushes go to (push_devices).
 */
public final class AppPushMsgService {

    private AppPushMsgService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table push_devices(user_id varchar(50), device_id varchar(100), sys_id varchar(20),"
                + " ent_code varchar(20), device_type int, device_name varchar(100),"
                + " create_time timestamp default localtimestamp, primary key(user_id, device_id))");
        server.addFunction("100", call -> {
            call.userId();
            return "standin-jpush-" + call.param("SYS_ID");
        });
        server.addFunction("101", call -> {
            store.update("merge into push_devices(user_id, device_id, sys_id, ent_code, device_type, device_name)"
                            + " values(?, ?, ?, ?, ?, ?)", call.userId(), call.param("DEVICE_ID"), call.param("SYS_ID"),
                    call.param("ENT_CODE"), Integer.parseInt(call.param("DEVICE_TYPE")), call.param("DEVICE_NAME"));
            return "";
        });
    }
}
