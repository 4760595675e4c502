/*
 * Client-side stubs for the remote diary service. Each public method packs its arguments into two
 * parallel arrays, one of .NET-style type names and one of values, and hands them to the private
 * invoke helper. That helper forwards them with the fixed service name to
 * EntryServiceCaller.invoke and returns its ThreadReturnInfo. The lowercase helpers addDiary,
 * modifyDiary and addDiaryByTrail unpack an entity into the matching uppercase stub, and
 * modifyDiary converts the coordinates first. No state is kept between calls, so each method is
 * one independent remote request whose outcome comes back in the returned ThreadReturnInfo.
 */
package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.TrailDiary;
import elvofen.cartraveller.util.FileUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;

import java.util.Date;

/**
 * 服务【ECT_Diary_Service】
 */
public final class ECT_Diary_Service
{
    /**
     * Every stub funnels through here, so the two arrays must have the same length and the i-th
     * type name must describe the i-th value, because they are sent as a positional pair.
     * Primitive arguments reach paramValue autoboxed (a long becomes a Long) and are labelled with
     * the matching System type name.
     */
    private static ThreadReturnInfo invoke(String methodName, String paramTypeName[],  Object paramValue[]) {
        // The service name is fixed here, so these stubs only ever target ECT_Diary_Service and
        // differ only in method name and arguments.
        return EntryServiceCaller.invoke("", "ECT_Diary_Service", methodName, paramTypeName, paramValue);
    }

    /**
     * 按页查询日记列表
     */
    public static ThreadReturnInfo QueryDiaryList(long lastDiaryId, String userId, int queryPageSize, boolean isQueryLarge) {
        // The remote order differs from this method's parameter order: queryPageSize is sent
        // before userId, and a constant true fills the fourth slot, which callers cannot change.
        // For example, QueryDiaryList(0, "u1", 20, false) sends [0L, 20, "u1", true, false].
        return invoke("QueryDiaryList",
                new String[] { "System.Int64", "System.Int32", "System.String", "System.Boolean", "System.Boolean" },
                new Object[] { lastDiaryId, queryPageSize, userId, true, isQueryLarge });
    }

    /**
     * 单条查询日记
     */
    public static ThreadReturnInfo QueryDiaryDetails(long diaryId, String userId) {
        // A constant true is sent between diaryId and userId, and callers cannot change it;
        // QueryDiaryDetails(42, "u1") sends [42L, true, "u1"].
        return invoke("QueryDiaryDetails",
                new String[] { "System.Int64", "System.Boolean", "System.String" },
                new Object[] { diaryId, true, userId });
    }

    /**
     * 新增日记主记录
     */
    public static ThreadReturnInfo AddDiaryMaster(String userId) {
        // Shares the remote method name with the nine-argument overload below; the two requests
        // differ only in the type-name list and the values, here a single System.String.
        return invoke("AddDiaryMaster",
                new String[] { "System.String" },
                new Object[] { userId });
    }

