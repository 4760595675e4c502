package elvofen.applib.service;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * 推送管理：推送通道与当前用户的绑定、通知样式，以及把收到的推送转给聊天界面的回调。
 */
public final class JPushManager {

    /**
     * 收到推送时的回调：推送类型、标题、描述和JSON内容。
     */
    public interface JPushMsgCallback {
        void onGetMessage(int pushType, String title, String description, JSONObject content);
    }

    private static JPushMsgCallback _chatCallback;

    private JPushManager() {
    }

    /**
     * 登记聊天界面的回调，null表示取消；同一时刻只有一个。
     */
    public static void registerChatCallback(JPushMsgCallback callback) {
        _chatCallback = callback;
    }

    /**
     * 登录后绑定推送通道。
     */
    public static void setChannelId(Context context) {
    }

    /**
     * 设置通知样式：是否接收、声音、振动，以及允许通知的时段（起止小时）。
     */
    public static void setStyleBasic(Activity context, boolean isReceive, boolean isVoice, boolean isVibration,
                                     int startHour, int endHour) {
    }
}
