/*
 * Checks that the server address and port survive a save and load through the app_config table,
 * and that SQLite queries keep integers wider than 32 bits.
 */
package elvofen.applib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvofen.applib.db.EmsDataTable;
import elvofen.applib.util.SqliteDbUtil;
import elvofen.cartraveller.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The app's server setting lives in the app_config table and is loaded at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void savedServerSettingIsLoadedAgain() {
        BaseApplication app = BaseApplication.getInstance();
        assertSame(app, RuntimeEnvironment.getApplication());
        // AppConfig's statics must already be set up with sys id 1 when the test starts.
        assertEquals(1, AppConfig.getSysId());

        AppConfig.setConfigServerAddr("127.0.0.1");
        AppConfig.ServerPort = 9123;
        AppConfig.save(app);

        // The in-memory values are overwritten before load, so the asserts below can only pass if
        // load reads back what save wrote.
        AppConfig.setConfigServerAddr("elsewhere.example");
        AppConfig.ServerPort = 1;
        AppConfig.load(app);

        assertEquals("127.0.0.1", AppConfig.getRealServerAddr());
        assertEquals(9123, AppConfig.ServerPort);
        EmsDataTable table = SqliteDbUtil.querySqlForTable(app, ElvofenApplication.PackageName + ".db",
                "select config_value from app_config where config_name = 'ServerPort'");
        // The port is stored as text under config_name 'ServerPort', so 9123 reads back as the
        // string "9123".
        assertEquals("9123", table.getRows().get(0).getString(0));
    }

    /** Integer columns keep their 64 bits, as a time in milliseconds needs. */
    @Test
    public void queryKeepsLongIntegers() {
        BaseApplication app = BaseApplication.getInstance();
        // 1781654400000 is above the int limit of 2147483647, so a 32-bit read would cut it short
        // and fail the assert.
        EmsDataTable table = SqliteDbUtil.querySqlForTable(app, ElvofenApplication.PackageName + ".db",
                "select 1781654400000 as msg_time");
        assertEquals(1781654400000L, table.getRows().get(0).getLong(0));
    }
}
