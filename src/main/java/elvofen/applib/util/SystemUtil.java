/*
 * Static Android helpers that cover screen size and dp-to-pixel conversion, a phone-or-tablet
 * check, and a cached device identifier. They also hand SMS, mail and dial requests to the system,
 * read the last known position as text, and turn a QR-code bitmap into Base64 PNG text. Each
 * method works only from the Context or Activity it is given. The one piece of shared state is the
 * cached machine code.
 */
package elvofen.applib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import elvofen.applib.qrcode.EncodingHandler;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import org.kobjects.base64.Base64;

public final class SystemUtil {

    /**
     * 获取屏幕尺寸(英寸),但不是像素
     */
    public static double getScreenInches(Context context) {
        // The diagonal in inches comes from Pythagoras on physical width and height, where int
        // pixels divided by float dpi give float inches. Example: 1080 px at 400 dpi is 2.7 in and
        // 1920 px at 400 dpi is 4.8 in, so sqrt(7.29 + 23.04) is about 5.51.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /// <summary>
    /// 判断设备是电话还是Pad.根据拨打电话的能力来判断
    /// </summary>
    /// <returns>1=电话，2=Pad</returns>
    public static int getDeviceType(Context context) {
        // Returns 1 when the telephony service reports any phone type other than none, and 2
        // otherwise.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isPhone = false;
        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
            isPhone = true;
        return !isPhone ? 2 : 1;
    }

    // / <summary>
    // / 缓存的获取机器码时得到的机器标识
    // / </summary>
    private static String _machineCode;

    /// <summary>
    /// 获取机器码：优先使用设备ID，设备ID为空时使用Android ID。结果会被缓存。
    /// </summary>
    public static String getMachineCode(Context context) {
        // The lookup runs only while the cache is null or empty and a context is given; otherwise
        // the cache is returned as it stands. If both the device ID and the Android ID are empty,
        // that empty value is stored, and the lookup runs again on the next call.
        if (StringUtil.isNullOrEmpty(_machineCode) && context != null) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // gets the device unique ID.通过设备ID获取
            String ret = tm.getDeviceId();
            if (ret == null || ret.length() == 0) {
                // 通过Android ID
                ret = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            _machineCode = ret;
        }
        return _machineCode;
    }

    /**
     * 发送短信
     */
    public static void sendSmsMessage(String phone, String message) {
        //获取短信管理器
        SmsManager smsManager = SmsManager.getDefault();
        //拆分短信内容（手机短信长度限制）
        List<String> divideContents = smsManager.divideMessage(message);
        // divideMessage splits text too long for one SMS into parts. Each part is sent on its own,
        // with no sent or delivery intents, so no outcome is reported back.
        for (String lineMsg : divideContents) {
            //发送短信
            smsManager.sendTextMessage(phone, null, lineMsg, null, null);
        }
    }

    /**
     * 发送邮件
     *
     * @param mailTos：多个邮件地址使用分号分隔
     */
    public static void sendMail(Context context, String mailTos, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        String[] tos;
        if (mailTos.contains(";")) {
            tos = mailTos.split(";");
        } else {
            tos = new String[]{mailTos};
        }

        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        //设置邮件的标题
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        //设置要发送的文字
        intent.putExtra(Intent.EXTRA_TEXT, content);
        //设置发送的类型
        intent.setType("text/plain");
        //调用系统的邮件系统
        context.startActivity(Intent.createChooser(intent, "发送邮件"));
    }

    /**
     * 拨打电话
     */
    public static void callTelphone(Activity context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Uri uriPhone = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(uriPhone);
        //调用系统的拨号系统
        context.startActivity(intent);
    }

    public static String getLocation(Context context) {
        double _latitude = 0, _longitude = 0;

        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, one network update is requested and the last known network fix is read at
        // once. The update reaches the empty listener asynchronously, so the fix read here may
        // predate the request.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 如果GPS关闭,使用wifi及基站定位
            LocationListener locationListener = new LocationListener() {
                public void onStatusChanged(String provider, int status,
                                            Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }

                public void onLocationChanged(Location location) {
                }
            };

            // 获取一次WIFI或基站的经纬度，收到后自动注销
            locationManager.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER, locationListener, null);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                _latitude = location.getLatitude();
                _longitude = location.getLongitude();
            }
        } else {
            // 如果GPS打开，使用GPS定位
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                _latitude = location.getLatitude();
                _longitude = location.getLongitude();
            }
        }

        // Locale.US keeps '.' as the decimal point, so the comma only separates latitude from
        // longitude. %f gives six decimals, and the result is "0.000000,0.000000" when no fix was
        // found.
        return String.format(Locale.US, "%f,%f", _latitude, _longitude);
    }

    //region 二维码

    //生成二维码图片并返回其PNG数据的Base64字符串
    public static String createQRCode(final Activity context, String strCode, int widthAndHeight) {
        // Any exception from EncodingHandler or the PNG step shows an alert on the given activity
        // and falls through to return "", so callers must treat the empty string as failure.
        try {
            Bitmap qBitmap = EncodingHandler.createQRCode(strCode, widthAndHeight);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                qBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                byte[] bytes = bos.toByteArray();

                return Base64.encode(bytes);
            } finally {
                bos.close();
            }
        } catch (final Exception ex) {
            DialogUtil.showAlertDialog(context, "生成二维码失败：\r\n" + StringUtil.getErrorMsg(ex), null);
        }
        return "";
    }

    //endregion
}
