/*
 * Wraps a request/response service so that each public static method sends one request through
 * callServiceMethod and returns a ThreadReturnInfo holding a flag, an error message and a
 * converted attach object. callServiceMethod handles the shared path: it connects, writes the
 * fixed header entries, sends the body and parses the JSON reply. It hands the per-call parts to
 * an IServiceCallBack. The login methods load their reply into LoginUserInfo.getCurrent(), and
 * every later call reads its token and user id from that state. The SQL, query, invoke, execute
 * and save calls retry once after re-login when the server answers with flag 2.
 */
package elvofen.applib.hsservice;

import android.content.Context;
import android.os.Build;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConfig;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataFromBytesHelper;
import elvofen.applib.db.EDbConverter;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;
import elvofen.applib.util.Algorism;
import elvofen.applib.util.StringUtil;
import elvofen.applib.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 入口服务调用
 */
public final class EntryServiceCaller
{
  /**
   * Per-call hooks used by callServiceMethod. addInParams runs after the common header entries are
   * set, getSendData then supplies the body, and convertAttachInfo turns the reply's AttachInfo
   * string into the result's attach object. Each hook runs at most once per call, in that order.
   * An exception from any of them reaches callServiceMethod's catch block and becomes flag -1.
   */
  protected interface IServiceCallBack
  {
    /**
     * Entries put here go into the same map as ServiceNo, FuncNo, token and user id, and they are
     * written after those. A callback can therefore overwrite ELVOFEN_USERID, as the password
     * login, modifyPswd and verifyPswd callbacks do.
     */
    public void addInParams(Map<String, String> inParams) throws Exception;

    /**
     * The returned array is passed directly to CommClient.send as the request body. The
     * parameter-only calls here return null.
     */
    public byte[] getSendData();

    /**
     * Receives the raw AttachInfo text from the JSON reply. The returned object becomes the
     * result's attach info, so its type depends on the call: String, Integer, EmsDataSet, or
     * whatever EDbConverter.fromDotNetString yields.
     */
    public Object convertAttachInfo(String attachStr) throws Exception;
  }
  
  /**
   * Runs one full round trip and never throws. A failure while connecting, sending, receiving,
   * parsing the JSON or converting the attach info is caught. It is reported as SucceedFlag -1,
   * with the exception's message and the exception itself stored on the result.
   */
  protected static ThreadReturnInfo callServiceMethod(String funcNo, IServiceCallBack callback)
  {
    ThreadReturnInfo result = new ThreadReturnInfo();
    
    // A fresh client is created for every call, so calls here do not share a connection. The
    // finally block disposes it.
    CommClient client = new CommClient();
    try
    {
      client.setServerAddr(AppConfig.getRealServerAddr());
      client.setPort(AppConfig.ServerPort);

      // connect, send and receiveString report failure through their return values here. Each
      // failure is therefore turned into the client's last exception and thrown, so it reaches the
      // common catch.
      if (!client.connect())
        throw client.getLastException();
      
      // The fixed entries are written first and the callback's entries after them, so a callback
      // key equal to one of these replaces it. Token and user id are read from the current login
      // state at this moment, not when the caller started.
      Map<String, String> inParams = client.getSendParam(); 
      inParams.put("ServiceNo", "1103");
      inParams.put("FuncNo", funcNo);
      inParams.put("ELVOFEN_TOKEN", LoginUserInfo.getCurrent().getToken());
      inParams.put("ELVOFEN_USERID", LoginUserInfo.getCurrent().getUserId());
      callback.addInParams(inParams);
      
      // The body is requested only after the header map is complete. Any flag from send other than
      // 0 is treated as failure.
      byte[] bodyData = callback.getSendData();
      int flag = client.send(bodyData);
      if (flag != 0)
        throw client.getLastException();
      
      ClientReturnInfo clientRet = client.receiveString();
      if (clientRet.Flag != 0)
        throw client.getLastException();
      
      // The reply must be a JSON object with SucceedFlag as an int and ErrorMsg and AttachInfo as
      // strings. A missing key makes getInt or getString throw, which ends as flag -1. A failure
      // reported by the server is not an exception: its flag and message are stored as received,
      // and AttachInfo is still converted.
      JSONObject jsonObject = new JSONObject((String)clientRet.Content);
      result.setSucceedFlag(jsonObject.getInt("SucceedFlag"));
      result.setErrorMsg(jsonObject.getString("ErrorMsg"));
      String attachInfo =  jsonObject.getString("AttachInfo");
      // If conversion throws, the catch block replaces the server flag and message already stored
      // above with -1 and the conversion error.
      Object attachObj = callback.convertAttachInfo(attachInfo);
      result.setAttachInfo(attachObj);
    }
    catch (Exception ex)
    {
      // -1 is the flag used for every client-side failure. The original exception is kept on the
      // result so callers can inspect it.
      result.setSucceedFlag(-1);
      result.setErrorMsg(StringUtil.getErrorMsg(ex));
      result.setClientException(ex);
      return result;
    }
    finally
    {
      // Runs even when the catch block returns early, so the client is disposed on every path
      // through the method.
      client.dispose();
    }
    
    return result;
  }

  
  // -------------------------------------------------------------------------
  
