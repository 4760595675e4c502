package elvofen.cartraveller.util;

import android.content.Context;

import elvofen.cartraveller.dao.DaoMaster;
import elvofen.cartraveller.dao.DaoSession;

/**
 * The one greenDAO session of the app, opened by BaseApplication at start.
 */
public class DaoUtils {
    public static final String DB_NAME = "cartraveller.db";

    public static DaoSession daoSession;

    private DaoUtils() {
    }

    public static void init(Context context) {
        daoSession = DaoMaster.newDevSession(context, DB_NAME);
    }
}
