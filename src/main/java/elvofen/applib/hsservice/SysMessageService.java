/*
 * Wraps the remote methods of a server-side SysMessageService: system messages, wake-up messages,
 * bulletins, combined message lists and SMS verification codes. Each public method gives the
 * remote method name and two parallel arrays, the type name of each argument (such as
 * System.Int64) and the argument value. It passes them through one of two private invoke overloads
 * to EntryServiceCaller. The synchronous form returns a ThreadReturnInfo; the asynchronous form
 * hands it to a ThreadEventListener. Only the verification-code methods post-process the result:
 * convertResultObject turns its attach info from a JSON string into a JSONObject. Methods that
 * need the system id read it from app metadata through the given Context.
 */
package elvofen.applib.hsservice;

import android.content.Context;

import elvofen.applib.AppConfig;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;

import org.json.JSONObject;

/**
 * 消息处理服务
 */
public final class SysMessageService {

    /**
     * Replaces the result's attach info, which must be a String, with the parsed JSONObject. If
     * parsing fails, a substitute object is used instead, with code 500 and the exception text as
     * msg, so after this returns the attach info is a JSONObject either way. With org.json,
     * putting a null value for obj removes that key, so the substitute carries only code and msg.
     */
    private static void convertResultObject(ThreadReturnInfo result) {
        String attachStr = (String) result.getAttachInfo();
        try {
            JSONObject attachObj = new JSONObject(attachStr);
            result.setAttachInfo(attachObj);
        } catch (Exception ex) {
            JSONObject attachObj = new JSONObject();
            try {
                attachObj.put("code", 500);
                attachObj.put("msg", ex.getLocalizedMessage());
                attachObj.put("obj", null);
            } catch (Exception exex) {
            }
            result.setAttachInfo(attachObj);
        }
    }

    /**
     * Synchronous path: the first argument is always an empty string and the service name is
     * fixed, so only the method name and the two arrays vary. The arrays must line up position by
     * position.
     */
    private static ThreadReturnInfo invoke(String methodName, String[] argumentTypes, Object[] arguments) {
        return EntryServiceCaller.invoke("", "SysMessageService", methodName, argumentTypes, arguments);
    }

    /**
     * Asynchronous path: nothing is returned, the ThreadReturnInfo goes to callback, and context
     * is passed through to EntryServiceCaller.
     */
    private static void invoke(String methodName, String[] argumentTypes, Object[] arguments, Context context, ThreadEventListener callback) {
        EntryServiceCaller.invoke("", "SysMessageService", methodName, argumentTypes, arguments, context, callback);
    }

    /**
     * 取系统消息表数据集
     * <param name="LastMsgId">上次取到的信息ID，传0表示从第一条取起</param>
     * <param name="TopCount">每次取回的信息条数</param>
     * <param name="SysId">系统ID</param>
     * <param name="entCode">集团商编码</param>
     * <returns>返回信息表数据集的记录集合(List<object>)</returns>
     */
    public static ThreadReturnInfo QuerySysMessageTable(long lastMsgId, int topCount, int sysId, String entCode) {
        // The long and int values are boxed to Long and Integer, in the same order as the
        // System.Int64, System.Int32, System.Int32 and System.String type names.
        return invoke("QuerySysMessageTable",
                new String[]{"System.Int64", "System.Int32", "System.Int32", "System.String"},
                new Object[]{lastMsgId, topCount, sysId, entCode});
    }

    /**
     * 取出系统消息内容
     * <param name="MsgId">信息ID</param>
     * <returns>返回信息表数据集的记录集合(List<object>)</returns>
     */
    public static ThreadReturnInfo GetSysMessageContent(long msgId) {
        // The single long id is boxed to Long to match System.Int64; the result is returned
        // without converting its attach info.
        return invoke("GetSysMessageContent",
                new String[]{"System.Int64"},
                new Object[]{msgId});
    }

    /**
     * 取唤醒消息表数据集
     * <param name="LastMsgId">上次取到的信息ID，传0表示从第一条取起</param>
     * <param name="TopCount">每次取回的信息条数</param>
     * <param name="EmpNo">员工号</param>
     * <returns>返回信息表数据集的记录集合(List<object>)</returns>
     */
    public static ThreadReturnInfo QueryAwarkeMessageTable(long lastMsgId, int topCount, String empNo) {
        // Uses the same last-id and batch-size paging as QuerySysMessageTable, but is keyed by
        // employee number instead of system id and enterprise code.
        return invoke("QueryAwarkeMessageTable",
                new String[]{"System.Int64", "System.Int32", "System.String"},
                new Object[]{lastMsgId, topCount, empNo});
    }

