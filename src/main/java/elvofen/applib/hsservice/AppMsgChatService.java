/*
 * Sends chat invitations, invitation replies and chat messages to the server under service number
 * 110, and mirrors them into a local SQLite database. Each send method opens its own CommClient,
 * fills header parameters with a function number and the logged-in user's ID and phone, sends,
 * reads ResultFlag and ResultMsg from the reply, then records the outcome locally; the client is
 * disposed in every path. The local methods share MsgDbName and _isTableCreated, set by
 * LocalCheckCreateTable, which each of them calls first. They keep one summary row per contact in
 * app_chatask and each message in app_chatmsg, both scoped to the current user's ID.
 */
package elvofen.applib.hsservice;

import android.content.Context;

import elvofen.applib.AppConfig;
import elvofen.applib.ElvofenApplication;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;
import elvofen.applib.util.SqliteDbUtil;
import elvofen.applib.util.StringUtil;

import java.util.Map;

/**
 * 消息会话的相关接口
 */
public final class AppMsgChatService
{
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 通信服务端相关
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private static final int ServiceNo = 110;   // 服务编号

    /**
     * 发出聊天互访（消息互通）的邀请
     * @param context
     * @param recvPhone 对方的手机号
     * @return Succeed: 成功标志
     *         ErrorMsg: 错误消息
     */
    public static ThreadReturnInfo SendChatAsk(Context context, String recvPhone)
    {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new CommClient();

        try
        {
            // Validation runs before any connection, so an empty phone fails without network use
            // and lands in the catch below as flag -1.
            if (StringUtil.isNullOrEmpty(recvPhone))
                throw new Exception("请选择对方手机号");

            // The address and port come from AppConfig on every call; nothing is cached between
            // sends.
            client.setServerAddr(AppConfig.getRealServerAddr());
            client.setPort(AppConfig.ServerPort);

            // Each failed step (connect returning false, send returning nonzero, a received Flag
            // other than 0) rethrows the client's last exception, so all of them end in the same
            // catch.
            if (! client.connect())
                throw client.getLastException();

            Map<String, String> headParam = client.getSendParam();
            // FuncNo 1000 selects the invitation call on service 110; the reply and message paths
            // use 1001 and 2000.
            headParam.put("FuncNo", "1000");
            headParam.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
            headParam.put("SEND_USERID", LoginUserInfo.getCurrent().getUserId());
            headParam.put("SEND_PHONE", LoginUserInfo.getCurrent().getMobilePhone());
            headParam.put("RECV_PHONE", recvPhone);

            // The invitation carries everything in the header, so the body is null.
            if (client.send(ServiceNo, (byte[]) null) != 0)
                throw client.getLastException();

            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();

            Map<String, String> recvParam = client.getReceivedParam();
            // A reply without a numeric ResultFlag makes parseInt throw, which turns the whole
            // call into flag -1 and skips the local save.
            result.setSucceedFlag(Integer.parseInt(recvParam.get("ResultFlag")));
            result.setErrorMsg(recvParam.get("ResultMsg"));

            // 存储本地邀请消息状态
            String message = result.getErrorMsg();
            // Saved whatever ResultFlag the server returned: busiType 10, hasNewMsg 0, msgType 1,
            // and the server's ResultMsg as content; other_userid is empty because only the phone
            // is known. The boolean from LocalSaveAskMsg is ignored, so a local failure does not
            // change result.
            LocalSaveAskMsg(context, recvPhone, "", 10, 0, 1, message);
        }
        catch (Exception ex)
        {
            // -1 is the client-side failure code, kept apart from whatever ResultFlag the server
            // sends; the exception is attached so the caller can inspect it.
            result.setSucceedFlag(-1);  //表示发生异常
            result.setClientException(ex);
        }
        finally
        {
            // Runs after success, failure and validation errors alike, so the client created above
            // is released even when connect was never attempted.
            client.dispose();
        }

        return result;
    }

