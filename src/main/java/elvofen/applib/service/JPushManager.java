/*
 * Keeps two static callback slots, one for the main screen and one for the chat screen, and relays
 * each incoming push to both. setChannelId registers with the push channel, naming onMessage as
 * the receiver, and then records the returned registration id with the server under the current
 * system id and the device model. AppActivityMain fills the main slot in selfInit and clears it in
 * onDestroy.
 */
package elvofen.applib.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import elvofen.applib.AppConfig;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.AppPushMsgService;

import org.json.JSONObject;

import standin.push.PushStandIn;

/**
 * 推送管理：推送通道与当前用户的绑定、通知样式，以及把收到的推送转给主界面和聊天界面的回调。
 */
public final class JPushManager {

    private static final String TAG = "JPushManager";

    /**
     * 推送类型：通知。
     */
    public static final int PUSH_TYPE_NOTIFICATION = 1;

    /**
     * 收到推送时的回调：推送类型、标题、描述和JSON内容。
     */
    public interface JPushMsgCallback {
        void onGetMessage(int pushType, String title, String description, JSONObject content);
    }

    /**
     * Each slot holds one callback; registering replaces the previous one, and null empties the
     * slot.
     */
    private static JPushMsgCallback _mainCallback;
    private static JPushMsgCallback _chatCallback;

    private JPushManager() {
    }

    /**
     * 登记主界面的回调，null表示取消。
     */
    public static void registerMainCallback(JPushMsgCallback callback) {
        _mainCallback = callback;
    }

    /**
     * 登记聊天界面的回调，null表示取消；同一时刻只有一个。
     */
    public static void registerChatCallback(JPushMsgCallback callback) {
        _chatCallback = callback;
    }

    /**
     * 登录后绑定推送通道：把本机的推送注册Id登记到当前用户名下，服务端据此向本机推送。
     */
    public static void setChannelId(Context context) {
        String registrationId = PushStandIn.register(JPushManager::onMessage);
        ThreadReturnInfo result = AppPushMsgService.addUserDevice(AppConfig.getSysId(), registrationId, Build.MODEL);
        // A non-zero succeedFlag means failure. It is only logged: nothing is retried or thrown to
        // the caller.
        if (result.getSucceedFlag() != 0) {
            Log.e(TAG, "绑定推送通道失败：" + result.getErrorMsg());
        }
    }

    /**
     * 设置通知样式：是否接收、声音、振动，以及允许通知的时段（起止小时）。
     */
    public static void setStyleBasic(Activity context, boolean isReceive, boolean isVoice, boolean isVibration,
                                     int startHour, int endHour) {
        PushStandIn.setStyle(isReceive, isVoice, isVibration, startHour, endHour);
    }

    private static void onMessage(String title, String message, String extras) {
        JSONObject content;
        try {
            // Extras that are null or are not a JSON object fall back to an empty object, so
            // callbacks never receive null content.
            content = new JSONObject(extras);
        } catch (Exception e) {
            content = new JSONObject();
        }
        // The main callback runs before the chat callback, and each is skipped while its slot is
        // null. Every push is reported as PUSH_TYPE_NOTIFICATION.
        if (_mainCallback != null) {
            _mainCallback.onGetMessage(PUSH_TYPE_NOTIFICATION, title, message, content);
        }
        if (_chatCallback != null) {
            _chatCallback.onGetMessage(PUSH_TYPE_NOTIFICATION, title, message, content);
        }
    }
}
