/*
 * Edits the current user's notification settings, which live in two places. Receive, voice and
 * vibration are stored locally through PushUtil, and five per-type options are stored on the
 * server. The local switches are read in onCreate and written back from the switch states in
 * onDestroy. The server options are loaded once in the background and bound as a set of type
 * numbers. After that, each typed switch change goes to the server through the Presenter and is
 * rolled back if the request fails. The canChange flag decides whether a switch change is sent, so
 * bound or reverted states are not sent back.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivitySettingNotifyBinding;
import elvofen.cartraveller.service.ECT_User_Service;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.PushUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

/**
 * 通知设置界面;
 */
public class SettingNotifyActivity extends BaseActivity {
    private Context mContext;
    private ActivitySettingNotifyBinding mBinding;
    /**
     * Read once in onCreate; every server request here uses this id.
     */
    private String userId;
    private boolean canChange = false;//当前是否能够改变服务端的通知设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        userId = LoginUserInfo.getCurrent().getUserId();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting_notify);
        mBinding.setPresenter(new Presenter());
        setTitleName("通知设置");
        boolean receive = PushUtil.getSwitchReceive(this);
        boolean voice = PushUtil.getSwitchVoice(this);
        boolean vibration = PushUtil.getSwitchVibration(this);
        // The receive flag is bound apart from the switch, and the Presenter updates it whenever
        // switch_receive changes.
        mBinding.setReceive(receive);
        mBinding.switchReceive.setChecked(receive);
        mBinding.switchVoice.setChecked(voice);
        mBinding.switchVibration.setChecked(vibration);

        loadData();
    }

    @Override
    protected void onDestroy() {
        //保存用户通知设置
        PushUtil.setPushNotification(this,
                mBinding.switchReceive.isChecked(),
                mBinding.switchVoice.isChecked(),
                mBinding.switchVibration.isChecked());
        super.onDestroy();
    }

    /**
     * 加载服务器设置
     */
    private void loadData() {
        // With no network there is no progress dialog and canChange stays false, so typed switches
        // never reach the server during this visit.
        if (AppUtils.hasNetwork()) {
            showProgress();
            Observable.create((ObservableOnSubscribe<Set<Integer>>) fe -> {
                ThreadReturnInfo ret = ECT_User_Service.GetUserNotifyOption(userId);
                if (ret.getSucceedFlag() == 0) {
                    EmsDataTable ems = (EmsDataTable) ret.getAttachInfo();
                    // Only the first row is read; an empty table is treated as an error.
                    if (!ems.getRows().isEmpty()) {
                        DataRow row = ems.getRows().get(0);
                        Set<Integer> intSet = new HashSet<>();
                        // Each true column adds its type number: GPS 1, repair 2, user care 3,
                        // diary care 4, private message 5. For example, only GPS and private
                        // message true gives {1, 5}.
                        if (row.getBoolean("NOTIFY_CAR_GPS"))
                            intSet.add(1);
                        if (row.getBoolean("NOTIFY_CAR_REPAIR"))
                            intSet.add(2);
                        if (row.getBoolean("NOTIFY_USER_CARE"))
                            intSet.add(3);
                        if (row.getBoolean("NOTIFY_DIARY_CARE"))
                            intSet.add(4);
                        if (row.getBoolean("NOTIFY_PRIVATEMSG"))
                            intSet.add(5);
                        fe.onNext(intSet);
                    } else {
                        fe.onError(new Exception("表为空"));
                    }
                } else {
                    fe.onError(new Exception(ret.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intSet -> {
                        dismissProgress();
                        mBinding.setIntSet(intSet);
                        // Check changes that arrive within 300 ms of binding the set are not sent
                        // back to the server, because canChange is only turned on after that
                        // delay.
                        mBinding.getRoot().postDelayed(() -> canChange = true, 300);
                    }, throwable -> {
                        dismissProgress();
                        // After a load failure canChange stays false, so typed switches can still
                        // be moved but no change is sent.
                        MLog.e(throwable.toString());
                    });
        }
    }

    /**
     * 改变服务端通知设置
     *
     * @param type 通知类型
     * @param open 开启关闭
     */
    private void changeNotifyOption(int type, boolean open) {
        if (AppUtils.hasNetwork()) {
            Observable.create((ObservableOnSubscribe<Integer>) fe -> {
                // type is the number taken from the switch tag, and open is its new checked state.
                ThreadReturnInfo ret = ECT_User_Service.SetUserNotifyOption(userId, type, open);
                MLog.i("设置通知选项: type: " + type + ", " + ret.getSucceedFlag() + ", " + ret.getErrorMsg());
                if (ret.getSucceedFlag() == 0) {
                    fe.onNext(1);
                } else {
                    fe.onError(new Exception(ret.getErrorMsg()));
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(flag -> {
                    }, throwable -> {
                        MLog.e(throwable.toString());
                        toast(throwable.getMessage());
                        // The switch goes back to the server's state; canChange keeps it from being sent.
                        CompoundButton bv = mBinding.getRoot().findViewWithTag(String.valueOf(type));
                        canChange = false;
                        bv.setChecked(!open);
                        canChange = true;
                    });
        }
    }

    public class Presenter {

        public void onCheckedChanged(CompoundButton bv, boolean isChecked) {
            // The receive switch only updates the local binding flag and is never sent to the
            // server; its value is saved in onDestroy.
            if (bv.getId() == R.id.switch_receive) {
                mBinding.setReceive(isChecked);
                return;
            }
            if (canChange) {
                // Each typed switch's tag holds its type number as text, so "3" becomes type 3; an
                // empty tag is ignored.
                String tag = bv.getTag().toString();
                if (!TextUtils.isEmpty(tag)) {
                    changeNotifyOption(Integer.parseInt(tag), isChecked);
                }
            }
        }
    }
}