  /**
   * 系统登录体验接口
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   * @return 系统登录返回错误信息和登录账号的信息（用户ID、权限字符串、密码）
   */
  public static ThreadReturnInfo demoLogin(Map<String, String> attachValues, ActivityBase context)
  {
  
    // Sends the attach values as a body of key=value pairs joined by '|' under FuncNo 999. On
    // success it loads the Base64-decoded reply into the current login state.
    String attachStr = "";
    // A null map is replaced by a LinkedHashMap, so the two entries below keep insertion order in
    // the body. A map supplied by the caller is modified in place: it gains or overwrites SYS_ID
    // and DEVICE_DESC, and it is later passed to LoginUserInfo.init.
    if (attachValues == null)
      attachValues = new LinkedHashMap<String, String>();
    
    attachValues.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
    
    // Example: brand B, model M, release 10 and SDK level 29 format to B/M/10/29.
    String deviceDesc = String.format("%s/%s/%s/%d", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    attachValues.put("DEVICE_DESC", deviceDesc); // 登录设备的描述信息

    // Trace with only the two added entries: the body becomes SYS_ID=<id>|DEVICE_DESC=B/M/10/29.
    // The separator is added before every pair except the first. Keys and values are written
    // unescaped, and a null value is formatted as the text null.
    for (String key : attachValues.keySet())
    {
      String kvStr = String.format("%s=%s", key, attachValues.get(key));
      if (attachStr.length() > 0)
        attachStr += "|";
      attachStr += kvStr;
    }
    
    // Both values are final so the anonymous callback can capture them. The body and its MD5 are
    // computed from this same buffer.
    final String clientIp = SystemUtil.getMachineCode(context);
    final byte[] attachBuf = StringUtil.stringToBytes(attachStr);
    
    ThreadReturnInfo result = callServiceMethod("999", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ELVOFEN_CLIENTIP", clientIp);
        // The digest covers exactly the bytes getSendData returns, so the AttachMD5 header matches
        // the body actually sent.
        inParams.put("AttachMD5", Algorism.MD5Digest(attachBuf));
      }
      
      @Override
      public byte[] getSendData() {return attachBuf;}

      @Override
      public Object convertAttachInfo(String infoStr) throws Exception
      {
        // AttachInfo arrives as Base64 text. A null or empty value is returned unchanged instead
        // of being decoded.
        if (infoStr != null && infoStr.length() > 0)
        {
          byte[] bytes = Base64.decode(infoStr);
          infoStr = StringUtil.bytesToString(bytes);
        }
        return infoStr;
      }
    });

    // The decoded login information is taken out and the result's attach info is reset to an empty
    // string, so it is not handed back to the caller. LoginUserInfo is initialised only when the
    // flag is 0, together with the attach values that were sent.
    String infoStr = (String)result.getAttachInfo();
    result.setAttachInfo("");
    
    if (result.getSucceedFlag() == 0)
      LoginUserInfo.getCurrent().init(infoStr, attachValues);
    
