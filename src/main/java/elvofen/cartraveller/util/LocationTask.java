package elvofen.cartraveller.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * Baidu location (bd09ll): the last fix, and a one-shot request for a new one.
 */
public class LocationTask {
    private static LocationTask instance;

    /**
     * The last fix; all zero until the first one arrives.
     */
    public BDLocation location = new BDLocation();
    /**
     * The last fix as a point; null until the first one arrives.
     */
    public LatLng latLng;

    public interface OnLocationListener {
        void onLocation(BDLocation location);
    }

    private LocationTask() {
    }

    public static synchronized LocationTask getInstance() {
        if (instance == null) {
            instance = new LocationTask();
        }
        return instance;
    }

    /**
     * Asks for one fix, keeps it and hands it to the listener.
     */
    public void startLocation(Context context, OnLocationListener listener) {
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                client.stop();
                location = bdLocation;
                latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                listener.onLocation(bdLocation);
            }
        });
        client.start();
    }
}
