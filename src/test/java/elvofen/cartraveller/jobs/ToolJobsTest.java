/*
 * Robolectric tests of the scan, photo-detection, settings, update-check, feedback, about and
 * temp-cleanup screens, on a fixed screen size and each against a fresh test server. The camera
 * returns whatever picture CameraStandIn.setPicture was given; update checks go through a
 * DownloadServer set as the HTTP proxy, serving a version file and an APK. Dialog contents are
 * read through dialogText, which returns an empty string while no dialog shows, so waits keep
 * polling. tearDown clears the picture, stops the download server only when a test created one,
 * and stops the server.
 */
package elvofen.cartraveller.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import elvofen.applib.db.DataRow;
import elvofen.applib.qrcode.EncodingHandler;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.service.ClearTempService;
import elvofen.cartraveller.ui.activity.AboutUsActivity;
import elvofen.cartraveller.ui.activity.ContactUsActivity;
import elvofen.cartraveller.ui.activity.DetectActivity;
import elvofen.cartraveller.ui.activity.FeedbackActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.ProtocolsActivity;
import elvofen.cartraveller.ui.activity.SettingActivity;
import elvofen.cartraveller.ui.activity.WebActivity;
import elvofen.cartraveller.ui.activity.WelcomeActivity;
import elvofen.cartraveller.util.AppUtils;
import standin.device.CameraStandIn;
import standin.server.DownloadServer;
import standin.server.StandInServer;

