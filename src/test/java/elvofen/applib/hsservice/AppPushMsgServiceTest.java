/*
 * Tests the push key lookup and device registration against the server started by
 * TestServer.start(). The login is cleared before each test, so the first call checks the
 * not-logged-in result. The later calls run after demoLogin.
 */
package elvofen.applib.hsservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * AppPushMsgService's push key and device registration against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPushMsgServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // reset(0) clears the shared current login, so state from one test does not carry into the
        // next.
        LoginUserInfo.getCurrent().reset(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void keyAndDeviceNeedALogin() throws Exception {
        // Flag 2 is the result when no one is logged in.
        assertEquals(2, AppPushMsgService.getJPushApiKey(1).getSucceedFlag());
        EntryServiceCaller.demoLogin(null, null);

        ThreadReturnInfo key = AppPushMsgService.getJPushApiKey(1);
        assertEquals(0, key.getSucceedFlag());
        assertEquals("standin-jpush-1", key.getAttachInfo());

        assertEquals(0, AppPushMsgService.addUserDevice(1, "device-01", "测试手机").getSucceedFlag());
        // The device row is stored under user_id 'demo', the user that demoLogin signs in.
        assertEquals("测试手机", server.getStore().row("select device_name from push_devices where user_id = 'demo'"
                + " and device_id = 'device-01'").getString("device_name"));
    }
}
