package standin.server;

import org.robolectric.RuntimeEnvironment;

import elvofen.applib.AppConfig;
import elvofen.applib.db.DataRow;

/**
 * Starts the stand-in back-end server for a Robolectric test and points the app at it.
 *
 * <pre>
 *   private StandInServer server;
 *   &#64;Before public void setUp() throws Exception { server = TestServer.start(); }
 *   &#64;After public void tearDown() throws Exception { server.stop(); }
 * </pre>
 *
 * start() runs a new, empty server in-process on a free loopback port and sets the app's own
 * server setting to it (AppConfig.setConfigServerAddr("127.0.0.1"), AppConfig.ServerPort, saved
 * to app_config as the settings screen does; that also re-targets the file service). Then:
 * server.lastSmsCode(mobile) reads the SMS code it sent, server.getStore().query(sql, ...) shows
 * what it holds, server.getFiles().get("eFileFtp/1/x.jpg") a stored file.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(0).start();
        AppConfig.setConfigServerAddr("127.0.0.1");
        AppConfig.ServerPort = server.getPort();
        AppConfig.save(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The first row that the query finds in the server's store, or null. */
    public static DataRow row(StandInServer server, String sql, Object... params) {
        try {
            return server.getStore().row(sql, params);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
