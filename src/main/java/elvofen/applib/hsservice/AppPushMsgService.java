/*
 * Makes two server calls: one fetches the push-service API key for a system ID and one registers
 * the current user's device, each offered in a blocking form and a listener form. The blocking
 * form hands a function code ("100" or "101") and an anonymous IServiceCallBack to
 * EntryServiceCaller.callServiceMethod. That callback fills the input parameters with the user and
 * system IDs, supplies no body and returns the attach info string unchanged. The listener form
 * wraps the blocking one in a ThreadMethodCallback started by ThreadMethodHandler. It passes the
 * resulting ThreadReturnInfo to the listener through the response map, or builds a -1 result when
 * an exception is reported.
 */
package elvofen.applib.hsservice;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.util.StringUtil;

import java.util.Map;

/**
 * App 推送消息相关公用方法
 */
public final class AppPushMsgService
{
    /**
     * 取得极光推送服务的 ApiKey 值
     * @param sysId 应用系统 ID
     * @return ThreadReturnInfo.Succeed: 成功标志
     *                          .ErrorMsg: 错误消息
     *                         JPushApiKey: 极光推送服务的 ApiKey 值
     */
    public static ThreadReturnInfo getJPushApiKey(final int sysId)
    {
        return EntryServiceCaller.callServiceMethod("100", new EntryServiceCaller.IServiceCallBack()
        {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception
            {
                // The user is read from LoginUserInfo when the parameters are built, not when the
                // method was called.
                inParams.put("ELVOFEN_USERID", LoginUserInfo.getCurrent().getUserId());
                inParams.put("SYS_ID", String.valueOf(sysId));
            }

            @Override
            public byte[] getSendData()
            {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachInfo) throws Exception
            {
                // No conversion: the attach info string itself becomes the converted value.
                return attachInfo;
            }
        });
    }

    /**
     * 取得极光推送服务的 ApiKey 值
     * @param sysId 应用系统 ID
     * @param callback
     */
    public static void getJPushApiKey(final int sysId, final ThreadEventListener callback)
    {
        ThreadMethodHandler.start(new ThreadMethodCallback(null)
        {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
            {
                // The blocking call's result is stored under "result", the same key callAfter
                // reads back, so the two must stay in step.
                ThreadReturnInfo result = getJPushApiKey(sysId);
                response.put("result", result);
            }

            @Override
            public void callAfter(Map<String, Object> response) throws Exception
            {
                ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
                callback.handleResult(result);
            }

            @Override
            public void onException(int errorMethod, Exception ex)
            {
                // Builds the result the listener gets in place of the callAfter one: flag -1, the
                // text from StringUtil.getErrorMsg and the exception itself; errorMethod is not
                // used.
                ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 添加用户设备信息（用于推送服务）
     * @param sysId 应用系统 ID
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     * @return ThreadReturnInfo.Succeed: 成功标志
     *                          .ErrorMsg: 错误消息
     */
    public static ThreadReturnInfo addUserDevice(final int sysId, final String deviceId, final String deviceName)
    {
        return EntryServiceCaller.callServiceMethod("101", new EntryServiceCaller.IServiceCallBack()
        {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception
            {
                inParams.put("ELVOFEN_USERID", LoginUserInfo.getCurrent().getUserId());
                inParams.put("SYS_ID", String.valueOf(sysId));
                // Besides the IDs, registration also sends the logged-in user's ENT_CODE and a
                // DEVICE_TYPE fixed at "3" for every call from this code.
                inParams.put("ENT_CODE", LoginUserInfo.getCurrent().getEntCode());
                inParams.put("DEVICE_ID", deviceId);
                inParams.put("DEVICE_TYPE", "3");
                inParams.put("DEVICE_NAME", deviceName);
            }

            @Override
            public byte[] getSendData()
            {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachInfo) throws Exception
            {
                return attachInfo;
            }
        });
    }

    /**
     * 添加用户设备信息（用于推送服务）
     * @param sysId 应用系统 ID
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     * @param callback
     */
    public static void addUserDevice(final int sysId, final String deviceId, final String deviceName, final ThreadEventListener callback)
    {
        ThreadMethodHandler.start(new ThreadMethodCallback(null)
        {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
            {
                // Same handoff as the listener form of getJPushApiKey: the blocking addUserDevice
                // runs here and its result goes under "result" for callAfter.
                ThreadReturnInfo result = addUserDevice(sysId, deviceId, deviceName);
                response.put("result", result);
            }

            @Override
            public void callAfter(Map<String, Object> response) throws Exception
            {
                ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
                callback.handleResult(result);
            }

            @Override
            public void onException(int errorMethod, Exception ex)
            {
                ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }
}
