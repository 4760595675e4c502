package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share, which no registry
 * serves). The SDK hands a share to the Weibo app and reports the result only to a callback that
 * this app never passes; the stand-in can't hand it off, so it logs the share as not sent (tag
 * "WbShareHandler").
 */
public class WbShareHandler {
    private static final String TAG = "WbShareHandler";

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        String title = message.mediaObject != null ? message.mediaObject.title
                : message.textObject != null ? message.textObject.title
                : message.imageObject != null ? message.imageObject.title : null;
        Log.w(TAG, "没有安装微博，未分享：" + title);
    }
}