    /**
     * 回复聊天互访（消息互通）的邀请
     * @param context
     * @param recvUserId 对方的用户ID
     * @param recvPhone 对方的手机号
     * @param isAccept 是否接受对方的邀请
     * @return Succeed: 成功标志
     *         ErrorMsg: 错误消息
     */
    public static ThreadReturnInfo SendAskReply(Context context, String recvUserId, String recvPhone, boolean isAccept)
    {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new CommClient();

        try
        {
            if (StringUtil.isNullOrEmpty(recvUserId))
                throw new Exception("对方用户 ID 为空");

            if (StringUtil.isNullOrEmpty(recvPhone))
                throw new Exception("对方手机号为空");

            client.setServerAddr(AppConfig.getRealServerAddr());
            client.setPort(AppConfig.ServerPort);

            if (!client.connect())
                throw client.getLastException();

            Map<String, String> headParam = client.getSendParam();
            headParam.put("FuncNo", "1001");
            headParam.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
            headParam.put("SEND_USERID", LoginUserInfo.getCurrent().getUserId());
            headParam.put("SEND_PHONE", LoginUserInfo.getCurrent().getMobilePhone());
            headParam.put("RECV_USERID", recvUserId);
            // The accept choice travels as "1" or "0"; recvPhone is not sent, it only keys the
            // local record.
            headParam.put("ACCEPT_FLAG", (isAccept ? "1" : "0"));

            if (client.send(ServiceNo, (byte[]) null) != 0)
                throw client.getLastException();

            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();

            Map<String, String> recvParam = client.getReceivedParam();
            result.setSucceedFlag(Integer.parseInt(recvParam.get("ResultFlag")));
            result.setErrorMsg(recvParam.get("ResultMsg"));

            // 存储本地邀请消息状态
            String message = result.getErrorMsg();
            // busiType 11 marks this user's reply; now that the other user's ID is known it is
            // stored, overwriting the row an earlier save made for the same phone.
            LocalSaveAskMsg(context, recvPhone, recvUserId, 11, 0, 1, message);
        }
        catch (Exception ex)
        {
            result.setSucceedFlag(-1);  //表示发生异常
            result.setClientException(ex);
        }
        finally
        {
            client.dispose();
        }

        return result;
    }

    /**
     * 发出聊天消息
     * @param context
     * @param recvUserId 对方的用户ID
     * @param recvPhone 对方的手机号
     * @param msgContent 消息内容
     * @return Succeed: 成功标志
     *         ErrorMsg: 错误消息
     */
    public static ThreadReturnInfo SendChatMsg(Context context, String recvUserId, String recvPhone, String msgContent)
    {
        return SendChatContent(1, context, recvUserId, recvPhone, msgContent);
    }