    /**
     * 查询日记附件表
     */
    public static ThreadReturnInfo QeuryDiaryAttachTable(long diaryId) {
        // The method-name string is sent exactly as written, so it must stay identical to the
        // remote method's name; renaming the Java method has no effect on the request.
        return invoke("QeuryDiaryAttachTable",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }

    /**
     * 新增日记主记录(含日记内容和封面信息)
     */
    public static ThreadReturnInfo AddDiaryMaster(
        String userId,
        Date diaryTime,
        String weather,
        double pos_lat,
        double pos_lng,
        String title,
        String content,
        String coverFileName,
        int coverFileSize)
    {
        // Logs the full title and content before the remote call, whether or not the call then
        // succeeds.
        MLog.i("title: " + title + "\ncontent: " + content);
        // The nine values follow the parameter order exactly: Date is labelled System.DateTime,
        // and the two doubles go latitude first, then longitude.
        return invoke("AddDiaryMaster",
                new String[] { "System.String", "System.DateTime", "System.String",
                        "System.Double", "System.Double", "System.String", "System.String",
                        "System.String", "System.Int32" },
                new Object[] { userId, diaryTime, weather, pos_lat, pos_lng, title, content, coverFileName, coverFileSize });
    }

    /**
     * Unpacks a Diary into the nine-argument AddDiaryMaster; latitude and longitude are passed as
     * the entity holds them, without the coordinate conversion that modifyDiary applies.
     */
    public static ThreadReturnInfo addDiary(Diary diary) {
        return AddDiaryMaster(
                diary.getUserId(),
                diary.getDiaryTime(),
                diary.getWeather(),
                diary.getLatitude(),
                diary.getLongitude(),
                diary.getTitle(),
                diary.getContent(),
                diary.getCoverFileName(),
                diary.getCoverFileSize()
        );
    }

    /**
     * 修改日记主记录
     * <param name="isManualSave">是否用户手动保存(否则系统自动保存)</param>
     */
    public static ThreadReturnInfo ModifyDiaryMaster(
            boolean isManualSave,
            long diaryId,
            Date diaryTime,
            String weather,
            double pos_lat,
            double pos_lng,
            String title,
            String content)
    {
        // isManualSave goes first, ahead of the diary id, and the remaining values follow the Java
        // parameters one for one.
        return invoke("ModifyDiaryMaster",
                new String[] { "System.Boolean", "System.Int64", "System.DateTime", "System.String", "System.Double", "System.Double", "System.String", "System.String" },
                new Object[] { isManualSave, diaryId, diaryTime, weather, pos_lat, pos_lng, title, content });
    }

    /**
     * Unlike addDiary, the diary's stored point passes through MapUtils.bdtogd before sending, so
     * the server receives the converted coordinates, not the ones held in the entity.
     */
    public static ThreadReturnInfo modifyDiary(boolean isManualSave, Diary diary) {
        // 百度坐标转换为高德坐标，结果为 [经度, 纬度]
        double lonlat[] = MapUtils.bdtogd(diary.getLongitude(), diary.getLatitude());
        // Logs the converted coordinates together with the diary's address, which is itself not
        // part of the request.
        MLog.i("修改日记 pos_lat: " + lonlat[1] + ", pos_lng: " + lonlat[0] + ", " + diary.getDiaryAddr());
        // lonlat[1] fills pos_lat and lonlat[0] fills pos_lng; swapping them would store latitude
        // and longitude in each other's fields. The diary's id selects the record to overwrite,
        // and isManualSave is passed straight through.
        return  ModifyDiaryMaster(
                isManualSave,
                diary.getId(),
                diary.getDiaryTime(),
                diary.getWeather(),
                lonlat[1],
                lonlat[0],
                diary.getTitle(),
                diary.getContent()
                );
    }

    /**
     * 修改日记封面
     */
    public static ThreadReturnInfo ModifyDiaryCover(
        long diaryId,
        String coverFileName,
        byte[] coverPicContent)
    {
        // The cover bytes travel as System.Byte[] in the same request as the file name, so the
        // whole image is sent in one call.
        return invoke("ModifyDiaryCover",
                new String[] { "System.Int64", "System.String", "System.Byte[]"},
                new Object[] { diaryId, coverFileName, coverPicContent });
    }

    /**
     * 添加日记附件
     */
    public static ThreadReturnInfo AddDiaryAttach(
        long diaryId,
        int orderNum,
        String fileExt,
        String attachDesc,
        byte[] fileContent)
    {
        // orderNum is sent as System.Int32 and the file content whole as System.Byte[], alongside
        // its extension and description.
        return invoke("AddDiaryAttach",
                new String[] { "System.Int64", "System.Int32", "System.String", "System.String", "System.Byte[]" },
                new Object[] { diaryId, orderNum, fileExt, attachDesc, fileContent });
    }

    /**
     * 保存附件描述
     * <param name="attachId">附件Id</param>
     * <param name="attachDesc">附件描述文本</param>
     * <param name="fileContent">附件文件内容</param>
     */
    public static ThreadReturnInfo SaveDiaryAttachDesc(
        String attachId,
        String attachDesc,
        byte[] fileContent)
    {
        // The attachment is identified here by a string id, unlike the long diary ids used
        // elsewhere, and the file content is sent again together with the description.
        return invoke("SaveDiaryAttachDesc",
                new String[] { "System.String", "System.String", "System.Byte[]" },
                new Object[] { attachId, attachDesc, fileContent });
    }

    /**
     * 保存附件顺序号
     * <param name="attachIds">附件Id(用逗号隔开)</param>
     * <param name="orderNums">相应的附件顺序号s(对应于attachIds)</param>
     */
    public static ThreadReturnInfo SaveDiaryAttachOrderNums(String attachIds, String orderNums) {
        // Both lists travel as single comma-separated strings, with no parsing or length check
        // here. The n-th order number pairs with the n-th id, so both strings must list the same
        // number of items in the same order; for example, "7,9" with "2,1" pairs attachment 7 with
        // 2 and attachment 9 with 1.
        return invoke("SaveDiaryAttachOrderNums",
                new String[] { "System.String", "System.String" },
                new Object[] { attachIds, orderNums });
    }

    /**
     * 删除日记附件
     */
    public static ThreadReturnInfo DeleteDiaryAttach(long diaryId,String attachId)
    {
        // Sends the long diary id together with the string attachment id, in that order.
        return invoke("DeleteDiaryAttach",
                new String[] { "System.Int64", "System.String" },
                new Object[] { diaryId, attachId });
    }

    /**
     * 添加日记充值链接
     */
    public static ThreadReturnInfo AddDiaryChargeLink(long diaryId, String chargeIds)
    {
        // chargeIds is passed through as a single System.String, without being split or checked
        // here.
        return invoke("AddDiaryChargeLink",
                new String[] { "System.Int64", "System.String" },
                new Object[] { diaryId, chargeIds });
    }

    /**
     * 删除日记
     */
    public static ThreadReturnInfo DeleteDiary(long diaryId)
    {
        // Only the diary id is sent; no user id goes with the delete, unlike DiaryWithdraw.
        return invoke("DeleteDiary",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }

    /**
     * 日记设置标签
     * <param name="diaryId">日记Id</param>
     * <param name="labelIds">标签编号s(逗号隔开)</param>
     */
    public static ThreadReturnInfo DiarySetLabels(long diaryId, String labelIds)
    {
        // labelIds is one comma-separated string; this code neither splits nor validates it.
        return invoke("DiarySetLabels",
                new String[] { "System.Int64", "System.String" },
                new Object[] { diaryId, labelIds });
    }

    /**
     * 日记提交审核
     */
    public static ThreadReturnInfo DiarySubmitAudit(long diaryId)
    {
        return invoke("DiarySubmitAudit",
                new String[] { "System.Int64" },
                new Object[] { diaryId });
    }

    /**
     * 日记撤回
     */
    public static ThreadReturnInfo DiaryWithdraw(String userId, long diaryId)
    {
        // The user id comes first and the diary id second, the reverse of the diary-first order
        // used by most methods in this class.
        return invoke("DiaryWithdraw",
                new String[] { "System.String", "System.Int64" },
                new Object[] { userId, diaryId });
    }

    /**
     * 【人工智能】-采用AI识别结果生成日记
     * <param name="userId">当前用户Id</param>
     * <param name="posLat">记录时纬度</param>
     * <param name="posLng">记录时经度</param>
     * <param name="title">日记摘要</param>
     * <param name="weather">天气</param>
     * <param name="imageDesc">图片描述文本(AI识别结果)</param>
     * <param name="imageContent">图片文件内容</param>
     */
    public static ThreadReturnInfo AddDiaryByAIDecect(
            String userId,
            double posLat,
            double posLng,
            String title,
            String weather,
            String imageDesc,
            byte[] imageContent)
    {
        // Latitude precedes longitude in both the parameter list and the payload, and the image
        // bytes are sent whole together with the AI description text.
        return invoke("AddDiaryByAIDecect",
                new String[] { "System.String", "System.Double", "System.Double",
                        "System.String", "System.String", "System.String", "System.Byte[]" },
                new Object[] { userId, posLat, posLng, title, weather, imageDesc, imageContent });
    }

    /**
     * 添加行车轨迹日记
     * <param name="userId">当前用户Id</param>
     * <param name="posLat">记录时纬度</param>
     * <param name="posLng">记录时经度</param>
     * <param name="title">日记摘要</param>
     * <param name="weather">天气</param>
     * <param name="trailDesc">行车文本</param>
     * <param name="imageContent">图片文件内容</param>
     * <param name="startPosId">行车起始点编号</param>
     * <param name="endPosId">行车终止点编号</param>
     * <param name="handPosArrStr">手机点位数组(用逗号分隔)</param>
     */
    public static ThreadReturnInfo AddDiaryByTrail(
            String userId,
            double posLat,
            double posLng,
            String title,
            String weather,
            String trailDesc,
            byte[] imageContent,
            long startPosId,
            long endPosId,
            String handPosArrStr)
    {
        // Reading imageContent.length means a null image array throws NullPointerException here,
        // before any remote call; the log entry also carries the full trail text and point list.
        MLog.i(userId + " -- " + posLat + " -- " + posLng + "\n"
                + title + "\n" + trailDesc  + "\n" + imageContent.length
                + " -- " + startPosId + " -- " + endPosId  + " -- " + handPosArrStr);
        // Ten values in parameter order: the two position ids go as System.Int64, and the
        // hand-held point list goes as one comma-separated string.
        return invoke("AddDiaryByTrail",
                new String[] { "System.String","System.Double","System.Double",
                        "System.String","System.String","System.String",
                        "System.Byte[]","System.Int64","System.Int64","System.String"},
                new Object[] { userId, posLat, posLng, title, weather, trailDesc, imageContent, startPosId, endPosId, handPosArrStr});
    }

    /**
     * Reads the file at the entity's image path into memory through FileUtils.getBytes and
     * forwards it with the other fields; if getBytes returns null, the length read in
     * AddDiaryByTrail throws.
     */
    public static ThreadReturnInfo addDiaryByTrail(TrailDiary trailDiary) {
        return AddDiaryByTrail(trailDiary.getUserId(),
                trailDiary.getPosLat(),
                trailDiary.getPosLng(),
                trailDiary.getTitle(),
                trailDiary.getWeather(),
                trailDiary.getTrailDesc(),
                FileUtils.getBytes(trailDiary.getImagePath()),
                trailDiary.getStartPosId(),
                trailDiary.getEndPosId(),
                trailDiary.getHandPosArrStr()
                );
    }

    /**
     * 查询日记行车轨迹
	 * <param name="diaryId">当前轨迹日记Id</param>
     * <param name="isBDPoint">是否百度点位(否则，高德点位)</param>
     */
    public static ThreadReturnInfo QueryDiaryTrailTable(long diaryId, boolean isBDPoint)
    {
        // Sends the diary id and the coordinate flag unchanged; no user id or paging values are
        // involved.
        return invoke("QueryDiaryTrailTable",
                new String[] { "System.Int64", "System.Boolean" },
                new Object[] { diaryId, isBDPoint });
    }
}
