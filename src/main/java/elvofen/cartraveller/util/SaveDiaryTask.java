/*
 * Runs diary create, update and publish work against ECT_Diary_Service, each on a new thread, and
 * reports progress as EventBus MessageEvents. Each event carries a MSG_ constant, an id and a
 * text. save turns a local draft into a server diary: cover upload, creation, local insert,
 * labels, optional audit, charge links, image uploads with progress counts, then removal of the
 * draft. modify updates an existing diary from a draft, matching server image records against
 * draft images by local path to decide what to upload, re-describe or delete. publish only submits
 * an existing diary for audit. Events are posted from the worker thread.
 */
package elvofen.cartraveller.util;

import android.text.TextUtils;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.util.FileUtil;
import elvofen.cartraveller.dao.DiaryImageDao;
import elvofen.cartraveller.dao.DiaryLocalImageDao;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.DiaryLocalImage;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Diary_Service;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存日记任务
 */

public class SaveDiaryTask {

    /**
     * Save events carry the draft's local id. The MODIFY events, which publish also uses, carry
     * the published server id.
     */
    public static final String MSG_START = "SaveDiaryTask_start";
    public static final String MSG_UPLOAD_IMG = "SaveDiaryTask_uploadImg";
    public static final String MSG_ERROR = "SaveDiaryTask_error";
    public static final String MSG_COMPLETE = "SaveDiaryTask_complete";

    public static final String MSG_MODIFY_START = "SaveDiaryTask_modifyStart";
    public static final String MSG_MODIFY_ERROR = "SaveDiaryTask_modifyError";
    public static final String MSG_MODIFY_COMPLETE = "SaveDiaryTask_modifyComplete";