    /**
     * 设置唤起消息设置查看标记
     * <param name="EmpNo">员工号</param>
     * <param name="MsgId">信息ID</param>
     * <returns>如果设置成功则返回表示成功后返回的值，否则返回错误信息(String)</returns>
     */
    public static ThreadReturnInfo SetAwarkeMessageViewFlag(String empNo, long msgId) {
        // The type array lists System.String before System.Int64 to match empNo then msgId.
        return invoke("SetAwarkeMessageViewFlag",
                new String[]{"System.String", "System.Int64"},
                new Object[]{empNo, msgId});
    }

    /**
     * 删除指定唤醒消息
     * <param name="EmpNo">员工号</param>
     * <param name="MsgId">消息编号</param>
     * <returns>如果设置成功则返回表示成功后返回的值，否则返回错误信息(String)</returns>
     */
    public static ThreadReturnInfo DeleteAwarkeMessage(String empNo, long msgId) {
        // Same argument shape as SetAwarkeMessageViewFlag; only the remote method name differs.
        return invoke("DeleteAwarkeMessage",
                new String[]{"System.String", "System.Int64"},
                new Object[]{empNo, msgId});
    }

    /**
     * 发布公告信息
     *
     * @param empNo     员工号
     * @param title     标题
     * @param info_body 公告内容正文
     * @return 成功时value值为发布后返回的biId(long)，错误时value为错误信息(String)
     */
    public static ThreadReturnInfo PublishBulletin(Context context, String empNo, String title, String info_body) {
        // These fixed values go out with every bulletin: receiver range 1, expiry 30, SMS and mail
        // both on, and public flag 1. Callers cannot change them.
        final int rec_range_type = 1;//接收者范围类别-1由用户及权限组决定, 2 公司, 3 部门
        final int default_expire = 30;//默认超时时间, 当某用户收到消息后超时时间未处理 则邀请专属秘书
        final boolean isSms = true;//是否同时发短信
        final boolean isMail = true;//是否同时发邮件
        final int is_public = 1;//是否公开

        // Requires the metadata entry sys_id to hold an Integer; if it is absent or of another
        // type, the cast or unboxing throws before any remote call. The enterprise code comes from
        // the current login, which must therefore exist.
        int sys_id = (Integer) AppConfig.getMetaValue(context, "sys_id");
        // Eleven arguments in this order: sys id, a fixed 0 in the System.Int64 slot, employee
        // number, range type, title, body, expiry, SMS flag, mail flag, public flag and enterprise
        // code.
        return invoke("PublishBulletin",
                new String[]{"System.Int32", "System.Int64", "System.String", "System.Int32", "System.String", "System.String", "System.Int32", "System.Boolean", "System.Boolean", "System.Int32", "System.String"},
                new Object[]{sys_id, 0, empNo, rec_range_type, title, info_body, default_expire, isSms, isMail, is_public, LoginUserInfo.getCurrent().getEntCode()});
    }

    /**
     * 取公告表记录集
     *
     * @param last_biid 上次取到的biid值,第一次传0
     * @param topCount  单次取多少条
     * @param userId    用户ID
     * @return 对应记录集
     */
    public static ThreadReturnInfo QueryBulletinTable(long last_biid, int topCount, String userId) {
        // Bulletins page by biid: pass 0 on the first call, then the last biid received.
        return invoke("QueryBulletinTable",
                new String[]{"System.Int64", "System.Int32", "System.String"},
                new Object[]{last_biid, topCount, userId});
    }

    /**
     * 获取公告内容
     *
     * @param biid 公告编号
     * @return 公告内容正文字符串
     */
    public static ThreadReturnInfo GetBulletinContent(long biid) {
        return invoke("GetBulletinContent",
                new String[]{"System.Int64"},
                new Object[]{biid});
    }

    /**
     * 设置公告查看标记
     *
     * @param empNo 员工号
     * @param biid  公告编号
     */
    public static ThreadReturnInfo SetBulletinViewFlag(String empNo, long biid) {
        // The employee number comes first here, while DeleteBulletinInfo takes the biid first;
        // each type array follows its own method's order.
        return invoke("SetBulletinViewFlag",
                new String[]{"System.String", "System.Int64"},
                new Object[]{empNo, biid});
    }

    /**
     * 删除公告数据
     * 包括公告扩展数据及员工扩展数据删除
     * 如果biid对应消息已发布,则只删除该消息发布者对应的扩展数据
     * 如果biid对应消息还为发布,则删除全部相关扩展数据
     *
     * @param biid  公告编号
     * @param empNo 员工号
     * @return 删除成功返回biid(long)，否则返回错误信息
     */
    public static ThreadReturnInfo DeleteBulletinInfo(long biid, String empNo) {
        return invoke("DeleteBulletinInfo",
                new String[]{"System.Int64", "System.String"},
                new Object[]{biid, empNo});
    }

