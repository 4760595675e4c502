/*
 * Drives the diary-writing screens under Robolectric, from the feed through the details screen to
 * the editors, the personal diary list and local drafts, against a StandInServer started fresh for
 * each test. setUp seeds a second user with one diary and one comment. Each test then clicks
 * through the app as a logged-in user or as a visitor, and checks two sides: the server's tables
 * through has(), and the app's views, toasts, started intents and local DAO tables. Popup sheets
 * are reached through latestPopup, which runs frames first. Camera and crop results are answered
 * by hand through the shadow activity, so each camera() or crop() call must follow the click that
 * started that request. tearDown clears the static picture and address that tests set, then stops
 * the server.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Date;

import elvofen.applib.LoginUserInfo;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.DiaryDao;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.DiaryLocalImage;
import elvofen.cartraveller.ui.activity.DiaryEditActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.SelectAddressActivity;
import elvofen.cartraveller.ui.activity.SelectChargeActivity;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MapUtils;
import standin.device.CameraStandIn;
import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.TestServer;
import standin.server.service.ECT_Home_Service;

import static elvofen.cartraveller.AppDriver.clickParent;
import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.frames;
import static elvofen.cartraveller.AppDriver.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Diary jobs, writing (J11-J18), from MainActivity logged in through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DiaryWriteJobsTest {

    /**
     * User id the app logs in as whenever a test calls AppDriver.login; comment, praise and
     * collect rows are looked up by it.
     */
    private static final String ME = "13800000001";
    /**
     * Second user, who owns the seeded diary and its one comment, so ME's actions land on someone
     * else's diary.
     */
    private static final String AUTHOR = "13800000002";

    private StandInServer server;
    /**
     * Server id of the seeded diary, set in setUp and used by every query about that diary's
     * comments, praise, collects and transmit count.
     */
    private long westLake;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Resets the shared login state, so a test that never calls AppDriver.login, such as
        // collectNeedsLogin, runs as a visitor.
        LoginUserInfo.getCurrent().reset(2);
        // The author needs a users row before a diary and a comment can be stored under that id.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, '王五', ?, '')",
                AUTHOR, AUTHOR);
        westLake = ECT_Home_Service.storeDiary(server, AUTHOR, "西湖一日", "杭州西湖", 30.25, 120.15);
        // One seeded comment makes the details screen start with a comment count of 1, which the
        // comment test expects to become 2.
        server.getStore().update("insert into comments(diary_id, user_id, content) values(?, ?, '真美')", westLake, AUTHOR);
    }

    @After
    public void tearDown() throws Exception {
        // These two setters are static, so they are cleared here; otherwise a later test would
        // still see the address or picture.
        GeoCoder.setAddress(null);
        CameraStandIn.setPicture(null);
        server.stop();
    }

    /** J11: comment, reply to a comment, delete my comment. */
    @Test
    public void comment() throws Exception {
        // openDetails logs in as ME and waits until the bottom bar and the title are shown.
        Activity details = openDetails("西湖一日");
        clickText(details, "写评论…");
        ((TextView) details.findViewById(R.id.et_input)).setText("太美了");
        clickText(details, "发送");
        waitText(details, "太美了");
        // The count shown moves from the seeded 1 to 2 once the new comment is stored.
        assertTrue(has("select 1 from comments where diary_id = ? and user_id = ? and content = '太美了'", westLake, ME));
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_comment_count)).getText().toString());

        clickText(details, "真美"); // reply to the author's comment
        ((TextView) details.findViewById(R.id.et_input)).setText("谢谢推荐");
        clickText(details, "发送");
        // A reply stores the clicked comment's author in echo_userid, so the query looks for
        // AUTHOR there.
        AppDriver.waitUntil("reply", () -> has("select 1 from comments where content = '谢谢推荐' and echo_userid = ?", AUTHOR));

        waitText(details, "谢谢推荐");
        // The delete view is looked up in the row of ME's own comment, found through the parent of
        // its text.
        AppDriver.click(((View) AppDriver.findText(details, "太美了").getParent()).findViewById(R.id.tv_delete));
        AppDriver.waitUntil("deleted", () -> !has("select 1 from comments where content = '太美了'"));
    }

    /** J12: praise, then take it back; the count follows the server. */
    @Test
    public void praise() throws Exception {
        Activity details = openDetails("西湖一日");
        TextView count = details.findViewById(R.id.tv_praise_count);
        // Clicks through the icon's parent view, as the other bottom-bar tests do.
        clickParent(details.findViewById(R.id.ic_praise));
        AppDriver.waitUntil("praised", () -> has("select 1 from praise where diary_id = ? and user_id = ?", westLake, ME));
        // setUp stores no praise, so the count goes from 0 to 1 and is waited for only after the
        // server has the row.
        AppDriver.waitUntil("count 1", () -> "1".equals(count.getText().toString()));
        clickParent(details.findViewById(R.id.ic_praise));
        // The query no longer filters by user, so it only passes once no praise at all remains on
        // the diary.
        AppDriver.waitUntil("unpraised", () -> !has("select 1 from praise where diary_id = ?", westLake));
        AppDriver.waitUntil("count", () -> "0".equals(count.getText().toString()));
    }

    /** J13: collect, then un-collect. */
    @Test
    public void collect() throws Exception {
        Activity details = openDetails("西湖一日");
        clickParent(details.findViewById(R.id.ic_collect));
        // The second click below must remove this row; the check again uses only the diary id.
        AppDriver.waitUntil("collected", () -> has("select 1 from collect where diary_id = ? and user_id = ?", westLake, ME));
        clickParent(details.findViewById(R.id.ic_collect));
        AppDriver.waitUntil("un-collected", () -> !has("select 1 from collect where diary_id = ?", westLake));
    }

    /** J13: a visitor's collect opens the login screen. */
    @Test
    public void collectNeedsLogin() {
        MainActivity main = AppDriver.startApp();
        waitText(main, "西湖一日");
        clickText(main, "西湖一日");
        Activity details = AppDriver.startNext(main);
        waitText(details, "真美");
        clickParent(details.findViewById(R.id.ic_collect));
        // The collect click starts LoginActivity instead of writing a collect row.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** J14: the share sheet: copy the link, SMS, the QR code; each choice counts a transmit. */
    @Test
    public void share() throws Exception {
        Activity details = openDetails("西湖一日");
        clickParent(details.findViewById(R.id.ic_transmit));
        // Copying the link puts it on the clipboard and counts one transmit on the server.
        clickIn(latestPopup(), R.id.item_copy);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("http://www.travelapp.example/diaryview.aspx?id="));
        // After one choice the diary's transmit_count is 1.
        AppDriver.waitUntil("count 1", () -> has("select 1 from diaries where diary_id = ? and transmit_count = 1", westLake));

        clickParent(details.findViewById(R.id.ic_transmit));
        clickIn(latestPopup(), R.id.item_sms);
        // Robolectric does not start the SMS app; the started intent is read back and checked for
        // its action and a body beginning with the diary title.
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("西湖一日"));

        clickParent(details.findViewById(R.id.ic_transmit));
        clickIn(latestPopup(), R.id.item_qrcode);
        assertNotNull(AppDriver.findText(latestPopup().getContentView(), "扫描二维码 查看游记"));
        // Copy, SMS and QR code each count one, so three choices give transmit_count 3, which the
        // details screen then shows.
        AppDriver.waitUntil("count 3", () -> has("select 1 from diaries where diary_id = ? and transmit_count = 3", westLake));
        AppDriver.waitUntil("shown", () -> "3".equals(((TextView) details.findViewById(R.id.tv_transmit_count)).getText().toString()));
    }

    /** J15: "+" → 日记创作: title, label, cover and a picture from the camera, its text; publish. */
    @Test
    public void writeAndPublish() throws Exception {
        // The camera helper's photo is a 90 by 50 red bitmap.
        CameraStandIn.setPicture(picture(Color.RED));
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        // Camera permission is granted before the camera is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Waits until labels have reached the local table, because the label chip clicked later is
        // built from them.
        AppDriver.waitUntil("labels", () -> DaoUtils.daoSession.getDiaryLabelDao().count() > 0);
        clickText(main.findViewById(R.id.fl_bottom_menu), "✚"); // the bottom bar's "+"
        clickIn(latestPopup(), R.id.ll_diary_create);
        DiaryEditActivity edit = (DiaryEditActivity) AppDriver.startNext(main);
        // Opening the editor already stores an empty diary for ME on the server; its id is read
        // back for the checks below.
        AppDriver.waitUntil("new diary", () -> has("select 1 from diaries where user_id = ?", ME));
        long id = server.getStore().row("select diary_id from diaries where user_id = ?", ME).getLong("diary_id");

        clickText(edit, "下一步：写内容、配图");
        // Saving checks the title first: with no title the toast asks for one, and with a title it
        // asks for a cover.
        clickText(edit, "保存");
        assertEquals("请先输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_title)).setText("太湖骑行");
        clickText(edit, "保存");
        assertEquals("请先添加封面", ShadowToast.getTextOfLatestToast());

        // Goes back from the content page to the first page, where the cover is set.
        edit.onBackPressed(); // back to the first page
        AppDriver.click((View) edit.findViewById(R.id.iv_cover).getParent());
        clickIn(latestPopup(), R.id.tv_camera);
        // Camera first, then crop: the cover is taken with the camera and cropped before its
        // upload sets cover_filesize.
        camera(edit);
        crop(edit);
        AppDriver.waitUntil("cover", () -> has("select 1 from diaries where diary_id = ? and cover_filesize > 0", id));
        // This label is later checked as label_id 1 in diary_labels.
        clickText(edit, "#自驾");

        clickText(edit, "下一步：写内容、配图");
        ((TextView) edit.findViewById(R.id.et_content)).setText("环湖一圈");
        clickText(edit, "添加图片");
        clickIn(latestPopup(), R.id.tv_camera);
        camera(edit);
        // uploaded: the server holds it and the app keeps it with its id
        AppDriver.waitUntil("picture", () -> DaoUtils.daoSession.getDiaryImageDao().count() > 0);
        assertTrue(has("select 1 from diary_attach where diary_id = ?", id));
        // Advances the main looper 100 ms so posted work runs before the picture row's text field
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextView) edit.findViewById(R.id.rv_images).findViewById(R.id.et_text)).setText("湖边");

        clickText(edit, "发布");
        // Publishing finishes the editor; the stored diary must carry the title, the content and
        // state 20.
        AppDriver.waitUntil("published", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(has("select 1 from diaries where diary_id = ? and title = '太湖骑行' and content = '环湖一圈'"
                + " and state = 20", id));
        assertTrue(has("select 1 from diary_labels where diary_id = ? and label_id = 1", id));
        assertTrue(has("select 1 from diary_attach where diary_id = ? and attach_name = '湖边'", id));
        // The attachment's stored filename must be a key in the server's files, so the picture
        // bytes themselves arrived.
        assertNotNull(server.getFiles().get(server.getStore().row("select filename from diary_attach").getString("filename")));
    }

    /** J15: previewing a new diary keeps its edits in the local table, where the preview reads it. */
    @Test
    public void previewNewDiary() throws Exception {
        DiaryEditActivity edit = newDiary();
        ((TextView) edit.findViewById(R.id.et_title)).setText("太湖骑行");
        clickText(edit, "下一步：写内容、配图");
        clickText(edit, "预览");
        Activity preview = AppDriver.startNext(edit);
        // The preview screen must show the title typed in the editor.
        waitText(preview, "太湖骑行");
        // in the table itself, not only in the DAO's cache, so that a new process still has it
        assertEquals(1, DaoUtils.daoSession.getDiaryDao().queryBuilder().where(DiaryDao.Properties.Title.eq("太湖骑行")).count());
    }

    /** J15: edit my diary from its details menu. */
    @Test
    public void editFromDetails() throws Exception {
        // storeMine gives the diary a cover, so the save does not stop at the missing-cover toast
        // seen in writeAndPublish.
        long mine = storeMine();
        Activity details = openDetails("我的日记一");
        Activity edit = openEdit(details);
        ((TextView) edit.findViewById(R.id.et_title)).setText("我的日记二");
        clickText(edit, "下一步：写内容、配图");
        clickText(edit, "保存");
        AppDriver.waitUntil("saved", () -> has("select 1 from diaries where diary_id = ? and title = '我的日记二'", mine));
    }

    /**
     * J15's time picker: from the 31st of January, month 2 gives 29 February, not a day of March;
     * a cancel after turning the pickers keeps the diary's time.
     */
    @Test
    public void diaryTimeFromThe31stToFebruary() throws Exception {
        DiaryEditActivity edit = newDiary();
        // Opens the time picker dialog from the time field.
        clickParent(edit.findViewById(R.id.tv_time));
        // Each turn sets a picker's value as a scroll does, telling its listener.
        turn(new int[][] {{R.id.np_year, 2024}, {R.id.np_month, 1}, {R.id.np_day, 31}, {R.id.np_month, 2}});
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A day of 31 cannot exist in February, so after month 2 the day lands on the 29th, the
        // last day of that leap year's February.
        assertTrue(AppDriver.text(edit, R.id.tv_time).startsWith("2024-02-29"));

        clickParent(edit.findViewById(R.id.tv_time));
        // Only the year is changed before cancel; the field must still show the time accepted
        // before.
        turn(new int[][] {{R.id.np_year, 2020}});
        AppDriver.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppDriver.text(edit, R.id.tv_time).startsWith("2024-02-29"));
    }

    /**
     * Each pair is a picker's view id and the value to set, applied in array order to the latest
     * dialog. The order matters: the day is set to 31 before the month becomes 2. setValueInternal
     * is reached by reflection, and its boolean argument true is passed with each value.
     */
    private static void turn(int[][] turns) {
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int[] turn : turns)
            ReflectionHelpers.callInstanceMethod(picker.findViewById(turn[0]), "setValueInternal",
                    ClassParameter.from(int.class, turn[1]), ClassParameter.from(boolean.class, true));
    }

    /** J15: republishing a withdrawn diary whose save the server refuses shows the error and submits nothing. */
    @Test
    public void publishRefusedIsNotSubmitted() throws Exception {
        long mine = storeMine();
        Activity details = openDetails("我的日记一");
        // Withdrawing through the details menu sets state 2 on the server before the editor is
        // opened.
        AppDriver.click(details.findViewById(R.id.ic_menu));
        clickIn(latestPopup(), "撤回");
        AppDriver.waitUntil("withdrawn", () -> has("select 1 from diaries where diary_id = ? and state = 2", mine));
        Activity edit = openEdit(details);
        // Replaces the server's ModifyDiaryMaster handler, registered by service, method and
        // argument-type signature, with one that always throws this Fault, so every save of the
        // diary fails.
        server.getInvoker().add("ECT_Diary_Service", "ModifyDiaryMaster", "B,I64,DT,S,D,D,S,S", (call, args) -> {
            throw new Fault("保存失败");
        });
        clickText(edit, "下一步：写内容、配图");
        clickText(edit, "发布");
        // The Fault's message reaches the user as a toast.
        AppDriver.waitUntil("error shown", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The diary stays in state 2; a publish would have set state 20.
        assertTrue(has("select 1 from diaries where diary_id = ? and state = 2", mine));
    }

    /** J15: link a charge (SelectChargeActivity) and choose the place on the map (SelectAddressActivity). */
    @Test
    public void editChargesAndAddress() throws Exception {
        long mine = storeMine();
        // A charge of 80 for ME, dated now, for SelectChargeActivity to offer.
        server.getStore().update("insert into charges(user_id, big_type, charge_type, charge_name, amount, charge_time)"
                + " values(?, 2, 201, '午餐', 80, localtimestamp)", ME);
        // Fixes the address the GeoCoder reports, which the editor must show after the map choice.
        GeoCoder.setAddress("江苏省苏州市拙政园");
        Activity details = openDetails("我的日记一");
        Activity edit = openEdit(details);

        clickText(edit, "关联费用");
        // Robolectric does not run activities started for a result, so the test builds
        // SelectChargeActivity from the request intent and passes its result back to the editor
        // itself.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        Activity select = Robolectric.buildActivity(SelectChargeActivity.class, request.intent).setup().get();
        waitText(select, "餐饮费");
        clickText(select, "餐饮费");
        AppDriver.click(select.findViewById(R.id.btn_commit));
        shadowOf(edit).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Linking the 80 charge sets the diary's total_amount to 80, and the editor shows it
        // formatted with two decimals.
        AppDriver.waitUntil("linked", () -> has("select 1 from diaries where diary_id = ? and total_amount = 80", mine));
        AppDriver.waitUntil("￥80.00 shown", () -> AppDriver.findText(edit, "￥80.00") != null);

        clickText(edit, "地点");
        request = shadowOf(edit).getNextStartedActivityForResult();
        Activity map = Robolectric.buildActivity(SelectAddressActivity.class, request.intent).setup().get();
        ((MapView) map.findViewById(R.id.map_view)).getMap().animateMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.33, 120.63), 16)); // the user drags the map
        // Lets the map move settle before the commit reads the centre.
        AppDriver.idle();
        AppDriver.click(map.findViewById(R.id.btn_commit));
        shadowOf(edit).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        waitText(edit, "江苏省苏州市拙政园");

        clickText(edit, "下一步：写内容、配图");
        clickText(edit, "保存");
        // The expected stored position is the chosen map point passed through MapUtils.bdtogd,
        // which takes longitude then latitude; the query reads index 1 as latitude and index 0 as
        // longitude, within 1e-6.
        double[] gd = MapUtils.bdtogd(120.63, 31.33);
        AppDriver.waitUntil("saved", () -> has("select 1 from diaries where diary_id = ? and abs(pos_lat - ?) < 1e-6"
                + " and abs(pos_lng - ?) < 1e-6", mine, gd[1], gd[0]));
    }

    /** J16: 我的 → 我的日记: every state of my diaries; delete one. */
    @Test
    public void myDiaries() throws Exception {
        // One published diary and one draft in state 0, so the list must show diaries of both
        // states.
        long mine = ECT_Home_Service.storeDiary(server, ME, "我的日记一", "苏州", 31.3, 120.6);
        server.getStore().update("insert into diaries(user_id, title, state) values(?, '草稿日记', 0)", ME);
        Activity list = openMine();
        waitText(list, "草稿日记");
        View item = (View) AppDriver.findText(list, "我的日记一").getParent();
        // Climbs from the title's parent until a view holds the row's delete view.
        while (item.findViewById(R.id.tv_delete) == null)
            item = (View) item.getParent();
        AppDriver.click(item.findViewById(R.id.tv_delete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("deleted", () -> !has("select 1 from diaries where diary_id = ?", mine));
        // The row leaves the list after the server row is gone.
        AppDriver.waitUntil("row gone", () -> AppDriver.findText(list, "我的日记一") == null);
    }

    /** J17: withdraw my published diary, then delete it, from the details menu. */
    @Test
    public void withdrawAndDelete() throws Exception {
        long mine = ECT_Home_Service.storeDiary(server, ME, "我的日记一", "苏州", 31.3, 120.6);
        Activity details = openDetails("我的日记一");
        AppDriver.click(details.findViewById(R.id.ic_menu));
        clickIn(latestPopup(), "撤回");
        // Withdrawal sets state 2 and shows a toast.
        AppDriver.waitUntil("withdrawn", () -> has("select 1 from diaries where diary_id = ? and state = 2", mine));
        AppDriver.waitUntil("toast 已撤回", () -> "已撤回".equals(ShadowToast.getTextOfLatestToast()));

        AppDriver.click(details.findViewById(R.id.ic_menu));
        // Once withdrawn, the menu no longer offers withdrawal.
        assertNull(AppDriver.findText(latestPopup().getContentView(), "撤回"));
        clickIn(latestPopup(), "删除");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting from the details screen closes it and removes the server row.
        AppDriver.waitUntil("deleted", details::isFinishing);
        assertFalse(has("select 1 from diaries where diary_id = ?", mine));
    }

    /** J18: a local draft in 我的日记 → DiaryCreateActivity → pictures → publish: it reaches the server. */
    @Test
    public void localDraft() throws Exception {
        // Two JPEG files on disk, one for the draft's cover and one for its picture.
        File cover = pictureFile(Color.BLUE);
        File photo = pictureFile(Color.GREEN);
        AppDriver.login(server, ME, "123456");
        DiaryLocal draft = draft();
        draft.setFileName(cover.getAbsolutePath());
        // The insert returns the local row id, which links the picture to the draft.
        long localId = DaoUtils.daoSession.getDiaryLocalDao().insert(draft);
        DiaryLocalImage image = new DiaryLocalImage();
        image.setDiaryLocalId(localId);
        image.setPath(photo.getAbsolutePath());
        image.setDescribe("湖景");
        DaoUtils.daoSession.getDiaryLocalImageDao().insert(image);

        Activity images = openDraftImages();
        clickText(images, "发布");
        // Publishing the draft must create a published diary with an uploaded cover and an
        // attachment named after the picture's description.
        AppDriver.waitUntil("sent", () -> has("select 1 from diaries where user_id = ? and title = '本地草稿' and state = 20"
                + " and cover_filesize > 0", ME) && has("select 1 from diary_attach where attach_name = '湖景'"));
    }

    /** J18: a picture stored in the draft and then deleted is not published with it. */
    @Test
    public void localDraftDeletedPicture() throws Exception {
        CameraStandIn.setPicture(picture(Color.RED));
        AppDriver.login(server, ME, "123456");
        DiaryLocal draft = draft();
        // This draft starts with no pictures; both are added through the camera below.
        DaoUtils.daoSession.getDiaryLocalDao().insert(draft);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Activity images = openDraftImages();
        ViewGroup rows = images.findViewById(R.id.rv_images);
        for (int i = 0; i < 2; i++) { // adding the second picture stores the first one locally
            clickText(images, "添加图片");
            clickIn(latestPopup(), R.id.tv_camera);
            camera(images);
            // Runs frames so the new row exists before getChildAt(i) reads it; its text is set to
            // the row's index.
            AppDriver.frames();
            ((TextView) rows.getChildAt(i).findViewById(R.id.et_text)).setText("湖" + i);
        }
        // Deletes the first picture and confirms; the remaining row moves to index 0.
        AppDriver.click(rows.getChildAt(0).findViewById(R.id.ic_delete));
        AppDriver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.frames();
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_text)).setText("湖1"); // the rebind cleared it
        clickText(images, "发布");
        AppDriver.waitUntil("sent", () -> has("select 1 from diaries where title = '本地草稿' and state = 20")
                && has("select 1 from diary_attach where attach_name = '湖1'"));
        // The deleted picture's text must not reach the server.
        assertFalse(has("select 1 from diary_attach where attach_name = '湖0'"));
    }

    // ---------------------------------------------------------------------------------------

    /** Logs in as ME and opens the details of a diary of the feed. */
    private Activity openDetails(String title) throws Exception {
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        waitText(main, title);
        clickText(main, title);
        Activity details = AppDriver.startNext(main);
        // The bottom bar must be visible and the title shown before a test clicks the icons.
        AppDriver.waitUntil("details", () -> details.findViewById(R.id.fl_bottom).getVisibility() == View.VISIBLE
                && AppDriver.findText(details, title) != null);
        return details;
    }

    /**
     * Logs in as ME and opens the Mine tab's diary list, returning the activity it starts.
     */
    private Activity openMine() throws Exception {
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        clickText(main, "我的");
        clickText(main, "我的日记");
        return AppDriver.startNext(main);
    }

    /** The camera app returns the stand-in's photo. */
    private static void camera(Activity activity) {
        // The request must be an image capture; it is answered RESULT_OK with no data intent, then
        // the main looper is idled.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.idle();
    }

    /** The crop app writes its picture where it was asked to. */
    private static void crop(Activity activity) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop request names its output URI; a yellow JPEG is written there before RESULT_OK
        // is sent, so the screen finds a picture when it reads that URI.
        android.net.Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream stream = activity.getContentResolver().openOutputStream(out)) {
            picture(Color.YELLOW).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppDriver.idle();
    }

    private static Bitmap picture(int color) {
        // A 90 by 50 bitmap filled with one colour, enough for uploads with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(90, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static File pictureFile(int color) throws Exception {
        // The temp file is made in the app's files directory and filled with a JPEG at quality 90.
        File file = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            picture(color).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }

    /** A draft "本地草稿" of mine, as DiaryCreateActivity keeps it. */
    private static DiaryLocal draft() {
        // Only user, title, weather and the two times are set; the test adds the cover and
        // pictures itself.
        DiaryLocal draft = new DiaryLocal();
        draft.setUserId(ME);
        draft.setTitle("本地草稿");
        draft.setWeather("晴");
        draft.setDiaryTime(new Date());
        draft.setCreateTime(new Date());
        return draft;
    }

    /** 我的日记 → the draft → 下一步: its pictures. */
    private Activity openDraftImages() throws Exception {
        // Opens the draft from ME's diary list, then its next page, the picture list.
        Activity list = openMine();
        waitText(list, "本地草稿");
        clickText(list, "本地草稿");
        Activity create = AppDriver.startNext(list);
        clickText(create, "下一步");
        return AppDriver.startNext(create);
    }

    /** My diary "我的日记一" in the server, with a cover. */
    private long storeMine() throws Exception {
        // The cover's three bytes are stored in the server files and cover_filesize is set to
        // match, so the diary counts as having a cover.
        long mine = ECT_Home_Service.storeDiary(server, ME, "我的日记一", "苏州", 31.3, 120.6);
        server.getFiles().put("eFileFtp/1/c.jpg", new byte[] {1, 2, 3});
        server.getStore().update("update diaries set cover_filename = 'eFileFtp/1/c.jpg', cover_filesize = 3 where diary_id = ?", mine);
        return mine;
    }

    /** The details menu's 修改, once the editor shows the diary's title. */
    private static Activity openEdit(Activity details) {
        AppDriver.click(details.findViewById(R.id.ic_menu));
        clickIn(latestPopup(), "修改");
        Activity edit = AppDriver.startNext(details);
        // Waits until the editor has loaded the title of the diary stored by storeMine; this
        // helper is only for that diary.
        AppDriver.waitUntil("title", () -> "我的日记一".contentEquals(((TextView) edit.findViewById(R.id.et_title)).getText()));
        return edit;
    }

    /** "+" → 日记创作, once the new diary is stored in the server. */
    private DiaryEditActivity newDiary() throws Exception {
        AppDriver.login(server, ME, "123456");
        MainActivity main = AppDriver.startApp();
        clickText(main.findViewById(R.id.fl_bottom_menu), "✚"); // the bottom bar's "+"
        clickIn(latestPopup(), R.id.ll_diary_create);
        DiaryEditActivity edit = (DiaryEditActivity) AppDriver.startNext(main);
        // Waits for the server to store the new empty diary, then idles so the editor has finished
        // loading.
        AppDriver.waitUntil("new diary", () -> has("select 1 from diaries where user_id = ?", ME));
        AppDriver.idle();
        return edit;
    }

    private boolean has(String sql, Object... params) {
        // True when the query finds at least one row.
        return TestServer.row(server, sql, params) != null;
    }

    private static PopupWindow latestPopup() {
        // Runs frames first so a popup opened by the last click is the latest one.
        frames();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickIn(PopupWindow popup, int id) {
        // Clicks the view with this id inside the popup's content.
        AppDriver.click(popup.getContentView().findViewById(id));
    }

    private static void clickIn(PopupWindow popup, String text) {
        // Clicks the view showing this text inside the popup's content.
        clickText(popup.getContentView(), text);
    }
}
