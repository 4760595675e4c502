/*
 * Builds a WBActivityMain subclass that lays out a WebView and a progress bar in code and
 * registers an ElvofenPlugin through initWebView, then calls the plugin's methods directly as page
 * script would. The tests cover the page load with its progress and error handling, and the
 * string, file and database methods, including their refusal of paths outside the storage folder.
 * They also cover the device methods for SMS, mail, dialing, location and QR codes, and the
 * asynchronous upload and download, whose results come back as javascript: URLs that awaitCallback
 * polls for while idling the main looper.
 */
package elvofen.applib.webbase;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.android.internal.telephony.ISms;

import elvofen.applib.AppConfig;
import elvofen.applib.qrcode.EncodingHandler;
import standin.device.CameraStandIn;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web shell opens its page with ElvofenPlugin exposed as window.ElvofenPlugin; the plugin's
 * methods work when the page's script calls them (called here as the JS bridge calls them).
 */
@RunWith(RobolectricTestRunner.class)
public class WBActivityMainTest {

    /** A web screen as an app would write it: a WebView and a progress bar, and its home page. */
    public static class WebShell extends WBActivityMain {
        /**
         * Kept as fields so the tests can reach the views handed to initWebView.
         */
        WebView webView;
        ProgressBar progressBar;
        /**
         * The plugin registered with the page; setUp checks that the page's interface is this same
         * object.
         */
        final ElvofenPlugin plugin = new ElvofenPlugin();

        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void initLoad() {
            // The views are built here in code rather than from a layout resource.
            LinearLayout layout = new LinearLayout(this);
            progressBar = new ProgressBar(this);
            webView = new WebView(this);
            layout.addView(progressBar);
            layout.addView(webView);
            setContentView(layout);
            initWebView(webView, progressBar, plugin);
            // Loads the home page once the WebView is set up; the first test reads it back as the
            // last loaded URL.
            plugin.loadHomeUrl("file:///android_asset/index.html");
        }

        @Override
        protected void onJPushMsg(int pushType, String title, String description, JSONObject content) {
        }
    }

    private WebShell shell;
    private ElvofenPlugin page;
    private ShadowWebView web;

    @Before
    public void setUp() {
        shell = Robolectric.buildActivity(WebShell.class).setup().get();
        web = shadowOf(shell.webView);
        // Fetches the object the WebView registered under the name ElvofenPlugin.
        page = (ElvofenPlugin) web.getJavascriptInterface("ElvofenPlugin");
    }

