/*
 * Calls payment operations on the remote "IElvofenPayService" by method name through
 * EntryServiceCaller, sending the system id from AppConfig.getSysId() ahead of each method's own
 * arguments. The two sign-info methods post-process a successful result in place: the Alipay one
 * splits the attach string on "&&" into an array, and the WeChat one parses it into an ordered
 * key-value map. The is-paid queries return the service result untouched.
 */
package elvofen.applib.hsservice;

import android.content.Context;

import elvofen.applib.AppConfig;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;

import java.util.LinkedHashMap;

public final class ElvofenPayService {

    /**
     * Typed calls here all target "IElvofenPayService". Each public method passes sysId first as
     * System.Int32, so both arrays must keep the same order and length.
     */
    private static ThreadReturnInfo invoke(String methodName, String[] parameterTypes, Object[] parameterValues){
        ThreadReturnInfo result = EntryServiceCaller.invoke("", "IElvofenPayService",
                methodName, parameterTypes, parameterValues);
        return result;
    }

    /**
     * 异步调用
     */
    private static void invoke(String methodName, String[] parameterTypes, Object[] parameterValues,
                               Context context, ThreadEventListener callback)
    {
        EntryServiceCaller.invoke("", "IElvofenPayService", methodName,
                parameterTypes, parameterValues, context, callback);
    }

    /**
     * String.split with no limit drops trailing empty pieces, so "a&&b&&" yields two elements;
     * "&&" has no regex meaning, so it matches literally.
     */
    private static String[] AliGetParamArray(String contentStr){

        String[] values = contentStr.split("&&");
        return values;
    }

    private static LinkedHashMap<String,String> WXGetParamDictionary(String contentStr){
        LinkedHashMap<String,String> values=new LinkedHashMap<>();
        String[] contentArr = contentStr.split("&");
        for (String item : contentArr)
        {
            // Limit -1 keeps trailing empty parts, so "d=" splits into "d" and "" and keeps its
            // empty value instead of dropping it.
            String[] kv = item.split("=", -1);
            String key=kv[0];
            String value="";
            // 值中可能含有 "="，需重新拼接
            for (int i = 1; i < kv.length; i++) {
                value+="="+kv[i];
            }
            // Every piece was prefixed with "=", so the first one is cut off: "a=b=c" builds
            // "=b=c" and then "b=c"; an item with no "=" keeps an empty value.
            if(value.length()>0)
                value = value.substring(1);
            // A repeated key overwrites the earlier value but keeps its first position in the
            // LinkedHashMap.
            values.put(key, value);
        }
        return values;
    }

    //region 支付宝签名

    //region 获取支付宝签名信息
    /**
     * 获取支付宝签名信息
     * bizContent 关键信息
     * 返回 签名字符串(按 && 分割转为数组)
     */
    public static ThreadReturnInfo AliPayGetSignInfo(
            final String bizContent)
    {
        final int sysId=AppConfig.getSysId();
        ThreadReturnInfo result= invoke("AliPayGetSignInfo",
                new String[]{"System.Int32","System.String"},
                new Object[]{sysId,bizContent});
        // Flag 0 is treated as success. Only then is the attach info replaced by the String[] from
        // AliGetParamArray, so on failure callers still see the original attach info.
        if(result.getSucceedFlag()==0) {
            result.setAttachInfo(AliGetParamArray((String) result.getAttachInfo()));
        }
        return result;
    }
    //endregion

    //region 查询支付状态
    /**
     * 查询是否已经通过支付宝方式支付
     * idStr 订单编号
     * paymentId 支付Id
     */
    public static ThreadReturnInfo AliPayIsPaid(
            final String idStr,
            final String paymentId)
    {
        final int sysId=AppConfig.getSysId();
        ThreadReturnInfo result= invoke("AliPayIsPaid",
                new String[]{"System.Int32","System.String","System.String"},
                new Object[]{sysId,idStr,paymentId});
        return result;
    }
    //endregion

    //endregion

    //region 微信签名

    //region 获取微信签名信息
    /**
     * 获取微信支付的配置参数
     * 返回 签名字符串(按 & 分割转为键值对)
     */
    public static ThreadReturnInfo WXPayGetSignInfo(
            final String bizContent)
    {
        final int sysId=AppConfig.getSysId();
        ThreadReturnInfo result= invoke("WXPayGetSignInfo",
                new String[]{"System.Int32","System.String"},
                new Object[]{sysId,bizContent});
        // Same success check; on flag 0 the attach info becomes a LinkedHashMap<String,String>.
        if(result.getSucceedFlag()==0) {
            result.setAttachInfo(WXGetParamDictionary((String) result.getAttachInfo()));
        }
        return result;
    }
    //endregion

    //region 查询微信支付状态
    /**
     * 查询是否已经通过微信支付方式支付
     * idStr 订单编号
     * paymentId 支付Id
     */
    public static ThreadReturnInfo WXPayIsPaid(
            final String idStr,
            final String paymentId)
    {
        final int sysId=AppConfig.getSysId();
        ThreadReturnInfo result= invoke("WXPayIsPaid",
                new String[]{"System.Int32","System.String","System.String"},
                new Object[]{sysId,idStr,paymentId});
        return result;
    }
    //endregion

    //endregion

}
