/*
 * Opens ShareWindow over a plain activity and clicks each of its eight entries in turn. The test
 * then checks where each click went: the listener positions, the logs of the share SDKs, the
 * clipboard, the SMS intent and the QR code popup. A second test checks that a long description is
 * shortened in the SMS body.
 */
package elvofen.sharelib;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14/J27: the share sheet over an activity, each choice handed to its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWindowTest {

    @Test
    public void eachChoiceReachesItsHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> positions = new ArrayList<>();
        ShareWindow window = new ShareWindow.Builder(activity)
                .setTitle("车旅行").setDescription("一起出发").setUrl("http://share.example/d/1")
                .setQrCodeDesc("扫码下载").setOnItemClickListener(positions::add).create();
        // The entries are listed in the order in which the listener positions should read 0 to 7.
        int[] ids = {R.id.item_wechat, R.id.item_friends, R.id.item_qq, R.id.item_qq_kj,
                R.id.item_weibo, R.id.item_copy, R.id.item_sms, R.id.item_qrcode};
        for (int id : ids) {
            // Each click closes the sheet, so the window is shown again before every entry.
            window.show();
            PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            sheet.getContentView().findViewById(id).performClick();
            assertFalse(sheet.isShowing());
        }

        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), positions);
        // WeChat and Moments went to the WeChat SDK, which turns them down without WeChat.
        assertEquals(2, countLogs("MicroMsg.SDK.WXApiImplV10", "sendReq failed"));
        // QQ and Qzone: the QQ SDK tells ShareQqHandler that QQ is missing.
        assertEquals(2, countLogs("shareQQ:", "分享失败"));
        // For Weibo, the test checks only the handler's log, which must hold one message
        // containing the title.
        assertEquals(1, countLogs("WbShareHandler", "车旅行"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/d/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The SMS body joins the title, the description and 地址： plus the url with newlines.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("车旅行\n一起出发\n地址：http://share.example/d/1", sms.getStringExtra("sms_body"));
        // The QR code entry is clicked last and leaves its own popup open as the latest one,
        // showing the QR description.
        PopupWindow qrCode = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(qrCode.isShowing());
        assertEquals("扫码下载",
                ((TextView) qrCode.getContentView().findViewById(R.id.tv_qrcode_desc)).getText().toString());
    }

    @Test
    public void longDescriptionIsCut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareWindow window = new ShareWindow.Builder(activity)
                .setTitle("车旅行").setDescription("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十")
                .setUrl("http://share.example/d/1").create();
        window.show();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_sms).performClick();

        assertEquals("车旅行\n一二三四五六七八九十一二三四五六七八九十一二三四五...\n地址：http://share.example/d/1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
    }

    /**
     * Counts the messages logged under tag that contain text.
     */
    private static long countLogs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }
}
