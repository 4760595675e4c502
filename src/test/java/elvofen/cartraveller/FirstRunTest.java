/*
 * Checks the app's first launch against a local server; each test gets reset app statics and a
 * freshly started server, which the teardown stops. The first test stores a label, a diary tagged
 * with it and a location fix, then launches MainActivity. It checks that the three welcome pages
 * are opened for a result before any permission is asked. It then grants the five start
 * permissions and waits for the diary and its label tab to appear. The second test denies them and
 * expects the main screen to finish.
 */
package elvofen.cartraveller;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import elvofen.applib.util.NetUtil;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.WelcomeActivity;
import elvofen.cartraveller.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;
import standin.server.service.ECT_Home_Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the first run from the launcher, through the welcome pages and the permission request, to
 * the diary tab filled from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Set in setUp and stopped in tearDown for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void firstRunShowsWelcomeThenDiaryTabFromServer() throws Exception {
        long labelId = ECT_Home_Service.storeLabel(server, 8, "海边");
        // The diary is linked to the label below, so the label's name 海边 is expected to show as a
        // tab once the data loads.
        long diaryId = ECT_Home_Service.storeDiary(server, "13800138000", "西湖一日", "杭州西湖", 30.25, 120.15);
        ECT_Home_Service.storeDiaryLabel(server, diaryId, labelId);
        // The same coordinates as the diary; the latitude is read back from preferences as "30.25"
        // at the end.
        BDLocation here = new BDLocation();
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        LocationClient.setLocation(here);

        // Built without passWelcome, so the welcome start stays queued: peek leaves it for
        // passWelcome to take later.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult welcomeStart = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), welcomeStart.intent.getComponent().getClassName());
        assertEquals(MainActivity.CODE_WELCOME, welcomeStart.requestCode);
        // no permission request before the welcome pages return
        assertNull(shadowOf(main).getLastRequestedPermission());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeStart.intent).setup().get();
        ViewPager pages = welcome.findViewById(R.id.vp_content);
        assertEquals(3, pages.getAdapter().getCount());
        // The enter button starts hidden; passWelcome goes through all three pages before clicking
        // it.
        assertEquals(View.GONE, welcome.findViewById(R.id.tv_in).getVisibility());

        AppDriver.passWelcome(main);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(AppDriver.START_PERMISSIONS, request.requestedPermissions);

        // the upgrade check stays local: Robolectric's network is not Wi-Fi
        assertFalse(NetUtil.isWifiNetwork(RuntimeEnvironment.getApplication()));
        AppDriver.answerPermissions(main, true);
        assertFalse(main.isFinishing());

        // The data arrives from the server on other threads, so this polls with a time limit
        // instead of asserting at once.
        AppDriver.waitUntil("the diary and the label tab", () ->
                AppDriver.findText(main, "西湖一日") != null && AppDriver.tabs(main).contains("海边"));
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("杭州西湖"));
        // the map setup started the location and stored the fix
        assertEquals("30.25", SPUtils.getString("myLocationLat"));
    }

    @Test
    public void deniedPermissionsCloseTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.passWelcome(main);
        AppDriver.answerPermissions(main, false);
        assertTrue(main.isFinishing());
    }
}