    /**
     * contentType is only stored locally as msg_type and never sent; the server sees FuncNo 2000
     * plus the message bytes as body.
     */
    private static ThreadReturnInfo SendChatContent(int contentType, Context context, String recvUserId, String recvPhone, String msgContent)
    {
        ThreadReturnInfo result = new ThreadReturnInfo();
        CommClient client = new CommClient();

        try
        {
            // The error text treats a missing user ID as the invitation not having been accepted.
            if (StringUtil.isNullOrEmpty(recvUserId))
                throw new Exception("对方未接收邀请或已拒绝");

            if (StringUtil.isNullOrEmpty(recvPhone))
                throw new Exception("对方手机号为空");

            client.setServerAddr(AppConfig.getRealServerAddr());
            client.setPort(AppConfig.ServerPort);

            if (!client.connect())
                throw client.getLastException();

            Map<String, String> headParam = client.getSendParam();
            headParam.put("FuncNo", "2000");
            headParam.put("SYS_ID", String.valueOf(AppConfig.getSysId()));
            headParam.put("SEND_USERID", LoginUserInfo.getCurrent().getUserId());
            headParam.put("SEND_PHONE", LoginUserInfo.getCurrent().getMobilePhone());
            headParam.put("RECV_USERID", recvUserId);

            // Unlike the two invitation calls, this one sends a body: msgContent converted by
            // StringUtil.stringToBytes.
            byte[] data = StringUtil.stringToBytes(msgContent);

            if (client.send(ServiceNo, data) != 0)
                throw client.getLastException();

            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();

            Map<String, String> recvParam = client.getReceivedParam();
            result.setSucceedFlag(Integer.parseInt(recvParam.get("ResultFlag")));
            result.setErrorMsg(recvParam.get("ResultMsg"));

            // 存储本地聊天消息
            if (result.getSucceedFlag() == 0)
                LocalSaveChatMsg(context, recvPhone, recvUserId, contentType, msgContent, 0);
        }
        catch (Exception ex)
        {
            result.setSucceedFlag(-1);  //表示发生异常
            result.setClientException(ex);
        }
        finally
        {
            client.dispose();
        }

        return result;
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 本地App消息处理
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private static String MsgDbName = null;
    /**
     * Process-wide cache: once true, LocalCheckCreateTable skips opening and table creation; it
     * stays false when opening fails, so the next call retries.
     */
    private static boolean _isTableCreated = false;

    /**
     * 转义 SQL 字符串字面量中的单引号
     */
    private static String sqlText(String value)
    {
        // Doubles each single quote so values can sit inside '...' literals: it's becomes it''s.
        // Null stays null, which String.format then writes as the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    private static boolean LocalCheckCreateTable(Context context)
    {
        if (! _isTableCreated)
        {
            // The file name is the application's package name plus .db; MsgDbName stays null until
            // some local method has passed through here.
            MsgDbName = ElvofenApplication.PackageName + ".db";

            boolean flag = SqliteDbUtil.openOrCreateDB(context, MsgDbName);
            if (! flag)
                return false;

            String CREATE_SQL;
            // 聊天邀请表
            CREATE_SQL = "create table if not exists app_chatask(keyid integer PRIMARY KEY autoincrement, self_userid varchar(20), other_phone varchar(20), other_userid varchar(20), busi_type int, has_newmsg int, msg_type int, msg_time datetime, msg_content varchar(200))";
            // Every statement uses if not exists, so running this against an existing database
            // leaves its tables and rows as they are.
            SqliteDbUtil.execSql(context, MsgDbName, CREATE_SQL);

            // The index on (self_userid, other_phone) matches the filters used by the queries,
            // updates and deletes below.
            CREATE_SQL = "create index if not exists idx_app_chatask_idphone on app_chatask(self_userid, other_phone)";
            SqliteDbUtil.execSql(context, MsgDbName, CREATE_SQL);

            // 聊天消息表
            CREATE_SQL = "create table if not exists app_chatmsg(keyid integer PRIMARY KEY autoincrement, self_userid varchar(20), other_phone varchar(20), other_userid varchar(20), msg_type int, msg_time datetime, msg_content varchar(1000))";
            SqliteDbUtil.execSql(context, MsgDbName, CREATE_SQL);

            CREATE_SQL = "create index if not exists idx_app_chatmsg_idphone on app_chatmsg(self_userid, other_phone)";
            SqliteDbUtil.execSql(context, MsgDbName, CREATE_SQL);

            _isTableCreated = true;
        }

        return _isTableCreated;
    }

    /**
     * (本地)聊天邀请记录保存
     * @param context
     * @param otherPhone 对方手机号
     * @param otherUserId 对方用户ID
     * @param busiType 状态类型: 10=本方发出的询问; 11=本方发出的应答, 同意或拒绝
     * @param hasNewMsg 对方是否有新消息
     * @param msgType 消息类型
     * @param message 消息内容
     * @return
     */
    public static boolean LocalSaveAskMsg(
            Context context, String otherPhone, String otherUserId, int busiType, int hasNewMsg, int msgType, String message)
    {
        try
        {
            if (! LocalCheckCreateTable(context))
                return false;

            // 是否已存在该邀请消息
            String sql = String.format("select count(1) as askcount from app_chatask where self_userid = '%s' and other_phone = '%s'",
                                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));

            Object retObj = SqliteDbUtil.execScalar(context, MsgDbName, sql);

            // The scalar is parsed from its string form; a null result throws
            // NullPointerException, which the catch reports as false.
            int count = Integer.parseInt(retObj.toString());
            // Zero inserts a row stamped with the current local time; otherwise every matching row
            // is overwritten with this call's values. Example: SendChatAsk then SendAskReply for
            // the same phone leaves one row with busi_type 11.
            if (count == 0)
                sql = String.format("insert into app_chatask(self_userid, other_phone, other_userid, busi_type, has_newmsg, msg_type, msg_time, msg_content) values('%s', '%s', '%s', %d, %d, %d, datetime('now','localtime'), '%s')",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone), sqlText(otherUserId), busiType, hasNewMsg, msgType, sqlText(message));
            else
                sql = String.format("update app_chatask set other_userid = '%s', busi_type = %d, has_newmsg = %d, msg_type = %d, msg_time = datetime('now','localtime'), msg_content = '%s' where self_userid = '%s' and other_phone = '%s'",
                        sqlText(otherUserId), busiType, hasNewMsg, msgType, sqlText(message), sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));

            SqliteDbUtil.execSql(context, MsgDbName, sql);
            return true;
        }
        catch (Exception ex)
        {
            // Any exception is printed and reported as false; nothing is rethrown to the caller.
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * (本地)消息记录保存
     * @param context
     * @param otherPhone 对方手机号
     * @param otherUserId 对方用户ID
     * @param msgType 消息类型: 1=文本
     * @param msgContent 消息内容
     * @param hasNewMsg 对方是否有新消息
     * @return
     */
    public static boolean LocalSaveChatMsg(
            Context context, String otherPhone, String otherUserId, int msgType, String msgContent, int hasNewMsg)
    {
        try
        {
            if (LocalCheckCreateTable(context))
            {
                String sql;

                // Each call appends a row with no duplicate check, so saving the same text twice
                // gives two rows.
                sql = String.format("insert into app_chatmsg(self_userid, other_phone, other_userid, msg_type, msg_time, msg_content) values('%s', '%s', '%s', %d, datetime('now','localtime'), '%s')",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone), sqlText(otherUserId), msgType, sqlText(msgContent));

                SqliteDbUtil.execSql(context, MsgDbName, sql);

                //保存摘要
                int busiType = 20;
                // Update only: with no app_chatask row for this contact the message is stored but
                // no summary is created, so LocalLoadAskMsg will not list the contact.
                sql = String.format("update app_chatask set other_userid = '%s', busi_type = %d, has_newmsg = %d, msg_type = %d, msg_time = datetime('now','localtime'), msg_content = '%s' where self_userid = '%s' and other_phone = '%s'",
                        sqlText(otherUserId), busiType, hasNewMsg, msgType, sqlText(msgContent), sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));

                SqliteDbUtil.execSql(context, MsgDbName, sql);

                // True once both statements ran; false when the database could not be opened or a
                // step threw.
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * (本地)加载聊天邀请摘要
     * @param context
     */
    public static EmsDataTable LocalLoadAskMsg(Context context)
    {
        try
        {
            if (LocalCheckCreateTable(context))
            {
                // Newest msg_time first; datetime('now','localtime') stores 'YYYY-MM-DD HH:MM:SS'
                // text, which sorts correctly as a string.
                String sql = String.format("select * from app_chatask where self_userid = '%s' order by msg_time desc",
                        sqlText(LoginUserInfo.getCurrent().getUserId()));

                EmsDataTable table = null;
                table = SqliteDbUtil.querySqlForTable(context, MsgDbName, sql);
                return table;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Null both when the database is unavailable and on error, so callers cannot tell the two
        // apart from the return value.
        return null;
    }

    /**
     * 本地加载聊天消息
     * @param context
     * @param currRowCount 当前记录条数
     * @param topCount 本次最多下载记录条数
     * @param otherPhone 对方手机号
     */
    public static EmsDataTable LocalLoadChatMsg(Context context, int currRowCount, int topCount, String otherPhone)
    {
        try
        {
            if (LocalCheckCreateTable(context))
            {
                // Pages backwards from the newest keyid: SQLite's limit a,b skips a rows and
                // returns up to b, so currRowCount 20 and topCount 10 return the 21st to 30th
                // newest messages.
                String sql = String.format("select * from app_chatmsg where self_userid = '%s' and other_phone = '%s' order by keyid desc limit %d,%d",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone), currRowCount, topCount);

                EmsDataTable table = null;
                table = SqliteDbUtil.querySqlForTable(context, MsgDbName, sql);
                return table;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 本地删除指定聊天记录
     * @param context
     * @param otherPhone 对方手机号
     */
    public static boolean LocalDeleteAskMsg(Context context, String otherPhone)
    {
        try
        {
            if (LocalCheckCreateTable(context))
            {
                String sql;

                // Removes the contact entirely: its summary row first, then every message
                // exchanged with it.
                sql = String.format("delete from app_chatask where self_userid = '%s' and other_phone = '%s'",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));
                SqliteDbUtil.execSql(context, MsgDbName, sql);

                sql = String.format("delete from app_chatmsg where self_userid = '%s' and other_phone = '%s'",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));
                SqliteDbUtil.execSql(context, MsgDbName, sql);

                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 本地清空指定聊天记录
     * @param context
     * @param otherPhone 对方手机号
     */
    public static boolean LocalClearChatMsg(Context context, String otherPhone)
    {
        try
        {
            if (LocalCheckCreateTable(context))
            {
                String sql;

                // Unlike LocalDeleteAskMsg this keeps the summary row, only resetting its
                // has_newmsg to 0 after the messages are deleted; the summary's msg_content still
                // holds the last text.
                sql = String.format("delete from app_chatmsg where self_userid = '%s' and other_phone = '%s'",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));
                SqliteDbUtil.execSql(context, MsgDbName, sql);

                sql = String.format("update app_chatask set has_newmsg = 0 where self_userid = '%s' and other_phone = '%s'",
                        sqlText(LoginUserInfo.getCurrent().getUserId()), sqlText(otherPhone));
                SqliteDbUtil.execSql(context, MsgDbName, sql);

                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }
}
