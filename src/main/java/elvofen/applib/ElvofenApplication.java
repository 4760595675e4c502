package elvofen.applib;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.HashMap;

/**
 * Application subclass that publishes itself and a dot-stripped package name as statics in
 * onCreate and sets up the auto-layout library. It also creates per-process maps for cached SQLite
 * databases and shared objects. AppConfig and LoginUserInfo derive database and preference names
 * from PackageName, so they depend on onCreate having run. onTerminate closes every cached
 * database and empties both maps.
 */
public class ElvofenApplication extends Application {

	public static ElvofenApplication Current;
    public static String PackageName;
    protected static boolean IsUpgrading = false; //是否正在升级（避免重复升级）？
    public HashMap<String, SQLiteDatabase> DBList;
    public HashMap<String, Object> SharedData;
    protected static String VerFileName;
    protected static String ApkFileName;

    /**
     * Uses VerFileName, which stays null until onCreate has run.
     */
    protected static String getUpgradeVerFileUrl() {
        String verUrl = String.format("http://downloads.example/%s", VerFileName);
        return verUrl;
    }

    protected static String getUpgradeApkFileUrl() {
        String apkUrl = String.format("http://downloads.example/%s", ApkFileName);
        return apkUrl;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        Current = this;
		AutoLayoutConifg.getInstance().init(this);
        DBList = new HashMap<String, SQLiteDatabase>();
        SharedData = new HashMap<String, Object>();

        // Dots are removed, e.g. com.example.app becomes comexampleapp, and the version and apk
        // file names are built from that.
        PackageName = getApplicationInfo().packageName.replace(".", "");
        VerFileName = PackageName + ".ver";
        ApkFileName = PackageName + ".apk";
    }

    @Override
    public void onTerminate() {
        // Locks the map object itself; any code that also locks DBList will not see it half
        // cleared.
        synchronized (DBList) {
            for (SQLiteDatabase db: DBList.values()) {
                db.close();
            }
            DBList.clear();
        }
        synchronized (SharedData) {
            SharedData.clear();
        }
        super.onTerminate();
    }
    
}
