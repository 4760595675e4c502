package standin.push;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JPush push service (a push service, which can't be had here). This process is
 * one device: the app registers its receiver and gets the device's registration id, which it
 * reports to its server; the server hands a push for that id to push(), and the message reaches
 * the receiver on the app's main thread, as the service delivers it. setStyle keeps the
 * notification style the app last gave (nothing is rendered); while receiving is off, pushes are
 * dropped, as the service stops pushing to the device.
 */
public final class PushStandIn {

    /** The app's receiver of pushed messages. */
    public interface Receiver {
        void onMessage(String title, String message, String extras);
    }

    public static final String REGISTRATION_ID = "standin-device-1";

    private static Receiver receiver;
    private static boolean receiving = true;
    private static boolean sound = true;
    private static boolean vibrate = true;
    private static int startHour = 0;
    private static int endHour = 23;

    private PushStandIn() {
    }

    /** Registers this device's receiver (replacing any earlier one); returns its registration id. */
    public static synchronized String register(Receiver value) {
        receiver = value;
        return REGISTRATION_ID;
    }

    public static synchronized void setStyle(boolean isReceive, boolean isSound, boolean isVibrate,
                                             int start, int end) {
        receiving = isReceive;
        sound = isSound;
        vibrate = isVibrate;
        startHour = start;
        endHour = end;
    }

    public static synchronized boolean isReceiving() {
        return receiving;
    }

    public static synchronized boolean isSound() {
        return sound;
    }

    public static synchronized boolean isVibrate() {
        return vibrate;
    }

    /** The server's push to a device: delivered when the id is this device's and it receives. */
    public static synchronized void push(String registrationId, String title, String message, String extras) {
        final Receiver target = receiver;
        if (target == null || !receiving || !REGISTRATION_ID.equals(registrationId))
            return;
        new Handler(Looper.getMainLooper()).post(() -> target.onMessage(title, message, extras));
    }
}
