/*
 * Client stubs for the remote home-page service, covering diary list queries for each home and
 * personal view, labels, praise, collecting, comments and forward counting. Each public method
 * builds a parallel pair of type-name and value arrays and passes them through the private invoke
 * helper. That helper adds the fixed service name and returns EntryServiceCaller's
 * ThreadReturnInfo. The list queries page by cursor: the caller passes the id of the last diary,
 * comment or collect row it already holds, plus a page size, and usually the isBDPoint and
 * isQueryLarge flags. Only addDiaryComment wraps an entity, and nothing is cached between calls.
 */
package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.util.MLog;

/**
 * 服务【ECT_Home_Service】主页
 */
public final class ECT_Home_Service
{
    /**
     * All calls go to ECT_Home_Service; type names and values must line up position by position,
     * since they are sent as two separate arrays.
     */
    private static ThreadReturnInfo invoke(String methodName, String paramTypeName[],  Object paramValue[]) {
        return EntryServiceCaller.invoke("", "ECT_Home_Service", methodName, paramTypeName, paramValue);
    }

    /**
     * 查询日记标签表
     * @param includeAttached 是否查询全部标签
     */
    public static ThreadReturnInfo QueryDiaryLabelTable(boolean includeAttached) {
        // Sends the single flag as System.Boolean; no user id is involved, unlike the ForUser and
        // ForHome variants.
        return invoke("QueryDiaryLabelTable",
                new String[] { "System.Boolean" },
                new Object[] { includeAttached });
    }

    /**
     * 查询用户的日记标签，用于首页-个人展示
     * @param userId 当前用户Id
     */
    public static ThreadReturnInfo QueryDiaryLabelTableForUser(String userId) {
        // Sends only the user id, as a single System.String.
        return invoke("QueryDiaryLabelTableForUser",
                new String[] { "System.String" },
                new Object[] { userId });
    }

    /**
     * 查询日记标签表(用于【首页-选择标签】)
     * <param name="userId">用户登录账号</param>
     */
    public static ThreadReturnInfo QueryDiaryLabelTableForHome(String userId) {
            // Same one-string request shape as QueryDiaryLabelTableForUser, but aimed at a
            // different remote method.
            return invoke("QueryDiaryLabelTableForHome",
                    new String[] { "System.String" },
                    new Object[] { userId });
    }

    /**
     * 保存日记标签(用于【首页-选择标签】)
     *  <param name="labelTable">内存表对象实体(Elvofen.DataEntity.EmsDataTable)</param>
     */
    public static ThreadReturnInfo SaveDiaryLabelForSelect(EmsDataTable labelTable) {
        // The type string names the remote type Elvofen.DataEntity.EmsDataTable, not the Java class
        // elvofen.applib.db.EmsDataTable, and must keep the remote spelling.
        return invoke("SaveDiaryLabelForSelect",
                new String[] { "Elvofen.DataEntity.EmsDataTable" },
                new Object[] { labelTable });
    }

    /**
     * 查询日记表(用于【首页-最新列表】)
     */
    public static ThreadReturnInfo QueryDiaryTableForNewly(long lastDiaryId, int queryPageSize, boolean isBDPoint, boolean isQueryLarge) {
        // lastDiaryId is the paging cursor, queryPageSize the count, isBDPoint selects Baidu or
        // Gaode coordinates and isQueryLarge the image mode; no user or position is sent.
        return invoke("QueryDiaryTableForNewly",
                new String[] { "System.Int64", "System.Int32", "System.Boolean", "System.Boolean"},
                new Object[] { lastDiaryId, queryPageSize, isBDPoint, isQueryLarge });
    }

    /**
     * 查询日记表(用于【首页-附近列表】)
     * <param name="lastDiaryId">首页最后一条日记Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="isBDPoint">是否百度点位(否则，高德点位)</param>
     * @param currPosLat 手机端所在点位纬度
     * @param currPosLng 手机端所在点位经度
     * @param distance 显示范围
     * <param name="isQueryLarge">首页-大图模式还是小图模式(否则，小图)</param>
     */
    public static ThreadReturnInfo QueryDiaryTableForNearby(long lastDiaryId, int queryPageSize, boolean isBDPoint,
            double currPosLat, double currPosLng, int distance, boolean isQueryLarge) {
        // Logs the query position and radius before each nearby request.
        MLog.i("lat: " + currPosLat + ", lng: " + currPosLng + ", distance:" + distance);
        // The phone's position goes latitude first, then longitude, followed by distance as
        // System.Int32; this code does no unit conversion on any of them.
        return invoke("QueryDiaryTableForNearby",
                new String[] { "System.Int64", "System.Int32", "System.Boolean", "System.Double", "System.Double", "System.Int32", "System.Boolean" },
                new Object[] { lastDiaryId, queryPageSize, isBDPoint, currPosLat, currPosLng, distance, isQueryLarge });
    }

