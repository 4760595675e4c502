/*
 * Drives the app's diary-reading screens end to end against a local test server and checks what
 * each screen shows and what it writes back. setUp fills the server's store with one author, one
 * label and two diaries, and sets a fixed device location. Each test then starts MainActivity,
 * optionally logs in, and moves through tabs, the map, search, the label manager or a diary's
 * details. The static helpers at the end find the diary tab's current page and wait until expected
 * texts appear there, because lists load asynchronously. The login and location are process-wide
 * static state, so setUp and tearDown reset them for every test.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import elvofen.applib.LoginUserInfo;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.AddressLookActivity;
import elvofen.cartraveller.ui.activity.ChargeListActivity;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import standin.server.StandInServer;
import standin.server.Store;
import standin.server.TestServer;
import standin.server.service.ECT_Home_Service;

import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.tabs;
import static elvofen.cartraveller.AppDriver.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Diary jobs, reading (J6-J10), from MainActivity against the stand-in server, with diaries,
 * labels and comments stored there by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DiaryReadJobsTest {

    /**
     * Phone number of the user who logs in; the tests that log in use it to check follow and label
     * rows.
     */
    private static final String ME = "13800000001";
    /**
     * Phone number of the user who writes every diary stored here.
     */
    private static final String AUTHOR = "13800000002";

    /**
     * Started afresh for each test and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * Diary id returned by storeDiary; later tests match it against intent extras and use it in
     * SQL.
     */
    private long westLake;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // the login is static state of the process: each test starts logged out
        LoginUserInfo.getCurrent().reset(2);
        // Stores the author as a user so that diaries, charges and comments can refer to this user
        // id.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, '王五', ?, '')",
                AUTHOR, AUTHOR);
        ECT_Home_Service.storeLabel(server, 8, "海边");
        // This diary is 0.01 degrees from the device location in both latitude and longitude,
        // about 1.4 km away, so it falls within nearby results.
        westLake = ECT_Home_Service.storeDiary(server, AUTHOR, "西湖一日", "杭州西湖", 30.25, 120.15);
        // Links the West Lake diary to label 8 only, so the 海边 tab lists just this diary.
        ECT_Home_Service.storeDiaryLabel(server, westLake, 8);
        // About 9.7 degrees of latitude north of the device, over 1000 km away, so it must be
        // absent from the nearby tab.
        ECT_Home_Service.storeDiary(server, AUTHOR, "故宫游", "北京故宫", 39.91, 116.39);
        BDLocation here = new BDLocation();
        here.setLatitude(30.26);
        here.setLongitude(120.16);
        here.setAddrStr("浙江省杭州市西湖区");
        // LocationClient keeps this location statically; tearDown clears it so later tests do not
        // inherit it.
        LocationClient.setLocation(here);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static location before stopping the server.
        LocationClient.setLocation(null);
        server.stop();
    }

    /** J6: the tabs of a visitor, each list from the server; a label without diaries shows the empty hint. */
    @Test
    public void feedTabs() {
        // A visitor: setUp reset the login, so no 关注 tab is expected.
        MainActivity main = AppDriver.startApp();
        waitPage(main, "西湖一日", "故宫游");
        List<String> tabs = tabs(main);
        assertEquals("最新", tabs.get(0));
        assertEquals("附近", tabs.get(1));
        assertFalse(tabs.contains("关注"));

        // Only the nearby diary may stay; the check after the wait confirms the distant one is
        // filtered out.
        select(main, "附近");
        waitPage(main, "西湖一日");
        assertFalse(texts(main).contains("故宫游"));

        select(main, "海边");
        waitPage(main, "西湖一日");
        assertFalse(texts(main).contains("故宫游"));

        // No diary is linked to this label, so its page must show the empty hint instead of rows.
        select(main, "自驾");
        AppDriver.waitUntil("empty hint", () -> page(main).findViewById(R.id.empty_hint).getVisibility() == View.VISIBLE);
    }

    /** J6: a logged-in user's tabs: 关注 with the diaries of whom they follow, and only their chosen labels. */
    @Test
    public void feedTabsOfUser() throws Exception {
        // Gives the user label 8 as their only chosen label, so the tab list ends with exactly one
        // label tab.
        server.getStore().update("insert into user_label_links(user_id, label_id, order_num) values(?, 8, 0)", ME);
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        AppDriver.waitUntil("label tabs", () -> tabs(main).contains("海边"));
        assertEquals(Arrays.asList("最新", "附近", "关注", "海边"), tabs(main));

        select(main, "关注");
        // The user follows nobody yet, so the followed list is empty.
        AppDriver.waitUntil("empty hint", () -> page(main).findViewById(R.id.empty_hint).getVisibility() == View.VISIBLE);

        // Following the author after the page loaded; only a refresh can show the new list.
        server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", ME, AUTHOR);
        refresh(main);
        waitPage(main, "西湖一日", "故宫游");
    }

    /** J6: the newest list pages on scrolling to its end and a refresh brings a new diary. */
    @Test
    public void newlyPagesAndRefreshes() throws Exception {
        // With the two diaries from setUp this makes 12 in total.
        for (int i = 1; i <= 10; i++)
            ECT_Home_Service.storeDiary(server, AUTHOR, "日记" + i, "某地", 30.0, 120.0);
        MainActivity main = AppDriver.startApp();
        RecyclerView list = page(main).findViewById(R.id.rv_content);
        AppDriver.waitUntil("first page", () -> list.getAdapter().getItemCount() == 11); // 10 diaries and "more"
        // Scrolling to the last row, the "more" row, triggers loading of the next page.
        list.scrollToPosition(10);
        AppDriver.waitUntil("second page", () -> {
            AppDriver.screenTexts(main); // lets the layout run
            // After the second page the count is 12, one row per stored diary.
            return list.getAdapter().getItemCount() == 12;
        });

        // A 13th diary, which the list shows only after a refresh.
        ECT_Home_Service.storeDiary(server, AUTHOR, "新的一天", "某地", 30.0, 120.0);
        clickText(main, "日记"); // the diary tab again refreshes it
        AppDriver.waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 13);
    }

    /** J7: the nearby tab's map: a marker for each diary within 100 km; the info window opens the diary. */
    @Test
    public void nearbyMap() {
        MainActivity main = AppDriver.startApp();
        select(main, "附近");
        waitPage(main, "西湖一日");
        clickText(main, "地图模式");
        // The map is a separate activity started by the click.
        Activity map = AppDriver.startNext(main);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        AppDriver.waitUntil("markers", () -> !baiduMap.getOverlays().isEmpty());
        // Only the West Lake diary is within range; the Beijing one produces no overlay.
        assertEquals(1, baiduMap.getOverlays().size());
        Marker marker = (Marker) baiduMap.getOverlays().get(0);

        // the user moves the map onto the marker and taps it
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 12f));
        // The click on the centred map opens the marker's info window.
        AppDriver.click(map.findViewById(R.id.map_view));
        View info = baiduMap.getAllInfoWindows().get(0).getView();
        // The info window text is the diary title, a line break, then its address.
        assertEquals("西湖一日\n杭州西湖", ((TextView) info).getText().toString());
        AppDriver.click(info);
        Intent details = shadowOf(map).getNextStartedActivity();
        assertEquals(DiaryDetails2Activity.class.getName(), details.getComponent().getClassName());
        // 0 is the default when the extra is missing, which never equals a stored id.
        assertEquals(westLake, details.getLongExtra("diaryId", 0));
    }

    /** J8: search finds a diary by its address; no match shows the empty hint. */
    @Test
    public void search() {
        MainActivity main = AppDriver.startApp();
        clickText(main, "搜索日记");
        Activity search = AppDriver.startNext(main);
        TextView input = search.findViewById(R.id.et_input);
        // "北京" is in the Beijing diary's address "北京故宫" but not in its title, so a match proves
        // addresses are searched.
        input.setText("北京"); // in the address only
        AppDriver.click(search.findViewById(R.id.ic_search));
        waitText(search, "故宫游");
        assertNull(AppDriver.findText(search, "西湖一日"));

        // Neither diary's title or address contains this text, so the result list stays empty.
        input.setText("长城");
        AppDriver.click(search.findViewById(R.id.ic_search));
        AppDriver.waitUntil("empty hint", () -> search.findViewById(R.id.empty_hint).getVisibility() == View.VISIBLE);
    }

    /** J9: a label moved to the selected ones is saved and becomes a tab. */
    @Test
    public void labelManager() throws Exception {
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        // The 关注 tab appears only once the logged-in user's tabs have loaded.
        AppDriver.waitUntil("labels loaded", () -> tabs(main).contains("关注"));
        AppDriver.click(main.findViewById(R.id.ic_manager));
        Activity manager = AppDriver.startNext(main);
        // The label text sits in a row; its parent holds the button that moves the label between
        // groups.
        View item = (View) AppDriver.findText(manager, "海边").getParent();
        AppDriver.click(item.findViewById(R.id.icon_change));
        AppDriver.click(manager.findViewById(R.id.tv_save));
        // Saving finishes the manager, so isFinishing marks the end of the save.
        AppDriver.waitUntil("saved", manager::isFinishing);

        // The saved link must be the label moved above, id 8.
        assertEquals(8L, server.getStore().row("select label_id from user_label_links where user_id = ?", ME).getLong("label_id"));
        AppDriver.waitUntil("new tab", () -> tabs(main).contains("海边"));
        select(main, "海边");
        waitPage(main, "西湖一日");
    }

    /** J9: a visitor's label manager asks for the login first. */
    @Test
    public void labelManagerNeedsLogin() {
        MainActivity main = AppDriver.startApp();
        AppDriver.click(main.findViewById(R.id.ic_manager));
        // The click starts the login screen at once, so no wait is needed before reading the next
        // intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J10: a diary's details: text, image, weather, charges, address, comments; following its author. */
    @Test
    public void details() throws Exception {
        Store store = server.getStore();
        // Each row stored here maps to one text awaited below: content, attachment name, address,
        // charge amount and comment.
        store.update("update diaries set content = '湖光山色' where diary_id = ?", westLake);
        store.update("insert into diary_attach(attach_id, diary_id, order_num, attach_name, filename, file_md5, file_size)"
                + " values('a1', ?, 0, '断桥', 'eFileFtp/1/a1.jpg', '', 0)", westLake);
        store.update("insert into charges(charge_id, user_id, big_type, charge_type, charge_name, amount, charge_time)"
                + " values(5, ?, 2, 201, '门票', 128, localtimestamp)", AUTHOR);
        store.update("insert into diary_charge(diary_id, charge_id) values(?, 5)", westLake);
        // The diary's total is set to the same 128 as its single charge.
        store.update("update diaries set total_amount = 128 where diary_id = ?", westLake);
        store.update("insert into comments(diary_id, user_id, content) values(?, ?, '真美')", westLake, AUTHOR);
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        waitPage(main, "西湖一日");
        clickText(main, "西湖一日");
        Activity details = AppDriver.startNext(main);
        // The texts load asynchronously, so each one is awaited rather than checked once.
        for (String text : new String[] {"湖光山色", "断桥", "晴", "杭州西湖", "￥128.00", "真美", "+ 关注"})
            waitText(details, text);

        clickText(details, "+ 关注");
        // Following writes a care_links row for the user and author.
        AppDriver.waitUntil("followed", () -> row("select 1 from care_links where user_id = ? and other_user_id = ?", ME, AUTHOR));
        assertNotNull(AppDriver.findText(details, "已关注"));
        clickText(details, "已关注");
        // Clicking the followed label again removes the row.
        AppDriver.waitUntil("unfollowed", () -> !row("select 1 from care_links where user_id = ?", ME));

        clickText(details, "旅途花费");
        Intent charges = shadowOf(details).getNextStartedActivity();
        assertEquals(ChargeListActivity.class.getName(), charges.getComponent().getClassName());
        // The charge ids are passed as a string; with one charge it is just "5".
        assertEquals("5", charges.getStringExtra("chargeIds"));
        clickText(details, "杭州西湖");
        assertEquals(AddressLookActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * True when the query returns at least one row.
     */
    private boolean row(String sql, Object... params) {
        return TestServer.row(server, sql, params) != null;
    }

    /** Pulls the current list down. */
    private static void refresh(MainActivity main) {
        // Precondition: the current page has a swipe-refresh view.
        SwipeRefreshLayout swipe = page(main).findViewById(R.id.swipe_refresh);
        try {
            // setRefreshing on SwipeRefreshLayout does not notify the listener, so the private
            // listener is read and called directly, as a pull would.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of silently skipping the refresh.
            throw new AssertionError(e);
        }
        // Runs the pending main-looper work that the refresh posted.
        AppDriver.idle();
    }

    /**
     * The tab must be present: indexOf gives -1 otherwise and no tab is selected.
     */
    private static void select(MainActivity main, String tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tabs(main).indexOf(tab)).select();
        // Lets the selected page's load start before the caller waits on it.
        AppDriver.idle();
    }

    /** The diary tab's current page. */
    private static View page(MainActivity main) {
        // Pages are fragments of FragmentVPAdapter; the current item index picks the visible one.
        ViewPager pager = main.findViewById(R.id.vp_content);
        return ((FragmentVPAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Visible texts of the current page only, not of the whole activity.
     */
    private static List<String> texts(MainActivity main) {
        return AppDriver.texts(page(main));
    }

    /**
     * Waits until every given text is on the current page; other texts may also be present.
     */
    private static void waitPage(MainActivity main, String... texts) {
        // The texts joined with ", " name the wait, so a timeout reports which texts were
        // expected.
        AppDriver.waitUntil(String.join(", ", texts), () -> texts(main).containsAll(Arrays.asList(texts)));
    }
}
