/*
 * Robolectric tests cover recording, listing, editing and deleting charges and oil cards, driven
 * from the app's screens against a StandInServer. setUp starts the server, stores one car for USER
 * and logs in, so each test begins logged in with carId known; tests that need no car delete it.
 * Tests seed rows directly with storeCharge and storeCard, walk the screens with AppDriver and the
 * private helpers, and check both the server's rows and the shown text. When a screen is started
 * for a result, the test hands the child's result code and intent back to the parent itself
 * through receiveResult, after capturing the request with peekAfter or
 * peekNextStartedActivityForResult. Offline cases clear the active network info after the online
 * steps.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;

import elvofen.applib.db.DataRow;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.ui.activity.ChargeActivity;
import elvofen.cartraveller.ui.activity.ChargeStatisticActivity;
import elvofen.cartraveller.ui.activity.DiaryDetails2Activity;
import elvofen.cartraveller.ui.activity.DiaryEditActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.OilcardCreateActivity;
import elvofen.cartraveller.ui.activity.OilcardManagerActivity;
import elvofen.cartraveller.ui.activity.SelectChargeActivity;
import elvofen.cartraveller.ui.activity.SelectOilCardTypeActivity;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.ChargeCreateCarFragment;
import elvofen.cartraveller.ui.fragment.ChargeCreateTravelFragment;
import elvofen.cartraveller.ui.fragment.ChargeStatisticFragment;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.StringUtils;
import standin.server.StandInServer;
import standin.server.TestServer;

import static elvofen.cartraveller.AppDriver.chooseItem;
import static elvofen.cartraveller.AppDriver.clickDialogButton;
import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.frames;
import static elvofen.cartraveller.AppDriver.text;
import static elvofen.cartraveller.AppDriver.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J45-J50: charges and oil cards, from MainActivity, logged in, with a car stored in the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest {

    /**
     * user_id of every row the tests store, and the login used in setUp.
     */
    private static final String USER = "13800138000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * Id of the single car stored in setUp; car charges must carry it as car_num.
     */
    private long carId;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        server.getStore().update("insert into cars(user_id, car_name, category_name) values(?, ?, ?)", USER, "白色轿车", "轿车");
        // setUp stores only one car, so this query finds it without a filter.
        carId = server.getStore().row("select car_num from cars").getLong("car_num");
        // Login comes after the car is stored, so the car exists on the server before the app is
        // started.
        AppDriver.login(server, USER, "123456");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * J45: "+" → 充值记录, the car tab, a type from the type screen, an amount, a date picked in an
     * earlier month and a photo; saved under that date, and counted in that month in 我的费用.
     */
    @Test
    public void recordCarChargeWithPhoto() throws Exception {
        MainActivity main = startWithCar();
        ChargeActivity charge = openRecord(main);
        ((TabLayout) charge.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ChargeCreateCarFragment fragment = fragment(charge, ChargeCreateCarFragment.class);
        View form = fragment.getView();
        assertEquals("白色轿车", ((TextView) form.findViewById(R.id.tv_car)).getText().toString());

        clickText(form, "类型");
        // The type screen is opened by the 类型 click; position 1 comes back as charge_type 2.
        pickType(charge, 1);
        ((EditText) form.findViewById(R.id.et_amount)).setText("35.5");
        clickText(form, "时间");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year() - 1, 2, 15);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.pickPhoto(charge, form, tmp.newFolder("DCIM"));
        RecyclerView.Adapter<?> photos = ((RecyclerView) form.findViewById(elvofen.selectalbums.R.id.rv_content)).getAdapter();
        // Starts counting from the photo list's current size, so the assertion after saving shows
        // the adapter's insert and remove notices still add up to its real item count.
        int[] notified = followCount(photos);
        // Saving before the form's picture table is fetched is refused, so each save below waits
        // for it first.
        waitForAttachTable(fragment);
        clickText(form, "保存");

        AppDriver.waitUntil("记录成功", charge::isFinishing);
        assertEquals(photos.getItemCount(), notified[0]);
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        DataRow row = server.getStore().row("select * from charges");
        assertEquals(carId, row.getLong("car_num"));
        assertEquals(2, row.getInteger("charge_type"));    // 停车费, the second type
        assertEquals(35.5, row.getDouble("amount"), 0.001);
        assertEquals(1, row.getInteger("big_type"));
        assertEquals((year() - 1) + "-03-15", StringUtils.toDateStr(row.getDate("charge_time")));
        // bind_type 2 ties attach rows to charges through owner_id = charge_id.
        DataRow attach = server.getStore().row("select * from attach where bind_type = 2 and owner_id = ?",
                row.getLong("charge_id"));
        assertEquals("photo.jpg", attach.getString("attachname"));
        assertEquals(30 * 1024, server.getFiles().get(attach.getString("filename")).length);

        ChargeStatisticActivity mine = openMyCharges(main);
        // The charge lies in the previous year, so 我的费用 must step back one year before its March
        // line, 35.5元, can appear.
        AppDriver.click(mine.findViewById(R.id.ic_last_year));
        AppDriver.waitUntil("3月", () -> AppDriver.findText(mine, (year() - 1) + "年 3月 共花费 35.5元") != null);
    }

    /**
     * J48 and J45's travel tab: writing a diary, 关联费用 lists the travel charges; 新建 records
     * one there, preselected, and a tap on an older row ticks that one too; 确定 links both to
     * the diary. The diary's details open its charge list.
     */
    @Test
    public void linkNewTravelChargeToDiaryAndViewIt() throws Exception {
        // An older travel charge (no car, big type 2, type 201, 45 in May of this year) that the
        // select screen is expected to show as 餐饮费.
        long oldId = storeCharge(0, 2, 201, "午餐", 45, year(), 5);
        MainActivity main = AppDriver.startApp();
        // Lets the bottom menu lay out before its "+" is looked up and clicked.
        frames();
        clickText(main.findViewById(R.id.fl_bottom_menu), main.getString(R.string.ic_plus));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_diary_create));
        DiaryEditActivity edit = (DiaryEditActivity) AppDriver.startNext(main);
        // Opening the diary screen stores a new diary on the server; its id is the largest
        // diary_id once that is no longer null.
        long diaryId = waitForRow("select max(diary_id) as id from diaries").getLong("id");
        // Keeps the for-result request so the select screen's result can be returned to the diary
        // screen later.
        ShadowActivity.IntentForResult selectStart = peekAfter(edit, () -> clickText(edit, "关联费用"));
        SelectChargeActivity select = (SelectChargeActivity) AppDriver.startNext(edit);
        AppDriver.waitUntil("旅行费用", () -> AppDriver.findText(select, "餐饮费") != null);

        // title_right (新建) starts the charge screen for a result, and it opens on the travel form.
        ShadowActivity.IntentForResult createStart = peekAfter(select, () -> AppDriver.click(select.findViewById(R.id.title_right)));
        ChargeActivity create = (ChargeActivity) AppDriver.startNext(select);
        View form = fragment(create, ChargeCreateTravelFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_title)).setText("酒店");
        ((EditText) form.findViewById(R.id.et_amount)).setText("300");
        waitForAttachTable(fragment(create, ChargeCreateTravelFragment.class));
        clickText(form, "保存");
        AppDriver.waitUntil("记录成功", create::isFinishing);
        DataRow travel = server.getStore().row("select * from charges where charge_name = '酒店'");
        assertEquals(2, travel.getInteger("big_type"));
        assertEquals(200, travel.getInteger("charge_type"));     // 住宿费, the first travel type
        // Hands the create screen's result back by hand; idle and frames let the select list
        // reload and lay out the new row.
        shadowOf(select).receiveResult(createStart.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        AppDriver.idle();
        frames();
        assertNotNull(AppDriver.findText(select, "住宿费"));
        // The older row, now second, ticks its own charge and leaves the new one ticked.
        AppDriver.tap(AppDriver.findText(select, "餐饮费"));

        // 确定 sets the select screen's result, whose chargeIds lists the ticked ids joined by
        // commas.
        AppDriver.click(select.findViewById(R.id.btn_commit));
        long travelId = travel.getLong("charge_id");
        // The new charge comes first: with travelId 9 and oldId 4 the extra reads "9,4".
        assertEquals(travelId + "," + oldId, shadowOf(select).getResultIntent().getStringExtra("chargeIds"));
        shadowOf(edit).receiveResult(selectStart.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppDriver.idle();
        // 300 for the new charge plus 45 for the older one gives the ￥345.00 shown on the diary.
        assertNotNull(AppDriver.findText(edit, "￥345.00"));
        // The diary_charge links reach the server after the result, so the test polls until both
        // ids are linked to the diary.
        AppDriver.waitUntil("关联", () -> row("select count(*) as n from diary_charge where diary_id = ? and charge_id in (?, ?)",
                diaryId, travelId, oldId).getInteger("n") == 2);

        // Built directly with the diaryId extra; the charge block appears only once the diary is
        // loaded.
        DiaryDetails2Activity details = Robolectric.buildActivity(DiaryDetails2Activity.class,
                new Intent().putExtra("diaryId", diaryId)).setup().get();
        AppDriver.waitUntil("日记", () -> details.findViewById(R.id.ll_charge) != null);
        AppDriver.click(details.findViewById(R.id.ll_charge));
        Activity list = AppDriver.startNext(details);
        assertNotNull(AppDriver.findText(list, "￥345.00"));
    }

    /**
     * J46: a row of the statistics list, long-pressed: 修改 changes its amount (a 保养费, whose
     * mileage is asked only when it is recorded), 删除 removes it.
     */
    @Test
    public void editAndDeleteChargeFromStatistics() throws Exception {
        // A car charge with big type 1, type 10 (shown as 保养费) and amount 100, in March of this
        // year.
        long id = storeCharge(carId, 1, 10, "", 100, year(), 3);
        ChargeStatisticActivity statistic = openMyCharges(startWithCar());
        ExpandableListView groups = list(statistic);
        // Group 0 is the only month with a charge; expanding it loads its rows.
        expand(groups, 0);
        View row = childRow(groups, "保养费");
        // Long-press offers a list whose item 0 is 修改; peekAfter keeps the for-result start so the
        // result can be returned.
        ShadowActivity.IntentForResult editStart = peekAfter(statistic, () -> {
            row.performLongClick();
            chooseItem(0);
        });
        ChargeActivity edit = (ChargeActivity) AppDriver.startNext(statistic);
        View form = fragment(edit, ChargeCreateCarFragment.class).getView();
        EditText amount = form.findViewById(R.id.et_amount);
        // The stored amount 100 comes back formatted as 100.0.
        assertEquals("100.0", amount.getText().toString());
        amount.setText("80");
        waitForAttachTable(fragment(edit, ChargeCreateCarFragment.class));
        clickText(form, "保存");
        AppDriver.waitUntil("修改", edit::isFinishing);
        assertEquals(80, row("select amount from charges where charge_id = ?", id).getDouble("amount"), 0.001);
        // Returning the edit result makes the statistics reload, after which March's total reads
        // 80.0元.
        shadowOf(statistic).receiveResult(editStart.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppDriver.waitUntil("新的合计", () -> AppDriver.findText(statistic, year() + "年 3月 共花费 80.0元") != null);

        expand(groups, 0);
        childRow(groups, "保养费").performLongClick();
        // Item 1 of the same list is 删除, confirmed by the dialog's positive button.
        chooseItem(1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Once the only charge is gone, the list shows its empty text 没有内容.
        AppDriver.waitUntil("删除", () -> AppDriver.findText(statistic, "没有内容") != null);
        assertEquals(0, row("select count(*) as n from charges").getInteger("n"));
    }

    /**
     * J46 with photos: 修改 of a charge with photos a, b and c; the first two are removed by their
     * ✕ and 保存 leaves only c in the server.
     */
    @Test
    public void editChargeRemovesLeadingPhotos() throws Exception {
        long id = storeCharge(carId, 1, 10, "", 100, year(), 3);
        // Three 3-byte files with attach rows a, b and c, all bound to this charge. attachtime is
        // 1000 ms times the letter's char code, so a is earliest and c latest, which gives the
        // list order a, b, c.
        for (String name : new String[]{"a", "b", "c"}) {
            server.getFiles().put("eFileFtp/1/" + name + ".jpg", new byte[]{1, 2, 3});
            server.getStore().update("insert into attach(attachid, bind_type, owner_id, attachname, filename, filetype,"
                    + " file_size, attachtime) values(?, 2, ?, ?, ?, 1, 3, ?)", name, id, name + ".jpg",
                    "eFileFtp/1/" + name + ".jpg", new Date(1000L * name.charAt(0)));
        }
        ChargeStatisticActivity statistic = openMyCharges(startWithCar());
        ExpandableListView groups = list(statistic);
        expand(groups, 0);
        childRow(groups, "保养费").performLongClick();
        chooseItem(0);
        ChargeActivity edit = (ChargeActivity) AppDriver.startNext(statistic);
        View form = fragment(edit, ChargeCreateCarFragment.class).getView();
        RecyclerView photos = form.findViewById(R.id.fl_images).findViewById(elvofen.selectalbums.R.id.rv_content);
        // The photos come from the server in the background, so the test waits until all three are
        // listed.
        AppDriver.waitUntil("照片", () -> photos.getAdapter().getItemCount() == 3);
        int[] notified = followCount(photos.getAdapter());
        AppDriver.tap(item(photos, 0).findViewById(elvofen.selectalbums.R.id.iv_delete));
        // The delete must send notices that bring the followed count to the adapter's new size.
        assertEquals(photos.getAdapter().getItemCount(), notified[0]);
        // After a is removed, b moves to position 0, so the same index deletes b.
        AppDriver.tap(item(photos, 0).findViewById(elvofen.selectalbums.R.id.iv_delete));
        clickText(form, "保存");
        AppDriver.waitUntil("修改", edit::isFinishing);
        // Only c's attach row remains on the server after saving.
        assertEquals(1, row("select count(*) as n from attach").getInteger("n"));
        assertEquals("c", row("select attachid from attach").getString("attachid"));
    }

    /** J47: 我的费用 by month, quarter and year, the year back; a car's bill shows that car's charges only. */
    @Test
    public void statisticsForAllCarsAndForOneCar() throws Exception {
        int y = year();
        // Worked totals. This year: 100 (March, car) + 20.5 (March, travel) + 30 (August, car) =
        // 150.50, with March at 120.5 and August at 30.0. The previous year holds only 70 (June).
        // The car's bill leaves out the travel charge: 100 + 30 = 130.00.
        storeCharge(carId, 1, 1, "", 100, y, 3);
        storeCharge(0, 2, 201, "晚餐", 20.5, y, 3);
        storeCharge(carId, 1, 3, "", 30, y, 8);
        storeCharge(carId, 1, 1, "", 70, y - 1, 6);
        MainActivity main = startWithCar();
        ChargeStatisticActivity mine = openMyCharges(main);
        assertEquals("我的费用", ((TextView) mine.findViewById(R.id.title_name)).getText().toString());
        // The year total is shown with ￥ and two decimals, while month lines use one decimal.
        AppDriver.waitUntil("年度合计", () -> "￥150.50".equals(text(mine, R.id.tv_total_amount)));
        assertNotNull(AppDriver.findText(mine, y + "年 8月 共花费 30.0元"));
        assertNotNull(AppDriver.findText(mine, y + "年 3月 共花费 120.5元"));
        ((ViewPager) mine.findViewById(R.id.vp_content)).setCurrentItem(1);
        AppDriver.waitUntil("季度", () -> AppDriver.findText(mine, y + "年 第3季 共花费 30.0元") != null);

        AppDriver.click(mine.findViewById(R.id.ic_last_year));
        // ic_last_year steps back one year, leaving only the 70 charge.
        AppDriver.waitUntil("上一年", () -> "￥70.00".equals(text(mine, R.id.tv_total_amount)));
        assertEquals((y - 1) + "年", text(mine, R.id.tv_year));

        clickText(main, "爱车");
        // 查看账单 on the car tab opens the statistics for this car only, titled with the car's name
        // followed by 费用详情.
        clickText(main, "查看账单");
        ChargeStatisticActivity car = (ChargeStatisticActivity) AppDriver.startNext(main);
        assertEquals("白色轿车费用详情", ((TextView) car.findViewById(R.id.title_name)).getText().toString());
        AppDriver.waitUntil("车辆合计", () -> "￥130.00".equals(text(car, R.id.tv_total_amount)));
    }

    /** Saving a charge with no amount is refused on both tabs: nothing reaches the server. */
    @Test
    public void chargeWithoutAmountIsRefused() throws Exception {
        ChargeActivity charge = openRecord(startWithCar());
        ChargeCreateTravelFragment travel = fragment(charge, ChargeCreateTravelFragment.class);
        waitForAttachTable(travel);
        clickText(travel.getView(), "保存");
        // The travel form's error reads 请输入金额, while the car form below uses 请输入！.
        assertEquals("请输入金额", ((EditText) travel.getView().findViewById(R.id.et_amount)).getError().toString());

        ((TabLayout) charge.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ChargeCreateCarFragment car = fragment(charge, ChargeCreateCarFragment.class);
        waitForAttachTable(car);
        clickText(car.getView(), "保存");
        assertEquals("请输入！", ((EditText) car.getView().findViewById(R.id.et_amount)).getError().toString());
        // Neither refused save may reach the server.
        assertEquals(0, row("select count(*) as n from charges").getInteger("n"));
    }

    /** The travel tab: an amount of only "." is refused like an empty one, and nothing is sent. */
    @Test
    public void travelChargeWithDotAmountIsRefused() throws Exception {
        ChargeActivity charge = openRecord(AppDriver.startApp());
        ChargeCreateTravelFragment travel = fragment(charge, ChargeCreateTravelFragment.class);
        EditText amount = travel.getView().findViewById(R.id.et_amount);
        // A lone decimal point must be refused like an empty amount.
        amount.setText(".");
        waitForAttachTable(travel);
        clickText(travel.getView(), "保存");
        assertEquals("请输入金额", amount.getError().toString());
        assertEquals(0, row("select count(*) as n from charges").getInteger("n"));
    }

    /** J48 with no network: 关联费用 lists the charges kept on the phone from its first page. */
    @Test
    public void selectChargeOfflineListsLocalCharges() throws Exception {
        // A travel charge (big type 2, type 201) is inserted only into the phone's database
        // through DaoUtils; the server never holds it.
        Charge local = new Charge();
        local.setUserId(USER);
        local.setBigType(2);
        local.setType(201);
        local.setAmount(45);
        local.setTime(new Date());
        DaoUtils.daoSession.getChargeDao().insert(local);
        DiaryEditActivity edit = openDiaryEdit(AppDriver.startApp());
        // The network is cut only after openDiaryEdit, because that helper waits for the new diary
        // row on the server.
        offline();
        clickText(edit, "关联费用");
        SelectChargeActivity select = (SelectChargeActivity) AppDriver.startNext(edit);
        frames();
        assertNotNull(AppDriver.findText(select, "餐饮费"));
        // empty_hint stays gone because the phone's own charge fills the list.
        assertEquals(View.GONE, select.findViewById(R.id.empty_hint).getVisibility());
    }

    /** A user without a car: a fuel charge asks for a car. */
    @Test
    public void fuelChargeWithoutCarIsRefused() throws Exception {
        // Cars are deleted before the app starts, so the car form has no car to offer and the save
        // is refused with a toast.
        server.getStore().update("delete from cars");
        ChargeActivity charge = openRecord(AppDriver.startApp());
        ((TabLayout) charge.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ChargeCreateCarFragment fragment = fragment(charge, ChargeCreateCarFragment.class);
        View form = fragment.getView();
        ((EditText) form.findViewById(R.id.et_amount)).setText("50");
        waitForAttachTable(fragment);
        clickText(form, "保存");
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(0, row("select count(*) as n from charges").getInteger("n"));
    }

    /** J49: 我的 → 我的加油卡: a card without a name is refused; a card is added, edited and deleted. */
    @Test
    public void addEditAndDeleteOilCard() throws Exception {
        OilcardManagerActivity cards = openOilCards(AppDriver.startApp());
        waitText(cards, "还没有油卡");
        AppDriver.click(cards.findViewById(R.id.title_right));
        OilcardCreateActivity create = (OilcardCreateActivity) AppDriver.startNext(cards);
        // Saving with no name sets an error on et_name and keeps the screen open.
        AppDriver.click(create.findViewById(R.id.btn_save));
        assertEquals("请输入卡名！", ((EditText) create.findViewById(R.id.et_name)).getError().toString());
        ((EditText) create.findViewById(R.id.et_name)).setText("中石化卡");
        ((EditText) create.findViewById(R.id.et_number)).setText("1000113100012345");
        ((EditText) create.findViewById(R.id.et_amount)).setText("500");
        AppDriver.click(create.findViewById(R.id.btn_save));
        AppDriver.waitUntil("添加成功", create::isFinishing);
        DataRow card = row("select * from oil_cards");
        assertEquals(USER, card.getString("user_id"));
        assertEquals(500, card.getDouble("amount"), 0.001);
        waitText(cards, "中石化卡");

        OilcardCreateActivity edit = editCard(cards);
        // The stored 500 comes back formatted as 500.00 in the edit form.
        assertEquals("500.00", text(edit, R.id.et_amount));
        ((EditText) edit.findViewById(R.id.et_name)).setText("中石油卡");
        AppDriver.click(edit.findViewById(R.id.btn_save));
        AppDriver.waitUntil("修改成功", edit::isFinishing);
        assertEquals("中石油卡", row("select name from oil_cards").getString("name"));
        waitText(cards, "中石油卡");

        OilcardCreateActivity delete = editCard(cards);
        // On the edit screen title_right deletes the card, after the dialog's positive button
        // confirms it.
        AppDriver.click(delete.findViewById(R.id.title_right));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil("删除成功", delete::isFinishing);
        assertEquals(0, row("select count(*) as n from oil_cards").getInteger("n"));
        waitText(cards, "还没有油卡");
    }

    /** J49: a card's 充值 and 加油 record charges paid to and from it; its balance follows. */
    @Test
    public void rechargeAndRefuelFromOilCard() throws Exception {
        long cardId = storeCard("中石化卡", 500);
        MainActivity main = startWithCar();
        OilcardManagerActivity cards = openOilCards(main);
        waitText(cards, "￥500.00");

        // Action 1 (充值) opens the charge screen with its tabs hidden; the recharge is stored as
        // charge_type 6 with car_num 0 and the card's id.
        ChargeActivity recharge = cardAction(cards, 1);
        assertEquals(View.GONE, recharge.findViewById(R.id.tab_layout).getVisibility());
        saveAmount(recharge, "200");
        DataRow row = row("select * from charges where charge_type = 6");
        assertEquals(0, row.getLong("car_num"));
        assertEquals(cardId, row.getLong("oil_card_id"));

        // Action 0 (加油) opens the car form with the card preselected; the refuel is stored as
        // charge_type 1 on the stored car.
        ChargeActivity refuel = cardAction(cards, 0);
        View form = fragment(refuel, ChargeCreateCarFragment.class).getView();
        assertEquals("中石化卡", text(form, R.id.tv_oil_card));
        saveAmount(refuel, "150");
        row = row("select * from charges where charge_type = 1");
        assertEquals(carId, row.getLong("car_num"));
        assertEquals(cardId, row.getLong("oil_card_id"));

        OilcardManagerActivity again = openOilCards(main);
        // Worked balance: 500 + 200 recharged − 150 refuelled = ￥550.00, shown once the card list
        // is opened again.
        waitText(again, "￥550.00");
    }

    /** A recharge from a card's dialog by a user who has no car: saved without a car. */
    @Test
    public void rechargeWithoutCar() throws Exception {
        server.getStore().update("delete from cars");
        long cardId = storeCard("中石化卡", 0);
        OilcardManagerActivity cards = openOilCards(AppDriver.startApp());
        waitText(cards, "中石化卡");
        saveAmount(cardAction(cards, 1), "100");
        DataRow row = row("select * from charges");
        assertEquals(6, row.getInteger("charge_type"));
        assertEquals(cardId, row.getLong("oil_card_id"));
    }

    /** J50: a card's 明细 lists its recharges and refuels of the year; the month picker changes the year. */
    @Test
    public void oilCardUseDetailsByYear() throws Exception {
        int y = year();
        long cardId = storeCard("中石化卡", 500);
        // Four charges tied to the card: a 200 recharge in February and a 150 refuel in May of
        // this year, a 15 charge of type 2 in May, and an 80 recharge in November of last year.
        // The 明细 list is expected to show only the 200 and the 150.
        server.getStore().update("update charges set oil_card_id = ? where charge_id in (?, ?, ?, ?)", cardId,
                storeCharge(0, 1, 6, "", 200, y, 2), storeCharge(carId, 1, 1, "", 150, y, 5),
                storeCharge(carId, 1, 2, "", 15, y, 5), storeCharge(0, 1, 6, "", 80, y - 1, 11));
        OilcardManagerActivity cards = openOilCards(AppDriver.startApp());
        waitText(cards, "中石化卡");
        Activity uses = openUses(cards, 0);
        waitText(uses, "200.00");
        assertNotNull(AppDriver.findText(uses, "150.00"));
        assertEquals(null, AppDriver.findText(uses, "15.00"));
        assertEquals(null, AppDriver.findText(uses, "80.00"));

        AppDriver.click(uses.findViewById(R.id.title_right));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(y - 1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitText(uses, "80.00");
        assertEquals(null, AppDriver.findText(uses, "200.00"));
        assertTrue(text(uses, R.id.title_right).startsWith((y - 1) + "年"));
    }

    /** J50 offline: a card's 明细 lists that card's charges of the year kept from an earlier visit. */
    @Test
    public void oilCardUseDetailsOffline() throws Exception {
        int y = year();
        server.getStore().update("update charges set oil_card_id = ? where charge_id = ?", storeCard("中石化卡", 500),
                storeCharge(0, 1, 6, "", 200, y, 2));
        server.getStore().update("update charges set oil_card_id = ? where charge_id = ?", storeCard("中石油卡", 300),
                storeCharge(0, 1, 6, "", 90, y, 3));
        OilcardManagerActivity cards = openOilCards(AppDriver.startApp());
        waitText(cards, "中石化卡");
        String[] shown = new String[2];
        // Each card's details are opened once while online, and the amount shown at each list
        // position is recorded, so the test needs no fixed order of the two cards.
        for (int card = 1; card >= 0; card--) {
            Activity uses = openUses(cards, card);
            AppDriver.waitUntil("明细", () -> AppDriver.findText(uses, "200.00") != null || AppDriver.findText(uses, "90.00") != null);
            shown[card] = AppDriver.findText(uses, "200.00") != null ? "200.00" : "90.00";
            uses.finish();
        }
        // Offline, position 0 must show only its own kept charge and not the other card's.
        offline();
        Activity uses = openUses(cards, 0);
        frames();
        assertNotNull(AppDriver.findText(uses, shown[0]));
        assertEquals(null, AppDriver.findText(uses, shown[1]));
    }

    // ---- helpers

    private DataRow row(String sql, Object... params) {
        return TestServer.row(server, sql, params);
    }

    private DataRow waitForRow(String sql) {
        // max() returns a row even on an empty table, so the wait also needs a non-null first
        // column.
        AppDriver.waitUntil(sql, () -> row(sql) != null && row(sql).getValue(0) != null);
        return row(sql);
    }

    private static int year() {
        // Expected dates and totals use the current year, so they move with the clock.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** A charge stored in the server as a record call stores it, on the 10th of month at noon. */
    private long storeCharge(long car, int bigType, int type, String name, double amount, int year, int month)
            throws Exception {
        Calendar time = Calendar.getInstance();
        // month is 1-based here and Calendar's is 0-based: month 3 gives the 10th of March at
        // 12:00:00. Milliseconds keep the current value because set does not clear them.
        time.set(year, month - 1, 10, 12, 0, 0);
        server.getStore().update("insert into charges(user_id, car_num, big_type, charge_type, charge_name, amount,"
                + " charge_time) values(?, ?, ?, ?, ?, ?, ?)", USER, car, bigType, type, name, amount, time.getTime());
        // Returns the largest charge_id, that is the row just inserted.
        return row("select max(charge_id) as id from charges").getLong("id");
    }

    private static ChargeActivity openRecord(MainActivity main) {
        frames();
        clickText(main.findViewById(R.id.fl_bottom_menu), main.getString(R.string.ic_plus));
        // The "+" button opens a popup window; ll_charge_record in it starts ChargeActivity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.click(menu.getContentView().findViewById(R.id.ll_charge_record));
        return (ChargeActivity) AppDriver.startNext(main);
    }

    /** "+" → 日记创作, once the new diary is stored in the server. */
    private DiaryEditActivity openDiaryEdit(MainActivity main) {
        frames();
        clickText(main.findViewById(R.id.fl_bottom_menu), main.getString(R.string.ic_plus));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_diary_create));
        DiaryEditActivity edit = (DiaryEditActivity) AppDriver.startNext(main);
        // Waiting for the diary row makes later server checks and offline steps start from a
        // stored diary.
        waitForRow("select max(diary_id) as id from diaries");
        return edit;
    }

    /** 我的 → 我的费用. */
    private static ChargeStatisticActivity openMyCharges(MainActivity main) {
        clickText(main, "我的");
        AppDriver.click(main.findViewById(R.id.m_charge_view));
        return (ChargeStatisticActivity) AppDriver.startNext(main);
    }

    /** The month tab's list, once its groups are shown. */
    private static ExpandableListView list(ChargeStatisticActivity statistic) {
        ViewPager pager = statistic.findViewById(R.id.vp_content);
        // Item 0 of the pager adapter is the month fragment; the wait ends once its list has at
        // least one group.
        ChargeStatisticFragment month = (ChargeStatisticFragment) ((FragmentVPAdapter) pager.getAdapter()).getItem(0);
        ExpandableListView groups = month.getView().findViewById(R.id.elv_content);
        AppDriver.waitUntil("统计", () -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        return groups;
    }

    /** Taps group, which loads its charges. */
    private static void expand(ExpandableListView groups, int group) {
        frames();
        // Turns the group index into its flat list position. getChildAt counts from the first
        // visible row, so this assumes the list is scrolled to the top.
        int pos = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        groups.performItemClick(groups.getChildAt(pos), pos, groups.getItemIdAtPosition(pos));
        AppDriver.idle();
    }

    /** The shown child row of the list whose type name is typeName, once loaded. */
    private static View childRow(ExpandableListView groups, String typeName) {
        View[] found = new View[1];
        // Each poll lays the list out again and scans the visible rows; if several match, the last
        // one wins.
        AppDriver.waitUntil(typeName, () -> {
            frames();
            for (int i = 0; i < groups.getChildCount(); i++) {
                TextView name = groups.getChildAt(i).findViewById(R.id.type_name_view);
                if (name != null && typeName.contentEquals(name.getText()))
                    found[0] = groups.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs action and returns the activity start that it asked for (with its request code). */
    private static ShadowActivity.IntentForResult peekAfter(Activity activity, Runnable action) {
        action.run();
        // Only peeks, so the start stays recorded for the startNext call that follows.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertNotNull("no activity started", started);
        return started;
    }

    private long storeCard(String name, double amount) throws Exception {
        // Every card gets the same number; the new card's id is the largest card_id.
        server.getStore().update("insert into oil_cards(user_id, name, number, amount) values(?, ?, ?, ?)",
                USER, name, "1000113100012345", amount);
        return row("select max(card_id) as id from oil_cards").getLong("id");
    }

    /** 我的 → 我的加油卡. */
    private static OilcardManagerActivity openOilCards(MainActivity main) {
        clickText(main, "我的");
        AppDriver.click(main.findViewById(R.id.m_oilcard_view));
        return (OilcardManagerActivity) AppDriver.startNext(main);
    }

    /** The first card's dialog, item which: 0 加油, 1 充值 (the charge screen). */
    private static ChargeActivity cardAction(OilcardManagerActivity cards, int which) {
        // Tapping the first card opens its action dialog; chooseItem picks the entry by index.
        AppDriver.click(item(cards.findViewById(R.id.rv_content), 0));
        chooseItem(which);
        return (ChargeActivity) AppDriver.startNext(cards);
    }

    /** The card's dialog at position, 明细. */
    private static Activity openUses(OilcardManagerActivity cards, int position) {
        AppDriver.click(item(cards.findViewById(R.id.rv_content), position));
        // Entry 2 of the card's dialog is 明细.
        chooseItem(2);
        return AppDriver.startNext(cards);
    }

    /** The phone loses its network. */
    private static void offline() {
        // With no active network info the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The first card's dialog, 修改. */
    private static OilcardCreateActivity editCard(OilcardManagerActivity cards) {
        AppDriver.click(item(cards.findViewById(R.id.rv_content), 0));
        // Entry 3 of the card's dialog is 修改, which also offers deleting.
        chooseItem(3);
        return (OilcardCreateActivity) AppDriver.startNext(cards);
    }

    /** Types the amount into the car charge form and saves it. */
    private static void saveAmount(ChargeActivity charge, String amount) {
        ChargeCreateCarFragment fragment = fragment(charge, ChargeCreateCarFragment.class);
        ((EditText) fragment.getView().findViewById(R.id.et_amount)).setText(amount);
        waitForAttachTable(fragment);
        clickText(fragment.getView(), "保存");
        // The charge screen finishes only after a successful save.
        AppDriver.waitUntil("记录成功", charge::isFinishing);
    }

    /** Starts the app and opens the car tab once, which stores the user's cars on the phone. */
    private MainActivity startWithCar() {
        MainActivity main = AppDriver.startApp();
        clickText(main, "爱车");
        // Polls until the stored car's name appears on the tab.
        AppDriver.waitUntil("车辆", () -> AppDriver.findText(main, "白色轿车") != null);
        return main;
    }

    /** Picks the type at position on the type screen that the form opened, and returns the result to it. */
    private static void pickType(FragmentActivity host, int position) {
        // Read before startNext, which consumes the recorded start, so its intent can be used for
        // receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        SelectOilCardTypeActivity types = (SelectOilCardTypeActivity) AppDriver.startNext(host);
        AppDriver.click(item(types.findViewById(R.id.rv_content), position));
        shadowOf(host).receiveResult(started.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        AppDriver.idle();
    }

    /** The form fetches its empty picture table in the background; saving before it is there is refused. */
    private static void waitForAttachTable(Fragment fragment) {
        // Reads the private field mImageTable by reflection, so renaming that field breaks every
        // save in these tests.
        AppDriver.waitUntil("图片表", () -> ReflectionHelpers.getField(fragment, "mImageTable") != null);
    }

    /** The row count that the adapter's notices of removed and inserted rows add up to. */
    private static int[] followCount(RecyclerView.Adapter<?> adapter) {
        // A one-element array lets the observer update the count the caller holds. onChanged
        // resets it to the real size, inserts add and removals subtract, and other notices leave
        // it as is.
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                count[0] += n;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                count[0] -= n;
            }
        });
        return count;
    }

    /** The item view at position of a list, once the list has been laid out (the next frames). */
    private static View item(View list, int position) {
        frames();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must be on screen after frames.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions run; the first fragment of the wanted
        // class is returned.
        AppDriver.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }
}
