/*
 * Lets the user add a new car or edit a stored one across two tabs, a base-info fragment and an
 * insurance fragment, which both write into the one shared Car object. On save, the fragments fill
 * that Car, then a background thread builds and uploads the table of car image attachments and
 * calls the remote insert or update service with it. Only after the service succeeds does the main
 * thread write the Car to the local database and post an EventBus message naming the car that was
 * added or updated. The mIsAdd flag, set once in initView, picks the add or edit branch at every
 * one of these steps.
 */
package elvofen.cartraveller.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.AttachTableUtil;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarAttachDao;
import elvofen.cartraveller.databinding.ActivityCarCreateBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.CarAttach;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.ui.adapter.FragmentVPAdapter;
import elvofen.cartraveller.ui.fragment.BaseFragment;
import elvofen.cartraveller.ui.fragment.CarCreateBaseFragment;
import elvofen.cartraveller.ui.fragment.CarCreateInsuranceFragment;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.CompressImageUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CarCreateActivity extends BaseActivity {

    private ActivityCarCreateBinding mBinding;

    private List<BaseFragment> fragmentList = new ArrayList<>();

    private CarCreateBaseFragment baseFragment;
    private CarCreateInsuranceFragment insuranceFragment;

    private boolean mIsAdd;
    private Car mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_create);
        initView();
    }

    private void initView() {
        // A missing "carId" extra gives 0. When the DAO finds no car for the id, the screen
        // switches to add mode.
        Long carId = getIntent().getLongExtra("carId", 0L);

        mCar = DaoUtils.daoSession.getCarDao().load(carId);
        // This flag decides the title, which service call saveInfo makes, how upLoadImage treats
        // images, and the event name sent after saving.
        mIsAdd = null == mCar;
        if (mIsAdd) {
            setTitleName("添加车辆");

            mCar = new Car();
            // The new car belongs to the logged-in user. Its id stays unset until saveInfo copies
            // in the id the server returns.
            mCar.setUserId(LoginUserInfo.getCurrent().getUserId());
        } else {
            setTitleName("编辑车辆");
        }

        // Both fragments get the same carId, which is the unmatched id in add mode.
        baseFragment = CarCreateBaseFragment.newInstance(carId);
        fragmentList.add(baseFragment);
        insuranceFragment = CarCreateInsuranceFragment.newInstance(carId);
        fragmentList.add(insuranceFragment);

        mBinding.vpContent.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragmentList));
        mBinding.tabLayout.setupWithViewPager(mBinding.vpContent);
    }

    public void onClickSave(View view) {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }

        // Only the base fragment can cancel the save by returning false. The insurance fragment's
        // result is not checked; it just writes its fields into mCar.
        if (!baseFragment.saveCarInfo(mCar)) return;
        insuranceFragment.saveCarInfo(mCar);

        showProgress("正在保存，请稍候...");
        // The work runs on a new thread and ends in exactly one onNext from saveInfo or one
        // onError, which is delivered on the main thread.
        Observable.create(e -> {
            // 上传图片
            EmsDataTable dataTable = upLoadImage(e);
            // When upLoadImage returns null it has already sent onError, after which the emitter
            // is disposed. This check keeps a second error from being sent.
            if (dataTable == null) {
                if (!e.isDisposed()) e.onError(new Exception("表为空"));
                return;
            }
            // 保存车辆信息
            saveInfo(e, dataTable);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    dismissProgress();

                    // 保存返回主页面
                    DaoUtils.daoSession.getCarDao().insertOrReplace(mCar);
                    // Listeners tell an add from an edit by the event name. The car id travels as
                    // the event's long value.
                    MessageEvent event = new MessageEvent(mIsAdd ? "CarDetailsFragment_add"
                            : "CarDetailsFragment_update");
                    event.setLongValue(mCar.getId());
                    EventBus.getDefault().post(event);
                    onBackPressed();
                }, throwable -> {
                    // On any failure nothing is stored locally, and the service or table error
                    // text is shown and logged.
                    dismissProgress();
                    toast(throwable.getMessage());
                    MLog.e(throwable.getMessage());
                });
    }

    /**
     * 保存车辆信息
     * @param e 发射器
     * @param dataTable 表格
     */
    private void saveInfo(ObservableEmitter e, EmsDataTable dataTable) {
        ThreadReturnInfo info;
        if (mIsAdd) {
            info = ECT_Car_Service.insertCar(mCar, dataTable);
        } else {
            info = ECT_Car_Service.updateCar(mCar, dataTable);
        }
        MLog.i(String.format(Locale.CHINA, "保存车辆信息: %d, %s", info.getSucceedFlag(), info.getErrorMsg()));
        // A succeed flag of 0 means success. For an insert, the attach info holds the new car's id
        // as a Long.
        if (info.getSucceedFlag() == 0) {
            if (mIsAdd) {
                mCar.setId((Long) info.getAttachInfo());
            }
            // The emitted value 1 is only a signal; the subscriber ignores it.
            e.onNext(1);
        } else {
            e.onError(new Exception(info.getErrorMsg()));
        }
    }

    /**
     * 上传车辆图片，新建车辆时获取空表；编辑车辆时对表内图片进行增删
     * @param e 发射器
     * @return 图片表对象
     */
    @Nullable
    private EmsDataTable upLoadImage(ObservableEmitter e) throws Exception {
        EmsDataTable dataTable;
        // This becomes true only when compression yields at least one image path, so no upload
        // happens for an unchanged or empty image set.
        boolean needUpload = false;
        if (mIsAdd) {
            // 获取空的图片表
            ThreadReturnInfo info = ECT_Car_Service.GetEmptyAttachTable(1);
            MLog.i(String.format(Locale.CHINA, "获取空表: %d, %s", info.getSucceedFlag(), info.getErrorMsg()));
            if (info.getSucceedFlag() != 0) {
                e.onError(new Exception(info.getErrorMsg()));
                return null;
            }
            // New cars start from an empty attachment table, and every picked image is added to it
            // as a new row.
            dataTable = (EmsDataTable) info.getAttachInfo();
            if (dataTable == null) {
                e.onError(new Exception("表为空"));
                return null;
            }

            if (!baseFragment.getImageList().isEmpty()) { // 保存新图片
                List<String> imgList = CompressImageUtils.compress(200, baseFragment.getImageList());
                needUpload = !imgList.isEmpty();
                for (String oldPath : imgList) {
                    AttachTableUtil.addAttachRow(dataTable, oldPath);
                }
            }
        } else {
            // 获取车辆图片表
            ThreadReturnInfo info = ECT_Car_Service.QueryCarAttachTable(mCar.getId());
            MLog.i(String.format(Locale.CHINA, "获取车图片表: %d, %s", info.getSucceedFlag(),
                    info.getErrorMsg()));
            if (info.getSucceedFlag() != 0) {
                e.onError(new Exception(info.getErrorMsg()));
                return null;
            }
            dataTable = (EmsDataTable) info.getAttachInfo();
            if (dataTable == null) {
                e.onError(new Exception("表为空"));
                return null;
            }

            // If the user has removed every image while the server table still has rows, all rows
            // are deleted, along with every local CarAttach record for this car.
            boolean needDelete = baseFragment.getImageList().isEmpty() &&
                    !dataTable.getRows().isEmpty();
            if (needDelete) { // 删除所有图片
                for (DataRow row : dataTable.getRows()) {
                    dataTable.deleteRow(row);
                }
                DaoUtils.daoSession.getCarAttachDao().deleteInTx(DaoUtils.daoSession.getCarAttachDao().queryBuilder()
                        .where(CarAttachDao.Properties.CarId.eq(mCar.getId())).list()); // 删除本地附件记录
            } else {
                List<String> imgUrlList = new ArrayList<>();
                List<String> addImgList = new ArrayList<>();
                // 对比列表找出需要新增的图片
                for (String oldPath : baseFragment.getImageList()) {
                    boolean hasInsert = false;
                    File file = new File(oldPath);

                    for (DataRow row : dataTable.getRows()) {
                        String url = row.getString("FILENAME");
                        if (url.endsWith(file.getName())) {
                            hasInsert = true;
                            imgUrlList.add(url);
                            break;
                        }
                    }

                    if (!hasInsert) {
                        addImgList.add(oldPath);
                    }
                }

                // 对比列表找出需要删除的图片
                for (DataRow row : dataTable.getRows()) {
                    String url = row.getString("FILENAME");
                    if (!imgUrlList.contains(url)) {
                        needDelete = true;

                        dataTable.deleteRow(row); // 删除表中图片

                        List<CarAttach> attachList = DaoUtils.daoSession.getCarAttachDao().queryBuilder()
                                .where(CarAttachDao.Properties.CarId.eq(mCar.getId()))
                                .list();
                        for (CarAttach attach : attachList) {
                            if (attach.getFileName().equals(url)) {
                                DaoUtils.daoSession.getCarAttachDao().delete(attach); // 删除本地附件记录
                            }
                        }
                    }
                }

                // 压缩新图片并添加入表
                List<String> imgList = CompressImageUtils.compress(200, addImgList);
                needUpload = !imgList.isEmpty();
                for (String oldPath : imgList) {
                    AttachTableUtil.addAttachRow(dataTable, oldPath);
                }
            }

            // Deletion is sent only when at least one row was removed above.
            if (needDelete) { // 删除已移除的图片
                AttachTableUtil.deleteAttachs(dataTable);
            }
        }

        if (needUpload) { // 上传图片
            AttachTableUtil.uploadAttachs(dataTable, true);
        }

        // saveInfo passes this table to the insert or update call, so its rows describe the car's
        // final image set.
        return dataTable;
    }
}