import static elvofen.cartraveller.AppDriver.chooseItem;
import static elvofen.cartraveller.AppDriver.clickDialogButton;
import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.openSetting;
import static elvofen.cartraveller.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J51-J56, from MainActivity with the stand-in server (and the stand-in download site for the
 * update check).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ToolJobsTest {

    /**
     * File names looked up on the download server; the version file holds "version;size" after a
     * comment line.
     */
    private static final String VER_FILE = "elvofencartraveller.ver";
    private static final String APK_FILE = "elvofencartraveller.apk";

    private StandInServer server;
    /**
     * Stays null in the tests that don't check for updates; tearDown skips it then.
     */
    private DownloadServer downloads;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() throws Exception {
        CameraStandIn.setPicture(null);
        if (downloads != null)
            downloads.stop();
        server.stop();
    }

    @Test
    public void scanUrlOpensWebPage() throws Exception {
        CameraStandIn.setPicture(EncodingHandler.createQRCode("http://www.example.com/car", 300));
        MainActivity main = AppDriver.startApp();
        menu(main, "扫一扫");
        // The scan asks for the camera permission with request code 2.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        AppDriver.answerPermissions(main, true);

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/car", web.getStringExtra("url"));
    }

    @Test
    public void scanTextShowsDialogAndRefusedCameraShowsToast() throws Exception {
        CameraStandIn.setPicture(EncodingHandler.createQRCode("车牌 苏A12345", 300));
        MainActivity main = AppDriver.startApp();
        menu(main, "扫一扫");
        // Refusing shows a toast and no dialog; the second attempt grants and then decodes the
        // same picture.
        AppDriver.answerPermissions(main, false);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogText().contains("车牌 苏A12345"));

        menu(main, "扫一扫");
        AppDriver.answerPermissions(main, true);
        assertTrue(dialogText().contains("车牌 苏A12345"));
    }

    @Test
    public void detectShowsNamesFromServerAndOpensEncyclopedia() throws Exception {
        CameraStandIn.setPicture(EncodingHandler.createQRCode("photo", 200));
        MainActivity main = AppDriver.startApp();
        menu(main, "拍照识物");
        DetectActivity detect = (DetectActivity) AppDriver.startNext(main);
        AppDriver.answerPermissions(detect, true);
        ShadowActivity.IntentForResult camera = shadowOf(detect).getNextStartedActivityForResult();
        // Answers the camera request as taken, with an empty intent.
        shadowOf(detect).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppDriver.idle();

        chooseItem("动物识别");
        AppDriver.waitUntil("the names", () -> AppDriver.findText(detect, "猫 87.3%") != null);
        assertNotNull(AppDriver.findText(detect, "狗 9.5%"));
        DataRow sent = server.getStore().row("select detect_type, table_type, pic_size from ai_detects");
        // The stored request must record the chosen detection type, the table type and a picture
        // of nonzero size.
        assertEquals(1, sent.getInteger("detect_type"));
        assertEquals(7, sent.getInteger("table_type"));
        assertTrue(sent.getInteger("pic_size") > 0);
        ViewGroup web = detect.findViewById(R.id.ll_web);
        // The newest WebView, the last child, must load the encyclopedia page for the first name,
        // 猫.
        assertEquals("https://baike.baidu.com/item/猫",
                shadowOf((WebView) web.getChildAt(web.getChildCount() - 1)).getLastLoadedUrl());
    }

    @Test
    public void settingsShowVersionAndClearCache() throws Exception {
        MainActivity main = AppDriver.startApp();
        File cached = new File(AppUtils.getFileDir(), "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes in the files folder make the cache size nonzero before it is cleared.
            out.write(new byte[2048]);
        }
        SettingActivity setting = openSetting(main);
        assertEquals("1.0", text(setting, R.id.tv_version));
        // The size is counted in the background, so the wait polls until it is non-empty and no
        // longer starts with 0.
        AppDriver.waitUntil("cache size", () -> !text(setting, R.id.tv_cache_size).isEmpty()
                && !text(setting, R.id.tv_cache_size).startsWith("0"));

        clickText(setting, "清除缓存");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitUntil("cache cleared", () -> text(setting, R.id.tv_cache_size).startsWith("0"));
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckSameVersionIsLatest() throws Exception {
        // Port 0 takes any free port; used as proxy, it answers the app's HTTP requests for the
        // update files.
        downloads = new DownloadServer(0).useAsProxy();
        // Version 1.0 is the app's own version, shown by settingsShowVersionAndClearCache, so the
        // check must report that the app is up to date.
        downloads.put(VER_FILE, "// 版本;安装包大小\n1.0;1024".getBytes(StandardCharsets.UTF_8));
        checkUpdate(openSetting(AppDriver.startApp()));
        AppDriver.waitUntil("the answer", () -> dialogText().contains("当前已为最新。"));
    }

    @Test
    public void updateCheckNewVersionDownloadsTheApk() throws Exception {
        byte[] apk = "not a signed package".getBytes(StandardCharsets.UTF_8);
        downloads = new DownloadServer(0).useAsProxy();
        // 2.0 is newer than 1.0; the size is the APK's byte count, here 20, giving "2.0;20".
        downloads.put(VER_FILE, ("2.0;" + apk.length).getBytes(StandardCharsets.UTF_8));
        downloads.put(APK_FILE, apk);
        checkUpdate(openSetting(AppDriver.startApp()));
        AppDriver.waitUntil("the update dialog", () -> dialogText().contains("有新的APP是否下载更新？"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // downloaded, then refused by the code's signature check
        AppDriver.waitUntil("the download's end", () -> dialogText().contains("安装包签名校验失败！"));
    }

    @Test
    public void updateCheckServerUnreachableShowsError() throws Exception {
        // The proxy points to a port no one listens on, so the check's connection fails and its
        // error dialog shows.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        try {
            checkUpdate(openSetting(AppDriver.startApp()));
            AppDriver.waitUntil("the error", () -> dialogText().contains("检查更新失败："));
        } finally {
            // Clearing the proxy properties in finally keeps them out of later tests even when the
            // wait fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void feedbackIsStoredAndEmptyContentRefused() throws Exception {
        SettingActivity setting = openSetting(AppDriver.startApp());
        clickText(setting, "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) AppDriver.startNext(setting);

        AppDriver.click(feedback.findViewById(R.id.btn_commit));
        assertEquals("请输入内容", ((TextView) feedback.findViewById(R.id.et_content)).getError().toString());
        // The empty submit must send nothing to the server.
        assertNull(server.getStore().row("select 1 from feedback"));

        // Choosing the bug option must be stored as feedback_type 1.
        AppDriver.click(feedback.findViewById(R.id.rb_bug));
        ((TextView) feedback.findViewById(R.id.et_content)).setText("轨迹页面打不开|第二行");
        ((TextView) feedback.findViewById(R.id.et_contact)).setText("13800138000");
        AppDriver.click(feedback.findViewById(R.id.btn_commit));
        AppDriver.waitUntil("sent", feedback::isFinishing);
        assertEquals("问题已反馈", ShadowToast.getTextOfLatestToast());
        DataRow row = server.getStore().row("select feedback_type, link_info, content from feedback");
        assertEquals(1, row.getInteger("feedback_type"));
        assertEquals("13800138000", row.getString("link_info"));
        assertEquals("轨迹页面打不开|第二行", row.getString("content"));
    }

    @Test
    public void aboutUsOpensItsPages() throws Exception {
        SettingActivity setting = openSetting(AppDriver.startApp());
        clickText(setting, "关于我们");
        AboutUsActivity about = (AboutUsActivity) AppDriver.startNext(setting);

        clickText(about, "用户协议");
        ProtocolsActivity protocols = (ProtocolsActivity) AppDriver.startNext(about);
        AppDriver.waitUntil("agreement text", () -> text(protocols, R.id.content_view).startsWith("用户使用协议"));

        clickText(about, "欢迎页面");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        clickText(about, "隐私政策");
        assertEquals("http://www.app-vendor.example/PrivacyPolicy/ECT_PrivacyPolicy.html",
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        clickText(about, "联系我们");
        assertEquals(ContactUsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        clickText(about, "加入Q群");
        // Joining the group first asks for confirmation; only the positive button starts the
        // intent with the mqqopensdkapi scheme.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("mqqopensdkapi", shadowOf(about).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void closingTheAppEmptiesTheTempFolder() throws Exception {
        // The controller is built by hand so the test can pause, stop and destroy MainActivity
        // itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.passWelcome(controller.get());
        AppDriver.answerPermissions(controller.get(), true);
        File temp = new File(AppUtils.getTempDir(), "photo.jpg");
        assertTrue(temp.createNewFile());

        // Destroying MainActivity must start ClearTempService; Robolectric only records the start,
        // so the service is then run with that intent.
        controller.pause().stop().destroy();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClearTempService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(ClearTempService.class, service).create().handleIntent();
        assertFalse(temp.exists());
    }

    // ---- helpers ----

    /** The diary tab's menu → the item. */
    private static void menu(MainActivity main, String item) {
        // The menu opens a PopupWindow; the item is clicked inside the latest popup's content
        // view.
        AppDriver.click(main.findViewById(R.id.ic_menu));
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** 检查更新, going on past the note that the network is not Wi-Fi. */
    private static void checkUpdate(SettingActivity setting) {
        clickText(setting, "检查更新");
        // Under Robolectric the network isn't Wi-Fi, so this question comes first and must be
        // confirmed.
        assertTrue(dialogText().contains("当前不是 WIFI 网络是否继续？"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            return "";
        return String.join("\n", AppDriver.texts(dialog.getWindow().getDecorView()));
    }

    private static int closedPort() throws Exception {
        // Port 0 gets a free port; once the socket closes nothing listens there.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
