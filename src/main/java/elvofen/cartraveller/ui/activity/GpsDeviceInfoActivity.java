/*
 * Shows the GPS device bound to a car and lets the user unbind it. The car is loaded from the
 * local Car table using the carId extra. The device is first shown from the local GpsDevice table,
 * keyed by the car's device phone. When online, the service is queried, and initData rebinds the
 * device after GpsDevice.parse handles the first returned row. Unbinding calls the service on a
 * background thread, clears the car's device phone in the local table, posts an EventBus message
 * and returns to the previous screen.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.dao.CarDao;
import elvofen.cartraveller.databinding.ActivityGpsDeviceInfoBinding;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.GpsDevice;
import elvofen.cartraveller.entity.MessageEvent;
import elvofen.cartraveller.service.ECT_Car_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class GpsDeviceInfoActivity extends BaseActivity {

    private ActivityGpsDeviceInfoBinding mBinding;
    private Car mCar;

    private CarDao carDao;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carDao = DaoUtils.daoSession.getCarDao();
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_gps_device_info);
        initView();
        // the car could not be found and the activity is finishing
        if (mCar == null) {
            return;
        }
        initData();
        loadData();
    }

    private void initView() {
        setTitleName("设备信息");
        // A missing extra yields id 0. If no car row matches, the activity finishes and the unbind
        // button gets no listener.
        long carId = getIntent().getLongExtra("carId", 0);
        mCar = carDao.load(carId);
        if (mCar == null) {
            finish();
        } else {
            mBinding.btnUnbind.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                    .setTitle("提示").setMessage("确定解除绑定？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> unBind())
                    .show());
        }
    }

    private void initData() {
        // Looked up with the car's device phone as the key; the binding receives whatever load
        // returns.
        GpsDevice device = DaoUtils.daoSession.getGpsDeviceDao().load(mCar.getDevicePhone());
        mBinding.setDevice(device);
    }

    private void loadData() {
        // Offline, only the locally stored device is shown.
        if (AppUtils.hasNetwork()) {
            Observable.create(emitter -> {
                ThreadReturnInfo ti = ECT_Car_Service.QueryGpsDeviceInfo(mCar.getId());
                if (ti.getSucceedFlag() == 0) {
                    EmsDataTable table = (EmsDataTable) ti.getAttachInfo();
                    // A successful call that returns no rows is treated as an error and shown as a
                    // toast.
                    if (table.getRows().isEmpty()) {
                        emitter.onError(new Exception("表为空"));
                    } else {
                        // Parses the first row with the car's id and name; initData then reloads
                        // the device from the local table on the main thread.
                        GpsDevice.parse(table.getRows().get(0), mCar.getId(), mCar.getName());
                        emitter.onNext(1);
                    }
                } else {
                    emitter.onError(new Exception(ti.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> initData(), e -> toast(e.getMessage()));
        }
    }


    private void unBind() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        Observable.create(emitter -> {
            ThreadReturnInfo ti = ECT_Car_Service.UnbindGpsDevice(mCar.getId());
            if (ti.getSucceedFlag() == 0) {
                // The device phone is cleared and saved only after the server confirms, so a
                // failed unbind leaves the local car unchanged.
                mCar.setDevicePhone("");
                carDao.update(mCar);
                emitter.onNext(1);
            } else {
                emitter.onError(new Exception(ti.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Lets listeners for CarDetailsFragment_bindGps refresh before this screen
                    // closes.
                    EventBus.getDefault().post(new MessageEvent("CarDetailsFragment_bindGps"));
                    onBackPressed();
                }, e -> toast(e.getMessage()));
    }

}
