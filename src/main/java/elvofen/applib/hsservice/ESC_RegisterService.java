/*
 * Wraps the registration-related remote calls: dictionary and city tables, enterprise and user
 * registration, existence checks, audit, protocol text, direct registration, password reset and
 * phone change. Most operations come as a blocking method that passes
 * EntryServiceCaller.callServiceMethod a function number and an IServiceCallBack. That callback
 * fills string input parameters, supplies no send bytes and converts the returned attach string.
 * The matching async overload wraps the blocking method in a ThreadMethodCallback: callMethod
 * passes the result to callAfter through the response map under "result", and onException turns a
 * thrown exception into a result with flag -1. UserChangeMobilePhone instead goes through the
 * typed EntryServiceCaller.invoke path by method name.
 */
package elvofen.applib.hsservice;

import android.content.Context;

import elvofen.applib.AppConfig;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataFromBytesHelper;
import elvofen.applib.util.StringUtil;

import java.util.Map;

import org.kobjects.base64.Base64;

/**
 * Holds only static members and is final, so every operation is reached as
 * ESC_RegisterService.method without creating an instance.
 */
public final class ESC_RegisterService {

    /**
     * Blocking typed call by method name into the service named "ESC_RegisterService", with an
     * empty string as the first argument; parameterTypes and parameterValues are paired by
     * position and must line up one to one. Only the blocking UserChangeMobilePhone goes through
     * it.
     */
    private static ThreadReturnInfo invoke(String methodName, String[] parameterTypes, Object[] parameterValues){
        ThreadReturnInfo result = EntryServiceCaller.invoke("", "ESC_RegisterService",
                methodName, parameterTypes, parameterValues);
        return result;
    }

    /**
     * 异步调用
     */
    private static void invoke(String methodName, String[] parameterTypes, Object[] parameterValues,
                               Context context, ThreadEventListener callback)
    {
        // Async twin of the typed call, used by the async UserChangeMobilePhone; the result
        // reaches callback through EntryServiceCaller's own async overload rather than through a
        // ThreadMethodCallback built in this class.
        EntryServiceCaller.invoke("", "ESC_RegisterService", methodName,
                parameterTypes, parameterValues, context, callback);
    }

