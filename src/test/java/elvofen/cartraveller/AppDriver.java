package elvofen.cartraveller;

import elvofen.applib.util.Algorism;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import elvofen.applib.AppConfig;
import elvofen.applib.ElvofenApplication;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.hsservice.AppMsgChatService;
import elvofen.applib.service.JPushManager;
import elvofen.applib.util.ResourceUtil;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.SettingActivity;
import elvofen.cartraveller.ui.activity.WelcomeActivity;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.PhoneContactsPool;
import elvofen.selectalbums.DocumentPool;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;
import standin.server.TestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, for Robolectric tests (and the launcher in start/):
 *
 * <pre>
 *   StandInServer server = AppDriver.startServer();        // stand-in on a free loopback port, app pointed at it
 *   AppDriver.login(server, "13800138000", "123456");      // optional: a user registered in the stand-in, logged in
 *   MainActivity main = AppDriver.startApp();              // first run: welcome pages, enter, permissions granted
 *   AppDriver.waitUntil("日记列表", () -> AppDriver.findText(main, "西湖一日") != null);
 *   AppDriver.click(AppDriver.findText(main, "西湖一日"));
 *   Activity next = AppDriver.startNext(main);             // builds the activity that main started
 *   server.stop();                                         // in @After
 * </pre>
 *
 * The main looper is paused (Robolectric's default): posted work runs in idle(); the app's RxJava
 * and server calls run on other threads, so waitUntil idles and polls with a time limit. The
 * network is Robolectric's default (connected, mobile, not Wi-Fi): the automatic upgrade check
 * returns without a request, as the code does on a non-Wi-Fi network.
 */
public final class AppDriver {

    public static final long TIMEOUT_MS = 15000;

    /** The permissions that MainActivity asks for at start (request code 1). */
    public static final String[] START_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    private AppDriver() {
    }

    /** A new process's app state (see newProcess), then the stand-in server with the app pointed at it. */
    public static StandInServer startServer() throws Exception {
        newProcess();
        return TestServer.start();
    }

    /**
     * Android runs each start of the app in a new process; Robolectric keeps the app's static
     * fields from test to test in one JVM (it makes a new Application, database and preferences).
     * This clears the statics that the app keeps between screens (login, cached settings, event
     * bus, pools, the chat table flag, push callbacks, the location stand-in's fix) and loads the
     * settings again from the new database, as a new process would.
     */
    public static void newProcess() throws Exception {
        Object[][] statics = {
                {LoginUserInfo.class, "_current", null},
                {EventBus.class, "defaultInstance", null},
                {ElvofenApplication.class, "IsUpgrading", false},
                {AppMsgChatService.class, "MsgDbName", null},
                {AppMsgChatService.class, "_isTableCreated", false},
                {JPushManager.class, "_mainCallback", null},
                {JPushManager.class, "_chatCallback", null},
                {LocationTask.class, "instance", null},
                {elvofen.cartraveller.util.AlbumsPool.class, "instance", null},
                {elvofen.selectalbums.AlbumsPool.class, "instance", null},
                {DocumentPool.class, "instance", null},
                {PhoneContactsPool.class, "instance", null},
        };
        for (Object[] s : statics) {
            Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, s[2]);
        }
        Field configValues = AppConfig.class.getDeclaredField("_configValues");
        configValues.setAccessible(true);
        ((Map<?, ?>) configValues.get(null)).clear();
        AppConfig.IsAutoUpgrade = true;
        AppConfig.LastVersionCode = "";
        LocationClient.setLocation(null);
        AppConfig.load(RuntimeEnvironment.getApplication());
    }

    /** Launches MainActivity as Android does and passes a first run's welcome pages and permission request. */
    public static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        passWelcome(main);
        answerPermissions(main, true);
        idle();
        return main;
    }

    /** Builds the welcome screen that main started, shows its three pages and clicks the enter button. */
    public static void passWelcome(MainActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity(); // the same start, from the list of all starts
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started.intent).setup().get();
        ViewPager pages = welcome.findViewById(R.id.vp_content);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            idle();
        }
        click(welcome.findViewById(R.id.tv_in));
        shadowOf(main).receiveResult(started.intent, shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
        idle();
    }

    /** Answers the activity's last permission request as the system dialog would. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // the system's permission screen that the request started
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))
            shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult nextForResult = shadowOf(activity).peekNextStartedActivityForResult();
        if (nextForResult != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(nextForResult.intent.getAction()))
            shadowOf(activity).getNextStartedActivityForResult();
        // the system's answer also ends the pending request, so that the activity can ask again
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * Registers the user in the stand-in server (its users table, as its registration stores one)
     * and logs in through the app's login screen: types the id and password, clicks 登录 and waits
     * for the screen to close. Grants the permissions that the login asks for.
     */
    public static void login(StandInServer server, String userId, String pswd) throws Exception {
        if (server.getStore().row("select 1 from users where user_id = ?", userId) == null)
            server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?)",
                    userId, "用户" + userId, userId, Algorism.MD5Digest(pswd));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(ResourceUtil.getId(login, "app_login_userid"))).setText(userId);
        ((TextView) login.findViewById(ResourceUtil.getId(login, "app_login_pswd"))).setText(pswd);
        click(login.findViewById(ResourceUtil.getId(login, "app_login_btnlogin")));
        waitUntil("登录", login::isFinishing);
    }

    /** Builds (creates, starts, resumes) the activity that {@code from} started last. */
    public static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Mine tab → 设置. */
    public static SettingActivity openSetting(MainActivity main) {
        clickText(main, "我的");
        clickText(main, "设置");
        return (SettingActivity) startNext(main);
    }

    /** Runs what is posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next frames run: layouts and pending bindings. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Idles the main looper, letting its clock run a little so that layout passes happen, until
     * the condition holds, failing after TIMEOUT_MS.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View view) {
        if (view == null)
            throw new AssertionError("no view to click");
        view.performClick();
        idle();
    }

    /**
     * A finger's tap: a touch down and up at the view's centre, dispatched through its window, so
     * that it reaches whatever view lies on top there (performClick would skip that).
     */
    public static void tap(View view) {
        frames();
        if (view == null || !view.isShown() || view.getWidth() == 0)
            throw new AssertionError("no shown view to tap");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    public static void waitText(Activity activity, String text) {
        waitUntil(text, () -> findText(activity, text) != null);
    }

    /** Clicks the shown text's view, or its nearest clickable parent, once pending bindings have run. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        frames();
        clickParent(findText(root, text));
    }

    /** Clicks the view, or its nearest clickable parent. */
    public static void clickParent(View view) {
        while (view != null && !view.isClickable())
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        click(view);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of the activity's tab_layout. */
    public static List<String> tabs(Activity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            names.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return names;
    }

    /** Clicks item which of the list dialog shown last. */
    public static void chooseItem(int which) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(which), which, which);
        idle();
    }

    /** Clicks the item of the list dialog shown last whose text is item. */
    public static void chooseItem(String item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++)
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                chooseItem(i);
                return;
            }
        throw new AssertionError("no item " + item);
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    public static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which));
    }

    /** The first view under root (itself included) of the type, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Adds a picture as a user does: the photo grid's add cell in form, 相册, the picture (folder/photo.jpg, 30 KB), 完成. */
    public static void pickPhoto(Activity host, View form, File folder) throws Exception {
        File photo = new File(folder, "photo.jpg");
        byte[] content = new byte[30 * 1024];
        Arrays.fill(content, (byte) 7);
        Files.write(photo.toPath(), content);
        RowsProvider.serve(MediaStore.AUTHORITY, new Object[]{photo.getPath()});
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(form.findViewById(R.id.fl_images).findViewById(elvofen.selectalbums.R.id.iv_add));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(elvofen.selectalbums.R.id.tv_albums));
        Activity albums = startNext(host);
        ViewGroup grids = albums.findViewById(R.id.albums);
        frames();
        click(((RecyclerView) grids.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(elvofen.selectalbums.R.id.iv_image));
        frames();
        click(((RecyclerView) grids.getChildAt(1)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(elvofen.selectalbums.R.id.fl_check));
        click(albums.findViewById(R.id.title_right));
    }

    /** The texts of the shown (not hidden) TextViews in the activity's window, in tree order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, false, texts, null);
        return texts;
    }

    /**
     * The texts that the screen shows: lets the frames that are due run (layout) and leaves out
     * views outside the window, such as a pager's other pages.
     */
    public static List<String> screenTexts(Activity activity) {
        frames();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), true, texts, null);
        return texts;
    }

    /** The first shown TextView whose text is {@code text}, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static TextView findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, false, null, view -> {
            if (found.isEmpty() && text.equals(view.getText().toString()))
                found.add(view);
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private interface Visitor {
        void visit(TextView view);
    }

    private static void collect(View view, boolean onScreen, List<String> texts, Visitor visitor) {
        if (!view.isShown() || (onScreen && !view.getGlobalVisibleRect(new Rect())))
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                if (texts != null)
                    texts.add(text.toString());
                if (visitor != null)
                    visitor.visit((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), onScreen, texts, visitor);
        }
    }
}
