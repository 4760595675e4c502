package elvofen.applib;

import android.os.Bundle;

import elvofen.applib.service.JPushManager;

import org.json.JSONObject;

/**
 * 应用主界面基类：界面建好后由initLoad加载；推送消息经onJPushMsg交给子类。
 */
public abstract class AppActivityMain extends ActivityBase {

    @Override
    protected void selfInit(Bundle savedInstanceState) {
        JPushManager.registerMainCallback(this::onJPushMsg);
        initLoad();
    }

    @Override
    protected void onDestroy() {
        JPushManager.registerMainCallback(null);
        super.onDestroy();
    }

    /**
     * Runs once the content view of getContentViewId() is set.
     */
    protected abstract void initLoad();

    /**
     * Receives a push with its type, title, description and JSON content.
     */
    protected abstract void onJPushMsg(int pushType, String title, String description, JSONObject content);

}
