package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, which no registry
 * serves). The phone's position is a setting of the stand-in ({@link #setLocation}): each start()
 * reports it once to the registered listeners, later on the main thread like the SDK; with none
 * set, nothing is reported (no fix).
 */
public class LocationClient {
    private static BDLocation location;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Not in the SDK: where the phone is, for every client; null for no fix.
     */
    public static void setLocation(BDLocation value) {
        location = value;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final BDLocation fix = location;
        if (fix != null) {
            handler.post(() -> {
                if (started) {
                    for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                        l.onReceiveLocation(fix);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }
}
