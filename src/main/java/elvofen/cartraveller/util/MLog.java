/*
 * Writes info, warning and error lines to the Android log under one tag.
 */
package elvofen.cartraveller.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class MLog {
    private static final String TAG = "CarTraveller";

    private MLog() {
    }

    public static void i(String msg) {
        // A null message is logged as the text null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