    /// <summary>
    /// 取消息通知或公告并集合,消息通知中只获取未处理完成的,公告获取所有
    /// </summary>
    /// <param name="sys_msg_last_id">上次消息通知msg_id,第一次取传0</param>
    /// <param name="bulletin_last_id">上次公告bi_id,第一次取传0/param>
    /// <param name="topCount">取前topCount条</param>
    /// <param name="sys_id">系统id</param>
    /// <param name="empNo">员工号</param>
    /// <param name="entCode">集团商编码,约定为空字符串时表示获取单机版数据</param>
    /// <returns>返回DataTablePagingInfo对像,key字段名分别为msg_type:信息类型,1为消息通知,2为公告,msg_id:信息id,is_waiting返回等待数(消息通知为未处理数,公告为0),
    /// show_flag:在app端显示标记,0时表示无记录提示,1时表示继续显示列表提示,2时表示不显示继续取提示</returns>
    public static ThreadReturnInfo QueryMessageAndBulletTable(long sys_msg_last_id, long bulletin_last_id, int topCount, int sys_id, String empNo, String entCode) {
        // Two separate cursors are sent: sys_msg_last_id pages the notices and bulletin_last_id
        // pages the bulletins, both 0 on the first call. entCode is passed unchanged, even when it
        // is empty.
        return invoke("QueryMessageAndBulletTable",
                new String[]{"System.Int64", "System.Int64", "System.Int32", "System.Int32", "System.String", "System.String"},
                new Object[]{sys_msg_last_id, bulletin_last_id, topCount, sys_id, empNo, entCode});
    }

    /// <summary>
    /// 获取消息内容,只处理消息通知类型,公告不做处理
    /// </summary>
    /// <param name="msg_type">消息类型,1为消息通知</param>
    /// <param name="msg_id">消息id</param>
    /// <returns>返回所需内容,消息通知中返回Text,公告中返回即为msg_type或空字符串</returns>
    public static ThreadReturnInfo GetMessageOrBulletinContent(int msg_type, long msg_id) {
        // msg_type, with 1 for a notice, tells the server which kind of item msg_id refers to.
        return invoke("GetMessageOrBulletinContent",
                new String[]{"System.Int32", "System.Int64"},
                new Object[]{msg_type, msg_id});
    }

    /// <summary>
    /// 发送手机验证码
    /// </summary>
    /// <param name="smsType">会话类型:1注册,2登陆,3找回密码,4更改手机,5更改密码/param>
    /// <param name="mobile">手机号码 </param>
    /// <returns>成功时的value值为int型(code)，登录错误时为错误信息[string]</returns>
    public static ThreadReturnInfo SendMobileCheckCodeForApp(Context context, int smsType, String mobile) {
        // Unlike the message and bulletin methods, this converts the result before returning it,
        // so on a parse failure the attach info is the code 500 object.
        int sys_id = (Integer) AppConfig.getMetaValue(context, "sys_id");
        ThreadReturnInfo result = invoke("SendMobileCheckCodeForApp",
                new String[]{"System.Int32", "System.Int32", "System.String"},
                new Object[]{sys_id, smsType, mobile});
        convertResultObject(result);
        return result;
    }
    /**
     * The callback is wrapped so that convertResultObject runs before the caller's listener sees
     * the result. callback must not be null, since it is always invoked.
     */
    public static void SendMobileCheckCodeForApp(Context context, int smsType, String mobile, final ThreadEventListener callback) {
        int sys_id = (Integer) AppConfig.getMetaValue(context, "sys_id");
        invoke("SendMobileCheckCodeForApp",
                new String[]{"System.Int32", "System.Int32", "System.String"},
                new Object[]{sys_id, smsType, mobile},
                context, new ThreadEventListener() {
                    @Override
                    public void handleResult(ThreadReturnInfo result) {
                        convertResultObject(result);
                        callback.handleResult(result);
                    }
                });
    }

    /// <summary>
    /// 校验手机验证码
    /// </summary>
    /// <param name="mobile">手机号码</param>
    /// <param name="checkCode">验证码</param>
    /// <returns>成功时的value值为int型(code)，登录错误时为错误信息[string]</returns>
    public static ThreadReturnInfo CheckMobileCheckCodeForApp(Context context, String mobile, String checkCode) {
        // Same sys_id precondition and result conversion as SendMobileCheckCodeForApp, with the
        // mobile number and the code sent as two strings.
        int sys_id = (Integer) AppConfig.getMetaValue(context, "sys_id");
        ThreadReturnInfo result = invoke("CheckMobileCheckCodeForApp",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{sys_id, mobile, checkCode});
        convertResultObject(result);
        return result;
    }
    /**
     * Mirrors the asynchronous send-code overload: it converts the result, then forwards it to
     * callback.
     */
    public static void CheckMobileCheckCodeForApp(Context context, String mobile, String checkCode, final ThreadEventListener callback) {
        int sys_id = (Integer) AppConfig.getMetaValue(context, "sys_id");
        invoke("CheckMobileCheckCodeForApp",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{sys_id, mobile, checkCode},
                context, new ThreadEventListener() {
                    @Override
                    public void handleResult(ThreadReturnInfo result) {
                        convertResultObject(result);
                        callback.handleResult(result);
                    }
                });
    }
}
