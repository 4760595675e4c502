package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth, which no registry serves).
 * The SDK hands a share to the QQ app; the stand-in can't, so it reports to the listener what the
 * SDK reports when QQ is missing (onError), or, when QQ is there, when the user cancels.
 */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "没有安装QQ", "分享：" + params.getString("title")));
            return;
        }
        listener.onCancel();
    }
}
