package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app maker's download site http://downloads.example/ (the upgrade check of
 * UpgradeUtil: "<package>.ver", whose text is "version;apkSize", and "<package>.apk"), which
 * can't be had. It serves over HTTP the files it is given (put) and answers 404 for the others.
 * The app's address stays as it is: the JVM reaches this server as its HTTP proxy through the
 * standard settings http.proxyHost / http.proxyPort (useAsProxy), so the request names the
 * original URL.
 */
public final class DownloadServer {

    public static final String HOST = "downloads.example";

    private final HttpServer _http;
    private final Map<String, byte[]> _files = new ConcurrentHashMap<String, byte[]>();

    /** Binds 127.0.0.1:port (0 = a free port) and serves in a background thread. */
    public DownloadServer(int port) throws Exception {
        _http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _http.createContext("/", this::serve);
        _http.start();
    }

    public int getPort() {
        return _http.getAddress().getPort();
    }

    /** Serves content as http://downloads.example/name. */
    public void put(String name, byte[] content) {
        _files.put(name, content);
    }

    /** Points the JVM's HTTP proxy settings at this server. */
    public DownloadServer useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    /** Stops serving and clears the proxy settings. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        _http.stop(0);
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null)
            host = exchange.getRequestHeaders().getFirst("Host");
        byte[] content = HOST.equalsIgnoreCase(host) ? _files.get(exchange.getRequestURI().getPath().substring(1)) : null;
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
        exchange.close();
    }
}