    @Test
    public void thePageGetsThePluginAndItsDataMethods() {
        assertSame(shell.plugin, page);
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // The client callbacks are called directly: the bar is shown when the page starts and set
        // INVISIBLE when it finishes.
        client.onPageStarted(shell.webView, "file:///android_asset/index.html", null);
        assertEquals(View.VISIBLE, shell.progressBar.getVisibility());
        client.onPageFinished(shell.webView, "file:///android_asset/index.html");
        assertEquals(View.INVISIBLE, shell.progressBar.getVisibility());
        // A load error is reported as a toast once the main looper runs, with the description
        // after a line break.
        client.onReceivedError(shell.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.example.com/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网页发生错误：\r\nnet::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        assertEquals("900150983cd24fb0d6963f7d28e17f72", page.getMD5String("abc"));
        // Encrypting and then decrypting with the same key returns the text, and decrypting input
        // that is not valid gives an empty string.
        assertEquals("车旅行", page.decrypt("12345678", page.encrypt("12345678", "车旅行")));
        assertEquals("", page.decrypt("12345678", "00"));
        // compress and uncompress round-trip the text through a string form.
        assertEquals("一二三一二三一二三", page.uncompress(page.compress("一二三一二三一二三")));

        // saveToFile writes under the storage root's SiteDir/site1 folder, which readAnyFile then
        // reads by its absolute path.
        assertTrue(page.saveToFile("site1", "note.txt", "出发"));
        assertEquals("出发", page.readFromFile("site1", "note.txt"));
        assertEquals("出发", page.readAnyFile(AppConfig.getStorageRootDir() + "/SiteDir/site1/note.txt", "false"));
        // A database path lies outside the storage folder, so each of the three calls below must
        // throw IllegalArgumentException.
        String outside = shell.getDatabasePath("page.db").getPath();
        for (Runnable call : new Runnable[]{() -> page.readAnyFile(outside, "true"),
                () -> page.compressImage(outside, 100), () -> page.ftpUpload("eFileFtp/1/page.db", outside, "done")}) {
            try {
                call.run();
                fail("a file outside the storage folder must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }
        assertTrue(page.deleteFile("site1", "note.txt"));
        assertFalse(page.fileExists("site1", "note.txt"));
        // A relative path that climbs out of the site folder is refused too.
        try {
            page.fileExists("site1", "../../secret.txt");
            fail("a path outside the site's folder must be refused");
        } catch (IllegalArgumentException expected) {
        }

        // A database must be opened with openOrCreateDB before execSql or querySql use it; execSql
        // on a name never opened returns false.
        assertTrue(page.openOrCreateDB("page.db"));
        assertTrue(page.execSql("page.db", "create table trips(name varchar(20))"));
        assertTrue(page.execSql("page.db", "insert into trips values('西湖')"));
        // Results come back as a JSON array with one object per row, keyed by column name.
        assertEquals("[{\"name\":\"西湖\"}]", page.querySql("page.db", "select name from trips"));
        assertFalse(page.execSql("unopened.db", "create table t(a int)"));
    }

    @Test
    public void deviceMethodsReachTheirIntentsAndServices() throws Exception {
        page.showShortToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // Robolectric's SDK 35 has no SMS service: one that answers the subscription query
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public int getPreferredSmsSubscription() {
                return 1;
            }

            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        page.sendSmsMessage("13800000001", "到了");
        // The SMS is checked through the shadow's record of the last text sent.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001", sms.getDestinationAddress());
        assertEquals("到了", sms.getText());

        // Semicolon-separated addresses become two entries of EXTRA_EMAIL.
        page.sendMail("a@example.com;b@example.com", "行程", "明天出发");
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(shell).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(2, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        page.callTelphone("01012345678");
        Intent dial = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialing only opens the dialer with the number as a tel: URI.
        assertEquals(Uri.parse("tel:01012345678"), dial.getData());

        LocationManager lm = (LocationManager) shell.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        // getLocation formats latitude and longitude with six decimals each, so 30.25 becomes
        // 30.250000.
        assertEquals("30.250000,120.500000", page.getLocation());

        // The camera class is given a QR image of the text that the scan must return below.
        CameraStandIn.setPicture(EncodingHandler.createQRCode("浙A12345", 200));
        page.qrCodeStartScan("扫一扫", "onScanned");
        shadowOf(Looper.getMainLooper()).idle();
        // The scanned text reaches the page by loading a javascript: URL that calls the named
        // function with the text in quotes.
        assertEquals("javascript:onScanned('浙A12345');", web.getLastLoadedUrl());
        CameraStandIn.setPicture(null);
        // With the picture cleared, startScanQRCode on the shell ends in an alert dialog whose
        // title is checked below.
        shell.startScanQRCode("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        assertTrue(page.qrCodeCreate("https://www.example.com/trip/1", 200).length() > 0);
        // Empty text yields an empty result and an error dialog.
        assertEquals("", page.qrCodeCreate("", 200));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("生成二维码失败"));
    }

    @Test
    public void fileStoreUploadAndDownloadCallTheScriptBack() throws Exception {
        // Started here and stopped in finally, so only this test runs a server and it stops even
        // when an assertion fails.
        StandInServer server = TestServer.start();
        try {
            // The file sits in the storage temp folder, inside the allowed area, unlike the
            // database path in the first test.
            File local = new File(AppConfig.getStorageTempDir(), "trip.txt");
            Files.write(local.toPath(), "游记草稿".getBytes(StandardCharsets.UTF_8));

            // An empty remote path is accepted; the callback's AttachInfo is the path the server
            // stored the file under.
            page.ftpUpload("", local.getPath(), "onUploaded");
            JSONObject up = awaitCallback("onUploaded");
            assertEquals(0, up.getInt("SucceedFlag"));
            String path = up.getString("AttachInfo");
            assertEquals("游记草稿", new String(server.getFiles().get(path), StandardCharsets.UTF_8));

            // Downloads by that path; the callback's AttachInfo is the local file written.
            page.ftpDownload(path, false, false, "onDownloaded");
            JSONObject down = awaitCallback("onDownloaded");
            assertEquals(0, down.getInt("SucceedFlag"));
            assertEquals("游记草稿", new String(Files.readAllBytes(new File(down.getString("AttachInfo")).toPath()),
                    StandardCharsets.UTF_8));

            // A file missing on the server calls back with SucceedFlag -1.
            page.ftpDownload("eFileFtp/1/none.txt", false, false, "onMissing");
            assertEquals(-1, awaitCallback("onMissing").getInt("SucceedFlag"));
        } finally {
            server.stop();
        }
    }

    /** Waits for the plugin to call the page's function back; returns its ThreadReturn argument. */
    private JSONObject awaitCallback(String function) throws Exception {
        // Polls up to 400 times, 25 ms apart (about 10 s), idling the main looper each round, for
        // a loaded URL that starts with "javascript:" plus the function name and "(".
        String prefix = "javascript:" + function + "(";
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = web.getLastLoadedUrl();
            if (url.startsWith(prefix))
                return new JSONObject(url.substring(prefix.length(), url.length() - 2));
            Thread.sleep(25);
        }
        // If no matching URL appears within the polls, the test fails.
        throw new AssertionError("no callback " + function);
    }
}
