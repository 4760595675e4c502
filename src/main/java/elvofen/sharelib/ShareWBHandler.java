/*
 * Posts text, an image, or a web page link through the Weibo SDK. The constructor installs the SDK
 * with the app key, redirect URL and scope held statically in ShareHandler, then registers a
 * WbShareHandler, so the keys must already be set when an instance is built. Each share method
 * wraps one object in a WeiboMultiMessage and hands it to shareMessage with false as the second
 * argument.
 */
package elvofen.sharelib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

public class ShareWBHandler extends ShareHandler {
    private WbShareHandler shareHandler;


    public ShareWBHandler(Activity activity) {
        AuthInfo authInfo = new AuthInfo(activity, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
        // This runs on every construction, each time with whatever WEIBO_APP_KEY holds at that
        // moment.
        WbSdk.install(activity, authInfo);
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    public void shareText(String title, String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        textObject.title = title;

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    public void shareImage(String path, String title, String description) {
        ImageObject object = new ImageObject();
        object.title = title;
        object.description = description;
        // Only the path is handed over; the image file is not read here.
        object.imagePath = path;

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.imageObject = object;
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    public void shareWeb(String url, String title, String description, String imagePath) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = url;
        webpageObject.title = title;
        webpageObject.description = description;
        // The file is decoded and squeezed to a 100 by 100 thumbnail by getThumbBmp; a null or
        // empty path attaches no thumbnail.
        if (!TextUtils.isEmpty(imagePath)) {
            webpageObject.setThumbImage(getThumbBmp(imagePath));
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.mediaObject = webpageObject;
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    public void shareWeb(String url, String title, String description, Bitmap bitmap) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = url;
        webpageObject.title = title;
        webpageObject.description = description;
        // Unlike the path overload, the bitmap is attached at its own size, without scaling.
        if (bitmap != null) {
            webpageObject.setThumbImage(bitmap);
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.mediaObject = webpageObject;
        shareHandler.shareMessage(weiboMultiMessage, false);
    }

}
