package standin.server.service;

import standin.server.StandInServer;

/**
 * Stand-in for the back-end server's remote service "SysMessageService" (§2.6): the SMS check
 * code that registration and password reset need.
 */
public final class SysMessageService {

    private SysMessageService() {
    }

    public static void register(StandInServer server) {
        // SendMobileCheckCodeForApp(sys_id, smsType, mobile): the caller parses the string as JSON
        server.getInvoker().add("SysMessageService", "SendMobileCheckCodeForApp", "I32,I32,S", (call, args) -> {
            server.sendSmsCode((String) args[2]);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
    }
}
