/*
 * Static helpers for app storage paths, returning to the home screen, network state, a group-join
 * deep link, and startup of the map SDK and location tracking. Every storage path derives from
 * getFileDir. The directory getters create their folder on demand before returning its absolute
 * path.
 */
package elvofen.cartraveller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.lbsapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;

import elvofen.applib.util.NetUtil;
import elvofen.cartraveller.BaseApplication;
import elvofen.cartraveller.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AppUtils {
    private AppUtils() {
    }

    /**
     * Prefers the app-specific external files directory and falls back to internal storage.
     * Returns null only when both are unavailable.
     */
    public static String getFileDir() {
        String path = null;
        File external = BaseApplication.getInstance().getExternalFilesDir(null);
        File internal = BaseApplication.getInstance().getFilesDir();
        if (external != null) {
            path = external.getAbsolutePath();
        } else if (internal != null) {
            path = internal.getAbsolutePath();
        }
        return path;
    }

    public static String getAppIconPath() {
        return new File(getFileDir(), "AppIcon.png").getAbsolutePath();
    }

    /**
     * The path is returned even when mkdirs reports failure.
     */
    public static String getUserDir(String userId) {
        File file = new File(getFileDir() + File.separator + userId + File.separator);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getTempDir() {
        File file = new File(getFileDir() + File.separator + "temp" + File.separator);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getThumbnailDir() {
        File file = new File(getFileDir() + File.separator + "thumbnail" + File.separator);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Starts the home screen so the app moves to the background without finishing the activity.
     */
    public static void backHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(home);
    }

    /**
     * Decodes the launcher icon and writes it to getAppIconPath on an IO thread. The emitted 1
     * only signals completion, and no observer is attached to receive it.
     */
    public static void saveAppIcon(Context context) {
        Observable
                .create(emitter -> {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    FileUtils.createFile(new File(AppUtils.getAppIconPath()));
                    ImageFactory imageFactory = new ImageFactory();
                    imageFactory.storeImage(bitmap, AppUtils.getAppIconPath());
                    emitter.onNext(1);
                })
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public static boolean hasNetwork() {
        return NetUtil.isNetworkConnected(BaseApplication.getInstance());
    }

    public static boolean isWifi() {
        return NetUtil.isWifiNetwork(BaseApplication.getInstance());
    }

    /**
     * Returns true when an activity accepted the deep-link intent. Returns false when
     * startActivity threw, for example when no installed app handles the URI.
     */
    public static boolean joinQQGroup(Activity activity) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        boolean flag = false;
        try {
            activity.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
        return flag;
    }

    /**
     * Initializes BMapManager, calls SDKInitializer from its init callback, and starts location
     * tracking. Each location result stores latitude and longitude as strings under myLocationLat
     * and myLocationLon through SPUtils.
     */
    public static void initMap() {
        BMapManager manager = new BMapManager(BaseApplication.getInstance());
        manager.init(result -> SDKInitializer.initialize(BaseApplication.getInstance()));
        LocationTask.getInstance().startLocation(BaseApplication.getInstance(), l -> {
            SPUtils.put("myLocationLat", String.valueOf(l.getLatitude()));
            SPUtils.put("myLocationLon", String.valueOf(l.getLongitude()));
        });
    }
}
