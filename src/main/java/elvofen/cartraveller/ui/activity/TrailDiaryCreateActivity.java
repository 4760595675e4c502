/*
 * Lets the user write a diary for a recorded trail, or edit a saved diary, depending on what the
 * launching intent carries. In new mode it fills a TrailDiary with the trail's map image, a
 * default weather, the current time and a position that is either cached or freshly located. It
 * then publishes the diary and submits it for audit on a background thread. In edit mode it loads
 * a Diary from the local database, shows its fields and sends the changed diary to the service.
 * The Presenter is bound to the layout only in new mode, and the address picked in
 * SelectAddressActivity comes back through onActivityResult.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import elvofen.applib.ThreadReturnInfo;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityTrailDiaryCreateBinding;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.TrailDiary;
import elvofen.cartraveller.entity.Weather;
import elvofen.cartraveller.service.ECT_Diary_Service;
import elvofen.cartraveller.ui.fragment.DateTimePickerDialog;
import elvofen.cartraveller.ui.view.PopupMenu;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.DaoUtils;
import elvofen.cartraveller.util.LocationTask;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.MapUtils;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TrailDiaryCreateActivity extends BaseActivity {
    private Context mContext;
    private ActivityTrailDiaryCreateBinding mBinding;
    private TrailDiary mTrailDiary;
    private Diary mDiary;
    /**
     * Id of the Diary row to edit, read from the "diaryId" extra; it defaults to 0 when absent.
     */
    private long diaryId;

    /**
     * Request code for SelectAddressActivity, matched again in onActivityResult.
     */
    private static final int CODE_ADDRESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trail_diary_create);
        initView();
    }

    private void initView() {
        mTrailDiary = getIntent().getParcelableExtra(TrailDiary.class.getSimpleName());
        diaryId = getIntent().getLongExtra("diaryId", 0);
        // A TrailDiary extra takes priority over a diary id; with neither, the screen closes at
        // once.
        if (mTrailDiary != null) {
            initNewType();
        } else if (diaryId > 0) {
            initEditType();
        } else {
            finish();
        }
    }

    private void initNewType() {
        setTitleName("添加游记");
        setRightText("发布", v -> publish());
        mBinding.setPresenter(new Presenter());
        mBinding.ivMap.loadImage(mTrailDiary.getImagePath());

        // Applying weather index 0 first means the TrailDiary carries a weather name even if the
        // user never opens the weather menu.
        setWeather(0);
        LocationTask locationTask = LocationTask.getInstance();
        // A zero latitude or longitude is treated like no fix, so a new location request is
        // started and the address is filled in later from its callback.
        if (locationTask.location == null || locationTask.location.getLatitude() == 0 || locationTask.location.getLongitude() == 0) {
            locationTask.startLocation(mContext, location -> {
                setDiaryAddress(location.getAddrStr(), location.getLatitude(), location.getLongitude());
            });
        } else {
            setDiaryAddress(locationTask.location.getAddrStr(), locationTask.location.getLatitude(), locationTask.location.getLongitude());
        }
        mBinding.tvTime.setText(StringUtils.getTimeStr(new Date()));
    }

    private void initEditType() {
        setTitleName("编辑");
        // In edit mode the same button calls update rather than publish.
        setRightText("发布", v -> update());

        mDiary = DaoUtils.daoSession.getDiaryDao().load(diaryId);
        // A row that no longer exists closes the screen instead of showing empty fields.
        if (mDiary == null) {
            finish();
            return;
        }
        mBinding.etTitle.setText(mDiary.getTitle());
        mBinding.etContent.setText(mDiary.getContent());
        mBinding.ivMap.loadImage(mDiary.getCoverLocalPath());

        mBinding.tvAddress.setText(mDiary.getDiaryAddr());
        String weather = mDiary.getWeather();
        // Icon and colour are looked up from the stored weather name, not from an index as in
        // setWeather.
        mBinding.icWeather.setText(Weather.getIcRes(weather));
        mBinding.icWeather.setTextColor(Weather.getColor(weather));
        mBinding.tvWeather.setText(weather);

        // A missing time is replaced with now, so the label, the time picker and the later update
        // all have a value.
        if (mDiary.getDiaryTime() == null)
            mDiary.setDiaryTime(new Date());
        mBinding.tvTime.setText(StringUtils.getTimeStr(mDiary.getDiaryTime()));
    }

    private void publish() {
        // Network and title are checked on the main thread before any background work; empty
        // content is accepted.
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        String title = mBinding.etTitle.getText().toString();
        String content = mBinding.etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            mBinding.etTitle.setError("请输入标题！");
            return;
        }
        mTrailDiary.setTitle(title);
        mTrailDiary.setTrailDesc(content);
        showProgress("正在发布，请稍候...");
        Observable.create(e -> {
            ThreadReturnInfo addInfo = ECT_Diary_Service.addDiaryByTrail(mTrailDiary);
            MLog.i("发布地图游记: " + addInfo.getSucceedFlag() + ", " + addInfo.getErrorMsg());
            // A succeed flag of 0 means success, and the attach info is cast to Long as the new
            // diary's id for the audit request. The audit result is only logged, so the user sees
            // success whatever the audit returns.
            if (addInfo.getSucceedFlag() == 0) {
                ThreadReturnInfo auditInfo = ECT_Diary_Service.DiarySubmitAudit((Long) addInfo.getAttachInfo());
                MLog.i("游记提交审核: " + auditInfo.getSucceedFlag() + ", " + auditInfo.getErrorMsg());
                e.onNext(1);
            } else {
                // The service's error message becomes the toast text in the error handler.
                e.onError(new Exception(addInfo.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    dismissProgress();
                    toast("发布成功！");
                    finish();
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    private void update() {
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接！");
            return;
        }
        String title = mBinding.etTitle.getText().toString();
        String content = mBinding.etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            mBinding.etTitle.setError("请输入标题！");
            return;
        }
        mDiary.setTitle(title);
        mDiary.setContent(content);
        showProgress();
        Observable.create(e -> {
            // Unlike publish, this path makes a single service call and no audit request.
            ThreadReturnInfo retInfo = ECT_Diary_Service.modifyDiary(true, mDiary);
            MLog.i("修改地图游记: " + retInfo.getSucceedFlag() + ", " + retInfo.getErrorMsg());
            if (retInfo.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(retInfo.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    dismissProgress();
                    toast("修改成功！");
                    // RESULT_OK is set only after a successful modify, so the caller can tell that
                    // the diary changed.
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    dismissProgress();
                    toast(error.getMessage());
                    MLog.e(error.toString());
                });
    }

    public class Presenter {
        public void onClickSelectAddress(View view) {
            startActivityForResult(new Intent(mContext, SelectAddressActivity.class), CODE_ADDRESS);
        }

        public void onClickSelectWeather(View view) {
            // The three arrays are parallel; the clicked position indexes them again in
            // setWeather, so they must keep the same length and order.
            PopupMenu menu = new PopupMenu(mContext, Arrays.asList(Weather.NAMES), Arrays.asList(Weather.IC_RES), Arrays.asList(Weather.COLORS));
            menu.showAtLocation(mBinding.llWeather, Gravity.CENTER, 0, 0);
            menu.setOnItemClickListener((position, text) -> setWeather(position));
        }

        public void onClickSelectTime(View view) {
            Calendar cal = Calendar.getInstance();
            // The picker starts at the diary's saved time in edit mode, otherwise at the current
            // time.
            if (mDiary != null && mDiary.getDiaryTime() != null) {
                cal.setTime(mDiary.getDiaryTime());
            }
            DateTimePickerDialog.newInstance(cal)
                    .show(getSupportFragmentManager(), (witch, pickedCal) -> {
                        if (witch == DialogInterface.BUTTON_POSITIVE) {
                            // In new mode only the label changes; the picked time is not stored on
                            // the TrailDiary.
                            if (mDiary != null) {
                                mDiary.setDiaryTime(pickedCal.getTime());
                            }
                            mBinding.tvTime.setText(StringUtils.getTimeStr(pickedCal.getTime()));
                        }
                    });
        }
    }

    /**
     * Stores the name unchanged and converts the coordinates with MapUtils.bdtogd, passing
     * longitude first. The returned array is read as longitude at index 0 and latitude at index 1.
     */
    private void setDiaryAddress(String name, double bdLat, double bdLng) {
        mTrailDiary.setAddress(name);
        mBinding.tvAddress.setText(name);
        double[] lnglat = MapUtils.bdtogd(bdLng, bdLat);
        mTrailDiary.setPosLat(lnglat[1]);
        mTrailDiary.setPosLng(lnglat[0]);
    }

    /**
     * Position must be a valid index into the Weather arrays; the diary stores the weather name,
     * not the index.
     */
    private void setWeather(int position) {
        mBinding.icWeather.setText(Weather.IC_RES[position]);
        mBinding.icWeather.setTextColor(Weather.COLORS[position]);
        mBinding.tvWeather.setText(Weather.NAMES[position]);
        mTrailDiary.setWeather(Weather.NAMES[position]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous address stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_ADDRESS:
                    // Missing lat or lon extras default to 0.
                    setDiaryAddress(data.getStringExtra("address"),
                            data.getDoubleExtra("lat", 0),
                            data.getDoubleExtra("lon", 0));
                    break;
            }
        }
    }
}