    /**
     * 查询日记表(用于【首页-附近列表-地图】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForNearbyMap(long lastDiaryId, int pageSize, boolean isBDPoint,
            double currPosLat, double currPosLng, int distance, boolean isQueryLarge) {
        // Same argument layout as QueryDiaryTableForNearby but without logging and sent to a
        // different remote method; here the page size is named pageSize.
        return invoke("QueryDiaryTableForNearbyMap",
                new String[] { "System.Int64", "System.Int32", "System.Boolean", "System.Double", "System.Double", "System.Int32", "System.Boolean" },
                new Object[] { lastDiaryId, pageSize, isBDPoint, currPosLat, currPosLng, distance, isQueryLarge });
    }

    /**
     * 查询日记表(用于【首页-关注列表】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForCare(long lastDiaryId, int queryPageSize, boolean isBDPoint, String currUserId, boolean isQueryLarge) {
        // currUserId sits fourth, between isBDPoint and isQueryLarge; among the diary list queries
        // it is the only one that sends the viewer's own user id.
        return invoke("QueryDiaryTableForCare",
                new String[] { "System.Int64", "System.Int32", "System.Boolean", "System.String", "System.Boolean" },
                new Object[] { lastDiaryId, queryPageSize, isBDPoint, currUserId, isQueryLarge });
    }

    /**
     * 查询日记表(用于【首页-标签列表】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForLabel(long lastDiaryId, int queryPageSize, boolean isBDPoint, int labelId, boolean isQueryLarge) {
        // labelId goes as System.Int32, unlike the long diary ids; otherwise the layout matches
        // QueryDiaryTableForCare, with the label in place of the user id.
        return invoke("QueryDiaryTableForLabel",
                new String[]{"System.Int64", "System.Int32", "System.Boolean", "System.Int32", "System.Boolean"},
                new Object[]{lastDiaryId, queryPageSize, isBDPoint, labelId, isQueryLarge});
    }

    /**
     * 查询日记表(用于【首页-搜索列表】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForSearch(long lastDiaryId, int queryPageSize, boolean isBDPoint, String searchText, boolean isQueryLarge) {
        // The search text is forwarded as is in the fourth slot, with no trimming or empty check
        // here, so an empty string reaches the remote side unchanged.
        return invoke("QueryDiaryTableForSearch",
                new String[]{"System.Int64", "System.Int32", "System.Boolean", "System.String", "System.Boolean"},
                new Object[]{lastDiaryId, queryPageSize, isBDPoint, searchText, isQueryLarge});
    }

    /**
     * 查询日记表(用于【首页-用户列表】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForUser(long lastDiaryId, int pageSize, boolean isBDPoint, String otherUserId, int labelId, boolean isQueryLarge) {
        // Six values: the other user's id and a label id (System.Int32) sit between isBDPoint and
        // isQueryLarge.
        return invoke("QueryDiaryTableForUser",
                new String[]{"System.Int64", "System.Int32", "System.Boolean", "System.String", "System.Int32", "System.Boolean"},
                new Object[]{lastDiaryId, pageSize, isBDPoint, otherUserId, labelId, isQueryLarge});
    }

    /**
     * 查询日记表(用于【个人-用户列表-地图】)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForUserMap(long lastDiaryId, int pageSize, boolean isBDPoint, String otherUserId, boolean isQueryLarge) {
        // Same as QueryDiaryTableForUser but without the label id, and sent to the map variant of
        // the remote method.
        return invoke("QueryDiaryTableForUserMap",
                new String[]{"System.Int64", "System.Int32", "System.Boolean", "System.String", "System.Boolean"},
                new Object[]{lastDiaryId, pageSize, isBDPoint, otherUserId, isQueryLarge});

    }

    /**
     * 查询日记表(用于【个人 - 查看我的日记】)
     * @param lastDiaryId 首页最后一条日记ID
     * @param pageSize 查询个数
     * @param isBDPoint 是否百度点位(否则，高德点位)
     */
    public static ThreadReturnInfo QueryDiaryTableForMy(long lastDiaryId, int pageSize, boolean isBDPoint)
    {
        // Only the cursor, page size and coordinate flag are sent: no user id, and no isQueryLarge
        // flag, unlike the map variant below.
        return invoke("QueryDiaryTableForMy",
                new String[]{"System.Int64", "System.Int32", "System.Boolean"},
                new Object[]{lastDiaryId, pageSize, isBDPoint});
    }

    /**
     * 查询我的日记表(地图)
     * @param lastDiaryId 首页最后一条日记ID
     * @param pageSize 查询个数
     * @param isBDPoint 是否百度点位(否则，高德点位)
     * @param isQueryLarge 首页-大图模式还是小图模式(否则，小图)
     */
    public static ThreadReturnInfo QueryDiaryTableForMyMap(long lastDiaryId, int pageSize, boolean isBDPoint, boolean isQueryLarge)
    {
        // Adds isQueryLarge as a fourth value compared with QueryDiaryTableForMy.
        return invoke("QueryDiaryTableForMyMap",
                new String[]{"System.Int64", "System.Int32", "System.Boolean", "System.Boolean"},
                new Object[]{lastDiaryId, pageSize, isBDPoint, isQueryLarge});
    }

