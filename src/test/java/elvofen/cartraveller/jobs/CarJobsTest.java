/*
 * Robolectric tests drive the car tab and the add/edit screen through AppDriver, against a
 * StandInServer started fresh for each test. The tests cover the listed car and its newest charge,
 * the next insurance date, the not-logged-in text, adding a car with a photo, refusing a nameless
 * car, and editing or deleting a car through the tab's popup menu. Most tests store rows straight
 * into the server's store, start MainActivity, open the tab with openCarTab, then check both the
 * shown text and the server rows. The static helpers storeCar, openCarTab and chooseMenu have
 * package access, so other tests in this package can reuse them.
 */
package elvofen.cartraveller.jobs;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.BindGpsActivity;
import elvofen.cartraveller.ui.activity.CarCreateActivity;
import elvofen.cartraveller.ui.activity.MainActivity;

import java.sql.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J34-J36: the car tab, adding / editing a car with photos, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /**
     * Login name used by every test, and the user_id that storeCar and the direct SQL inserts give
     * their rows.
     */
    static final String USER = "13800138000";
    /**
     * A new server is started in setUp and stopped in tearDown, so no stored row outlives a test.
     */
    private StandInServer server;

    /**
     * JUnit creates this folder before each test and deletes it afterwards; the photo tests take
     * their DCIM folder from it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        LoginUserInfo.getCurrent().reset(2);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the next setUp can start its own server.
        server.stop();
    }

    @Test
    public void carTabShowsTheUsersCarAndItsNewestCharges() throws Exception {
        AppDriver.login(server, USER, "123456");
        long carId = storeCar(server, USER, "小白", "大众");
        // The charge is stored with charge_type 1 and the name 加油, yet the test expects 加油费 on the
        // tab, so the shown label comes from the type rather than charge_name.
        server.getStore().update("insert into charges(user_id, car_num, big_type, charge_type, charge_name, amount,"
                + " charge_time) values(?, ?, 1, 1, '加油', 300, localtimestamp)", USER, carId);
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        // Polls under the label 车辆 until the car's brand, stored as category_name by storeCar,
        // appears; the charge amount is then expected with two decimals, as 300.00.
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "大众") != null);
        AppDriver.waitUntil("费用", () -> AppDriver.findText(main, "300.00") != null);
        assertNotNull(AppDriver.findText(main, "小白"));
        assertNotNull(AppDriver.findText(main, "加油费"));
    }

    /** A finger reaches the tab's controls; the next insurance date is the last one plus its cycle. */
    @Test
    public void carTabTakesTapsAndShowsTheNextDates() throws Exception {
        AppDriver.login(server, USER, "123456");
        long carId = storeCar(server, USER, "小白", "大众");
        // Worked case: the stored last insurance date plus a 12-month cycle must show on the tab
        // as the same day one year later.
        server.getStore().update("update cars set insurance_lasttime = ?, insurance_cycle = 12 where car_num = ?",
                Timestamp.valueOf("2026-03-05 00:00:00"), carId);
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        AppDriver.waitText(main, "保险：2027-03-05");
        // The button is reached by a tap rather than a click, so a touch must get through to it;
        // the tap must then request BindGpsActivity.
        AppDriver.tap(AppDriver.findText(main, "绑定GPS"));
        assertEquals(BindGpsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carTabWithoutLoginSaysNotLoggedIn() {
        // No login here, so the tab shows 未登录.
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        assertNotNull(AppDriver.findText(main, "未登录"));
    }

    @Test
    public void userWithoutCarAddsOneWithAPhoto() throws Exception {
        AppDriver.login(server, USER, "123456");
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        // With no car stored, opening the tab requests the add-car screen without any tap; peek
        // leaves that start recorded so startNext can launch it.
        AppDriver.waitUntil("添加车辆", () -> shadowOf(main).peekNextStartedActivity() != null);
        CarCreateActivity create = (CarCreateActivity) AppDriver.startNext(main);
        ((EditText) create.findViewById(R.id.et_car_name)).setText("小白");
        ((EditText) create.findViewById(R.id.et_brand_name)).setText("大众");
        ((EditText) create.findViewById(R.id.et_mileage)).setText("12000");
        // Adds one photo from the temporary DCIM folder; later the server must hold it as
        // photo.jpg with 30 * 1024 bytes.
        AppDriver.pickPhoto(create, create.getWindow().getDecorView(), tmp.newFolder("DCIM"));
        AppDriver.click(AppDriver.findText(create, "保存"));
        // The screen finishes only once the save is done, so waiting for isFinishing orders the
        // server checks after it.
        AppDriver.waitUntil("保存", create::isFinishing);

        DataRow car = server.getStore().row("select * from cars where user_id = ?", USER);
        assertEquals("小白", car.getString("CAR_NAME"));
        assertEquals(12000, car.getDouble("MILEAGE"), 0.001);
        // bind_type 1 ties an attach row to a car (owner_id = CAR_NUM); charges use 2.
        DataRow attach = server.getStore().row("select * from attach where bind_type = 1 and owner_id = ?",
                car.getLong("CAR_NUM"));
        assertEquals("photo.jpg", attach.getString("ATTACHNAME"));
        assertEquals(30 * 1024, server.getFiles().get(attach.getString("FILENAME")).length);
        // The car tab behind the finished screen must reload and show the new brand.
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "大众") != null);
    }

    @Test
    public void carWithoutANameIsRefused() throws Exception {
        AppDriver.login(server, USER, "123456");
        // Built directly, with no MainActivity, because only the form's check is under test.
        CarCreateActivity create = Robolectric.buildActivity(CarCreateActivity.class).setup().get();
        AppDriver.click(AppDriver.findText(create, "保存"));
        assertEquals("请输入名称", ((EditText) create.findViewById(R.id.et_car_name)).getError().toString());
        // row returns null when no car exists, which proves the refused save sent nothing.
        assertNull(server.getStore().row("select * from cars"));
    }

    @Test
    public void editCarFromTheMenu() throws Exception {
        AppDriver.login(server, USER, "123456");
        long carId = storeCar(server, USER, "小白", "大众");
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "大众") != null);
        // ☰ opens a popup menu; chooseMenu reads the latest popup window from the application
        // shadow.
        AppDriver.click(AppDriver.findText(main, "☰"));
        chooseMenu("编辑小白");
        CarCreateActivity edit = (CarCreateActivity) AppDriver.startNext(main);
        assertEquals("小白", ((EditText) edit.findViewById(R.id.et_car_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_car_name)).setText("小黑");
        AppDriver.click(AppDriver.findText(edit, "保存"));
        AppDriver.waitUntil("保存", edit::isFinishing);
        assertEquals("小黑", server.getStore().row("select car_name from cars where car_num = ?", carId)
                .getString("CAR_NAME"));
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "小黑") != null);
    }

    @Test
    public void deleteCarAfterConfirm() throws Exception {
        AppDriver.login(server, USER, "123456");
        storeCar(server, USER, "小白", "大众");
        MainActivity main = AppDriver.startApp();
        openCarTab(main);
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "大众") != null);
        AppDriver.click(AppDriver.findText(main, "☰"));
        chooseMenu("删除小白");
        // Confirms the delete dialog; the tab then shows its empty-state text.
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil("删除", () -> AppDriver.findText(main, "还没有爱车，点击添加") != null);
        assertNull(server.getStore().row("select * from cars"));
    }

    /**
     * Selecting from final table(insert …) returns the generated car_num in one statement; brand
     * is stored as category_name and mileage is always 12000.
     */
    static long storeCar(StandInServer server, String user, String name, String brand) throws Exception {
        return server.getStore().row("select car_num from final table(insert into cars(user_id, car_name,"
                + " category_name, mileage) values(?, ?, ?, 12000))", user, name, brand).getLong("car_num");
    }

    /** Opens the car tab, after forgetting the screens started before it (the welcome pages). */
    static void openCarTab(MainActivity main) {
        // getNextStartedActivity consumes each recorded start, so the loop idles and drops starts
        // until none remain; this keeps a later startNext from picking up a welcome screen.
        while (shadowOf(main).getNextStartedActivity() != null)
            AppDriver.idle();
        // The click goes to the label's parent, the tab item that holds the 爱车 text.
        AppDriver.click((View) AppDriver.findText(main, "爱车").getParent());
    }

    /** Clicks the item titled title of the popup menu shown last. */
    static void chooseMenu(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = AppDriver.find(content, ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // contentEquals compares the String with the item's CharSequence title whatever its
            // class.
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                // A fresh item view from getView is passed, so the click works even if the list
                // was never laid out; position doubles as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.idle();
                return;
            }
        }
        // Reached only when no item's title matches.
        throw new AssertionError("no menu item " + title);
    }
}
