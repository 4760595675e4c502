/*
 * Stores three notification switches (receive, voice, vibration) as SPUtils booleans that read as
 * true until first saved. setPushNotification applies the three flags to JPushManager and then
 * saves them, so the stored values follow the last applied style.
 */
package elvofen.cartraveller.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import elvofen.applib.service.JPushManager;

public class PushUtil {

    /**
     * These keys are the stored preference names, and renaming them loses the values users have
     * already saved.
     */
    private static final String KEY_SWITCH_RECEIVE = "NotifySwitchReceive";
    private static final String KEY_SWITCH_VOICE = "NotifySwitchVoice";
    private static final String KEY_SWITCH_VIBRATION = "NotifySwitchVibration";

    private PushUtil() {

    }


    /**
     * Returns true when nothing has been stored yet. The same default holds for the voice and
     * vibration switches.
     */
    public static boolean getSwitchReceive(Context context) {
        return SPUtils.getBoolean(KEY_SWITCH_RECEIVE, true);
    }

    public static void setSwitchReceive(Context context, boolean b) {
        SPUtils.put(KEY_SWITCH_RECEIVE, b);
    }

    public static boolean getSwitchVoice(Context context) {
        return SPUtils.getBoolean(KEY_SWITCH_VOICE, true);
    }

    public static void setSwitchVoice(Context context, boolean b) {
        SPUtils.put(KEY_SWITCH_VOICE, b);
    }

    public static boolean getSwitchVibration(Context context) {
        return SPUtils.getBoolean(KEY_SWITCH_VIBRATION, true);
    }

    public static void setSwitchVibration(Context context, boolean b) {
        SPUtils.put(KEY_SWITCH_VIBRATION, b);
    }

    /**
     * JPushManager.setStyleBasic is called first. If it throws, none of the three switches is
     * saved.
     */
    public static void setPushNotification(Activity context, boolean isReceive, boolean isVoice, boolean isVibration) {
        JPushManager.setStyleBasic(context, isReceive, isVoice, isVibration, 0, 23);
        setSwitchReceive(context, isReceive);
        setSwitchVoice(context, isVoice);
        setSwitchVibration(context, isVibration);
    }

    /**
     * Posts a notification from a fresh builder under notifyId. Posting again with the same id
     * replaces the earlier one.
     */
    public void startNotify(Context context, int notifyId) {
        Notification.Builder builder = new Notification.Builder(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyId, builder.build());
    }


}
