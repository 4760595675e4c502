/*
 * Drives CommClient against a one-shot socket server on the loopback interface to check both the
 * request it writes and how it parses the reply. serveOnce runs on its own thread. It reads the
 * request header up to the blank line, uses its Content-length to read exactly that many body
 * bytes, stores header and body for the test, then writes a fixed reply. call connects, sends a
 * header map and a body, and returns the parsed result. Each test joins the server thread before
 * checking what was recorded.
 */
package elvofen.applib;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Request and reply framing of the client against a loopback socket.
 */
public class CommClientTest {

    /** Serves one connection: records the request, answers with the given reply. */
    private static Thread serveOnce(ServerSocket server, AtomicReference<String> request, byte[] reply) {
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                // Reads one byte at a time so it never reads past the blank line that ends the
                // header; any body bytes stay in the stream.
                while (!head.toString("UTF-8").endsWith("\r\n\r\n")) {
                    head.write(in.read());
                }
                String text = head.toString("UTF-8");
                int length = 0;
                for (String line : text.split("\r\n")) {
                    if (line.startsWith("Content-length:")) {
                        // Only this header matters here; when it is absent, length stays 0 and no
                        // body is read.
                        length = Integer.parseInt(line.substring("Content-length:".length()));
                    }
                }
                byte[] body = new byte[length];
                // A single read may return fewer bytes than asked for, so the loop keeps reading
                // until the body is full.
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                request.set(text + new String(body, StandardCharsets.UTF_8));
                OutputStream out = socket.getOutputStream();
                out.write(reply);
                out.flush();
                // Keeps the socket open for 200 ms after the reply before try-with-resources
                // closes it.
                Thread.sleep(200);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }

    private static ClientReturnInfo call(ServerSocket server, Map<String, String> received) {
        CommClient client = new CommClient();
        client.setServerAddr("127.0.0.1");
        client.setPort(server.getLocalPort());
        try {
            assertTrue(client.connect());
            Map<String, String> param = new HashMap<String, String>();
            param.put("ServiceNo", "1103");
            // The value holds CR LF. The first test expects it to arrive as "Note:ab", with the
            // line break removed so it cannot split the header.
            param.put("Note", "a\r\nb");
            client.send(param, "请求体");
            return client.receiveString(received);
        } finally {
            // Runs in finally so the connection is released even when connect or an assert fails.
            client.dispose();
        }
    }

    @Test
    public void requestIsFramedAndReplyBodyRead() throws Exception {
        // Port 0 lets the system pick a free port, which call reads back through getLocalPort. The
        // backlog is 1 because only one client connects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AtomicReference<String> request = new AtomicReference<String>();
            byte[] body = "回复".getBytes(StandardCharsets.UTF_8);
            // The reply's Content-length is a byte count: "回复" is 2 characters but 6 bytes in
            // UTF-8. FileSize:7 is an extra header that should reach the received map.
            Thread thread = serveOnce(server, request, ("Content-length:" + body.length + "\r\nFileSize:7\r\n\r\n回复")
                    .getBytes(StandardCharsets.UTF_8));
            Map<String, String> received = new HashMap<String, String>();
            ClientReturnInfo info = call(server, received);
            thread.join();

            assertEquals(0, info.Flag);
            assertEquals("回复", info.Content);
            assertEquals("7", received.get("FileSize"));
            String sent = request.get();
            assertTrue(sent, sent.contains("ServiceNo:1103\r\n"));
            assertTrue(sent, sent.contains("Note:ab\r\n"));
            // "请求体" is 3 characters and 9 UTF-8 bytes, so the client must send Content-length:9
            // rather than 3.
            assertTrue(sent, sent.contains("Content-length:" + "请求体".getBytes(StandardCharsets.UTF_8).length + "\r\n"));
            assertTrue(sent, sent.endsWith("\r\n\r\n请求体"));
        }
    }

    @Test
    public void statusLineGivesItsFlag() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread thread = serveOnce(server, new AtomicReference<String>(),
                    "X -4 File not found|detail\r\nContent-length:0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            ClientReturnInfo info = call(server, new HashMap<String, String>());
            thread.join();
            assertEquals(-4, info.Flag);
        }
    }
}
