/*
 * Keeps the app's settings in static fields and mirrors them to an app_config table in a SQLite
 * database named after PackageName, so ElvofenApplication.onCreate must have run before load or
 * save. load reads the sys_id manifest meta-data and creates the table if needed. It then routes
 * the four known keys (ServerAddr, ServerPort, IsAutoUpgrade, LastVersionCode) into their fields
 * and every other row into the config map. save writes all of these back row by row. Both finish
 * by handing the effective server address and port to FtpCommClient.serverInit, and the class also
 * offers shared-preference access and external-storage folder helpers.
 */
package elvofen.applib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsclient.FtpCommClient;
import elvofen.applib.util.DialogUtil;
import elvofen.applib.util.SqliteDbUtil;
import elvofen.applib.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class AppConfig {

    private static String TAG = AppConfig.class.getSimpleName();

    /**
     * Configured address; _realServerAddr, when non-empty, overrides it for getRealServerAddr.
     */
    private static String _configServerAddr = "appserver.example";
    public static int ServerPort = 9000;
    private static String _realServerAddr = "";
    public static boolean IsAutoUpgrade = true; //是否自动升级？
    public static String LastVersionCode = ""; //最新版本号

    public static String getConfigServerAddr() {
        return _configServerAddr;
    }

    /**
     * Setting the configured address clears the override, so getRealServerAddr returns the new
     * value until setRealServerAddr is called again.
     */
    public static void setConfigServerAddr(String value) {
        _configServerAddr = value;
        _realServerAddr = "";
    }

    /**
     * Example: configured "a", real "" gives "a"; after setRealServerAddr("b") it gives "b"; a
     * later setConfigServerAddr("c") gives "c" again.
     */
    public static String getRealServerAddr() {
        return !StringUtil.isNullOrEmpty(_realServerAddr) ? _realServerAddr : _configServerAddr;
    }

    public static void setRealServerAddr(String value) {
        _realServerAddr = value;
    }

    /**
     * A LinkedHashMap keeps insertion order, so save writes the extra keys in the order they were
     * first loaded or set.
     */
    protected static HashMap<String, String> _configValues = new LinkedHashMap<String, String>();

    /**
     * Unknown names yield "" rather than null, but a name stored with a null value still returns
     * null.
     */
    public static String getConfig(String name) {
        if (_configValues.containsKey(name)) {
            return _configValues.get(name);
        }
        return "";
    }

    public static void setConfig(String name, String value) {
        _configValues.put(name, value);
    }

    private static int _sysId;

    public static void load(Context context) {
    	// getMetaValue returns an Object, which is cast to Integer and unboxed here, outside the
    	// try block.
    	_sysId = (Integer)getMetaValue(context, "sys_id");

        try {
            String dbName = ElvofenApplication.PackageName + ".db";
            boolean flag = SqliteDbUtil.openOrCreateDB(context, dbName);
            if (flag) {
                // config_name is the primary key, so each name has at most one row; "if not
                // exists" lets load run on every start.
                String CREATE_SQL = "create table if not exists app_config(config_name varchar(100), config_value varchar(8000), constraint pk_app_config primary key(config_name))";
                SqliteDbUtil.execSql(context, dbName, CREATE_SQL);

                String QUERY_SQL = "select * from app_config";
                EmsDataTable configTable = SqliteDbUtil.querySqlForTable(context, dbName, QUERY_SQL);
                // Names are matched ignoring case; unmatched rows are kept in the map under their
                // stored spelling.
                for (DataRow row : configTable.getRows()) {
                    String qName = row.getString("config_name");
                    String value = row.getString("config_value");
                    if (qName.equalsIgnoreCase("ServerAddr")) {
                        // Goes through the setter, so any real-address override is cleared.
                        setConfigServerAddr(value);
                    } else if (qName.equalsIgnoreCase("ServerPort")) {
                        // A non-numeric port throws into the catch below, which skips the
                        // remaining rows and the serverInit call.
                        ServerPort = Integer.parseInt(value);
                    } else if (qName.equalsIgnoreCase("IsAutoUpgrade")) {
                        IsAutoUpgrade = Boolean.parseBoolean(value);
                    } else if (qName.equalsIgnoreCase("LastVersionCode")) {
                        LastVersionCode = value;
                    } else {
                        _configValues.put(qName, value);
                    }
                }

                // Empty user name and password are passed to the FTP client here;
                // LoginUserInfo.init can later re-init it with credentials.
                FtpCommClient.serverInit(getRealServerAddr(), String.valueOf(ServerPort), "", "");
            }
        } catch (Exception ex) {
            // LoginUserInfo calls save(null), so a null context just means errors are not shown.
            if (context != null) {
                DialogUtil.showLongToast(context, "加载配置错误：\r\n" + StringUtil.getErrorMsg(ex));
            }
        }
    }

    public static void save(Context context) {
        try {
            String dbName = ElvofenApplication.PackageName + ".db";
            boolean flag = SqliteDbUtil.openOrCreateDB(context, dbName);
            if (flag) {
                saveConfigToDb(context, dbName, "ServerAddr", getConfigServerAddr());
                saveConfigToDb(context, dbName, "ServerPort", String.valueOf(ServerPort));
                saveConfigToDb(context, dbName, "IsAutoUpgrade", String.valueOf(IsAutoUpgrade));
                saveConfigToDb(context, dbName, "LastVersionCode", LastVersionCode);

                if (_configValues.size() > 0) {
                    for (String key : _configValues.keySet()) {
                        String value = _configValues.get(key);
                        // Null values are skipped, leaving any existing row for that key
                        // unchanged.
                        if (value != null) {
                            saveConfigToDb(context, dbName, key, value);
                        }
                    }
                }

                FtpCommClient.serverInit(getRealServerAddr(), String.valueOf(ServerPort), "", "");
            }
        } catch (Exception ex) {
            if (context != null) {
                DialogUtil.showLongToast(context, "保存配置错误：\r\n" + StringUtil.getErrorMsg(ex));
            }
        }
    }

    private static void saveConfigToDb(Context context, String dbName, String name, String value) {
        // Upsert in two statements: probe for the row, then update or insert.
        String sql = String.format("select 1 from app_config where config_name = '%s'", escapeSql(name));
        Object retObj = SqliteDbUtil.execScalar(context, dbName, sql);

        // A non-null scalar result is taken to mean the row already exists.
        if (retObj != null) {
            sql = String.format("update app_config set config_value = '%s' where config_name = '%s'", escapeSql(value), escapeSql(name));
        } else {
            sql = String.format("insert into app_config(config_name, config_value) values('%s', '%s')", escapeSql(name), escapeSql(value));
        }

        SqliteDbUtil.execSql(context, dbName, sql);
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String s) {
        // Doubling single quotes keeps the text inside the quoted SQL literal, e.g. it's becomes
        // it''s.
        return s == null ? null : s.replace("'", "''");
    }

    //#region 全局变量读写

    public static String getSharedData(Context context, String name, String defValue) {
        // Preferences file is named after the dot-stripped package name and is private to the app.
        SharedPreferences sp = context.getSharedPreferences(ElvofenApplication.PackageName, Context.MODE_PRIVATE); //私有数据
        return sp.getString(name, defValue); //String。
    }

    public static void setSharedData(Context context, String name, String value) {
        SharedPreferences sp = context.getSharedPreferences(ElvofenApplication.PackageName, Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value); //String。
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();  //保存
    }

    //#endregion 全局变量读写

    public static String getStorageRootDir() {
        // Root folder is the external storage directory plus PackageName, created with any missing
        // parents on first use.
        String dirStr = Environment.getExternalStorageDirectory() + File.separator + ElvofenApplication.PackageName; //数据要存放到存储卡物理存储路径
        File dirFile = new File(dirStr);
        if (!dirFile.exists()) {
            dirFile.mkdirs(); //创建目录。
        }
        return dirStr;
    }

    /**
     * Builds root/subDir, creating both levels if absent; the three getters below differ only in
     * the subfolder name.
     */
    private static String getStorageCustomDir(String subDir) {
        String dirStr = getStorageRootDir() + File.separator + subDir;
        File dirFile = new File(dirStr);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirStr;
    }

    public static String getStorageDatabaseDir() {
        String dirStr = getStorageCustomDir("Database");
        return dirStr;
    }

    public static String getStorageFileFtpDir() {
        String dirStr = getStorageCustomDir("eFileFtp");
        return dirStr;
    }

    public static String getStorageTempDir() {
        String dirStr = getStorageCustomDir("Temp");
        return dirStr;
    }

    public static int getSysId(){
    	return _sysId;
    }
    
    /**
     * Returns null when context or key is null, when the package lookup fails (logged) or when the
     * key is absent; the value's type follows how the manifest declares it.
     */
    public static Object getMetaValue(Context context, String metaKey) {
    	Bundle metaData = null;
    	Object keyValue = null;
    	if (context == null || metaKey == null) {
    		return keyValue;
    	}
    	try {
    		ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				keyValue = metaData.get(metaKey);
			}
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.e(TAG, "error " + e.getMessage());
    	}
 
    	return keyValue;
    }
    
}
