package standin.server;

import standin.server.service.SysMessageService;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
 * register(StandInServer) that adds them to getInvoker(); the constructor calls each one.
 */
public final class StandInServer {

    private final ServerSocket _socket;
    private final Store _store;
    private final Invoker _invoker = new Invoker();
    private final FileStore _files = new FileStore();
    private final EntryService _entry = new EntryService(this);
    private final Map<String, String> _tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> _smsCodes = new ConcurrentHashMap<String, String>();

    /** Binds 127.0.0.1:port (0 = a free port). */
    public StandInServer(int port) throws Exception {
        _socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        _store = new Store();
        _store.update("insert into app_protocols(protocol_type, content) values(?, ?), (?, ?)",
                1, "用户注册协议\n\n注册即表示您同意遵守本应用的各项服务条款，并对所填写信息的真实性负责。",
                2, "用户使用协议\n\n请合法使用本应用提供的游记、车辆和费用等服务，不得发布违法或侵权内容。");
        SysMessageService.register(this);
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

    /** Serves in a background thread. */
    public StandInServer start() {
        Thread thread = new Thread(this::serve, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws Exception {
        _socket.close();
        _store.close();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("stand-in server listening on 127.0.0.1:" + server.getPort());
        server.serve();
    }

    private void serve() {
        while (!_socket.isClosed()) {
            try {
                Socket socket = _socket.accept();
                Thread thread = new Thread(() -> talk(socket), "stand-in-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (Exception ex) {
                if (!_socket.isClosed())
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

    void checkSmsCode(String mobile, String code) throws Fault {
        if (code.isEmpty() || !code.equals(_smsCodes.get(mobile)))
            throw new Fault(EntryService.CODE_WRONG);
    }

    void useSmsCode(String mobile) {
        _smsCodes.remove(mobile);
    }

    public static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
