/*
 * Sets up the application: it publishes the instance through getInstance(), then loads the app
 * config, initialises the database helper and registers sharing, in that order. getInstance()
 * returns null until onCreate runs.
 */
package elvofen.cartraveller;

import elvofen.applib.AppConfig;
import elvofen.applib.ElvofenApplication;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.sharelib.ShareHandler;

/**
 * 应用入口：载入应用配置，建立数据库会话，读取分享参数。
 */
public class BaseApplication extends ElvofenApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.load(this);
        DaoUtils.init(this);
        ShareHandler.registerApp(this);
    }
}