    /**
     * 获取字典表数据
     * DictType 字典类型
     * 调通信接口框架
     */
    public static ThreadReturnInfo getDictTable(
            final int dictType)
    {
        // Function 3000. The dictionary type is sent as its decimal string, so dictType 5 becomes
        // "5"; TableToBytes and IsFullType are sent as the literal "true", and convertAttachInfo
        // below relies on the reply's attach string being Base64 of table bytes.
        return EntryServiceCaller.callServiceMethod("3000", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("DictType", String.valueOf(dictType));
                inParams.put("TableToBytes", "true");
                inParams.put("IsFullType", "true");//需要数据类型
            }

            @Override
            public byte[] getSendData() {
                // Returns no send data, so every input for this call travels in inParams.
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                // The attach string is Base64-decoded and the bytes are turned into a data table,
                // so the result's attach info becomes that table rather than the string; a
                // malformed string throws here, inside the callback.
                return DataFromBytesHelper.BytesToDataTable(
                        Base64.decode(attachStr), true);
            }
        });
    }

    /**
     * Async form of getDictTable: callback.handleResult receives either the service result from
     * callAfter or a flag -1 result from onException.
     */
    public static void getDictTable(
            final int dictType,
            Context context, ThreadEventListener callback)
    {
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                // Runs the blocking overload and parks its ThreadReturnInfo in response, so that
                // callAfter can read it back under the same key.
                ThreadReturnInfo result = ESC_RegisterService.getDictTable(
                        dictType);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                // The cast relies on callMethod having stored a ThreadReturnInfo under "result";
                // changing the key in only one of the two places would hand callback null.
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                // Builds the failure result: flag -1, the message from StringUtil.getErrorMsg, no
                // attach info, and the original exception kept through setClientException for
                // callers that need it.
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 获取城市数据
     * parentCode 父级区域编号
     * 调通信接口框架
     */
    public static ThreadReturnInfo getCityTable(
            final String parentCode)
    {
        // Function 3001, with the same shape as getDictTable but keyed by the parent area code,
        // which is sent exactly as passed.
        return EntryServiceCaller.callServiceMethod("3001", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("ParentCode", parentCode);
                inParams.put("TableToBytes", "true");
                inParams.put("IsFullType", "true");//需要数据类型
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                // Decoded the same way as the dictionary reply, so on success the attach info is a
                // data table, not a string.
                return DataFromBytesHelper.BytesToDataTable(
                        Base64.decode(attachStr), true);
            }
        });
    }

    public static void getCityTable(
            final String parentCode,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper that follows the same callMethod, callAfter and onException pattern as
        // getDictTable.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.getCityTable(
                        parentCode);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 企业注册
     * entName 企业名称
     * entType 经营类型编号
     * cityId 所在城市编号
     * address 地址
     * linkMan 联系人姓名
     * linkPhone 联系电话
     * email 邮箱
     * userPswd 系统密码
     * 调通信接口框架
     */
    public static ThreadReturnInfo enterpriseRegister(
            final String entName,
            final int entType,
            final long cityId,
            final String address,
            final String linkMan,
            final String linkPhone,
            final String email,
            final String userPswd)
    {
        // Function 3002. entType and cityId are converted with String.valueOf, so cityId 12 goes
        // out as "12"; the string fields, userPswd included, are put in unchanged.
        return EntryServiceCaller.callServiceMethod("3002", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("EntName", entName);
                inParams.put("EntType", String.valueOf(entType));
                inParams.put("CityId", String.valueOf(cityId));
                inParams.put("Address", address);
                inParams.put("LinkMan", linkMan);
                inParams.put("LinkPhone", linkPhone);
                inParams.put("Email", email);
                inParams.put("UserPswd", userPswd);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                // The reply's attach string is returned as is; this call does no decoding, unlike
                // the table calls.
                return attachStr;
            }
        });
    }

    public static void enterpriseRegister(
            final String entName,
            final int entType,
            final long cityId,
            final String address,
            final String linkMan,
            final String linkPhone,
            final String email,
            final String userPswd,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper; the eight inputs are captured as finals by the anonymous callback and
        // used when callMethod runs.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                // Arguments are forwarded in declaration order. Several of them are Strings, so
                // swapping two of them would still compile and would send the values under the
                // wrong keys.
                ThreadReturnInfo result = ESC_RegisterService.enterpriseRegister(
                        entName,
                        entType,
                        cityId,
                        address,
                        linkMan,
                        linkPhone,
                        email,
                        userPswd);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 检测企业是否已经注册
     * entCode 企业编号
     * 调通信接口框架
     */
    public static ThreadReturnInfo enterpriseExists(
            final String entCode)
    {
        // Function 3003 with a single EntCode parameter; the answer stays in the raw attach string
        // for the caller to interpret.
        return EntryServiceCaller.callServiceMethod("3003", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("EntCode", entCode);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    public static void enterpriseExists(
            final String entCode,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper with the same result and failure handling as the other overloads.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.enterpriseExists(
                        entCode);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 注册用户
     * entCode 企业编号
     * phoneNumber 手机号码
     * userName 用户姓名
     * userPswd 登录密码
     * 调通信接口框架
     */
    public static ThreadReturnInfo userRegister(
            final String entCode,
            final String phoneNumber,
            final String userName,
            final String userPswd)
    {
        // Function 3004; all four inputs are strings and are put in without conversion.
        return EntryServiceCaller.callServiceMethod("3004", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("EntCode", entCode);
                inParams.put("PhoneNumber", phoneNumber);
                inParams.put("UserName", userName);
                inParams.put("UserPswd", userPswd);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    public static void userRegister(
            final String entCode,
            final String phoneNumber,
            final String userName,
            final String userPswd,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper; the four strings are captured as finals and passed on positionally.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.userRegister(
                        entCode,
                        phoneNumber,
                        userName,
                        userPswd);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 注册审核
     * regId 注册Id
     * isOk 是否同意加入
     * 调通信接口框架
     */
    public static ThreadReturnInfo entUserAudit(
            final long regId,
            final Boolean isOk)
    {
        // Function 3005, which sends the registration id and the decision.
        return EntryServiceCaller.callServiceMethod("3005", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("RegId", String.valueOf(regId));
                // isOk is a boxed Boolean, so String.valueOf takes its Object overload: true gives
                // "true", false gives "false", and null gives "null" rather than throwing.
                inParams.put("IsOk", String.valueOf(isOk));
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    public static void entUserAudit(
            final long regId,
            final Boolean isOk,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper; isOk stays boxed through the callback, so a null reaches the blocking
        // call unchanged.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.entUserAudit(
                        regId,
                        isOk);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    /**
     * 检查企业名称是否已经存在
     * entName 企业名称
     * 调通信接口框架
     */
    public static ThreadReturnInfo entNameExists(
            final String entName)
    {
        // Function 3006, with the same single-parameter shape as enterpriseExists but keyed by
        // EntName.
        return EntryServiceCaller.callServiceMethod("3006", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("EntName", entName);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    public static void entNameExists(
            final String entName,
            Context context, ThreadEventListener callback)
    {
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.entNameExists(
                        entName);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    //region 获取服务协议

    /**
     * 获取服务协议原文
     * protocolType 协议类型
     * 调通信接口框架
     */
    public static ThreadReturnInfo GetAppProtocol(
            final int protocolType)
    {
        // The system id is read once, before the callback is built, and captured as a final; it
        // goes out under the key SYS_ID next to the protocol type.
        final int sysId= AppConfig.getSysId();
        return EntryServiceCaller.callServiceMethod("3007", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("SYS_ID", String.valueOf(sysId));
                inParams.put("ProtocolType", String.valueOf(protocolType));
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    /**
     * 异步调用
     */
    public static void GetAppProtocol(
            final int protocolType,
            Context context, ThreadEventListener callback)
    {
        // Async wrapper; AppConfig.getSysId() is read inside the blocking call when callMethod
        // runs, not when this method is entered.
        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = ESC_RegisterService.GetAppProtocol(
                        protocolType);
                response.put("result", result);
            }
            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                ThreadReturnInfo result = (ThreadReturnInfo) response.get("result");
                callback.handleResult(result);
            }
            @Override
            public void onException(int actionFlag, Exception ex) {
                ThreadReturnInfo result=new ThreadReturnInfo(
                        -1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                callback.handleResult(result);
            }
        });
    }

    //endregion

    /**
     * 直接注册用户
     * phoneNumber 手机号码
     * validCode 校验码
     * userName 用户姓名
     * userPswd 登录密码
     * 调通信接口框架
     */
    public static ThreadReturnInfo UserRegisterForDirect(
            final String phoneNumber,
            final String validCode,
            final String userName,
            final String userPswd, Context context)
    {
        // The system id comes from the "sys_id" metadata through context, not from
        // AppConfig.getSysId(). The cast and unboxing happen before any call is made, so a missing
        // value throws NullPointerException and a non-Integer value throws ClassCastException in
        // the caller.
        final int sysId=(Integer) AppConfig.getMetaValue(context,"sys_id");
        // Function 4000, sent under the key SysId, whereas GetAppProtocol uses SYS_ID. There is no
        // async overload, so the caller has to run this where a blocking call is acceptable.
        return EntryServiceCaller.callServiceMethod("4000", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("SysId", String.valueOf(sysId));
                inParams.put("PhoneNumber", phoneNumber);
                inParams.put("ValidCode", validCode);
                inParams.put("UserName", userName);
                inParams.put("UserPswd", userPswd);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    /**
     * 重置密码
     * phoneNumber 手机号码
     * validCode 校验码
     * newPswd 新密码
     * 调通信接口框架
     */
    public static ThreadReturnInfo UserResetPassword(
            final String phoneNumber,
            final String validCode,
            final String newPswd, Context context)
    {
        // Same metadata lookup and the same failure behaviour as UserRegisterForDirect.
        final int sysId=(Integer) AppConfig.getMetaValue(context,"sys_id");
        // Function 4001; the code goes under ValidCode and the new password under NewPswd.
        return EntryServiceCaller.callServiceMethod("4001", new EntryServiceCaller.IServiceCallBack() {
            @Override
            public void addInParams(Map<String, String> inParams) throws Exception {
                inParams.put("SysId", String.valueOf(sysId));
                inParams.put("PhoneNumber", phoneNumber);
                inParams.put("ValidCode", validCode);
                inParams.put("NewPswd", newPswd);
            }

            @Override
            public byte[] getSendData() {
                return null;
            }

            @Override
            public Object convertAttachInfo(String attachStr) throws Exception {
                return attachStr;
            }
        });
    }

    /**
     * 修改手机号码
     */
    public static ThreadReturnInfo UserChangeMobilePhone(
            final String userId,
            final String oldMobilePhone,
            final String oldValidCode,
            final String newMobilePhone,
            final String newValidCode)
    {
        // sysId leads the value array to match the leading System.Int32 type and is boxed to
        // Integer inside the Object array; the five strings follow in parameter order.
        final int sysId= AppConfig.getSysId();
        return invoke("UserChangeMobilePhone",
                new String[]{"System.Int32","System.String","System.String","System.String","System.String","System.String"},
                new Object[]{sysId,userId,oldMobilePhone,oldValidCode,newMobilePhone,newValidCode});
    }

    /**
     * 异步调用
     */
    public static void UserChangeMobilePhone(
            final String userId,
            final String oldMobilePhone,
            final String oldValidCode,
            final String newMobilePhone,
            final String newValidCode,
            Context context, ThreadEventListener callback)
    {
        final int sysId= AppConfig.getSysId();
        // Reads sysId on the calling thread and then goes straight to the async typed call with
        // the same six-entry arrays.
        invoke("UserChangeMobilePhone",
                new String[]{"System.Int32","System.String","System.String","System.String","System.String","System.String"},
                new Object[]{sysId,userId,oldMobilePhone,oldValidCode,newMobilePhone,newValidCode},
                context,callback);
    }

}
