/*
 * Stores and reads strings and booleans in one private preferences file of the application.
 */
package elvofen.cartraveller.util;

import android.content.Context;
import android.content.SharedPreferences;

import elvofen.cartraveller.BaseApplication;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "cartraveller";

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        // Looked up on each call through the application instance, so callers need no Context.
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // Gives null for a key that was never stored.
        return sp().getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
