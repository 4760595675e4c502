package standin.server;

import elvofen.applib.db.DataToBytesHelper;
import standin.server.service.AppPushMsgService;
import standin.server.service.ESC_RegisterService;
import standin.server.service.ElvofenPayService;
import standin.server.service.GPSLocationService;
import standin.server.service.SqlService;
import standin.server.service.SysMessageService;
import standin.server.service.WorkflowEngineService;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's back-end server (docs/server.md), which can't be had: it speaks the
 * protocol of elvofen.applib.hsclient on a loopback port, stores what it is sent (an H2 database
 * in memory, a file store) and answers from what it holds. It also stands in for the SMS gateway:
 * check codes are printed to the console and kept for lastSmsCode().
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=standin.server.StandInServer [-Dexec.arguments=PORT]
 * (default port 9000, the app's default port).
 * In tests: standin.server.TestServer.start().
 *
 * Each remote service's invoke methods live in a class of standin.server.service with a static
 * register(StandInServer) that adds them to getInvoker(); the constructor calls each one. The
 * other 1103 functions of the library's callers are added the same way through addFunction().
 */
public final class StandInServer {

    private final ServerSocket _socket;
    private final Store _store;
    private final Invoker _invoker = new Invoker();
    private final FileStore _files = new FileStore();
    private final EntryService _entry = new EntryService(this);
    private final Map<String, String> _tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> _smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, Function> _functions = new ConcurrentHashMap<String, Function>();
    private ServerSocket _gpsSocket;

    /** A 1103 function (FuncNo) other than invoke: returns the reply's AttachInfo text. */
    public interface Function {
        String handle(Call call) throws Exception;
    }

    /** Binds 127.0.0.1:port (0 = a free port). */
    public StandInServer(int port) throws Exception {
        _socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        _store = new Store();
        _store.update("insert into app_protocols(protocol_type, content) values(?, ?), (?, ?)",
                1, "用户注册协议\n\n注册即表示您同意遵守本应用的各项服务条款，并对所填写信息的真实性负责。",
                2, "用户使用协议\n\n请合法使用本应用提供的游记、车辆和费用等服务，不得发布违法或侵权内容。");
        SysMessageService.register(this);
        standin.server.service.ECT_Message_Service.register(this);
        standin.server.service.ECT_User_Service_Msg.register(this);
        standin.server.service.ECT_Charge_Service.register(this);
        standin.server.service.ECT_OilCard_Service.register(this);
        standin.server.service.ECT_Home_Service.register(this);
        standin.server.service.ECT_Diary_Service.register(this);
        standin.server.service.ECT_Car_Service.register(this);
        standin.server.service.ElvofenAIService.register(this);
        SqlService.register(this);
        ESC_RegisterService.register(this);
        AppPushMsgService.register(this);
        GPSLocationService.register(this);
        WorkflowEngineService.register(this);
        ElvofenPayService.register(this);
        standin.server.service.PeopleService.register(this);
        standin.server.service.AppMsgChatService.register(this);
    }

    public int getPort() {
        return _socket.getLocalPort();
    }

    public Store getStore() {
        return _store;
    }

    public Invoker getInvoker() {
        return _invoker;
    }

    public FileStore getFiles() {
        return _files;
    }

    public void addFunction(String funcNo, Function function) {
        _functions.put(funcNo, function);
    }

    Function function(String funcNo) {
        return _functions.get(funcNo);
    }

    /** Serves in a background thread. */
    public StandInServer start() {
        Thread thread = new Thread(() -> serve(_socket), "stand-in-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /**
     * Also listens on 127.0.0.1:8002, the port that GPSLocationService.postCarLocation names in
     * its code (ServiceNo 1105, on the host of the app's server setting).
     */
    public StandInServer listenGpsPort() throws Exception {
        _gpsSocket = new ServerSocket(GPSLocationService.PORT, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> serve(_gpsSocket), "stand-in-gps");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws Exception {
        _socket.close();
        if (_gpsSocket != null)
            _gpsSocket.close();
        _store.close();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("stand-in server listening on 127.0.0.1:" + server.getPort());
        server.serve(server._socket);
    }

    private void serve(ServerSocket serverSocket) {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> talk(socket), "stand-in-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (Exception ex) {
                if (!serverSocket.isClosed())
                    ex.printStackTrace();
            }
        }
    }

    /** One connection: request, reply, ... until the client closes it. */
    private void talk(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Wire.Frame request;
            while ((request = Wire.read(in)) != null) {
                Wire.Frame reply = new Wire.Frame();
                String status;
                try {
                    status = route(request, reply);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    reply = new Wire.Frame();
                    status = "HS -1 服务器处理错误：" + ex;
                }
                Wire.write(out, status, reply);
            }
        } catch (Exception ex) {
            if (!_socket.isClosed())
                ex.printStackTrace();
        }
    }

    private String route(Wire.Frame request, Wire.Frame reply) throws Exception {
        String serviceNo = request.get("ServiceNo");
        if ("1103".equals(serviceNo)) {
            reply.body = _entry.handle(request);
        } else if ("1110".equals(serviceNo)) {
            return _files.handle(request, reply);
        } else if ("100".equals(serviceNo) && "3000".equals(request.get("FuncNo"))) {
            _store.update("insert into feedback(sys_id, ent_code, user_id, user_name, feedback_type, link_info, content)"
                            + " values(?, ?, ?, ?, ?, ?, ?)",
                    request.get("SYS_ID"), request.get("EntCode"), request.get("ELVOFEN_USERID"),
                    request.get("USER_NAME"), Integer.parseInt(request.get("FeedbackType")), request.get("LinkInfo"),
                    new String(Base64.getMimeDecoder().decode(request.get("FeedbackContent")), StandardCharsets.UTF_8));
        } else if ("100".equals(serviceNo) && "1000".equals(request.get("FuncNo"))) {
            // QueryFeedback: the body is the raw table
            reply.body = DataToBytesHelper.DataTableToBytes(_store.query("select feedback_id, user_id, user_name,"
                            + " feedback_type, link_info, content, create_time from feedback where ent_code = ?"
                            + " and (content like ? or link_info like ?) order by feedback_id desc limit ?",
                    request.get("EntCode"), "%" + request.get("FindText") + "%", "%" + request.get("FindText") + "%",
                    Integer.parseInt(request.get("MaxCount"))), true);
        } else if ("110".equals(serviceNo)) {
            standin.server.service.AppMsgChatService.handle(_store, request, reply);
        } else if ("1105".equals(serviceNo)) {
            GPSLocationService.post(_store, request);
        } else {
            return "HS -1 不支持的服务：" + serviceNo + "/" + request.get("FuncNo");
        }
        return null;
    }

    // ---- login tokens ----

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        _tokens.put(token, userId);
        return token;
    }

    String userOfToken(String token) {
        return token == null || token.isEmpty() ? null : _tokens.get(token);
    }

    void dropToken(String token) {
        if (token != null)
            _tokens.remove(token);
    }

    // ---- SMS check codes ----

    /** Issues a new 6-digit code for the mobile, keeps it and prints it (the SMS gateway). */
    public String sendSmsCode(String mobile) {
        String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
        _smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS check code for " + mobile + ": " + code);
        return code;
    }

    /** The code last issued for the mobile and not yet used, or null. */
    public String lastSmsCode(String mobile) {
        return _smsCodes.get(mobile);
    }

    public void checkSmsCode(String mobile, String code) throws Fault {
        if (code.isEmpty() || !code.equals(_smsCodes.get(mobile)))
            throw new Fault(EntryService.CODE_WRONG);
    }

    public void useSmsCode(String mobile) {
        _smsCodes.remove(mobile);
    }

}