    public void save(DiaryLocal diaryLocal, boolean isPublish) {

        Observable.create(e -> {
            // The draft id is used to find the draft's images and as the id in every save event.
            long localId = diaryLocal.getId();

            List<DiaryLocalImage> imageList = DaoUtils.daoSession.getDiaryLocalImageDao().queryBuilder()
                    .where(DiaryLocalImageDao.Properties.DiaryLocalId.eq(localId)).list();
            String chargeId = diaryLocal.getChargeIds();
            MLog.i("开发保存日记： imageList: " + imageList.size() + ", chargeIds: " + chargeId);

            sendMsg(MSG_START, localId, null);

            //保存日记
            Diary diary = diaryLocal.toDiary();

            //上传封面图片
            String coverLocalPath = diaryLocal.getFileName();
            // The cover is uploaded only when the draft names a file and compression returns a
            // path. Otherwise the diary keeps the cover fields toDiary produced.
            if (!TextUtils.isEmpty(coverLocalPath)) {
                String coverPhoto = CompressImageUtils.compress(80, coverLocalPath);
                if (!TextUtils.isEmpty(coverPhoto)) {
                    String coverFileName = FileUtil.uploadFromFilePath(coverPhoto, null);    //上传封面图片
                    diary.setCoverFileName(coverFileName);
                    diary.setCoverFileSize((int) (new File(coverPhoto).length()));
                }
            }

            ThreadReturnInfo ti = ECT_Diary_Service.addDiary(diary);
            // A succeed flag of 0 means success. The attach info is then cast to long as the new
            // server id, and a failed cast ends in the error handler.
            if (ti.getSucceedFlag() == 0) {
                long id = (long) ti.getAttachInfo();
                diary.setId(id);
                diary.setState(isPublish ? 10 : 0);
                // insertOrReplace is keyed on the server id just set, and the state depends on
                // isPublish.
                DaoUtils.daoSession.getDiaryDao().insertOrReplace(diary);
                String labelIds = diary.getLabelIds();
                if (!TextUtils.isEmpty(labelIds)) {
                    // Here labels are sent only when non-empty, whereas modify always sends them.
                    saveLabels(id, labelIds);
                }
                if (isPublish) {
                   // The audit result is only logged, and the save continues either way.
                   submitAudit(id);
                }
                //关联费用
                saveCharges(id, chargeId);

                if (!imageList.isEmpty()) {
                    int length = imageList.size();
                    int i = 0;
                    // Progress starts at 0/total before any upload, and only successful uploads
                    // advance it. With 3 images where the second fails, the events read 0/3, 1/3
                    // and 2/3, and MSG_COMPLETE still follows.
                    sendUploadMsg(localId, i, length);
                    //上传图片
                    for (DiaryLocalImage image : imageList) {
                        // Exceptions are caught per image, so one bad image does not stop the
                        // others.
                        try {
                            ThreadReturnInfo uploadRet = uploadImage(id, image);
                            if (uploadRet.getSucceedFlag() == 0) {
                                i++;
                                sendUploadMsg(localId, i, length);
                            }
                        } catch (Exception ex) {
                            MLog.e(ex.toString());
                        }
                    }
                }
                sendMsg(MSG_COMPLETE, localId, null);
                DaoUtils.daoSession.delete(diaryLocal);    //删除临时日记表
                e.onNext(1);
            } else {
                // A server refusal is reported with its error text and leaves the draft in place.
                sendMsg(MSG_ERROR, localId, ti.getErrorMsg());
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                        },
                        e -> {
                            MLog.e(e.toString());
                            // Anything thrown inside the task, such as an upload or database
                            // error, is reported as MSG_ERROR with the exception message.
                            sendMsg(MSG_ERROR, diaryLocal.getId(), e.getMessage());
                        });
    }

    //更新日记
    public void modify(long publishId, DiaryLocal diaryLocal, boolean isPublish) {
        // A zero id or a null draft returns at once without posting any event.
        if (publishId == 0 || diaryLocal == null) {
            return;
        }
        // Posted on the calling thread before the background work starts.
        sendMsg(MSG_MODIFY_START, publishId, "");
        Observable.create(e -> {
            Diary diary = diaryLocal.toDiary();
            diary.setId(publishId);

            //上传封面图片
            String coverLocalPath = diaryLocal.getFileName();
            // The cover is re-uploaded only when the draft's file differs from the cover path on
            // the diary built by toDiary.
            if (!TextUtils.isEmpty(coverLocalPath) && !coverLocalPath.equals(diary.getCoverLocalPath())) {
                String coverPhoto = CompressImageUtils.compress(80, coverLocalPath);
                if (!TextUtils.isEmpty(coverPhoto)) {
                    String coverFileName = FileUtil.uploadFromFilePath(coverPhoto, null);    //上传封面图片
                    diary.setCoverFileName(coverFileName);
                    diary.setCoverFileSize((int) (new File(coverPhoto).length()));
                }
            }

            ThreadReturnInfo ti = ECT_Diary_Service.modifyDiary(true, diary);
            MLog.i("更新日记表" + ti.getSucceedFlag() + ", " + ti.getErrorMsg());
            if (ti.getSucceedFlag() == 0) {

                // The stored local diary supplies the previous charge ids. A missing row counts as
                // null, so any non-null new list is saved, while two nulls count as equal.
                Diary localDiary = DaoUtils.daoSession.getDiaryDao().load(publishId);
                String oldChargeIds = localDiary == null ? null : localDiary.getChargeIds();
                String chargeIds = diary.getChargeIds();
                if (!TextUtils.equals(oldChargeIds, chargeIds)) {
                    saveCharges(publishId, diary.getChargeIds());
                }

                // Labels are sent even when null or empty.
                saveLabels(publishId, diary.getLabelIds());

                if (isPublish) {
                    submitAudit(publishId);
                }

                // Server image records are matched to draft images by comparing getLocalPath with
                // getPath.
                List<DiaryImage> imageList = DaoUtils.daoSession.getDiaryImageDao().queryBuilder()
                        .where(DiaryImageDao.Properties.DiaryId.eq(publishId)).list();
                List<DiaryLocalImage> imageLocalList = DaoUtils.daoSession.getDiaryLocalImageDao().queryBuilder()
                        .where(DiaryLocalImageDao.Properties.DiaryLocalId.eq(diaryLocal.getId())).list();

                // There are four cases: server empty with draft images uploads all of them, server
                // images with an empty draft deletes all of them, both non-empty diffs them by
                // path, and both empty does nothing.
                if (imageList.isEmpty() && !imageLocalList.isEmpty()) { //新增
                    for (DiaryLocalImage image : imageLocalList) {
                        uploadImage(publishId, image);
                    }
                } else if (!imageList.isEmpty() && imageLocalList.isEmpty()) { //删除服务和数据库
                    for (DiaryImage image : imageList) {
                        deleteImage(publishId, image);
                    }
                } else if (!imageList.isEmpty() && !imageLocalList.isEmpty()) {
                    // Paths the server lacks are uploaded, and matched paths get their description
                    // written when it differs from the attach name.
                    for (DiaryLocalImage localImage : imageLocalList) {
                        String path = localImage.getPath();
                        String describe = localImage.getDescribe();
                        DiaryImage serviceImage = getServiceImage(imageList, path);
                        if (serviceImage == null) {
                            uploadImage(publishId, localImage);
                        } else {
                            if (!TextUtils.equals(describe, serviceImage.getAttachName())) {
                                updateImageDesc(serviceImage, describe);
                            }
                        }
                    }

                    // Server images whose path no longer appears in the draft are deleted. For
                    // example, server {a, b} and draft {b, c} upload c, check b's description and
                    // delete a.
                    for (DiaryImage image : imageList) {
                        DiaryLocalImage localImage = getLocalImage(imageLocalList, image.getLocalPath());
                        if (localImage == null) {    //已删除
                            deleteImage(publishId, image);
                        }
                    }
                }
                sendMsg(MSG_MODIFY_COMPLETE, publishId, "");
                DaoUtils.daoSession.getDiaryLocalDao().delete(diaryLocal);    //删除本地数据库

            } else {
                // Routes the server's error text to the subscriber, which posts MSG_MODIFY_ERROR
                // and leaves the draft in place.
                e.onError(new Exception(ti.getErrorMsg()));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                        },
                        error -> {
                            MLog.e(error.toString());
                            sendMsg(MSG_MODIFY_ERROR, publishId, error.getMessage());
                        });
    }

    //发布日记
    public void publish(long publishId) {
        if (publishId == 0) {
            return;
        }
        sendMsg(MSG_MODIFY_START, publishId, "");
        Observable.create(e -> {
            // Unlike in save and modify, the audit result decides between completion and error
            // here.
            ThreadReturnInfo ti = submitAudit(publishId);
            if (ti.getSucceedFlag() == 0) {
                sendMsg(MSG_MODIFY_COMPLETE, publishId, "");
                e.onNext(1);
            } else
                e.onError(new Exception(ti.getErrorMsg()));


        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                        },
                        error -> {
                            MLog.e(error.toString());
                            sendMsg(MSG_MODIFY_ERROR, publishId, error.getMessage());
                        });
    }

    /**
     * The result is only logged, so a refusal does not stop the caller.
     */
    private void saveLabels(long diaryId, String labelIds) {
        ThreadReturnInfo ti = ECT_Diary_Service.DiarySetLabels(diaryId, labelIds);   //设置分类标签
        MLog.i("保存游记标签: " + ti.getSucceedFlag() + ", " + ti.getErrorMsg() + ", diaryId: " + diaryId + ", labelIds: " + labelIds);
    }

    private ThreadReturnInfo submitAudit(long diaryId) {
        ThreadReturnInfo ti = ECT_Diary_Service.DiarySubmitAudit(diaryId);   //提交审核
        MLog.i("游记提交审核: " + ti.getSucceedFlag() + ", " + ti.getErrorMsg() + ", diaryId: " + diaryId);
        return ti;
    }

    /**
     * null becomes "", so the link call always receives a string.
     */
    private void saveCharges(long diaryId, String chargeIds) {
        if (chargeIds == null)
            chargeIds = "";
        ThreadReturnInfo ti = ECT_Diary_Service.AddDiaryChargeLink(diaryId, chargeIds);   //费用关联
        MLog.i("保存关联费用: " + ti.getSucceedFlag() + ", " + ti.getErrorMsg() + ", diaryId: " + diaryId + ", chargeIds: " + chargeIds);
    }


    /**
     * Returns the first record whose local path equals path, or null. path must not be null.
     */
    private DiaryImage getServiceImage(List<DiaryImage> serviceNet, String path) {
        if (serviceNet == null || serviceNet.isEmpty())
            return null;

        DiaryImage result = null;
        for (DiaryImage image : serviceNet) {
            if (path.equals(image.getLocalPath())) {
                result = image;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first draft image whose path equals path, or null. path must not be null.
     */
    private DiaryLocalImage getLocalImage(List<DiaryLocalImage> localList, String path) {
        if (localList == null || localList.isEmpty())
            return null;
        DiaryLocalImage result = null;
        for (DiaryLocalImage image : localList) {
            if (path.equals(image.getPath())) {
                result = image;
                break;
            }
        }
        return result;
    }

    /**
     * Compresses the image, reads its bytes and sends them with the order number, file suffix and
     * description. Any exception propagates to the caller.
     */
    private ThreadReturnInfo uploadImage(long diaryId, DiaryLocalImage image) {

        String compressPath = CompressImageUtils.compress(200, image.getPath());
        int orderNum = image.getOrderNum();
        String ext = FileUtils.getFileSuffix(compressPath);
        String describe = image.getDescribe();
        byte[] buffer = FileUtils.getBytes(compressPath);
        ThreadReturnInfo ti = ECT_Diary_Service.AddDiaryAttach(diaryId, orderNum, ext, describe, buffer);
        MLog.i("上传图片" + ti.getSucceedFlag() + ", " + ti.getErrorMsg() + "\nparams diaryId: " + diaryId + ", orderNum: " + orderNum + ", ext: " + ext + ", desc: " + describe);
        return ti;
    }

    /**
     * The local record is deleted before the server call, whatever the server answers.
     */
    private void deleteImage(long diaryId, DiaryImage image) {
        DaoUtils.daoSession.getDiaryImageDao().delete(image);
        ThreadReturnInfo ti = ECT_Diary_Service.DeleteDiaryAttach(diaryId, image.getId());
        MLog.i("删除图片" + ti.getSucceedFlag() + ", " + ti.getErrorMsg());
    }

    /**
     * The local record is updated first and the server second. Only the description is sent, and
     * the third argument is null.
     */
    private void updateImageDesc(DiaryImage image, String describe) {
        image.setAttachName(describe);
        DaoUtils.daoSession.getDiaryImageDao().update(image);
        ThreadReturnInfo ti = ECT_Diary_Service.SaveDiaryAttachDesc(image.getId(), describe, null);
        MLog.i("修改图片描述" + ti.getSucceedFlag() + ", " + ti.getErrorMsg());
    }

    /**
     * Writes describe into the attach name and updates only the local record, without calling the
     * server.
     */
    private void updateImageOrder(DiaryImage image, String describe) {
        image.setAttachName(describe);
        DaoUtils.daoSession.getDiaryImageDao().update(image);
    }

    //发送上传图片消息
    private void sendUploadMsg(long localId, int current, int total) {
        // Locale.CHINA fixes how the digits are formatted. The text carries current/total, such as
        // 1/3.
        sendMsg(MSG_UPLOAD_IMG, localId, String.format(Locale.CHINA, "正在上传图片 %d/%d", current, total));
    }

    /**
     * msg sets the event type, id goes into longValue and content into stringValue.
     */
    private void sendMsg(String msg, long id, String content) {
        MessageEvent event = new MessageEvent(msg);
        event.setLongValue(id);
        event.setStringValue(content);
        EventBus.getDefault().post(event);
    }


}
