package standin.server.service;

import elvofen.applib.util.Algorism;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataSet;

import java.util.UUID;

import standin.server.Fault;
import standin.server.Invoker;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ECT_Diary_Service" (docs/server.md §3.1): a
 * user's diaries, from the empty draft to publishing (auto-approved: DiarySubmitAudit sets state
 * 20), withdrawing and deleting; its cover and pictures (kept in the file store, paths
 * eFileFtp/1/&lt;uuid&gt;&lt;ext&gt;), labels and linked charges (the charges of ECT_Charge_Service);
 * a diary's details. The tables are those of ECT_Home_Service. Changes are allowed to the diary's
 * author (the token's user) only. The stand-in has no geocoder: DIARY_ADDR keeps what is stored.
 */
public final class ECT_Diary_Service {

    private static final String SVC = "ECT_Diary_Service";

    /** IMG rows (DiaryImage.parse). */
    private static final String IMG = "select attach_id as attachid, attach_name as attachname, filename, file_md5,"
            + " file_size, order_num, width as image_width, height as image_height from diary_attach"
            + " where diary_id = ? order by order_num, attach_time";

    private ECT_Diary_Service() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        ECT_Home_Service.createTables(store);
        Invoker inv = server.getInvoker();

        // QueryDiaryList(last, n, userId, isBDPoint, isQueryLarge): DS rows of my diaries, every state
        inv.add(SVC, "QueryDiaryList", "I64,I32,S,B,B", (call, args) ->
                ECT_Home_Service.bd(store.query("select diary_id, create_time, diary_time, label_type, title, weather, total_amount,"
                        + " diary_addr, pos_lat as latitude, pos_lng as longitude, cover_filename, cover_filesize,"
                        + " state as diary_state from diaries d where user_id = ?"
                        + " and (cast(? as bigint) <= 0 or diary_id < ?) order by diary_id desc limit ?",
                        call.userId(), args[0], args[0], args[1]), (Boolean) args[3]));
        // QueryDiaryDetails(diaryId, isBDPoint, userId): [DD, IMG, CH]; a diary that is not published is
        // shown to its author only
        inv.add(SVC, "QueryDiaryDetails", "I64,B,S", (call, args) -> {
            EmsDataSet set = new EmsDataSet();
            set.addTable(ECT_Home_Service.bd(store.query(ECT_Home_Service.DL_SELECT.replace(" from diaries d",
                    ", d.content from diaries d") + " where d.diary_id = ? and (d.state = 20 or d.user_id = ?)",
                    args[0], call.userIdOrNull()), (Boolean) args[1]));
            set.addTable(store.query(IMG, args[0]));
            set.addTable(store.query("select " + ECT_Charge_Service.CH + " from charges where charge_id in"
                    + " (select charge_id from diary_charge where diary_id = ?) order by charge_time desc", args[0]));
            return set;
        });
        // AddDiaryMaster(userId): a new empty diary (state 0): [DA, its labels, its charges]
        inv.add(SVC, "AddDiaryMaster", "S", (call, args) -> {
            String userId = call.userId();
            long id = store.inTransaction(() -> {
                store.update("insert into diaries(user_id) values(?)", userId);
                return store.row("select max(diary_id) as id from diaries where user_id = ?", userId).getLong("id");
            });
            EmsDataSet set = new EmsDataSet();
            set.addTable(store.query("select diary_id, create_time, diary_time, weather, total_amount, diary_addr, title,"
                    + " cover_filename, content, pos_lat as pos_latitude, pos_lng as pos_longitude from diaries"
                    + " where diary_id = ?", id));
            set.addTable(store.query("select label_id from diary_labels where diary_id = ?", id));
            set.addTable(store.query("select charge_id from diary_charge where diary_id = ?", id));
            return set;
        });
        // AddDiaryMaster(userId, time, weather, lat, lng, title, content, coverFileName, coverFileSize):
        // the new diary's id (the cover was uploaded through the file service)
        inv.add(SVC, "AddDiaryMaster", "S,DT,S,D,D,S,S,S,I32", (call, args) -> {
            String userId = call.userId();
            return store.inTransaction(() -> {
                store.update("insert into diaries(user_id, diary_time, weather, pos_lat, pos_lng, title, content,"
                        + " cover_filename, cover_filesize) values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        userId, args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
                return store.row("select max(diary_id) as id from diaries where user_id = ?", userId).getLong("id");
            });
        });
        // ModifyDiaryMaster(isManualSave, diaryId, time, weather, lat, lng, title, content)
        inv.add(SVC, "ModifyDiaryMaster", "B,I64,DT,S,D,D,S,S", (call, args) -> {
            own(store, call.userId(), (Long) args[1]);
            store.update("update diaries set diary_time = ?, weather = ?, pos_lat = ?, pos_lng = ?, title = ?,"
                    + " content = ? where diary_id = ?", args[2], args[3], args[4], args[5], args[6], args[7], args[1]);
            return null;
        });
        // ModifyDiaryCover(diaryId, oldCoverFileName, jpeg): a new file replaces the old one
        inv.add(SVC, "ModifyDiaryCover", "I64,S,BY", (call, args) -> {
            DataRow diary = own(store, call.userId(), (Long) args[0]);
            byte[] content = (byte[]) args[2];
            String path = "eFileFtp/1/" + uuid() + ".jpg";
            server.getFiles().put(path, content);
            store.update("update diaries set cover_filename = ?, cover_filesize = ? where diary_id = ?",
                    path, content.length, args[0]);
            if (diary.getString("cover_filename") != null)
                server.getFiles().remove(diary.getString("cover_filename"));
            return null;
        });
        // QeuryDiaryAttachTable(diaryId) (sic): IMG
        inv.add(SVC, "QeuryDiaryAttachTable", "I64", (call, args) -> store.query(IMG, args[0]));
        // AddDiaryAttach(diaryId, orderNum, ext, desc, content): the new attach id
        inv.add(SVC, "AddDiaryAttach", "I64,I32,S,S,BY", (call, args) -> {
            own(store, call.userId(), (Long) args[0]);
            byte[] content = (byte[]) args[4];
            String id = uuid();
            String path = "eFileFtp/1/" + id + args[2];
            server.getFiles().put(path, content);
            store.update("insert into diary_attach(attach_id, diary_id, order_num, attach_name, filename, file_md5,"
                    + " file_size) values(?, ?, ?, ?, ?, ?, ?)", id, args[0], args[1], args[3], path,
                    Algorism.MD5Digest(content), content.length);
            return id;
        });
        // SaveDiaryAttachDesc(attachId, desc, content or null): new content replaces the file
        inv.add(SVC, "SaveDiaryAttachDesc", "S,S,BY", (call, args) -> {
            DataRow attach = ownAttach(store, call.userId(), (String) args[0]);
            store.update("update diary_attach set attach_name = ? where attach_id = ?", args[1], args[0]);
            byte[] content = (byte[]) args[2];
            if (content != null) {
                server.getFiles().put(attach.getString("filename"), content);
                store.update("update diary_attach set file_md5 = ?, file_size = ? where attach_id = ?",
                        Algorism.MD5Digest(content), content.length, args[0]);
            }
            return null;
        });
        // SaveDiaryAttachOrderNums(attachIds, orderNums): paired by position, split on '|' or ','
        inv.add(SVC, "SaveDiaryAttachOrderNums", "S,S", (call, args) -> {
            String userId = call.userId();
            String[] ids = ((String) args[0]).split("[|,]");
            String[] nums = ((String) args[1]).split("[|,]");
            for (int i = 0; i < ids.length && i < nums.length; i++) {
                ownAttach(store, userId, ids[i]);
                store.update("update diary_attach set order_num = ? where attach_id = ?",
                        Integer.parseInt(nums[i].trim()), ids[i]);
            }
            return null;
        });
        // DeleteDiaryAttach(diaryId, attachId)
        inv.add(SVC, "DeleteDiaryAttach", "I64,S", (call, args) -> {
            own(store, call.userId(), (Long) args[0]);
            DataRow attach = store.row("select filename from diary_attach where attach_id = ? and diary_id = ?",
                    args[1], args[0]);
            if (attach == null)
                throw new Fault("图片不存在！");
            store.update("delete from diary_attach where attach_id = ?", args[1]);
            server.getFiles().remove(attach.getString("filename"));
            return null;
        });
        // AddDiaryChargeLink(diaryId, "5,9"): replaces the links; TOTAL_AMOUNT is their sum
        inv.add(SVC, "AddDiaryChargeLink", "I64,S", (call, args) -> {
            own(store, call.userId(), (Long) args[0]);
            store.inTransaction(() -> {
                store.update("delete from diary_charge where diary_id = ?", args[0]);
                for (String id : ((String) args[1]).split(","))
                    if (!id.trim().isEmpty())
                        store.update("insert into diary_charge(diary_id, charge_id) values(?, ?)",
                                args[0], Long.parseLong(id.trim()));
                store.update("update diaries set total_amount = (select coalesce(sum(amount), 0) from charges"
                        + " where charge_id in (select charge_id from diary_charge where diary_id = ?))"
                        + " where diary_id = ?", args[0], args[0]);
                return null;
            });
            return null;
        });
        // DiarySetLabels(diaryId, "3,7"): replaces the labels
        inv.add(SVC, "DiarySetLabels", "I64,S", (call, args) -> {
            own(store, call.userId(), (Long) args[0]);
            store.inTransaction(() -> {
                store.update("delete from diary_labels where diary_id = ?", args[0]);
                for (String id : (args[1] == null ? "" : (String) args[1]).split(","))
                    if (!id.trim().isEmpty())
                        store.update("insert into diary_labels(diary_id, label_id) values(?, ?)",
                                args[0], Long.parseLong(id.trim()));
                return null;
            });
            return null;
        });
        // DiarySubmitAudit(diaryId): approved at once (state 20)
        inv.add(SVC, "DiarySubmitAudit", "I64", (call, args) -> {
            own(store, call.userId(), (Long) args[0]);
            store.update("update diaries set state = 20 where diary_id = ?", args[0]);
            return null;
        });
        // DiaryWithdraw(userId, diaryId): a published diary goes back to state 2
        inv.add(SVC, "DiaryWithdraw", "S,I64", (call, args) -> {
            if (own(store, call.userId(), (Long) args[1]).getInteger("state") != 20)
                throw new Fault("只有已发布的日记才能撤回！");
            store.update("update diaries set state = 2 where diary_id = ?", args[1]);
            return null;
        });
        // DeleteDiary(diaryId): the diary with its pictures, links, praise, collections and comments
        inv.add(SVC, "DeleteDiary", "I64", (call, args) -> {
            DataRow diary = own(store, call.userId(), (Long) args[0]);
            for (DataRow attach : store.query("select filename from diary_attach where diary_id = ?", args[0]).getRows())
                server.getFiles().remove(attach.getString("filename"));
            if (diary.getString("cover_filename") != null)
                server.getFiles().remove(diary.getString("cover_filename"));
            store.inTransaction(() -> {
                for (String table : new String[] {"diary_attach", "diary_labels", "diary_charge", "praise", "collect",
                        "comments", "diaries"})
                    store.update("delete from " + table + " where diary_id = ?", args[0]);
                return null;
            });
            return null;
        });
    }

    /** The diary, when userId wrote it. */
    static DataRow own(Store store, String userId, long diaryId) throws Exception {
        DataRow diary = store.row("select * from diaries where diary_id = ?", diaryId);
        if (diary == null)
            throw new Fault("日记不存在！");
        if (!userId.equals(diary.getString("user_id")))
            throw new Fault("不能修改他人的日记！");
        return diary;
    }

    private static DataRow ownAttach(Store store, String userId, String attachId) throws Exception {
        DataRow attach = store.row("select * from diary_attach where attach_id = ?", attachId);
        if (attach == null)
            throw new Fault("图片不存在！");
        own(store, userId, attach.getLong("diary_id"));
        return attach;
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
