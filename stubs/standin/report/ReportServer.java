package standin.report;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.imageio.ImageIO;

import standin.server.Wire;

/**
 * Stand-in for the report server that elvofen.applib.hsservice.ReportService reaches at the
 * address given to reportInit (ServiceNo 4200, docs/server.md §2.6). The real one renders reports
 * and drives the printers of its machine; this one is told its printers and its reports (page
 * count and page size in pixels), lists the printers (FuncNo 2000, comma-separated), answers a
 * print as done and keeps it in getPrinted() (1000), a page picture as a blank white JPEG of the
 * page size (1001) and the page count (1002). Errors come back as State -1 with ErrorMsg, as the
 * client reads them. Loopback only, on a free port.
 */
public final class ReportServer {

    private final ServerSocket _socket;
    private final Set<String> _printers = new CopyOnWriteArraySet<String>();
    private final Map<String, int[]> _reports = new ConcurrentHashMap<String, int[]>();
    private final List<String> _printed = new CopyOnWriteArrayList<String>();

    public ReportServer() throws Exception {
        _socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "stand-in-report-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return _socket.getLocalPort();
    }

    public void addPrinter(String name) {
        _printers.add(name);
    }

    public void addReport(String reportPath, int pageCount, int pageWidth, int pageHeight) {
        _reports.put(reportPath, new int[]{pageCount, pageWidth, pageHeight});
    }

    /** The prints done, "printer:reportPath" each. */
    public List<String> getPrinted() {
        return _printed;
    }

    public void stop() throws Exception {
        _socket.close();
    }

    private void serve() {
        while (!_socket.isClosed()) {
            try (Socket s = _socket.accept()) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                Wire.Frame request;
                while ((request = Wire.read(in)) != null) {
                    Wire.Frame reply = new Wire.Frame();
                    handle(request, reply);
                    Wire.write(out, null, reply);
                }
            } catch (Exception ex) {
                if (!_socket.isClosed())
                    ex.printStackTrace();
            }
        }
    }

    private void handle(Wire.Frame request, Wire.Frame reply) throws Exception {
        String funcNo = request.get("FuncNo");
        if ("2000".equals(funcNo)) {
            reply.body = String.join(",", _printers).getBytes(StandardCharsets.UTF_8);
            return;
        }
        int[] report = _reports.get(request.get("ReportPath"));
        if (report == null) {
            reply.put("State", -1).put("ErrorMsg", "报表不存在：" + request.get("ReportPath"));
        } else if ("1000".equals(funcNo)) {
            if (!_printers.contains(request.get("PrinterName"))) {
                reply.put("State", -1).put("ErrorMsg", "打印机不存在：" + request.get("PrinterName"));
            } else {
                _printed.add(request.get("PrinterName") + ":" + request.get("ReportPath"));
                reply.put("State", 0).put("ErrorMsg", "打印完成");
            }
        } else if ("1001".equals(funcNo)) {
            BufferedImage page = new BufferedImage(report[1], report[2], BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) page.getRaster().getDataBuffer()).getData(), 0xFFFFFF);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(page, "jpg", jpeg);
            reply.body = jpeg.toByteArray();
            reply.put("State", 0).put("ErrorMsg", "");
        } else if ("1002".equals(funcNo)) {
            reply.put("State", 0).put("ErrorMsg", report[0]);
        } else {
            reply.put("State", -1).put("ErrorMsg", "不支持的功能号：" + funcNo);
        }
    }
}