    /**
     * 是否点赞和收藏日记
     */
    public static ThreadReturnInfo IsPraiseAndCollected(long diaryId) {
        // Sends only the diary id; no user id goes with this check.
        return invoke("IsPraiseAndCollected",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }

    /**
     * 点赞日记或取消点赞
     * <param name="diaryId">日记Id</param>
     * <param name="userId">点赞人Id</param>
     */
    public static ThreadReturnInfo PraiseDiaryOrCancelForMy(long diaryId, String userId) {
        // One remote method covers both praising and cancelling; the caller does not choose which,
        // and only the diary id and the praising user's id are sent.
        return invoke("PraiseDiaryOrCancelForMy",
                new String[] { "System.Int64", "System.String" },
                new Object[] { diaryId, userId });
    }

    /**
     * 添加日记评论
     * <param name="echoUserId">回复用户Id</param>
     * <param name="echoUserName">回复用户昵称</param>
     */
    public static ThreadReturnInfo AddDiaryComment(long diaryId, String content, String echoUserId, String echoUserName) {
        // Four values in parameter order; this code does not check the echo user id or name for
        // null before sending them.
        return invoke("AddDiaryComment",
                new String[] { "System.Int64", "System.String", "System.String", "System.String" },
                new Object[] { diaryId, content, echoUserId, echoUserName });
    }

    /**
     * Unpacks a DiaryComment into AddDiaryComment's four arguments; no other field of the entity
     * is sent.
     */
    public static ThreadReturnInfo addDiaryComment(DiaryComment diaryComment) {
        return AddDiaryComment(
                diaryComment.getDiaryId(),
                diaryComment.getContent(),
                diaryComment.getEchoUserId(),
                diaryComment.getEchoUserName()
                );
    }

    /**
     * 删除评论
     */
    public static ThreadReturnInfo DeleteDiaryComment(long commentId) {
        // Identifies the comment by its own id as System.Int64; no diary id is sent.
        return invoke("DeleteDiaryComment",
                new String[] { "System.Int64" },
                new Object[] { commentId });
    }

    /**
     * 查询日记评论表
     * <param name="lastCommentId">最后一条评论Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="diaryId">日记Id</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QueryCommentTableForDiary(long lastCommentId, int queryPageSize, long diaryId, boolean isQueryLarge) {
        // The cursor lastCommentId comes first and the diary id third, after the page size.
        // Swapping the two longs would still compile, since both have the same type.
        return invoke("QueryCommentTableForDiary",
                new String[] { "System.Int64", "System.Int32", "System.Int64", "System.Boolean" },
                new Object[] { lastCommentId, queryPageSize, diaryId, isQueryLarge });
    }

    /**
     * 查询日记评论表(用于【我的-评论列表】)
     * <param name="lastCommentId">最后一条评论Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QueryCommentTableForMy(long lastCommentId, int queryPageSize, boolean isQueryLarge) {
        // Same as QueryCommentTableForDiary without a diary id, sent to the remote method behind
        // the current user's comment list.
        return invoke("QueryCommentTableForMy",
                new String[] { "System.Int64", "System.Int32", "System.Boolean" },
                new Object[] { lastCommentId, queryPageSize, isQueryLarge });
    }


    /**
     * 查询日记收藏表(用于【我的-收藏列表】)
     * <param name="lastCollectId">最后一条收藏Id</param>
     * <param name="queryPageSize">查询个数</param>
     * <param name="isQueryLarge">是否大图模式</param>
     */
    public static ThreadReturnInfo QueryDiaryCollectTableForMy(long lastCollectId, int queryPageSize, boolean isQueryLarge) {
        // Paging here uses the last collect row's id as the cursor, not a diary id.
        return invoke("QueryDiaryCollectTableForMy",
                new String[] { "System.Int64", "System.Int32", "System.Boolean" },
                new Object[] { lastCollectId, queryPageSize, isQueryLarge });
    }

    /**
     * 收藏日记或取消收藏
     * <param name="diaryId">收藏日记Id</param>
     */
    public static ThreadReturnInfo CollectDiaryOrCancelForMy(long diaryId) {
        // As with praise, one remote method both collects and cancels, and only the diary id is
        // sent.
        return invoke("CollectDiaryOrCancelForMy",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }

    /**
     * 转发次数加1
     * <param name="diaryId">转发日记Id</param>
     */
    public static ThreadReturnInfo AddDiaryTransmitCount(long diaryId) {
        // Sends only the diary id; the count is changed on the remote side, not here.
        return invoke("AddDiaryTransmitCount",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }
}
