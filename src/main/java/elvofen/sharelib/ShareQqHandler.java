/*
 * Sends a share request through the Tencent SDK, either to a QQ chat or, with the cflag value set,
 * into QZone. One Tencent instance lives in a static field and is built from QQ_APP_ID by the
 * first constructor call, so ShareHandler.registerApp must run before any ShareQqHandler is
 * created, and later key changes are not picked up. UiLis only writes the outcome to the log.
 */
package elvofen.sharelib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareQqHandler extends ShareHandler {
    public static final int SCENE_QQ_FRIEND = 0;
    public static final int SCENE_QQ_QZONE = 1;

    private Activity activity;
    private static Tencent tencent;

    public ShareQqHandler(Activity activity) {
        this.activity = activity;
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity);
        }
    }

    public void share(int scene, String title, String text, String targetUrl, String path, String appName) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", text);
        params.putString("appName", appName);
        // A null or empty path sends the share without imageLocalUrl, so no image is attached.
        if (!TextUtils.isEmpty(path)) {
            params.putString("imageLocalUrl", path);
        }
        if (scene == SCENE_QQ_QZONE) {
            // 自动打开QQ空间分享
            params.putInt("cflag", 1);
        }
        tencent.shareToQQ(activity, params, new UiLis());
    }

    private class UiLis implements IUiListener {
        @Override
        public void onComplete(Object o) {
            log("分享成功" + o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            log("分享失败" + uiError.errorMessage + "\n" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            log("分享取消");
        }
    }

    private void log(String str) {
        Log.e("shareQQ:", str);
    }

}
