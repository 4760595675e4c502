/*
 * Tests the message screens with two accounts on a StandInServer: setUp logs in A and then B, so
 * the app runs as B, while asA switches the service login to A to send messages or follow B and
 * then logs B in again. Actions go through the app's own service classes, and results are read
 * back from the server's tables through count() and looked() or from the views. The push service's
 * flags are set in setUp and read back in j33. The view helpers row, messageDot and switchOf find
 * views by their place in the layout, and tap sends raw touch events so a view that is not
 * clickable does nothing.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.service.ECT_Message_Service;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.ui.activity.ChatActivity;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.NoticeMessageListActivity;
import elvofen.cartraveller.ui.activity.SettingNotifyActivity;
import elvofen.cartraveller.ui.activity.SystemMessageDetailsActivity;
import elvofen.cartraveller.ui.activity.UserDetailsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.push.PushStandIn;
import standin.server.Fault;
import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static elvofen.cartraveller.AppDriver.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28-J33, the message jobs, from MainActivity with two users in the stand-in server: B uses the
 * app, A acts from another phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h760dp") // a phone's height: the Mine tab's 设置 row is on the screen
public class MessageJobsTest {

    /**
     * A is the account that acts from another phone; B is the account using the app.
     */
    private static final String A = "13800000001";
    private static final String B = "13800000002";
    /**
     * The name the app shows for A: a fixed prefix followed by A's id.
     */
    private static final String NAME_A = "用户" + A;
    private static final String PSWD = "123456";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Sets the push service's flags before each test; j33 later reads its sound, vibrate and
        // receiving flags back.
        PushStandIn.setStyle(true, true, true, 0, 23);
        AppDriver.login(server, A, PSWD);
        // B logs in last, so the app's calls run as B.
        AppDriver.login(server, B, PSWD);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void j28MessageTabShowsTheThreeRowsAndTheConversations() throws Exception {
        asA(() -> ECT_Message_Service.SendPrivateMsg(A, B, "明天一起去西湖？"));
        MainActivity main = messageTab();
        AppDriver.waitUntil("the conversation with A", () -> AppDriver.findText(main, "明天一起去西湖？") != null);
        // Texts come in screen order: the three fixed rows come first, then the conversation row,
        // which starts with A's name.
        List<String> texts = AppDriver.texts(main);
        int row = texts.indexOf(NAME_A);
        assertTrue(texts.toString(), texts.indexOf("系统消息") < texts.indexOf("通知消息")
                && texts.indexOf("通知消息") < texts.indexOf("关注消息") && texts.indexOf("关注消息") < row);
        // In the conversation row, two texts after the name is the last message and three after is
        // the unread count, 1 for one message.
        assertEquals("明天一起去西湖？", texts.get(row + 2));
        assertEquals("1", texts.get(row + 3)); // unread
    }

    @Test
    public void j29SystemMessagesAndOnesDetails() {
        MainActivity main = messageTab();
        AppDriver.click(row(AppDriver.findText(main, "系统消息")));
        Activity list = AppDriver.startNext(main);
        // The test seeds no system messages; both titles must come from the server.
        AppDriver.waitUntil("the system messages", () -> AppDriver.findText(list, "欢迎使用车旅行") != null);
        assertNotNull(AppDriver.findText(list, "服务升级通知"));

        AppDriver.click(row(AppDriver.findText(list, "欢迎使用车旅行")));
        SystemMessageDetailsActivity details = (SystemMessageDetailsActivity) AppDriver.startNext(list);
        WebView web = details.findViewById(R.id.web_view);
        // The content is loaded into the WebView as data, read back through its shadow.
        AppDriver.waitUntil("the message's content", () -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("欢迎使用车旅行！"));
    }

    @Test
    public void j30FansMessagesReadAllReadDeleteAndOpenTheSender() throws Exception {
        asA(() -> {
            ECT_User_Service.CareUserOrCancel(A, B);
            ECT_User_Service.CareUserOrCancel(A, B);
            ECT_User_Service.CareUserOrCancel(A, B); // follows, unfollows, follows again: two notices
        });
        MainActivity main = messageTab();
        AppDriver.click(row(AppDriver.findText(main, "关注消息")));
        NoticeMessageListActivity list = (NoticeMessageListActivity) AppDriver.startNext(main);
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // One row per notice: two follows give two rows.
        AppDriver.waitUntil("two notices", () -> rv.getChildCount() == 2);
        assertNotNull(AppDriver.findText(list, NAME_A));
        assertNotNull(AppDriver.findText(list, "关注了你"));

        AppDriver.click(rv.getChildAt(0));
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(A, profile.getStringExtra("userId"));
        // Opening the sender's profile from the first row marks that notice read, so one of B's
        // notices is looked.
        AppDriver.waitUntil("the newest marked read", () -> looked() == 1);

        AppDriver.click(AppDriver.findText(list, "全标已读"));
        AppDriver.waitUntil("all marked read", () -> looked() == 2);

        AppDriver.click(rv.getChildAt(1).findViewById(R.id.tv_delete));
        // Deleting the second row leaves one notice on the server and one item in the adapter.
        AppDriver.waitUntil("one deleted", () -> count("select count(*) from recv_msgs where recv_userid = ?", B) == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** A notice list opened without type 2 or 3 closes instead of loading. */
    @Test
    public void noticeListWithoutATypeCloses() {
        // Built with no extras, so no notice type is given.
        assertTrue(Robolectric.buildActivity(NoticeMessageListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void j31PrivateChatHistorySendCopyDelete() throws Exception {
        asA(() -> ECT_Message_Service.SendPrivateMsg(A, B, "明天一起去西湖？"));
        MainActivity main = messageTab();
        AppDriver.waitUntil("the conversation", () -> AppDriver.findText(main, NAME_A) != null);
        AppDriver.click(row(AppDriver.findText(main, NAME_A)));
        ChatActivity chat = (ChatActivity) AppDriver.startNext(main);
        AppDriver.waitUntil("the history", () -> AppDriver.findText(chat, "明天一起去西湖？") != null);

        ((EditText) chat.findViewById(R.id.et_input)).setText("好的，九点出发");
        AppDriver.idle();
        // A real tap and not a click, so the send only happens if the view accepts touches.
        tap(chat.findViewById(R.id.tv_send));
        AppDriver.waitUntil("the message stored", () -> count("select count(*) from private_msgs"
                + " where send_userid = ? and recv_userid = ? and content = ?", B, A, "好的，九点出发") == 1);
        assertNotNull(AppDriver.findText(chat, "好的，九点出发"));

        chooseOnLongPress(AppDriver.findText(chat, "明天一起去西湖？"), 0); // 复制
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天一起去西湖？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting hides the message here, while on the server B's copy is only flagged as deleted
        // by its receiver.
        chooseOnLongPress(AppDriver.findText(chat, "明天一起去西湖？"), 1); // 删除
        assertNull(AppDriver.findText(chat, "明天一起去西湖？"));
        AppDriver.waitUntil("B's copy deleted", () -> count("select count(*) from private_msgs"
                + " where recv_userid = ? and recv_deleted", B) == 1);
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra("otherUserId", A).putExtra("otherUserName", NAME_A);
        // The chat is built directly with the other user's id and name, with nothing typed.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppDriver.idle();
        tap(chat.findViewById(R.id.tv_send));
        // Waits and idles, so a send started off the main thread would have finished before the
        // counts are checked.
        Thread.sleep(300);
        AppDriver.idle();
        assertEquals(0, count("select count(*) from private_msgs"));
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void j32PushLightsTheMessageDotAndTheFansRow() throws Exception {
        MainActivity main = messageTab();
        clickText(main, "日记");
        // The dot is found while the diary tab is showing, and it starts hidden.
        View dot = messageDot(main);
        assertEquals(View.GONE, dot.getVisibility());

        asA(() -> ECT_User_Service.CareUserOrCancel(A, B));
        // A's follow reaches B as a push and lights the dot while another tab is open.
        AppDriver.waitUntil("the red dot", () -> dot.getVisibility() == View.VISIBLE);
        clickText(main, "消息");
        // Opening the message tab hides the dot again, and the follow row shows A's notice.
        assertEquals(View.GONE, dot.getVisibility());
        assertNotNull(AppDriver.findText(main, NAME_A + "：关注了你"));
    }

    @Test
    public void j33NotifySettingsComeFromAndGoToTheServerAndTheStyleToThePushService() throws Exception {
        // Private messages are turned off for B on the server before the settings screen loads.
        server.getStore().update("update users set notify_privatemsg = false where user_id = ?", B);
        MainActivity main = AppDriver.startApp();
        clickText(main, "我的");
        clickText(main, "设置");
        Activity settings = AppDriver.startNext(main);
        clickText(settings, "消息通知");
        // The settings screen's intent is read back and the screen is built through a controller,
        // so it can be paused, stopped and destroyed later.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ActivityController<SettingNotifyActivity> controller =
                Robolectric.buildActivity(SettingNotifyActivity.class, intent).setup();
        SettingNotifyActivity notify = controller.get();
        CompoundButton privateMsg = switchOf(notify, "私信");
        CompoundButton care = switchOf(notify, "关注");
        AppDriver.waitUntil("the switches from the server", () -> care.isChecked());
        assertFalse(privateMsg.isChecked());
        // Advances 400 ms after loading, before any switch is touched.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));

        AppDriver.click(care);
        AppDriver.waitUntil("关注 off in the server", () -> count("select count(*) from users"
                + " where user_id = ? and not notify_user_care", B) == 1);
        // Turns the sound switch off; the push flags are checked once the screen has been
        // destroyed.
        AppDriver.click(notify.findViewById(R.id.switch_voice));
        controller.pause().stop().destroy();
        assertFalse(PushStandIn.isSound());
        // Sound is off while vibrate and receiving stay on.
        assertTrue(PushStandIn.isVibrate() && PushStandIn.isReceiving());

        asA(() -> ECT_User_Service.CareUserOrCancel(A, B)); // 关注 is off: no push
        clickText(main, "日记");
        // Waits and idles so a push would have arrived; with the follow notice off, the dot stays
        // hidden.
        Thread.sleep(300);
        AppDriver.idle();
        View dot = messageDot(main);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void j33NotifyChangeTheServerRefusesIsToldAndTheSwitchGoesBack() throws Exception {
        // Every SetUserNotifyOption call now fails with this Fault.
        server.getInvoker().add("ECT_User_Service", "SetUserNotifyOption", "S,I32,B", (call, args) -> {
            throw new Fault("设置失败！");
        });
        Activity settings = AppDriver.openSetting(AppDriver.startApp());
        clickText(settings, "消息通知");
        SettingNotifyActivity notify = (SettingNotifyActivity) AppDriver.startNext(settings);
        CompoundButton care = switchOf(notify, "关注");
        AppDriver.waitUntil("the switches from the server", () -> care.isChecked());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));

        AppDriver.tap(care);
        AppDriver.waitUntil("the refusal", () -> "设置失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the switch returns to its checked state.
        assertTrue(care.isChecked());
    }

    @Test
    public void notLoggedInTheNotifySettingsOpenTheLoginScreen() {
        // Runs as a visitor, so opening the notify settings starts LoginActivity.
        LoginUserInfo.getCurrent().reset(2);
        MainActivity main = AppDriver.startApp();
        clickText(main, "我的");
        clickText(main, "设置");
        Activity settings = AppDriver.startNext(main);
        clickText(settings, "消息通知");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private interface Action {
        /**
         * Like Runnable, but the body may throw checked exceptions.
         */
        void run() throws Exception;
    }

    /** What A does from another phone: A logs in there and acts; B's login here is taken up again. */
    private static void asA(Action action) throws Exception {
        // A succeed flag of 0 is required for each login.
        assertEquals(0, EntryServiceCaller.loginSystem(A, PSWD, null, null).getSucceedFlag());
        action.run();
        // B logs in again, so the app's later calls run as B and not as A.
        assertEquals(0, EntryServiceCaller.loginSystem(B, PSWD, null, null).getSucceedFlag());
    }

    private static MainActivity messageTab() {
        MainActivity main = AppDriver.startApp();
        // Starts the app and switches to the message tab.
        clickText(main, "消息");
        return main;
    }

    /** The red dot on the bottom menu's 消息. */
    private static View messageDot(MainActivity main) {
        ViewGroup menu = (ViewGroup) AppDriver.findText(main, "消息").getParent();
        // The label's parent holds the icon group as its first child, and in that group the dot is
        // the second child.
        return ((ViewGroup) menu.getChildAt(0)).getChildAt(1);
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parents until the direct child of a RecyclerView is reached; the view must sit
        // inside one.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    /** A finger's tap: nothing happens on a view that is not clickable. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A press at (1, 1) and a release 50 ms later, both dispatched to the view, then the main
        // looper is idled.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle();
    }

    private static void chooseOnLongPress(View view, int item) {
        // The long press opens a menu; after idling, the item at this index is chosen.
        view.performLongClick();
        AppDriver.idle();
        AppDriver.chooseItem(item);
    }

    private static CompoundButton switchOf(Activity activity, String label) {
        ViewGroup line = (ViewGroup) AppDriver.findText(activity, label).getParent();
        // The switch is the last child of the line that holds the label.
        return (CompoundButton) line.getChildAt(line.getChildCount() - 1);
    }

    private long looked() {
        // Counts B's received notices that are marked as read.
        return count("select count(*) from recv_msgs where recv_userid = ? and islooked", B);
    }

    private long count(String sql, Object... params) {
        try {
            // Returns the first column of the first row; failures become AssertionError, so the
            // lambdas passed to waitUntil need not declare exceptions.
            return server.getStore().query(sql, params).getRows().get(0).getLong(0);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }
}
