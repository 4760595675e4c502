/*
 * Client stubs for the remote message service, grouped into system messages, received messages,
 * private messages and contact invitations. Each public static method packs its arguments into
 * matching arrays of type names and values. It sends them through the private invoke helper with
 * the fixed service name and gets back EntryServiceCaller's ThreadReturnInfo. List queries page by
 * the id of the last message already shown plus a page size, and several calls take
 * comma-separated strings that are sent without splitting.
 */
package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;

/**
 * 服务【ECT_Message_Service】- 消息
 */
public class ECT_Message_Service
{

    /**
     * Routes every call to ECT_Message_Service; type names and values pair up by position.
     */
    private static ThreadReturnInfo invoke(String methodName, String paramTypeName[],  Object paramValue[]) {
        return EntryServiceCaller.invoke("", "ECT_Message_Service", methodName, paramTypeName, paramValue);
    }

    //region 系统消息

    /**
     * 查询系统消息
     * <param name="lastMsgId">窗口最后一条消息Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QuerySysMsgTable(long lastMsgId, int queryPageSize, boolean isQueryLarge) {
        // No user id is sent for system messages, only the cursor, the page size and the
        // image-mode flag.
        return invoke("QuerySysMsgTable",
                new String[] { "System.Int64", "System.Int32", "System.Boolean" },
                new Object[] { lastMsgId, queryPageSize, isQueryLarge });
    }

    /**
     * 获取系统消息内容
     */
    public static ThreadReturnInfo GetSysMsgContent(long msgId) {
        // Sends only the message id, as System.Int64.
        return invoke("GetSysMsgContent",
                new String[] { "System.Int64" },
                new Object[] { msgId });
    }

    //endregion


    //region 接收消息

    /**
     * 查询接收消息
     * <param name="lastMsgId">窗口最后一条消息Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="recvUserId">当前用户Id</param>
     * <param name="busiTypes">消息业务类型s(逗号分隔)</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QueryRecvMsgTables(long lastMsgId, int queryPageSize, String recvUserId, String busiTypes, boolean isQueryLarge) {
        // busiTypes is one comma-separated string of message types, forwarded without splitting;
        // the receiving user's id sits third, after the page size.
        return invoke("QueryRecvMsgTables",
                new String[] { "System.Int64",  "System.Int32", "System.String",  "System.String", "System.Boolean" },
                new Object[] { lastMsgId, queryPageSize, recvUserId, busiTypes, isQueryLarge });
    }

    /**
     * 设置单条接收消息已读
     */
    public static ThreadReturnInfo SetRecvMsgViewed(String recvUserId, long msg_id) {
        // The receiver's id goes first and the message id second, the opposite of
        // QueryRecvMsgTables, where the message cursor leads.
        return invoke("SetRecvMsgViewed",
                new String[] { "System.String",  "System.Int64"},
                new Object[] { recvUserId, msg_id });
    }

    /**
     * 设置所有接收消息已读
     * <param name="busiTypes">消息业务类型s(逗号分隔)</param>
     */
    public static ThreadReturnInfo SetAllRecvMsgViewed(String recvUserId, String busiTypes) {
        // The business types go as one comma-separated string, after the receiver's id, and are
        // not split or checked here.
        return invoke("SetAllRecvMsgViewed",
                new String[] { "System.String",  "System.String"},
                new Object[] { recvUserId, busiTypes });
    }

    /**
     * 删除接收消息
     * <param name="msgId">消息Id</param>
     */
    public static ThreadReturnInfo DeleteRecvMsg(String recvUserId, long msgId) {
        // Receiver's id first, message id second, in the same order as SetRecvMsgViewed.
        return invoke("DeleteRecvMsg",
                new String[] { "System.String",  "System.Int64"},
                new Object[] { recvUserId, msgId });
    }

    //endregion

    //region 私信

    /**
     * 添加私信
     * <param name="userId">当前用户Id</param>
     * <param name="recvUserId">接收人Id</param>
     * <param name="content">消息内容</param>
     */
    public static ThreadReturnInfo SendPrivateMsg(String userId, String recvUserId, String content) {
        // Sender, receiver and content all travel as System.String, and the content is not checked
        // for empty here.
        return invoke("SendPrivateMsg",
                new String[] { "System.String",  "System.String", "System.String" },
                new Object[] { userId, recvUserId, content });
    }

    /**
     * 查询已发送私信
     * <param name="lastMsgId">窗口最后一条消息Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="userId">当前用户Id</param>
     * <param name="recvUserId">接收人Id</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QueryPrivateMsgTableForSend(
            long lastMsgId,
            int queryPageSize,
            String userId,
            String recvUserId,
            boolean isQueryLarge)
    {
        // Both user ids sit between the page size and the image-mode flag, with the sender's id
        // before the receiver's.
        return invoke("QueryPrivateMsgTableForSend",
                new String[] { "System.Int64",  "System.Int32", "System.String",  "System.String", "System.Boolean" },
                new Object[] { lastMsgId, queryPageSize, userId, recvUserId, isQueryLarge });
    }

    /**
     * 删除私信
     * <param name="msgId">消息Id</param>
     */
    public static ThreadReturnInfo DeletePrivateMsg(String userId, long msgId) {
        // Sends the current user's id with the message id, in the same order as DeleteRecvMsg.
        return invoke("DeletePrivateMsg",
                new String[] { "System.String",  "System.Int64"},
                new Object[] { userId, msgId });
    }

    //endregion

    //region 邀请联系人

    /**
     * 查询已注册联系人
     * <param name="currUserId">当前登录用户Id</param>
     */
    public static ThreadReturnInfo QueryRegisteredLinkmans(String currUserId) {
        return invoke("QueryRegisteredLinkmans",
                new String[] { "System.String" },
                new Object[] { currUserId });
    }

    /**
     * 追加邀请手机号码
     * <param name="currUserId">当前用户Id</param>
     * <param name="mobilePhones">邀请手机号码(逗号分隔)</param>
     */
    public static ThreadReturnInfo AppendInvitePhones(String currUserId, String mobilePhones) {
        // The phone numbers go as one comma-separated string; nothing here parses or validates
        // them, so they reach the remote side exactly as passed.
        return invoke("AppendInvitePhones",
                new String[] { "System.String",  "System.String" },
                new Object[] { currUserId, mobilePhones });
    }

    //endregion
}
