/*
 * Base chat screen that registers a push callback with JPushManager when it is initialised. The
 * callback forwards every message to the abstract onJPushMsg that subclasses implement.
 */
package elvofen.applib.view;

import android.os.Bundle;

import elvofen.applib.ActivityBase;
import elvofen.applib.service.JPushManager;

import org.json.JSONObject;

/**
 * 消息聊天主界面
 */
public abstract class AppActivityMsgChat extends ActivityBase {
    @Override
    protected void selfInit(Bundle savedInstanceState) {
        JPushManager.registerChatCallback(_jPushMsgCallback);
    }

    @Override
    protected void onDestroy() {
        // Passes null to registerChatCallback before super.onDestroy, undoing the registration
        // made in selfInit.
        JPushManager.registerChatCallback(null);

        super.onDestroy();
    }

    private JPushManager.JPushMsgCallback _jPushMsgCallback = new JPushManager.JPushMsgCallback() {
        @Override
        public void onGetMessage(int pushType, String title, String description, JSONObject content) {
            onJPushMsg(pushType, title, description, content);
        }
    };

    protected abstract void onJPushMsg(int pushType, String title, String description, JSONObject content);

}
