/*
 * Converts points between Baidu and Gaode coordinates, and opens routes or nearby searches in the
 * Baidu or Gaode map app through a URI intent. Every launch goes through openMap, which shows a
 * toast when no app handles the URI.
 */
package elvofen.cartraveller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Coordinates: Baidu (bd09ll) against Gaode/national (gcj02), both as {lng, lat}; hand-offs to the
 * map apps.
 */
public class MapUtils {
    /**
     * Scales the small sine and cosine corrections in both conversions.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private MapUtils() {
    }

    /**
     * 百度坐标转高德坐标
     */
    public static double[] bdtogd(double lng, double lat) {
        // Takes off the fixed offset, switches to polar form, adjusts the radius and angle by
        // small terms, and returns the point as {lng, lat}.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    /**
     * 高德坐标转百度坐标
     */
    public static double[] gdtobd(double lng, double lat) {
        // Runs bdtogd's steps in reverse order with the signs flipped: the polar corrections come
        // first, and then the offset is added back.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /**
     * Lets the user pick a map app to navigate to the Baidu point.
     */
    public static void showNavDialog(Activity activity, double lat, double lon, String name) {
        new AlertDialog.Builder(activity)
                .setTitle("导航")
                .setItems(new String[]{"百度地图", "高德地图"}, (dialog, which) -> {
                    String uri;
                    // which is the index of the tapped item; item 0 gets the Baidu point
                    // unchanged, because the URI declares bd09ll.
                    if (which == 0) {
                        // Locale.CHINA keeps a dot as the decimal separator, and %f writes six
                        // decimals.
                        uri = String.format(Locale.CHINA, "baidumap://map/direction?destination=latlng:%f,%f|name:%s&coord_type=bd09ll&mode=driving",
                                lat, lon, name);
                    } else {
                        // bdtogd takes longitude first and returns {lng, lat}, so gd[1] is the
                        // latitude and gd[0] the longitude in the Gaode URI.
                        double[] gd = bdtogd(lon, lat);
                        uri = String.format(Locale.CHINA, "androidamap://route?sourceApplication=%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=0",
                                activity.getPackageName(), gd[1], gd[0], name);
                    }
                    openMap(activity, uri);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Searches the region (e.g. "加油站") around the Baidu point in Baidu's map app.
     */
    public static void toBaiduAround(Context context, LatLng latLng, String region) {
        // The location is written latitude first.
        openMap(context, String.format(Locale.CHINA, "baidumap://map/place/search?query=%s&location=%f,%f&radius=1000&coord_type=bd09ll",
                region, latLng.latitude, latLng.longitude));
    }

    private static void openMap(Context context, String uri) {
        try {
            // Any failure to start, such as no app for the scheme, is logged and shown as a toast
            // instead of being thrown.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            MLog.e(e.toString());
            Toast.makeText(context, "未安装该地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
