/*
 * Holds the keys that the share handlers read, plus bitmap helpers for them. The Weibo redirect
 * URL and scope are preset and the other keys start empty; registerApp overwrites the three keys,
 * either from manifest meta-data or from explicit values, and has to run before any subclass reads
 * them. Subclasses use buildTransaction for a request tag and the thumbnail and byte-array helpers
 * to prepare images.
 */
package elvofen.sharelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ShareHandler {
    protected static String WEIBO_APP_KEY = "";
    protected static String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    protected static String WEIBO_SCOPE = "direct_messages_write,invitation_write";
    protected static String WECHAT_APP_ID = "";
    protected static String QQ_APP_ID = "";


    /**
     * 初始化分享参数，参数均可以为空，具体使用时自行判断
     * 直接读取下列meta-data配置：
     * WEIBO_APP_KEY 微博appkey
     * WECHAT_APP_ID 微信appid
     * QQ_APP_ID QQappid
     */
    public static void registerApp(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in at all; if the package lookup
            // fails, the catch leaves every key unchanged.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data block, or with a key that is absent or not stored as a string, the
            // value is null, and that null still replaces the current key.
            String weiBoAppKey = ai.metaData == null ? null : ai.metaData.getString("WEIBO_APP_KEY");
            String wechatAppId = ai.metaData == null ? null : ai.metaData.getString("WECHAT_APP_ID");
            String qqAppId = ai.metaData == null ? null : ai.metaData.getString("QQ_APP_ID");
            registerApp(weiBoAppKey, wechatAppId, qqAppId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化分享参数
     *
     * @see ShareHandler#registerApp(Context)
     */
    public static void registerApp(String weiBoAppKey, String wechatAppId, String qqAppId) {
        ShareHandler.WEIBO_APP_KEY = weiBoAppKey;
        WECHAT_APP_ID = wechatAppId;
        QQ_APP_ID = qqAppId;
    }

    protected String buildTransaction(final String type) {
        // A type of "img" gives "img" followed by the current millisecond count, and a null type
        // gives just the count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    protected static byte[] bmpToByteArray(final Bitmap bmp) {
        if (bmp == null) {
            return null;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    protected Bitmap getThumbBmp(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            // The result is always exactly 100 by 100 pixels with filtering, so a non-square
            // source is stretched, not cropped.
            return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        }
    }

    protected Bitmap getThumbBmp(String path) {
        // decodeFile gives null for a missing or undecodable file, and that null passes through as
        // a null thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return getThumbBmp(bitmap);
    }

}
