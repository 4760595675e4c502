/*
 * Unlike the SDK, nothing is drawn, so no part of this class depends on what the map would show.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): it draws nothing but keeps
 * the overlays, the map status, the my-location data and the info window it is given, and gives
 * them back. Status changes reach the status listener on the main thread, as the SDK's do after
 * an animation.
 */
public class BaiduMap {
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK opens on Beijing.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private InfoWindow infoWindow;

    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapClickListener onMapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The status jumps to its end value at once, so getMapStatus gives it straight away, and
        // each listener method runs once in one posted task; the SDK moves the map through the
        // animation and reports changes many times along the way.
        final MapStatus status = mapStatus = update.apply(mapStatus);
        handler.post(() -> {
            if (onMapStatusChangeListener != null) {
                onMapStatusChangeListener.onMapStatusChangeStart(status);
                onMapStatusChangeListener.onMapStatusChange(status);
                onMapStatusChangeListener.onMapStatusChangeFinish(status);
            }
        });
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> list = new ArrayList<>();
        for (OverlayOptions o : options) {
            list.add(addOverlay(o));
        }
        return list;
    }

    /**
     * Not in the SDK: the overlays on the map, oldest first, for tests to read.
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public List<InfoWindow> getAllInfoWindows() {
        List<InfoWindow> list = new ArrayList<>();
        if (infoWindow != null) {
            list.add(infoWindow);
        }
        return list;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Hands back a blank picture of the view's size.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        // The SDK hands back the drawn map. Here the bitmap is one flat colour, and it is at least
        // 1 by 1 even before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xE8, 0xF0, 0xD8));
        callback.onSnapshotReady(bitmap);
    }

    void touch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    /**
     * A click at the centre: on the newest marker that stands there, else on the map.
     */
    void click() {
        LatLng target = mapStatus.target;
        // A marker gets the click only when its position equals the centre exactly, double for
        // double. The SDK instead hits whichever marker's icon lies under the touch.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && onMarkerClickListener != null
                    && ((Marker) o).getPosition().latitude == target.latitude
                    && ((Marker) o).getPosition().longitude == target.longitude) {
                onMarkerClickListener.onMarkerClick((Marker) o);
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(target);
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
