/*
 * Runs the car GPS features under Robolectric against a StandInServer, with a logged-in user who
 * owns one stored car. It covers binding and unbinding a device, alarm options, fences, live
 * tracking, trajectory and use records, saving a trajectory as a diary, the trajectory date
 * picker, a refused diary delete, nearby places and the shop page. Server state is seeded and
 * checked through the server's store with SQL. The helper report writes GPS positions that the
 * tracking and trajectory screens then fetch. Screens are reached from the car tab: openCar first,
 * then more or trajectory. bindDevice goes before openCar in the tests that need the device menu.
 * The phone's own position is set on LocationClient and cleared again in tearDown.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.CarUseRecord;
import elvofen.cartraveller.ui.activity.AroundOptionActivity;
import elvofen.cartraveller.ui.activity.BindGpsActivity;
import elvofen.cartraveller.ui.activity.GpsDeviceInfoActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.RailCreateActivity;
import elvofen.cartraveller.ui.activity.RailManagerActivity;
import elvofen.cartraveller.ui.activity.SettingGpsActivity;
import elvofen.cartraveller.ui.activity.TrackingActivity;
import elvofen.cartraveller.ui.activity.TrailDiaryCreateActivity;
import elvofen.cartraveller.ui.activity.TrailDiaryDetailsActivity;
import elvofen.cartraveller.ui.activity.TrailDiaryMapActivity;
import elvofen.cartraveller.ui.activity.TrajectoryActivity;
import elvofen.cartraveller.ui.activity.WebActivity;
import elvofen.cartraveller.util.DaoUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.TestServer;
import standin.server.service.ECT_Home_Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37-J44 and J19: the GPS device, alarms, fences, tracking, trajectory, nearby places, the shop. */
@RunWith(RobolectricTestRunner.class)
public class CarGpsJobsTest {
    /**
     * Shares the account that CarJobsTest uses, together with its storeCar and openCarTab helpers.
     */
    private static final String USER = CarJobsTest.USER;
    private StandInServer server;
    /**
     * The server's car_num for the stored car; every seeded row and query here is keyed by it.
     */
    private long carId;
    /**
     * Set by openCar or by a test directly, and read by more and trajectory, which therefore need
     * it set first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        LoginUserInfo.getCurrent().reset(2);
        // Logs in before any screen is built, so each test opens on a logged-in main screen.
        AppDriver.login(server, USER, "123456");
        // storeCar returns the car_num the server gave the new car.
        carId = CarJobsTest.storeCar(server, USER, "小白", "大众");
    }

    @After
    public void tearDown() throws Exception {
        // setLocation is static, so the position is cleared to keep one test's location from
        // reaching the next.
        LocationClient.setLocation(null);
        server.stop();
    }

    @Test
    public void bindGpsDevice() throws Exception {
        openCar();
        AppDriver.click(AppDriver.findText(main, "绑定GPS"));
        BindGpsActivity bind = (BindGpsActivity) AppDriver.startNext(main);
        ((EditText) bind.findViewById(R.id.et_number)).setText("13912345678");
        AppDriver.click(bind.findViewById(R.id.btn_bind));
        AppDriver.waitUntil("绑定", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound number is stored on the car row as DEVICEPHONE.
        assertEquals("13912345678", car().getString("DEVICEPHONE"));
        // Once a device is bound, the car tab offers 更多, the menu the other tests open.
        assertNotNull(AppDriver.findText(main, "更多"));
    }

    @Test
    public void deviceInfoAndUnbindAfterConfirm() throws Exception {
        // Seeds a gps_devices row for the number bindDevice writes, so the info screen has a model
        // and date to show.
        server.getStore().update("insert into gps_devices values('13912345678', 'GT06', ?)",
                Timestamp.valueOf("2027-06-30 00:00:00"));
        bindDevice();
        openCar();
        // Item 2 of the 更多 list is the device info screen.
        GpsDeviceInfoActivity info = (GpsDeviceInfoActivity) more(2);
        AppDriver.waitUntil("设备信息", () -> AppDriver.findText(info, "GT06") != null);
        assertNotNull(AppDriver.findText(info, "13912345678"));

        AppDriver.click(info.findViewById(R.id.btn_unbind));
        // The negative button leaves the binding in place, as the unchanged DEVICEPHONE shows;
        // only the positive one removes it.
        AppDriver.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("13912345678", car().getString("DEVICEPHONE"));
        AppDriver.click(info.findViewById(R.id.btn_unbind));
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil("解除绑定", info::isFinishing);
        assertNull(car().getString("DEVICEPHONE"));
    }

    @Test
    public void alarmSwitchesAndOverspeed() throws Exception {
        bindDevice();
        openCar();
        // Item 0 of the 更多 list is the alarm settings.
        SettingGpsActivity setting = (SettingGpsActivity) more(0);
        AppDriver.waitUntil("报警选项", () -> AppDriver.findText(setting, "断电报警") != null);
        // With no options stored yet, overspeed reads 关闭.
        assertEquals("关闭", ((TextView) setting.findViewById(R.id.tv_warn_overspeed)).getText().toString());
        AppDriver.click(AppDriver.findText(setting, "断电报警"));
        // Tapping 断电报警 writes alarm type 2 on the server with IS_OPEN set; alarm returns null
        // until the row exists.
        AppDriver.waitUntil("断电报警", () -> alarm(2) != null && alarm(2).getBoolean("IS_OPEN"));

        AppDriver.click(setting.findViewById(R.id.ll_overspeed));
        // Item 2 of the speed list is 80km/h: it is saved as alarm type 1 with ALARM_VALUE 80 and
        // switched on.
        AppDriver.chooseItem(2);
        assertEquals("80km/h", ((TextView) setting.findViewById(R.id.tv_warn_overspeed)).getText().toString());
        AppDriver.waitUntil("超速报警", () -> alarm(1) != null && alarm(1).getInteger("ALARM_VALUE") == 80);
        assertTrue(alarm(1).getBoolean("IS_OPEN"));
    }

    @Test
    public void addFenceOnTheMapWithRadiusAndWeekdays() throws Exception {
        bindDevice();
        // The phone's position becomes the new fence's centre, as AREA_POSLAT shows below.
        LocationClient.setLocation(location(39.915, 116.404));
        openCar();
        RailManagerActivity rails = (RailManagerActivity) more(1);
        AppDriver.click(rails.findViewById(R.id.title_right));
        RailCreateActivity create = (RailCreateActivity) AppDriver.startNext(rails);
        // Lets the create screen take the location before the fields are filled in.
        AppDriver.idle();
        ((EditText) create.findViewById(R.id.et_name)).setText("公司");
        SeekBar radius = create.findViewById(R.id.seek_radius);
        // The seek bar maps 0..100 onto 200..5000 metres, which is 48 metres a step: 0 gives 200,
        // 100 gives 5000, and 50 gives 200 + 50 × 48 = 2600, the radius saved below.
        radius.setProgress(0);
        assertEquals("200米", ((TextView) create.findViewById(R.id.tv_radius)).getText().toString());
        radius.setProgress(100);
        assertEquals("5000米", ((TextView) create.findViewById(R.id.tv_radius)).getText().toString());
        radius.setProgress(50);
        ((CheckBox) create.findViewById(R.id.cb_week6)).setChecked(false);
        ((CheckBox) create.findViewById(R.id.cb_week7)).setChecked(false);
        // With the sixth and seventh boxes unticked, the remaining days are saved as 1,2,3,4,5.
        AppDriver.click(create.findViewById(R.id.title_right));
        AppDriver.waitUntil("保存围栏", create::isFinishing);

        DataRow rail = server.getStore().row("select * from rails where car_num = ?", carId);
        assertEquals("公司", rail.getString("AREA_NAME"));
        assertEquals(2600, rail.getInteger("AREA_RADIUS"));
        assertEquals("1,2,3,4,5", rail.getString("WEEK_DAYS"));
        assertEquals(39.915, rail.getDouble("AREA_POSLAT"), 1e-6);
        AppDriver.waitUntil("围栏列表", () -> AppDriver.findText(rails, "公司") != null);
    }

    @Test
    public void editAndDeleteFence() throws Exception {
        bindDevice();
        // Seeds a fence with name, days, time span, centre, address and a 1000-metre radius, so
        // the list has one entry to edit.
        server.getStore().update("insert into rails(car_num, area_name, week_days, day_begintime, day_endtime,"
                + " area_poslat, area_poslng, area_addr, area_radius) values(?, '公司', '1,2,3', ?, ?, 39.9, 116.4,"
                + " '北京', 1000)", carId, Timestamp.valueOf("2026-01-01 08:00:00"),
                Timestamp.valueOf("2026-01-01 18:00:00"));
        openCar();
        RailManagerActivity rails = (RailManagerActivity) more(1);
        AppDriver.waitUntil("围栏列表", () -> AppDriver.findText(rails, "公司") != null);
        // Tapping a listed fence opens the same create screen to edit that fence.
        AppDriver.clickText(rails, "公司");
        RailCreateActivity edit = (RailCreateActivity) AppDriver.startNext(rails);
        ((EditText) edit.findViewById(R.id.et_name)).setText("学校");
        AppDriver.click(edit.findViewById(R.id.title_right));
        AppDriver.waitUntil("保存围栏", edit::isFinishing);
        assertEquals("学校", server.getStore().row("select area_name from rails").getString("AREA_NAME"));
        AppDriver.waitUntil("围栏列表", () -> AppDriver.findText(rails, "学校") != null);

        // Deleting removes both the list entry and the server row, checked in that order.
        AppDriver.click(AppDriver.findText(rails, "删除"));
        AppDriver.waitUntil("删除围栏", () -> AppDriver.findText(rails, "学校") == null);
        assertNull(server.getStore().row("select * from rails"));
    }

    @Test
    public void trackingShowsTheCarAndItsDistance() throws Exception {
        bindDevice();
        // Two reports five minutes apart; tracking shows the later one, at 42.5 km/h.
        report(39.915, 116.404, "2026-12-01 10:00:00", 30.0);
        report(39.925, 116.404, "2026-12-01 10:05:00", 42.5);
        // The phone stands at the first report's point; the later one is 0.01° of latitude north,
        // about 1.1 km, which the toast pattern 11xx.xx 米 expects.
        LocationClient.setLocation(location(39.915, 116.404));
        openCar();
        AppDriver.click(AppDriver.findText(main, "实时跟踪"));
        // The screen is built by hand from the started intent so the test keeps its controller and
        // can tear it down at the end.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<TrackingActivity> controller = Robolectric.buildActivity(TrackingActivity.class, intent).setup();
        TrackingActivity tracking = controller.get();
        AppDriver.waitUntil("车辆位置", () -> AppDriver.findText(tracking, "时速： 42.5 km/h") != null);
        // The first overlay is the car's marker, placed at the latest report's latitude.
        Marker marker = (Marker) map(tracking).getOverlays().get(0);
        assertEquals(39.925, marker.getPosition().latitude, 1e-9);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("距离为： 11\\d\\d\\.\\d\\d米"));
        assertNotNull(AppDriver.findText(tracking, "最后上报时间： 2026-12-01 10:05"));
        // a newer report, fetched by the refresh button
        report(39.935, 116.404, "2026-12-01 10:10:00", 55.0);
        AppDriver.click(tracking.findViewById(R.id.title_right));
        AppDriver.waitUntil("刷新", () -> AppDriver.findText(tracking, "时速： 55.0 km/h") != null);
        // Runs the tracking screen through pause, stop and destroy before tearDown stops the
        // server.
        controller.pause().stop().destroy();
    }

    @Test
    public void trajectoryOfTheDayAndUseRecords() throws Exception {
        bindDevice();
        // The reports use today's date, because the trajectory screen opens on the current day.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        report(39.915, 116.404, today + " 00:10:00", 30.0);
        report(39.925, 116.404, today + " 00:15:00", 40.0);
        report(39.935, 116.404, today + " 00:20:00", 0.0);
        openCar();
        TrajectoryActivity trajectory = trajectory();
        AppDriver.waitUntil("轨迹", () -> !map(trajectory).getOverlays().isEmpty());
        List<Overlay> overlays = map(trajectory).getOverlays();
        // All three reports form the polyline, and the next overlay is the start marker, titled
        // 出发位置.
        assertEquals(3, ((Polyline) overlays.get(0)).getPoints().size());
        assertEquals("出发位置", ((Marker) overlays.get(1)).getTitle());

        AppDriver.click(AppDriver.findText(trajectory, "用车记录"));
        // report gives 天安门 to points below latitude 39.92 and 故宫 to the rest, so both appear in
        // the use records.
        AppDriver.waitUntil("用车记录", () -> AppDriver.findText(trajectory, "天安门") != null);
        assertNotNull(AppDriver.findText(trajectory, "故宫"));
    }

    @Test
    public void trajectorySavedAsDiaryThenSeenWithItsMap() throws Exception {
        TrajectoryActivity trajectory = todaysTrajectory();
        AppDriver.click(AppDriver.findText(trajectory, "存为游记"));
        // The diary editor starts only after the screen's own work, so the test waits for the
        // started intent first.
        AppDriver.waitUntil("游记编辑", () -> shadowOf(trajectory).peekNextStartedActivity() != null);
        TrailDiaryCreateActivity create = (TrailDiaryCreateActivity) AppDriver.startNext(trajectory);
        ((EditText) create.findViewById(R.id.et_title)).setText("长安街");
        AppDriver.click(create.findViewById(R.id.title_right));
        AppDriver.waitUntil("发布", create::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        DataRow diary = server.getStore().row("select * from diaries where title = '长安街'");
        // LABEL_TYPE 20 is the value a diary saved from a trajectory gets, the same one the delete
        // test writes by hand.
        assertEquals(20, diary.getInteger("LABEL_TYPE"));
        // The cover image was uploaded: the server's files hold an entry under the diary's
        // COVER_FILENAME.
        assertNotNull(server.getFiles().get(diary.getString("COVER_FILENAME")));

        // the diary tab, then once more on it to refresh its list
        AppDriver.clickText(main, "日记");
        AppDriver.clickText(main, "日记");
        AppDriver.waitUntil("日记列表", () -> AppDriver.findText(main, "长安街") != null);
        AppDriver.clickText(main, "长安街");
        // The list item starts an intermediate screen first, which then starts the trail diary
        // details.
        Activity forward = AppDriver.startNext(main);
        TrailDiaryDetailsActivity detailsScreen = (TrailDiaryDetailsActivity) AppDriver.startNext(forward);
        AppDriver.click(AppDriver.findText(detailsScreen, "查看轨迹地图"));
        TrailDiaryMapActivity mapScreen = (TrailDiaryMapActivity) AppDriver.startNext(detailsScreen);
        AppDriver.waitUntil("轨迹地图", () -> !map(mapScreen).getOverlays().isEmpty());
        // The saved trajectory holds the two points reported today.
        assertEquals(2, ((Polyline) map(mapScreen).getOverlays().get(0)).getPoints().size());
    }

    @Test
    public void useRecordsOfflineShowTheStoredOnes() throws Exception {
        bindDevice();
        // A use record stored only on the phone, with 西单 and 王府井 as its two addresses.
        DaoUtils.daoSession.getCarUseRecordDao().insert(new CarUseRecord(null, carId, "小白", new Date(), new Date(),
                12.5, 39.915, 39.935, 116.404, 116.404, "西单", "王府井"));
        openCar();
        // no network from here on: the tab reads the records stored on the phone
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TrajectoryActivity trajectory = trajectory();
        AppDriver.click(AppDriver.findText(trajectory, "用车记录"));
        AppDriver.waitText(trajectory, "西单");
        assertNotNull(AppDriver.findText(trajectory, "王府井"));
        // 没有内容 is the empty-list text, which must not show while the stored record does.
        assertNull(AppDriver.findText(trajectory, "没有内容"));
    }

    @Test
    public void handPointsThenNextDayThenRetract() throws Exception {
        TrajectoryActivity trajectory = todaysTrajectory();
        // With the hand marker box ticked, a tap on the map adds a hand point, bringing the
        // overlays to four.
        AppDriver.tap(trajectory.findViewById(R.id.cb_hand_marker));
        AppDriver.tap(trajectory.findViewById(R.id.map_view));
        assertEquals(4, map(trajectory).getOverlays().size());
        View retract = trajectory.findViewById(R.id.retract_view);
        assertTrue(retract.isShown());

        // The next day has no reports, so the map ends up with no overlays.
        AppDriver.tap(trajectory.findViewById(R.id.next_day_view));
        AppDriver.waitUntil("次日", () -> map(trajectory).getOverlays().isEmpty());
        // the new day dropped the hand points, and with them the retract button; before the mend
        // the button stayed, and its tap removed index -1
        if (retract.isShown())
            AppDriver.tap(retract);
        assertFalse(retract.isShown());
    }

    @Test
    public void startDay31ThenFebruaryGivesItsLastDay() throws Exception {
        bindDevice();
        openCar();
        TrajectoryActivity trajectory = trajectory();
        AppDriver.tap(trajectory.findViewById(R.id.date_view));
        Dialog picker = ShadowDialog.getLatestDialog();
        // each turn as the picker makes it: the new value, then its listener (the day picker has none)
        int[][] turns = {{R.id.np_syear, 2025}, {R.id.np_smonth, 1}, {R.id.np_sday, 31}, {R.id.np_smonth, 2}};
        // January 31 and then February: the month wheel's listener clamps the day to February's
        // last, 28 in 2025.
        for (int[] turn : turns) {
            NumberPicker wheel = picker.findViewById(turn[0]);
            int old = wheel.getValue();
            wheel.setValue(turn[1]);
            if (shadowOf(wheel).getOnValueChangeListener() != null)
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, turn[1]);
        }
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Runs the pending frames so the date label shows the chosen date after the dialog closes.
        AppDriver.frames();
        assertTrue(AppDriver.text(trajectory, R.id.date_view),
                AppDriver.text(trajectory, R.id.date_view).startsWith("2025年02月28日 00:00"));
    }

    @Test
    public void trailDiaryDeleteRefusedByTheServerKeepsTheDiaryOnThePhone() throws Exception {
        // storeDiary returns the new diary's id; label type 20 makes it open in the trail diary
        // details.
        long diaryId = ECT_Home_Service.storeDiary(server, USER, "长安街", "北京", 39.915, 116.404);
        server.getStore().update("update diaries set label_type = 20 where diary_id = ?", diaryId);
        // DeleteDiary on the server now throws a Fault, and its message reaches the app as the
        // toast text.
        server.getInvoker().add("ECT_Diary_Service", "DeleteDiary", "I64", (call, args) -> {
            throw new Fault("删除失败！");
        });
        main = AppDriver.startApp();
        AppDriver.clickText(main, "日记");
        AppDriver.waitUntil("日记列表", () -> AppDriver.findText(main, "长安街") != null);
        AppDriver.clickText(main, "长安街");
        // The first startNext yields the intermediate screen and the second the details.
        TrailDiaryDetailsActivity details = (TrailDiaryDetailsActivity) AppDriver.startNext(AppDriver.startNext(main));
        AppDriver.click(details.findViewById(R.id.ic_menu));
        // The details menu is a PopupWindow, found through the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.clickText(menu.getContentView(), "删除");
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        AppDriver.waitUntil("删除失败", () -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete must leave the diary in the phone's table under the server's id.
        assertNotNull("the diary on the phone", DaoUtils.daoSession.getDiaryDao().load(diaryId));
    }

    @Test
    public void nearbyCategoryHandsThePlaceToTheMapApp() throws Exception {
        bindDevice();
        LocationClient.setLocation(location(39.915, 116.404));
        openCar();
        // Item 3 of the 更多 list is the nearby places screen.
        AroundOptionActivity around = (AroundOptionActivity) more(3);
        AppDriver.idle();
        AppDriver.click(AppDriver.findText(around, "加油站"));
        Intent intent = shadowOf(around).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Each category is handed to the Baidu map app as an ACTION_VIEW baidumap URI carrying the
        // category as its query.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("baidumap://map/place/search?query=加油站"));
    }

    @Test
    public void shopOpensTheMallPage() throws Exception {
        bindDevice();
        openCar();
        // Item 4 of the 更多 list is the shop, a WebActivity.
        WebActivity web = (WebActivity) more(4);
        // The page address reaches WebActivity as its url extra.
        assertEquals("http://mall.example", web.getIntent().getStringExtra("url"));
    }

    /** Logged in, the car tab showing the car. */
    private void openCar() {
        // Builds MainActivity, and CarJobsTest.openCarTab switches it to the car tab.
        main = AppDriver.startApp();
        CarJobsTest.openCarTab(main);
        // 大众 is the brand of the car stored in setUp; it shows once the car list has loaded.
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "大众") != null);
    }

    /** Binds a device to the car in the stand-in, as BindGpsDevice does. */
    private void bindDevice() throws Exception {
        // Writes the device number on the car row directly, bypassing the bind screen.
        server.getStore().update("update cars set devicephone = '13912345678' where car_num = ?", carId);
    }

    /** A position as the car's GPS device reports it. */
    private void report(double lat, double lng, String time, double speed) throws Exception {
        // Each report is stored with an address chosen by latitude, below 39.92 天安门 and 故宫
        // otherwise, so use records can name both ends.
        server.getStore().update("insert into car_positions(car_num, pos_time, latitude, longitude, speed, pos_addr)"
                        + " values(?, ?, ?, ?, ?, ?)", carId, Timestamp.valueOf(time), lat, lng, speed,
                lat < 39.92 ? "天安门" : "故宫");
    }

    private DataRow car() throws Exception {
        // Reads the car row fresh each call, so the binding checks see what the screen just
        // changed.
        return server.getStore().row("select * from cars where car_num = ?", carId);
    }

    private DataRow alarm(int type) {
        // Declares no checked exception, so it can run inside the waitUntil conditions; it returns
        // null while no row matches.
        return TestServer.row(server, "select * from gps_alarm_opts where car_num = ? and alarm_type = ?", carId, type);
    }

    /** Opens item which of the car tab's 更多 list. */
    private Activity more(int which) {
        // 更多 opens a list; chooseItem picks position which, and the chosen screen is built from
        // main's next started intent.
        AppDriver.click(AppDriver.findText(main, "更多"));
        AppDriver.chooseItem(which);
        return AppDriver.startNext(main);
    }

    /** Two positions reported today, then 历史轨迹 showing them. */
    private TrajectoryActivity todaysTrajectory() throws Exception {
        bindDevice();
        // Today's date string, so the reports fall on the day the trajectory screen opens on.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
        report(39.915, 116.404, today + " 00:10:00", 30.0);
        report(39.935, 116.404, today + " 00:20:00", 0.0);
        openCar();
        TrajectoryActivity trajectory = trajectory();
        AppDriver.waitUntil("轨迹", () -> !map(trajectory).getOverlays().isEmpty());
        return trajectory;
    }

    private TrajectoryActivity trajectory() {
        // Needs main set by openCar; the screen is built from main's next started intent.
        AppDriver.click(AppDriver.findText(main, "历史轨迹"));
        return (TrajectoryActivity) AppDriver.startNext(main);
    }

    private static BDLocation location(double lat, double lng) {
        // A phone position for LocationClient.setLocation, with a fixed address string.
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAddrStr("北京市东城区");
        return location;
    }

    private static com.baidu.mapapi.map.BaiduMap map(Activity activity) {
        // Each map screen tested here keeps its MapView under R.id.map_view.
        return ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }
}
