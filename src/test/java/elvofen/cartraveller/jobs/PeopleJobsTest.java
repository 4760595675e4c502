/*
 * Drives the app's people screens under Robolectric against a local test server whose database
 * each test seeds with SQL, then checks both the text on screen and the rows the server stored.
 * setUp starts the server, inserts OTHER with a nickname and signature, and logs in as ME;
 * tearDown clears the location and address some tests set and stops the server. Helpers chain the
 * navigation: mine() opens the 我的 tab, otherProfile, myInfo and invitation walk on from there.
 * Screens opened for a result are answered by hand through returnResult or pickAndCrop, because
 * Robolectric only records started activities. Waits poll row() until an asynchronous request has
 * reached the server's store.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataRow;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.RowsProvider;
import elvofen.cartraveller.ui.activity.ChatActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.UpdateTextActivity;
import standin.server.StandInServer;
import standin.server.TestServer;
import standin.server.service.ECT_Home_Service;

import static elvofen.cartraveller.AppDriver.chooseItem;
import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.waitText;
import static elvofen.cartraveller.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * People jobs J20-J27 from MainActivity, logged in as ME, against the stand-in server: profiles,
 * follow, the fans and following lists, editing my profile and its background, my collections
 * and comments, inviting friends, recommending the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Used both as the login mobile and as the user_id in queries; the 我的 header shows it as "用户"
     * + ME.
     */
    private static final String ME = "13800000001";
    /**
     * Serves as user_id, mobile and the chat extra at once; its last four digits are what the
     * masked mobile "*******0002" keeps.
     */
    private static final String OTHER = "13800000002";

    /**
     * A fresh server per test, created in setUp and stopped in tearDown, so seeded rows never leak
     * between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The signature '一路向西' is the text later asserted in OTHER's profile header and clicked to
        // open his info page.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd, sign_name)"
                + " values(?, '李四', ?, '', '一路向西')", OTHER, OTHER);
        // OTHER is inserted before any screen starts, so every list that loads him finds his row.
        AppDriver.login(server, ME, "123456");
    }

    @After
    public void tearDown() throws Exception {
        // Location and address are static values set by the map and invitation tests; clearing
        // them keeps them out of the next test.
        LocationClient.setLocation(null);
        GeoCoder.setAddress(null);
        server.stop();
    }

    /** J20: my fans → a fan's profile: header, counts, diary tabs; follow; 私信 opens the chat. */
    @Test
    public void profileOfAnotherUser() throws Exception {
        // The row (OTHER, ME) makes OTHER a fan of ME, so 我的 shows 粉丝 1, which otherProfile
        // clicks; it also gives OTHER 关注 1 and 粉丝 0.
        server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", OTHER, ME);
        long diaryId = ECT_Home_Service.storeDiary(server, OTHER, "川西小环线", "四川甘孜", 30.0, 101.9);
        // Gives the diary a label, so the profile shows a label tab next to 全部.
        ECT_Home_Service.storeDiaryLabel(server, diaryId, 3);

        Activity profile = otherProfile(mine());
        waitText(profile, "川西小环线");
        // Each text is its own assertion message, so a failure names the missing text; 日记 1, 粉丝 0
        // and 关注 1 follow from the rows seeded above.
        for (String text : new String[]{"一路向西", "日记 1", "粉丝 0", "关注 1", "全部", "风景", "+ 关注"})
            assertNotNull(text, AppDriver.findText(profile, text));

        // Following moves OTHER's fan count from 0 to 1 and must add the row (ME, OTHER) on the
        // server.
        clickText(profile, "+ 关注");
        waitText(profile, "粉丝 1");
        assertNotNull(server.getStore().row("select 1 from care_links where user_id = ? and other_user_id = ?", ME, OTHER));
        assertNotNull(AppDriver.findText(profile, "已关注"));

        clickText(profile, "私信");
        // Robolectric records the chat start instead of launching it, so the intent is read back
        // and its extras checked.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(OTHER, chat.getStringExtra("otherUserId"));
        assertEquals("李四", chat.getStringExtra("otherUserName"));
    }

    /** J20 branch: another user's profile page is read-only, with the mobile masked. */
    @Test
    public void otherUsersInfoIsReadOnlyWithMaskedMobile() throws Exception {
        // The same fan link as in J20 is needed only so otherProfile can reach OTHER.
        server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", OTHER, ME);
        Activity profile = otherProfile(mine());
        waitText(profile, "一路向西");
        // Tapping the signature in the header opens the user's info page.
        clickText(profile, "一路向西");
        Activity info = AppDriver.startNext(profile);

        // Only the last four digits of OTHER's mobile remain, behind seven asterisks.
        assertNotNull(AppDriver.findText(info, "*******0002"));
        // The parent of the 昵称 label is the whole row; not clickable means the field can't be
        // edited.
        assertFalse(((View) AppDriver.findText(info, "昵称").getParent()).isClickable());
    }

    /** J21: my following list; 取消关注 there ends the follow in the stand-in. */
    @Test
    public void followingListUnfollow() throws Exception {
        // The row (ME, OTHER) means ME follows OTHER, so 我的 shows 关注 1.
        server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", ME, OTHER);
        MainActivity main = mine();
        waitText(main, "关注 1");
        clickText(main, "关注 1");
        Activity list = AppDriver.startNext(main);
        waitText(list, "李四");

        clickText(list, "取消关注");
        // care_links held only this one row, so a null result means the unfollow request deleted
        // it.
        waitUntil("取消关注", () -> row("select 1 from care_links") == null);
        waitText(list, "已取消");
        // The count on MainActivity must also drop to 关注 0 once the list changed it.
        waitText(main, "关注 0");
    }

    /**
     * J21 branch: another user's following list drops the rows I don't follow; a full server page of
     * 20 that shows only 10 rows still leads to the next page at the bottom.
     */
    @Test
    public void othersFollowingListPagesOnAfterAFilteredPage() throws Exception {
        // The fan link lets otherProfile reach OTHER; OTHER then follows 25 new users plus ME,
        // giving 关注 26.
        server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", OTHER, ME);
        for (int i = 1; i <= 25; i++) {
            // Pads i below 10 with a zero so each id has 11 digits, e.g. i = 7 gives 13900000007
            // and i = 12 gives 13900000012.
            String user = "139000000" + (i < 10 ? "0" : "") + i;
            server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, '')",
                    user, "车友" + i, user);
            server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", OTHER, user);
            // ME follows only odd i, 13 of the 25, so the even users such as 车友2 must be filtered
            // out of OTHER's list.
            if (i % 2 == 1)
                server.getStore().update("insert into care_links(user_id, other_user_id) values(?, ?)", ME, user);
        }
        Activity profile = otherProfile(mine());
        waitText(profile, "关注 26");
        clickText(profile, "关注 26");
        Activity list = AppDriver.startNext(profile);
        // Waits for the first page to load before scrolling.
        waitText(list, "车友25");

        RecyclerView rows = list.findViewById(R.id.rv_content);
        // Each poll scrolls to the last row so the list asks for its next page; 车友1 only shows
        // once that page has arrived.
        waitUntil("车友1 on the next page", () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppDriver.findText(list, "车友1") != null;
        });
        // 车友2 has an even i, so ME doesn't follow him and he must stay hidden on every page.
        assertNull(AppDriver.findText(list, "车友2"));
    }

    /** J22: edit my nickname (UpdateTextActivity) and sex (UpdateSexActivity); the stand-in stores them. */
    @Test
    public void editMyProfile() throws Exception {
        Activity info = myInfo(mine());
        clickText(info, "昵称");
        Activity edit = AppDriver.startNext(info);
        EditText name = edit.findViewById(R.id.et_name);
        name.setText("小王");
        AppDriver.click(edit.findViewById(R.id.btn_save));
        // The save must have finished UpdateTextActivity; its result goes back to the info page by
        // hand.
        returnResult(info, edit);
        // Polls until the nickname request has updated ME's row on the server.
        waitUntil("昵称", () -> "小王".equals(row("select user_name from users where user_id = ?", ME).getString("user_name")));
        assertNotNull(AppDriver.findText(info, "小王"));

        clickText(info, "性别");
        Activity sex = AppDriver.startNext(info);
        clickText(sex, "男");
        returnResult(info, sex);
        // Choosing 男 must store sex = 1.
        waitUntil("性别", () -> row("select sex from users where user_id = ? and sex = 1", ME) != null);

        clickText(info, "生日");
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the server must store 1990-05-01.
        birthday.updateDate(1990, 4, 1);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the positive button posted before polling the server.
        AppDriver.idle();
        waitUntil("生日", () -> row("select 1 from users where user_id = ? and date_of_birth = '1990-05-01'", ME) != null);
    }

    /** J22: my address from the map (SelectAddressActivity, location and geocoder stand-ins). */
    @Test
    public void chooseMyAddressOnMap() throws Exception {
        BDLocation here = new BDLocation();
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        // The location and the address must be set before the map screen opens, since it reads
        // them on start.
        LocationClient.setLocation(here);
        GeoCoder.setAddress("浙江省杭州市西湖区");
        Activity info = myInfo(mine());
        clickText(info, "地址");
        Activity map = AppDriver.startNext(info);
        waitText(map, "浙江省杭州市西湖区");
        AppDriver.click(map.findViewById(R.id.btn_commit));
        // Commit finishes the map screen; its result carries the address back to the info page.
        returnResult(info, map);

        waitUntil("地址", () -> row("select 1 from users where user_id = ? and address = '浙江省杭州市西湖区'", ME) != null);
        assertNotNull(AppDriver.findText(info, "浙江省杭州市西湖区"));
    }

    /** J22 branch: UpdateTextActivity refuses an empty text and stays open. */
    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Activity info = myInfo(mine());
        clickText(info, "签名");
        Activity edit = AppDriver.startNext(info);
        // The 签名 row opens the same UpdateTextActivity that edits the nickname, so the empty-text
        // rule is checked through it.
        assertEquals(UpdateTextActivity.class, edit.getClass());
        AppDriver.click(edit.findViewById(R.id.btn_save));

        assertEquals("请输入！", ((EditText) edit.findViewById(R.id.et_name)).getError().toString());
        // The refusal keeps the editor open instead of finishing it.
        assertFalse(edit.isFinishing());
    }

    /** J22: my tags (UpdateLabelActivity): a chosen tag goes to the stand-in and back to my page. */
    @Test
    public void chooseMyTags() throws Exception {
        Activity info = myInfo(mine());
        clickText(info, "标签");
        Activity labels = AppDriver.startNext(info);
        waitText(labels, "摄影");
        clickText(labels, "摄影");
        // Choosing 摄影 must store label_index 2 for ME on the server.
        waitUntil("标签", () -> row("select 1 from user_tags where user_id = ? and label_index = 2", ME) != null);

        // Back finishes the label screen, which returnResult requires before it forwards the
        // result.
        labels.onBackPressed();
        returnResult(info, labels);
        waitText(info, "摄影");
    }

    /** J22: my avatar: album → crop stand-in → SaveUserPicContent; the picture lands in the file store. */
    @Test
    public void changeMyAvatar() throws Exception {
        Activity info = myInfo(mine());
        clickText(info, "头像");
        // Picks the album entry from the avatar dialog, so the next for-result start is the album
        // request that pickAndCrop answers.
        chooseItem("相册");
        pickAndCrop(info);

        waitUntil("头像", () -> row("select headpic_filename from users where user_id = ? and headpic_filename is not null", ME) != null);
        String path = row("select headpic_filename, headpic_filesize from users where user_id = ?", ME).getString("headpic_filename");
        // The stored file size must equal the byte count of the file kept under the stored name.
        assertEquals(row("select headpic_filesize from users where user_id = ?", ME).getInteger("headpic_filesize"),
                server.getFiles().get(path).length);
    }

    /** J23: Mine → tap the header background → album → crop → SaveUserPicContent(…, 2, …). */
    @Test
    public void changeMyBackground() throws Exception {
        changeBackground(mine());
    }

    /** J23 after a login made in the app: a new install starts logged out, the user logs in from it. */
    @Test
    public void changeMyBackgroundAfterLoginInTheApp() throws Exception {
        // Resets the current login info so the app starts logged out.
        LoginUserInfo.getCurrent().reset(2);
        MainActivity main = mine();
        // The login happens after MainActivity has started, so the page must refresh to the
        // logged-in user.
        AppDriver.login(server, ME, "123456");
        changeBackground(main);
    }

    /**
     * Shared by both J23 tests; the wait for the user's name makes sure the logged-in header has
     * loaded before its background is tapped.
     */
    private void changeBackground(MainActivity main) throws Exception {
        waitText(main, "用户" + ME);
        AppDriver.click(main.findViewById(R.id.iv_bg));
        chooseItem("相册选择");
        pickAndCrop(main);

        waitUntil("背景", () -> row("select bgpic_filename from users where user_id = ? and bgpic_filename is not null", ME) != null);
        // The stored background name must point to a file the server actually kept.
        assertNotNull(server.getFiles().get(row("select bgpic_filename from users where user_id = ?", ME).getString("bgpic_filename")));
    }

    /** J24: my collections from the profile's 收藏 count; 删除 un-collects in the stand-in. */
    @Test
    public void myCollectionsUncollect() throws Exception {
        long diaryId = ECT_Home_Service.storeDiary(server, OTHER, "川西小环线", "四川甘孜", 30.0, 101.9);
        // One collect row makes the profile show 收藏 1.
        server.getStore().update("insert into collect(diary_id, user_id) values(?, ?)", diaryId, ME);
        MainActivity main = mine();
        waitText(main, "收藏 1");
        clickText(main, "收藏 1");
        Activity list = AppDriver.startNext(main);
        waitText(list, "川西小环线");

        clickText(list, "删除");
        // The collect table held only this row, so null means the delete request reached the
        // server.
        waitUntil("取消收藏", () -> row("select 1 from collect") == null);
        // The removed diary must also leave the list on screen.
        assertTrue(AppDriver.findText(list, "川西小环线") == null);
    }

    /** J25: Mine → 我的评论: my comments with their diary; 删除 deletes in the stand-in. */
    @Test
    public void myCommentsDelete() throws Exception {
        long diaryId = ECT_Home_Service.storeDiary(server, OTHER, "川西小环线", "四川甘孜", 30.0, 101.9);
        // A single comment by ME on OTHER's diary; the list shows it together with the diary's
        // title.
        server.getStore().update("insert into comments(diary_id, user_id, content) values(?, ?, '风景真美')", diaryId, ME);
        MainActivity main = mine();
        clickText(main, "我的评论");
        Activity list = AppDriver.startNext(main);
        waitText(list, "风景真美");
        assertNotNull(AppDriver.findText(list, "川西小环线"));

        clickText(list, "删除");
        // Polls until the only comment row is gone from the server.
        waitUntil("删除评论", () -> row("select 1 from comments") == null);
    }

    /** J26: 消息 → "+": nearby users; phone contacts with the registered one marked; invite one. */
    @Test
    public void inviteNearbyUsersAndContacts() throws Exception {
        // Puts OTHER 0.01° north and east of ME: about 1.11 km north and 0.96 km east at 30°,
        // about 1.47 km apart, which is the distance the list must show.
        server.getStore().update("update users set pos_lat = 30.01, pos_lng = 120.01 where user_id = ?", OTHER);
        BDLocation here = new BDLocation();
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        LocationClient.setLocation(here);
        // Each contact row is name, number and index letter; OTHER's number matches a registered
        // user and should be marked 已注册, while 王五's number is written with spaces.
        RowsProvider.serve(ContactsContract.AUTHORITY, new Object[][]{{"李四", OTHER, "L"}, {"王五", "139 0000 0009", "W"}});

        Activity invitation = invitation();
        RecyclerView list = invitation.findViewById(R.id.rv_content);
        waitUntil("附近的人", () -> {
            // Each poll scrolls to the end, where the nearby users are expected once they have
            // loaded.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppDriver.findText(invitation, "1.47km") != null;
        });
        assertNotNull(AppDriver.findText(invitation, "李四"));
        // Opening the screen must also have sent ME's position to the server.
        assertNotNull(row("select 1 from users where user_id = ? and pos_lat = 30.0", ME));

        // The 手机通讯录 entry sits at the top of the list, so the list scrolls back before the click.
        list.scrollToPosition(0);
        waitText(invitation, "手机通讯录");
        clickText(invitation, "手机通讯录");
        Activity contacts = AppDriver.startNext(invitation);
        waitText(contacts, "王五");
        waitText(contacts, "已注册");
        clickText(contacts, "王五");
        clickText(contacts, "发送邀请");
        waitUntil("邀请", () -> "已成功邀请".equals(ShadowToast.getTextOfLatestToast()));
        // The invite is stored with the spaces stripped from the number, as 13900000009.
        assertEquals("王五", row("select name from invites where user_id = ? and mobile = '13900000009'", ME).getString("name"));
    }

    /** J26: Weibo, QQ and WeChat invitations reach their SDK stand-ins (neither app is installed). */
    @Test
    public void inviteByShares() throws Exception {
        Activity invitation = invitation();
        clickText(invitation, "微博好友");
        clickText(invitation, "QQ好友");
        clickText(invitation, "微信好友");

        // Each share is checked only through the log line it leaves, found by tag or, with a null
        // tag, in every log.
        assertTrue(logged("WbShareHandler", "车旅行"));
        assertTrue(logged(null, "没有安装QQ"));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
    }

    /** J27: Settings → 邀请好友: the share sheet with the app's link; 复制链接 copies it. */
    @Test
    public void recommendAppFromSettings() throws Exception {
        MainActivity main = mine();
        clickText(main, "设置");
        Activity settings = AppDriver.startNext(main);
        clickText(settings, "邀请好友");
        // The share sheet is a PopupWindow, found as the latest one the application shows.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        AppDriver.click(sheet.getContentView().findViewById(R.id.item_copy));
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the app_show_url string resource.
        assertEquals(settings.getString(R.string.app_show_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Starts the app (logged in, the start permissions granted) with the pictures' and contacts' permissions granted. */
    private static MainActivity start() {
        MainActivity main = AppDriver.startApp();
        // Granted after startApp, so these permissions cover the later camera, album and contacts
        // requests rather than the start-up ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_CONTACTS");
        return main;
    }

    /** Starts the app and shows the 我的 tab. */
    private MainActivity mine() {
        MainActivity main = start();
        clickText(main, "我的");
        return main;
    }

    /** 我的 → 粉丝 → the fan OTHER's profile. */
    private Activity otherProfile(MainActivity main) {
        // Needs the seeded link (OTHER, ME); without it the fans count isn't 粉丝 1 and the wait
        // fails.
        waitText(main, "粉丝 1");
        clickText(main, "粉丝 1");
        Activity list = AppDriver.startNext(main);
        waitText(list, "李四");
        clickText(list, "李四");
        return AppDriver.startNext(list);
    }

    /** 我的 → my name in the header → my profile page. */
    private Activity myInfo(MainActivity main) {
        waitText(main, "用户" + ME);
        clickText(main, "用户" + ME);
        return AppDriver.startNext(main);
    }

    /** 消息 → "+" → 邀请好友. */
    private Activity invitation() {
        MainActivity main = start();
        clickText(main, "消息");
        AppDriver.click(main.findViewById(R.id.ic_add));
        return AppDriver.startNext(main);
    }

    /** Answers the album request of {@code from} with a picture, then runs the crop stand-in's screen. */
    private static void pickAndCrop(Activity from) throws Exception {
        // Writes a real 40x30 PNG into the cache, so the URI handed back as the album's pick
        // points to a readable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The next for-result start must be the album request; answering it with RESULT_OK and the
        // file URI leads the app to start the crop.
        ShadowActivity.IntentForResult albums = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(albums.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle();
        ShadowActivity.IntentForResult crop = shadowOf(from).getNextStartedActivityForResult();
        // Builds and runs the crop activity with the app's own crop intent, then forwards whatever
        // result code and data it set.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(from).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.idle();
    }

    /** Passes the result that {@code started} set back to {@code caller}. */
    private static void returnResult(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        // Takes the pending for-result start if there is one; when none is left, the started
        // activity's own intent is used as the request.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request == null ? started.getIntent() : request.intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppDriver.idle();
    }

    private DataRow row(String sql, Object... params) {
        // Returns null when no row matches, which the waits use to see that a delete has gone
        // through.
        return TestServer.row(server, sql, params);
    }

    private static boolean logged(String tag, String part) {
        // A null tag searches every log line; otherwise only the lines with that tag are searched,
        // and the first message containing part gives true.
        for (ShadowLog.LogItem item : tag == null ? ShadowLog.getLogs() : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(part))
                return true;
        return false;
    }
}
