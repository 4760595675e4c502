/*
 * Tracks the device position through the GPS provider under named registrations, and can post each
 * fix to a server. startLocation replaces any listener registered under the same name, registers a
 * new one and delivers the last known fix at once; stopLocation unregisters a listener by name.
 * The car variant uses a fixed name and, on each change, posts the coordinates with the current
 * user's id on a background thread through postCarLocation.
 */
package elvofen.applib.hsservice;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import elvofen.applib.AppConfig;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;
import elvofen.applib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public final class GPSLocationService {
    /**
     * Maps each registration name to its listener so that stopLocation can find the listener to
     * remove.
     */
    private static HashMap<String, LocationListener> _locationListeners = new HashMap<String, LocationListener>();
    
    /**
     * 开始位置定位
     * @param context 上下文
     * @param locationName 名称
     * @param minTime 最小时间间隔（毫秒）
     * @param minDistance 最小距离（米）
     * @param callback 改变回调
     */
    public static boolean startLocation(Context context, String locationName, 
                                        int minTime, float minDistance,
                                        final LocationCallback callback) {
        boolean succeedFalg;
        
        // Stopping first means a repeated call with the same name replaces the old listener; the
        // old one is removed even when GPS turns out to be off and false is returned.
        stopLocation(context, locationName);
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS 已开启
            LocationListener locationListener = new LocationListener() { 
                // 位置发生改变后调的方法 
                @Override
                public void onLocationChanged(Location location) {
                    // Every update from the provider is forwarded unchanged; status and provider
                    // on/off notices are ignored.
                    callback.locationChanged(location);
                } 
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) { } 
                
                @Override
                public void onProviderEnabled(String provider) { } 
                
                @Override
                public void onProviderDisabled(String provider) { } 
            }; 
            _locationListeners.put(locationName, locationListener);
            // Intervals below 1000 ms and distances below 1 m are raised to those floors: minTime
            // 500 becomes 1000 and minDistance 0 becomes 1.0.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
                    ((minTime < 1000) ? 1000 : minTime),
                    ((minDistance < 1.0f) ? 1.0f : minDistance), locationListener);
            // 立即获取并回调位置信息
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The last known fix, if there is one, is delivered immediately so callers need not
            // wait for the first update.
            if (location != null) {
                callback.locationChanged(location);
            }
            succeedFalg = true;
        } else {
            succeedFalg = false;
        }
        
        return succeedFalg;
    }
    
    /**
     * 停止位置定位
     * @param context 上下文
     * @param locationName 名称
     */
    public static void stopLocation(Context context, String locationName) {
        // An unknown name does nothing; a known entry is removed from the map even when its
        // listener is null.
        if (_locationListeners.containsKey(locationName)) {
            LocationListener locationListener = _locationListeners.get(locationName);
            if (locationListener != null) {
                LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                locationManager.removeUpdates(locationListener);
            }
            _locationListeners.remove(locationName);
        }
    }
    
    // 位置变化后的回调方法
    public interface LocationCallback {
        void locationChanged(Location location);
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * 开始使用人数据定位
     * @param context 上下文
     * @param minTime 最小时间间隔（毫秒）
     * @param minDistance 最小距离（米）
     */
    public static boolean startCarLocation(Context context, int minTime, float minDistance, final String useNum) {
        return startLocation(context, "ECS_CarLocation", minTime, minDistance, 
            new LocationCallback() {
                @Override
                public void locationChanged(Location location) {
                    final double lat = location.getLatitude();
                    final double lng = location.getLongitude();
                    // A fix with both latitude and longitude at or below zero, such as (0, 0), is
                    // not posted.
                    if ((lat > 0) || (lng > 0)) {
                        // The user id is read on the callback thread, before the posting thread
                        // starts, and captured for it.
                        final String userId = LoginUserInfo.getCurrent().getUserId();
                        // The post runs through ThreadMethodHandler; its exceptions are dropped by
                        // the empty onException, and the returned result is not used.
                        ThreadMethodHandler.start(new ThreadMethodCallback(null) {
                            @Override
                            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                                postCarLocation(userId, useNum, lat, lng);
                            }
                            
                            @Override
                            public void onException(int errorMethod, Exception exception) {
                            }
                        });
                    }
                }
            });
    }
    
    /**
     * 停止使用人数据定位
     * @param context 上下文
     */
    public static void stopCarLocation(Context context) {
        stopLocation(context, "ECS_CarLocation");
    }
    
    /**
     * 向服务器提交使用人数据位置
     * @param userId 用户编号
     * @param useNum 使用人编号
     * @param lat 纬度
     * @param lng 经度
     * @return 返回 ThreadReturnInfo，成功时 SucceedFlag 为 0，失败时为 -1
     */
    public static ThreadReturnInfo postCarLocation(String userId, String useNum, double lat, double lng) {
        // The result starts as -1 with a not-called message; an empty userId or useNum returns it
        // without connecting.
        ThreadReturnInfo result = new ThreadReturnInfo(-1, "未调用！", null);
        if (StringUtil.isNullOrEmpty(userId) || StringUtil.isNullOrEmpty(useNum))
            return result;
        
        CommClient client = new CommClient();
        try {
            // 此系统使用8002端口
            client.setServerAddr(AppConfig.getRealServerAddr()); 
            // The server address comes from AppConfig, and the port is fixed at 8002 for this
            // system.
            client.setPort(8002);
            
            if (!client.connect())
                throw client.getLastException();
            Map<String, String> headParam = client.getSendParam();
            headParam.put("USER_ID", userId);
            headParam.put("USE_NUM", useNum);
            headParam.put("POS_LATITUDE", String.valueOf(lat));
            headParam.put("POS_LONGITUDE", String.valueOf(lng));
            
            // A single request on 1105 with no body; a flag-0 reply turns the result into 0 with
            // "OK".
            if (client.send(1105, (byte[])null) != 0)
                throw client.getLastException();
            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();
            
            result.setSucceedFlag(0);
            result.setErrorMsg("OK");
        } catch (Exception ex) {
            result.setSucceedFlag(-1);
            result.setClientException(ex);
        } finally {
            client.dispose();
        }
        
        return result;
    }
}
