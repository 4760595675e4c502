/*
 * Network helpers. Two methods read the active network from the Android ConnectivityManager, and
 * two check IPv4 and host-style URL strings locally. A reachability probe sends an HTTP GET and,
 * on any status other than 200, throws with a message built by getHttpErrorMsg. getHttpErrorMsg
 * maps a fixed set of HTTP status codes to short Chinese descriptions and otherwise returns the
 * message it was given.
 */
package elvofen.applib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络相关操作
 */
public final class NetUtil {
    /**
     * 网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // An absent active network gives false, as does one that exists but is not connected.
        return ni != null && ni.isConnected();
    }

    /**
     * 网络是否WIFI状态
     *
     * @param context
     * @return
     */
    public static boolean isWifiNetwork(Context context) {
        boolean flag = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true only for a connected active network of Wi-Fi type. Mobile data or no
        // network gives false.
        if (ni == null || !ni.isConnected() || ni.getType() != ConnectivityManager.TYPE_WIFI)
            flag = false;
        return flag;
    }

    /**
     * 判断IP地址格式是否正确（例如局域网地址或IP地址，如192.168.1.2之类）
     *
     * @param ipStr
     * @return
     */
    public static boolean isValidIP(String ipStr) {
        boolean flag = false;
        // The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts and the
        // empty part then fails to parse.
        String[] sNode = ipStr.split("\\.", -1);
        if (sNode.length == 4) {
            flag = true;
            for (String sValue : sNode) {
                try {
                    int iValue = Integer.parseInt(sValue);
                    if (iValue < 0 || iValue > 255) {
                        flag = false;
                        break;
                    }
                } catch (Exception e) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 判断url地址格式是否正确
     *
     * @param url
     * @return
     */
    public static boolean isValidUrl(String url) {
        // 正则表达式
        String pattern = "^(http(s)?://)?([\\w-]+\\.)+[\\w-]+/?$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * Returns normally only when the GET request gets status 200. Any other status throws with a
     * described message, and connection or URL errors propagate unchanged.
     */
    public static void tryAccessUrl(String url) throws Exception {
        String errMsg = "";
        URL httpurl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) httpurl.openConnection();
        try {
            // The 30-second limit applies to opening the connection. getResponseCode below sends
            // the request and blocks for the status line.
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();

            if (code != HttpURLConnection.HTTP_OK) {
                errMsg = conn.getResponseMessage();
                // The server's reason phrase is passed in as the fallback, so codes not mapped in
                // getHttpErrorMsg still give a message.
                errMsg = getHttpErrorMsg(code, errMsg);
                throw new Exception(errMsg);
            }
        } finally {
            // Disconnect runs whether the status check passes or throws, so the connection is
            // released either way.
            conn.disconnect();
        }
    }

    /**
     * 获得http的错误中文描述
     *
     * @param code
     * @param otherMsg
     * @return
     */
    public static String getHttpErrorMsg(int code, String otherMsg) {
        // Each listed code replaces the given text with a fixed "code: description" string.
        // Unlisted codes, such as 418, return otherMsg unchanged.
        switch (code) {
            case HttpURLConnection.HTTP_OK:
                // tryAccessUrl never passes 200 here, because that status returns early. This
                // entry only serves direct callers.
                otherMsg = "200: OK";
                break;
            case HttpURLConnection.HTTP_CREATED:
                otherMsg = "201: 已建立！";
                break;
            case HttpURLConnection.HTTP_ACCEPTED:
                otherMsg = "202: 已接受！";
                break;
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
                otherMsg = "203: 不权威！";
                break;
            case HttpURLConnection.HTTP_NO_CONTENT:
                otherMsg = "204: 无连接！";
                break;
            case HttpURLConnection.HTTP_RESET:
                otherMsg = "205: 复位！";
                break;
            case HttpURLConnection.HTTP_PARTIAL:
                otherMsg = "206: 部分！";
                break;
            case HttpURLConnection.HTTP_MULT_CHOICE:
                otherMsg = "300: 多重选择！";
                break;
            case HttpURLConnection.HTTP_MOVED_PERM:
                otherMsg = "301：永久移除！";
                break;
            case HttpURLConnection.HTTP_MOVED_TEMP:
                otherMsg = "302: 暂时移除！";
                break;
            case HttpURLConnection.HTTP_SEE_OTHER:
                otherMsg = "303: 看到其他！";
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                otherMsg = "304: 未修改！";
                break;
            case HttpURLConnection.HTTP_USE_PROXY:
                otherMsg = "305: 使用代理！";
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                otherMsg = "400: 请求错误！";
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                otherMsg = "401: 未认证！";
                break;
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                otherMsg = "402: 付款要求！";
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                otherMsg = "403: 禁止访问！";
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                otherMsg = "404:网址错误或网址不存在！";
                break;
            case HttpURLConnection.HTTP_BAD_METHOD:
                otherMsg = "405: 方法错误！";
                break;
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                otherMsg = "406: 不能接受！";
                break;
            case HttpURLConnection.HTTP_PROXY_AUTH:
                otherMsg = "407: 需要代理验证！";
                break;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                // 408 is described as the network being disconnected or the server unreachable,
                // not with a plain request-timeout wording.
                otherMsg = "408: 网络未连接或服务器不可访问！";
                break;
            case HttpURLConnection.HTTP_CONFLICT:
                otherMsg = "409: 发生冲突！";
                break;
            case HttpURLConnection.HTTP_GONE:
                otherMsg = "410: 结束！";
                break;
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
                otherMsg = "411: 需要指定长度！";
                break;
            case HttpURLConnection.HTTP_PRECON_FAILED:
                otherMsg = "412: 先决条件失败！";
                break;
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
                otherMsg = "413: 数据太大！";
                break;
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
                otherMsg = "414: 请求太长！";
                break;
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
                otherMsg = "415: 不支持的类型！";
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                otherMsg = "500: 内部错误！";
                break;
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                otherMsg = "501: 未生效！";
                break;
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                otherMsg = "502: 网关错误！";
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                otherMsg = "503: 非活动！";
                break;
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                otherMsg = "504: 网关超时！";
                break;
            case HttpURLConnection.HTTP_VERSION:
                otherMsg = "505: 不支持的版本!";
                break;
        }
        // The result can be null when an unlisted code is paired with a null otherMsg.
        return otherMsg;
    }
}
