package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the back-end server's framing (docs/server.md §1.2, §1.3): "Key:Value" header
 * lines, an empty line, then Content-length body bytes, in both directions.
 */
public final class Wire {

    /** One request (or reply) frame: the header lines and the body. */
    public static final class Frame {
        public final Map<String, String> header = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];

        public String get(String key) {
            String value = header.get(key);
            return value == null ? "" : value;
        }

        public Frame put(String key, Object value) {
            header.put(key, String.valueOf(value));
            return this;
        }
    }

    private Wire() {
    }

    /**
     * Reads one frame: the header up to the empty line, split on the first colon, then exactly
     * Content-length bytes. Returns null at the end of the stream.
     */
    public static Frame read(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        while (last4 != 0x0d0a0d0a) {
            int b = in.read();
            if (b < 0) {
                if (head.size() == 0)
                    return null;
                throw new IOException("连接在请求头中断开");
            }
            head.write(b);
            last4 = (last4 << 8) | b;
        }
        Frame frame = new Frame();
        String text = new String(head.toByteArray(), 0, head.size() - 4, StandardCharsets.UTF_8);
        for (String line : text.split("\r\n")) {
            int i = line.indexOf(':');
            if (i > 0)
                frame.header.put(line.substring(0, i), line.substring(i + 1));
            else
                frame.header.put("", line);
        }
        String length = frame.get("Content-length");
        if (length.length() > 0) {
            frame.body = new byte[Integer.parseInt(length)];
            new DataInputStream(in).readFully(frame.body);
        }
        return frame;
    }

    /**
     * Writes a reply in one piece: an optional status line (e.g. "HS -4 文件不存在"),
     * Content-length, the other header lines, the empty line and the body.
     */
    public static void write(OutputStream out, String statusLine, Frame reply) throws IOException {
        StringBuilder head = new StringBuilder();
        if (statusLine != null)
            head.append(statusLine).append("\r\n");
        head.append("Content-length:").append(reply.body.length).append("\r\n");
        for (Map.Entry<String, String> entry : reply.header.entrySet())
            head.append(entry.getKey()).append(':').append(entry.getValue()).append("\r\n");
        head.append("\r\n");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(head.toString().getBytes(StandardCharsets.UTF_8));
        all.write(reply.body);
        out.write(all.toByteArray());
        out.flush();
    }
}