    return result;
  }
  
  /**
   * 系统登录体验接口
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      ActivityBase context;
      Map<String, String> attachValues = new HashMap<String, String>();
      EntryServiceCaller.demoLogin(attachValues, context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          context.showResult(result, "登录提示");
          if (result.getSucceedFlag() == 0)
          {
            // 执行登录成功时的数据处理

          }
        }
      }); 
   *
   */
  public static void demoLogin(final Map<String, String> attachValues, final ActivityBase context, final ThreadEventListener callback) 
  {
    // Pattern shared by every asynchronous overload here. callMethod runs the synchronous version
    // and stores its result under the key result, and callAfter reads that key back and passes the
    // result to the listener. onException builds a flag -1 result carrying the exception, so the
    // listener still receives a ThreadReturnInfo when callMethod throws.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.demoLogin(attachValues, context);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        // errorMethod is not used. The flag -1, the message and the stored exception mirror the
        // catch block in callServiceMethod.
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 判断是否已经登录
   * @return 错误信息：用户登录成功（0）；用户未登录（2）；
   */
  public static ThreadReturnInfo isLogin()
  {
    // Sends only the common header, with no body, and keeps AttachInfo as raw text. The outcome
    // depends on the token and user id that callServiceMethod reads from the current login state.
    // The documented flags are 0 for logged in and 2 for not logged in, and -1 comes from a
    // client-side failure.
    ThreadReturnInfo result = callServiceMethod("1000", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception {}

      @Override
      public byte[] getSendData() {return null;}

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception {return attachStr;}
    });
    
    return result;
  }
  
  /**
   * 判断是否已经登录
   * @param context url认证服务上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      Context context;
      EntryServiceCaller.isLogin(context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {

        }
      }); 
   */
  public static void isLogin(Context context, final ThreadEventListener callback)
  {
    // Only a plain Context is needed here, because it is used solely to construct the
    // ThreadMethodCallback.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.isLogin();
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }

  /**
   * 发送心跳消息
   * @return 执行是否成功的错误信息
   */
  public static ThreadReturnInfo sendHeartbeat()
  {
    // Same shape as isLogin, but with FuncNo 1001. No local state changes with the outcome, so
    // callers have to check the flag themselves.
    ThreadReturnInfo result = callServiceMethod("1001", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception {}

      @Override
      public byte[] getSendData() {return null;}

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception {return attachStr;}
    });
    
    return result;
  }
  
  /**
   * 发送心跳消息
   * @param context url认证服务上下文环境
   * @param callback 后台的异步执行回调函数
   */
  public static void sendHeartbeat(Context context, final ThreadEventListener callback)
  {
    // Uses the same result-key pattern as the other asynchronous overloads and wraps sendHeartbeat
    // unchanged.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.sendHeartbeat();
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 系统登录接口
   * @param userId 登录用户ID
   * @param userPswd 登录密码
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   * @return 系统登录返回错误信息和登录账号的信息（用户ID、权限字符串、密码）
   */
  public static ThreadReturnInfo loginSystem(final String userId, final String userPswd, Map<String, String> attachValues, ActivityBase context)
  {
  
    // Builds the same key=value body as demoLogin but sends it under FuncNo 1002, adding the user
    // id and password to the header. On flag 0 the current login state is re-initialised from the
    // decoded reply.
    String attachStr = "";
    if (attachValues == null)
      attachValues = new LinkedHashMap<String, String>();
    
    attachValues.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
    
    String deviceDesc = String.format("%s/%s/%s/%d", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    attachValues.put("DEVICE_DESC", deviceDesc); // 登录设备的描述信息

    for (String key : attachValues.keySet())
    {
      String kvStr = String.format("%s=%s", key, attachValues.get(key));
      if (attachStr.length() > 0)
        attachStr += "|";
      attachStr += kvStr;
    }
    
    // The context is used only to obtain the machine code sent as ELVOFEN_CLIENTIP.
    // internetLoginSystem passes null here.
    final String clientIp = SystemUtil.getMachineCode(context);
    final byte[] attachBuf = StringUtil.stringToBytes(attachStr);
    
    ThreadReturnInfo result = callServiceMethod("1002", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ELVOFEN_CLIENTIP", clientIp);
        // Overrides the ELVOFEN_USERID that callServiceMethod took from the current login state,
        // so the login is performed for userId rather than for any previously logged-in user.
        inParams.put("ELVOFEN_USERID", userId);
        inParams.put("UserPswd", userPswd);
        // As in demoLogin, the digest is taken over the same buffer that getSendData returns.
        inParams.put("AttachMD5", Algorism.MD5Digest(attachBuf));
      }
      
      @Override
      public byte[] getSendData() {return attachBuf;}

      @Override
      public Object convertAttachInfo(String infoStr) throws Exception
      {
        if (infoStr != null && infoStr.length() > 0)
        {
          byte[] bytes = Base64.decode(infoStr);
          infoStr = StringUtil.bytesToString(bytes);
        }
        return infoStr;
      }
    });

    // The reply's login information is consumed here and not returned to the caller. attachValues,
    // now holding SYS_ID and DEVICE_DESC, is passed to init along with it.
    String infoStr = (String)result.getAttachInfo();
    result.setAttachInfo("");
    
    if (result.getSucceedFlag() == 0)
      LoginUserInfo.getCurrent().init(infoStr, attachValues);
    
    return result;
  }
  
  /**
   * 系统登录接口
   * @param userId 登录用户ID
   * @param userPswd 登录密码
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      ActivityBase context;
      String userId;
      String userPswd;
      HashMap<String, String> attachValues = new HashMap<String, String>();
      EntryServiceCaller.loginSystem(userId, userPswd, attachValues, context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          context.showResult(result, "登录提示");
          if (result.getSucceedFlag() == 0)
          {
            // 执行登录成功时的数据处理

          }
        }
      }); 
   *
   */
  public static void loginSystem(final String userId, final String userPswd, final Map<String, String> attachValues, final ActivityBase context, final ThreadEventListener callback) 
  {
    // attachValues is read inside callMethod, and the synchronous login adds SYS_ID and
    // DEVICE_DESC to it. The caller's map therefore changes while the request is under way.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.loginSystem(userId, userPswd, attachValues, context);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 通过短信验证码登录e雄系统
   * @param phoneNumber 手机号
   * @param validCode 验证码
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   * @return 系统登录返回错误信息和登录账号的信息（ACC_ID、密码）
   */
  public static ThreadReturnInfo LoginByValidCode(final String phoneNumber, final String validCode, Map<String, String> attachValues, final ActivityBase context)
  {
    // Uses the same key=value body and Base64 reply handling as the password login, under FuncNo
    // 1006. The phone number and code travel in the header, and this request sends no AttachMD5
    // entry.
    String attachStr = "";
    if (attachValues == null)
      attachValues = new LinkedHashMap<String, String>();
    
    attachValues.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
    
    String deviceDesc = String.format("%s/%s/%s/%d", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    attachValues.put("DEVICE_DESC", deviceDesc); // 登录设备的描述信息

    for (String key : attachValues.keySet())
    {
      String kvStr = String.format("%s=%s", key, attachValues.get(key));
      if (attachStr.length() > 0)
        attachStr += "|";
      attachStr += kvStr;
    }
    
    AppConfig.getSysId();
    final String clientIp = SystemUtil.getMachineCode(context);
    final byte[] attachBuf = StringUtil.stringToBytes(attachStr);
    
    ThreadReturnInfo result = callServiceMethod("1006", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        // ELVOFEN_USERID is not overridden here, so it keeps the value the current login state
        // held when callServiceMethod filled the header.
        inParams.put("ELVOFEN_CLIENTIP", clientIp);
        inParams.put("PhoneNumber", phoneNumber);
        inParams.put("ValidCode", validCode);
      }
      
      @Override
      public byte[] getSendData() {return attachBuf;}

      @Override
      public Object convertAttachInfo(String infoStr) throws Exception
      {
        if (infoStr != null && infoStr.length() > 0)
        {
          byte[] bytes = Base64.decode(infoStr);
          infoStr = StringUtil.bytesToString(bytes);
        }
        return infoStr;
      }
    });

    // On flag 0 LoginUserInfo is initialised from the decoded reply exactly as after a password
    // login, and the attach info is cleared from the returned result.
    String infoStr = (String)result.getAttachInfo();
    result.setAttachInfo("");
    
    if (result.getSucceedFlag() == 0)
      LoginUserInfo.getCurrent().init(infoStr, attachValues);
    
    return result;
  }
  
  /**
   * 通过短信验证码登录e雄系统
   * @param phoneNumber 手机号
   * @param validCode 验证码
   * @param attachValues 附加参数字典
   * @param context 上下文环境
   */
  public static void LoginByValidCode(final String phoneNumber, final String validCode, final Map<String, String> attachValues, final ActivityBase context, final ThreadEventListener callback)
  {
    // Same result-key pattern as the other asynchronous overloads. The attach values map is
    // modified by the synchronous call it runs.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.LoginByValidCode(phoneNumber, validCode, attachValues, context);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 具备名称空间的系统登录接口
   * @return 系统登录返回错误信息和登录账号的信息（用户ID、权限字符串、密码）
   */
  public static ThreadReturnInfo internetLoginSystem()
  {
    // Logs in again with the user id and password held in the current login state; the retry paths
    // below use this. IsEncrypt=1 is added to the attach values, so it appears in the body beside
    // SYS_ID and DEVICE_DESC, which loginSystem sets again. No context is passed.
    LoginUserInfo userInfo = LoginUserInfo.getCurrent();
    String userId = userInfo.getUserId();
    String userPswd = userInfo.getUserPswd();
    Map<String, String> attachValues = userInfo.getAttachValues();
    attachValues.put("IsEncrypt", "1");
    return EntryServiceCaller.loginSystem(userId, userPswd, attachValues, null);
  }

  /**
   * 退出系统
   * @return 执行是否成功的错误信息
   */
  public static ThreadReturnInfo logoutSystem()
  {
    // Only a flag of 0 resets the local login state, with argument 2. On any other flag, including
    // the client-side -1, the local state is left as it was.
    ThreadReturnInfo result = callServiceMethod("1003", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception {}

      @Override
      public byte[] getSendData() {return null;}

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception {return attachStr;}
    });
    
    if (result.getSucceedFlag() == 0)
      LoginUserInfo.getCurrent().reset(2);
    return result;
  }
  
  /**
   * 退出系统
   * @param context url认证服务上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      ActivityBase context;
      EntryServiceCaller.logoutSystem(context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          context.showResult(result, "退出提示");
        }
      }); 
   */
  public static void logoutSystem(ActivityBase context, final ThreadEventListener callback)
  {
    // Wraps logoutSystem, so the local reset happens inside callMethod, before callAfter passes
    // the result to the listener.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.logoutSystem();
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 修改用户密码
   * @param userId 用户ID
   * @param oldPswd 旧密码
   * @param newPswd 新密码
   * @return 执行是否成功的错误信息
   */
  public static ThreadReturnInfo modifyPswd(final String userId, final String oldPswd, final String newPswd)
  {
    // ELVOFEN_USERID is overridden with userId, so the change targets that account even if another
    // user is logged in. The old and new passwords go in the header, there is no body, and
    // AttachInfo is kept as text.
    ThreadReturnInfo result = callServiceMethod("1004", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ELVOFEN_USERID", userId);
        inParams.put("OldPswd", oldPswd);
        inParams.put("NewPswd", newPswd);
      }

      @Override
      public byte[] getSendData() {return null;}

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception {return attachStr;}
    });
    
    // 修改内存中的密码
    if (result.getSucceedFlag() == 0)
    {
      // The stored password is replaced only when the changed account is the logged-in one,
      // compared ignoring case. It is replaced with the server's AttachInfo text, not with
      // newPswd. userId is dereferenced here, so it must be non-null when the call succeeds.
      if (userId.equalsIgnoreCase(LoginUserInfo.getCurrent().getUserId()))
        LoginUserInfo.getCurrent().setUserPswd((String)result.getAttachInfo());
    }
    
    return result;
  }
  
  /**
   * 修改用户密码
   * @param userId 用户ID
   * @param oldPswd 旧密码
   * @param newPswd 新密码
   * @param context url认证服务上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      ActivityBase context;
      String userId;
      String oldPswd;
      String newPswd;
      EntryServiceCaller.modifyPswd(userId, oldPswd, newPswd, context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          context.showResult(result, "修改密码");
        }
      }); 
   */
  public static void modifyPswd(final String userId, final String oldPswd, final String newPswd, Context context, final ThreadEventListener callback)
  {
    // Wraps modifyPswd, so any update to the in-memory password happens before the listener runs.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.modifyPswd(userId, oldPswd, newPswd);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  /**
   * 验证用户密码
   * @param userId 用户ID
   * @param userPswd 用户密码
   * @return 执行是否成功的错误信息
   */
  public static ThreadReturnInfo verifyPswd(final String userId, final String userPswd)
  {
    // Checks userId's password through the header alone and changes no local state. The flag is
    // the only outcome, and AttachInfo is returned as raw text.
    ThreadReturnInfo result = callServiceMethod("1005", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ELVOFEN_USERID", userId);
        inParams.put("UserPswd", userPswd);
      }

      @Override
      public byte[] getSendData() {return null;}

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception {return attachStr;}
    });
    
    return result;
  }
  
  /**
   * 验证用户密码
   * @param userId 用户ID
   * @param userPswd 用户密码
   * @param context url认证服务上下文环境
   * @param callback 后台的异步执行回调函数
   * 调用实例：
      ActivityBase context;
      String userId;
      String userPswd;
      EntryServiceCaller.verifyPswd(userId, userPswd, context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          context.showResult(result, "验证密码");
        }
      }); 
   */
  public static void verifyPswd(final String userId, final String userPswd, Context context, final ThreadEventListener callback)
  {
    // Same result-key pattern. No login state is touched on either the success or the failure
    // path.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.verifyPswd(userId, userPswd);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  // -------------------------------------------------------------------------
  
  private static ThreadReturnInfo privateExecuteSql(final int connNo, final String sqlString)
  {
    // The SQL text is the body and ConnNo selects the database as documented on executeSql.
    // AttachInfo is parsed as the number of affected rows.
    ThreadReturnInfo result = callServiceMethod("2000", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ConnNo", String.valueOf(connNo));
      }

      @Override
      public byte[] getSendData()
      {
        byte[] content = StringUtil.stringToBytes(sqlString);
        return content;
      }

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception
      {
        // Null or empty AttachInfo yields a null attach object, not 0. Non-numeric text makes
        // parseInt throw, and callServiceMethod then replaces the server's flag with -1.
        if (attachStr == null || attachStr.length() == 0)
          return null;
        return Integer.parseInt(attachStr);
      }
    });
    
    return result;
  }
  
  /**
   * 在后台服务器，由单个SQL语句直接执行增删改操作，返回值：所影响的行数。
   * @param connNo 0：自动选择数据库（必须可修改该数据）；1：自动选择数据库（不一定可修改数据）；2：EsBase数据库；3：EsSys数据库；
   * @param sqlString 单个SQL语句
   * @return 执行SQL操作的错误信息与所影响的行数
   */
  public static ThreadReturnInfo executeSql(int connNo, String sqlString)
  {
    // Retry rule shared by the data calls. A flag of 2, documented as not logged in, while the
    // local state still reports a login triggers internetLoginSystem, and the statement is sent
    // once more. If that login fails, the first flag-2 result is returned, not the login's error.
    // Example: first call 2, login 0, second call 0 returns the second result.
    ThreadReturnInfo result = privateExecuteSql(connNo, sqlString);
    if (result.getSucceedFlag() == 2 && LoginUserInfo.getCurrent().isLogin())
    { // 在用户未登录的情况下
      ThreadReturnInfo loginInfo = internetLoginSystem();
      if (loginInfo.getSucceedFlag() == 0)
        result = privateExecuteSql(connNo, sqlString);
    }
    return result;
  }
  
  /**
   * 调用实例：
      Context context;
      executeSql(0, "select * from ACC_USERINFO", context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          ...
        }
      });  
   */
  public static void executeSql(final int connNo, final String sqlString, Context context, final ThreadEventListener callback)
  {
    // Same result-key pattern around executeSql, so the automatic re-login and retry also happen
    // inside callMethod.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.executeSql(connNo, sqlString);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  // -------------------------------------------------------------------------
  
  private static ThreadReturnInfo privateQuerySql(final int connNo, final String sqlString)
  {
    // TableToBytes and IsFullType are sent as true alongside ConnNo. The SQL text is the body, and
    // the reply is decoded from Base64 and converted by DataFromBytesHelper.
    ThreadReturnInfo result = callServiceMethod("2001", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("ConnNo", String.valueOf(connNo));
        inParams.put("TableToBytes", "true");
        inParams.put("IsFullType", "true");
      }

      @Override
      public byte[] getSendData()
      {
        byte[] content = StringUtil.stringToBytes(sqlString);
        return content;
      }

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception
      {
        // An empty EmsDataSet is created first, so a null or empty AttachInfo yields an empty
        // dataset rather than null. A failed decode or conversion throws and ends as flag -1.
        EmsDataSet dataSet = new EmsDataSet();
        
        if (attachStr != null && attachStr.length() > 0)
        {
          dataSet = DataFromBytesHelper.BytesToDataSet(Base64.decode(attachStr), true);
        }
        
        return dataSet;
      }
    });
    
    return result;
  }
  
  /**
   * 在后台服务器，由SQL语句查询数据
   * @param connNo 0：自动选择数据库（必须可修改该数据）；1：自动选择数据库（不一定可修改数据）；2：EsBase数据库；3：EsSys数据库；
   * @param sqlString 单个SQL语句
   * @return 执行SQL操作的错误信息与查询得到的数据集（EmsDataSet）
   */
  public static ThreadReturnInfo querySql(int connNo, String sqlString)
  {
    // Applies the same single retry after re-login as executeSql and resends the same SQL text.
    ThreadReturnInfo result = privateQuerySql(connNo, sqlString);
    if (result.getSucceedFlag() == 2 && LoginUserInfo.getCurrent().isLogin())
    { // 在用户未登录的情况下
      ThreadReturnInfo loginInfo = internetLoginSystem();
      if (loginInfo.getSucceedFlag() == 0)
        result = privateQuerySql(connNo, sqlString);
    }
    return result;
  }
  
  /**
   * 调用实例：
      Context context;
      querySql(0, "select * from ACC_USERINFO", context, new ThreadEventListener()
      {
        @Override
        public void handleResult(ThreadReturnInfo result)
        {
          ...
        }
      });  
   */
  public static void querySql(final int connNo, final String sqlString, Context context, final ThreadEventListener callback)
  {
    // Same result-key pattern around querySql. On success the listener receives an EmsDataSet as
    // the attach info.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.querySql(connNo, sqlString);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  // -------------------------------------------------------------------------

  private static ThreadReturnInfo privateInvoke(final String typeKey, final String serviceTypeName, 
      final String method, final String argTypeStrs, final String argValueStrs)
  {
    // The class name, type key, method and argument type list travel in the header, and the joined
    // argument values form the body. The reply text is turned into the attach object by
    // EDbConverter.fromDotNetString.
    ThreadReturnInfo result = callServiceMethod("2002", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("TableToBytes", "true");
        inParams.put("IsFullType", "true");
        inParams.put("ServiceTypeName", serviceTypeName);
        inParams.put("TypeKey", typeKey);
        inParams.put("Method", method);
        inParams.put("ArgTypeStrs", argTypeStrs);
      }

      @Override
      public byte[] getSendData()
      {
        byte[] content = StringUtil.stringToBytes(argValueStrs);
        return content;
      }

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception
      {
        // Called for every reply that gets this far, including one with an empty AttachInfo. What
        // that converts to is decided by EDbConverter.
        return EDbConverter.fromDotNetString(attachStr);
      }
    });
    
    return result;
  }
  
  /**
   * 在后台服务器，通过反射机制调用一个类的单个服务
   * @param typeKey 类型标识：对应附加数据库连接的标识键值（空字符串时为缺省连接）
   * @param serviceTypeName 服务类型名称：对应类型的全名（包括名称空间与类名），如：MySsEntryService2013.MyEntryService
   * @param method 对应类的方法名称：如：PrintTicket
   * @param argumentTypes 反射服务的输入参数类型数组，类型字符串：Serializable|String|Integer|Long|Float|Double|Date|Time|Timestamp|byte[]
   * @param argumentValues 反射服务的输入参数对象数组
   * @return 该对应类方法的执行结果信息，具体表现为关于obj的字符串
   */
  public static ThreadReturnInfo invoke(String typeKey, String serviceTypeName, String method,
      String[] argumentTypes, Object[] argumentValues)
  {
    // Types and values are joined into two parallel '|'-separated strings. They are built once,
    // before the first request, and reused unchanged by the retry.
    String argTypeStrs = "";
    String argValueStrs = "";
    
    ThreadReturnInfo result;
    try
    {
      // Trace with types {Integer, String} and values {123, abc}. The first pass gives Integer and
      // the converted 123, and the second appends |String and |converted abc. The loop length
      // comes from argumentValues, so argumentTypes needs at least as many entries. A shorter or
      // null array, or a conversion error, throws inside the try and returns flag -1 without
      // contacting the server.
      for (int i = 0; i < argumentValues.length; ++i)
      {
        if (argTypeStrs.length() > 0)
        {
          argTypeStrs += "|";
          argValueStrs += "|";
        }
        argTypeStrs += argumentTypes[i];
        argValueStrs += EDbConverter.toDotNetString(argumentValues[i]);
      }
    }
    catch (Exception ex)
    {
      result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(ex), null);
      result.setClientException(ex);
      return result;
    }
    
    // Same retry rule as executeSql: on flag 2 while the local state reports a login, it logs in
    // again and resends once.
    result = privateInvoke(typeKey, serviceTypeName, method, argTypeStrs, argValueStrs);
    if (result.getSucceedFlag() == 2 && LoginUserInfo.getCurrent().isLogin())
    { // 在用户未登录的情况下
      ThreadReturnInfo loginInfo = internetLoginSystem();
      if (loginInfo.getSucceedFlag() == 0)
        result = privateInvoke(typeKey, serviceTypeName, method, argTypeStrs, argValueStrs);
    }
    return result;
  }

  /**
   * 调用实例：
        Context context;
        String[] argumentTypes = new String[]{"Integer", "String"};
        Object[] argumentValues = new Object[]{123, "abc"};
        invoke("MyConnKey1", "MyNameSpace.MyService1", "MyMethod", argumentTypes, argumentValues, 
            context, new ThreadEventListener()
            {
              @Override
              public void handleResult(ThreadReturnInfo result)
              {
                context.showResult(result, null);

              }
            }); 
   */
  public static void invoke(final String typeKey, final String serviceTypeName, final String method, 
      final String[] argumentTypes, final Object[] argumentValues, Context context, final ThreadEventListener callback)
  {
    // Same result-key pattern around invoke, including its local argument-joining failure, which
    // returns -1 without throwing.
    ThreadMethodHandler.start(new ThreadMethodCallback(context)
    {
      @Override
      public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = EntryServiceCaller.invoke(typeKey, serviceTypeName, method, 
            argumentTypes, argumentValues);
        response.put("result", result);
      }
      
      @Override
      public void callAfter(Map<String, Object> response) throws Exception
      {
        ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
        callback.handleResult(result);
      }
      
      @Override
      public void onException(int errorMethod, Exception exception)
      {
        ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(exception), null);
        result.setClientException(exception);
        callback.handleResult(result);
      }
    });
  }
  
  // -------------------------------------------------------------------------

  private static ThreadReturnInfo privateExecute(final byte[] inParamContent)
  {
    // The caller's bytes are sent unchanged as the body, with only the two table flags added to
    // the header. AttachInfo comes back as raw text.
    ThreadReturnInfo result = callServiceMethod("2003", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("TableToBytes", "true");
        inParams.put("IsFullType", "true");
      }

      @Override
      public byte[] getSendData()
      {
        return inParamContent;
      }

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception
      {
        return attachStr;
      }
    });
    
    return result;
  }
  
  /**
   * 在后台服务器，通过反射机制调用静态单个方法，或者复合反射服务
   * @param inParamContent 单个方法输入参数的组装内容
   * @return 该方法的执行结果信息
   */
  public static ThreadReturnInfo execute(byte[] inParamContent)
  {
    // Retries once after re-login on flag 2, resending the same byte array.
    ThreadReturnInfo result = privateExecute(inParamContent);
    if (result.getSucceedFlag() == 2 && LoginUserInfo.getCurrent().isLogin())
    { // 在用户未登录的情况下
      ThreadReturnInfo loginInfo = internetLoginSystem();
      if (loginInfo.getSucceedFlag() == 0)
        result = privateExecute(inParamContent);
    }
    return result;
  }
    
  // -------------------------------------------------------------------------

  private static ThreadReturnInfo privateSave(final int connNo, final byte[] xmlData, final String attachSql)
  {
    // xmlData is sent as the body. ConnNo, the two table flags and an optional follow-up SQL
    // statement go in the header.
    ThreadReturnInfo result = callServiceMethod("2004", new IServiceCallBack()
    {
      @Override
      public void addInParams(Map<String, String> inParams) throws Exception
      {
        inParams.put("TableToBytes", "true");
        inParams.put("IsFullType", "true");
        inParams.put("ConnNo", String.valueOf(connNo));
        // A non-empty AttachSql is sent Base64-encoded from its bytes. A null or empty one goes
        // through StringUtil.nullIf with an empty-string fallback instead of being encoded.
        if (attachSql != null && attachSql.length() > 0)
          inParams.put("AttachSql", Base64.encode(StringUtil.stringToBytes(attachSql)));
        else
          inParams.put("AttachSql", StringUtil.nullIf(attachSql, ""));
      }

      @Override
      public byte[] getSendData()
      {
        return xmlData;
      }

      @Override
      public Object convertAttachInfo(String attachStr) throws Exception
      {
        return attachStr;
      }
    });
    
    return result;
  }
  
  /**
   * 在后台服务器，保存xml数据
   * @param connNo 数据库标识
   * @param xmlData 待保存数据的字节数组（xml格式）
   * @param attachSql 保存后执行的sql语句（可为空值）
   * @return 执行信息
   */
  public static ThreadReturnInfo save(int connNo, byte[] xmlData, String attachSql)
  {
    // Retries once after re-login on flag 2, resending the same xmlData and attachSql.
    ThreadReturnInfo result = privateSave(connNo, xmlData, attachSql);
    if (result.getSucceedFlag() == 2 && LoginUserInfo.getCurrent().isLogin())
    { // 在用户未登录的情况下
      ThreadReturnInfo loginInfo = internetLoginSystem();
      if (loginInfo.getSucceedFlag() == 0)
        result = privateSave(connNo, xmlData, attachSql);
    }
    return result;
  }
  
}
