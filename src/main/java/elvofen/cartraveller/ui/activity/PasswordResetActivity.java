/*
 * Resets the password in two steps within one layout: first the mobile number and an SMS code,
 * then a new password typed twice. The binding's next flag selects the step, and onClickOk and
 * onBackPressed flip it with slide animations. getCode starts a 60-second countdown on the
 * get-code label and asks the server to send a code. resetPassword sends the mobile, code and
 * password on a new thread. On success the activity finishes with RESULT_OK and returns the mobile
 * and password to its caller.
 */
package elvofen.cartraveller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.ESC_RegisterService;
import elvofen.applib.hsservice.SysMessageService;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityPasswordResetBinding;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * 修改密码
 */
public class PasswordResetActivity extends BaseActivity {

    private Context mContext;
    private ActivityPasswordResetBinding mBinding;
    /**
     * Drives setGetCodeStr: while it is positive the label stays disabled. getCode sets it to 60,
     * and a failed send sets it to 0.
     */
    private int seconds;    //获取验证码 秒数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_password_reset);
        mBinding.setPresenter(new Presenter());
        setTitleName("修改密码");

        // A mobile number passed by the caller is filled in and made non-focusable, so the user
        // cannot edit it.
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            mBinding.etMobile.setText(mobile);
            mBinding.etMobile.setFocusable(false);
            mBinding.etMobile.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        // On the password step, back returns to the code step instead of closing the screen.
        if (mBinding.getNext()) {
            mBinding.llLast.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
            mBinding.llNext.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
            mBinding.setNext(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取验证码 按钮文字
     */
    private void setGetCodeStr() {
        if (seconds > 0) {
            mBinding.tvGetCode.setClickable(false);
            mBinding.tvGetCode.setText(String.format(Locale.CHINA, "%ds 重新获取", seconds));
            // Each posted tick redraws the label with the current count and then decrements it.
            // For example, after getCode sets 60 the label reads 60s, and a second later it reads
            // 60s again while the count drops to 59. The chain stops when a tick finds seconds at
            // or below zero.
            mBinding.tvGetCode.postDelayed(() -> {
                setGetCodeStr();
                seconds--;
            }, 1000);
        } else {
            mBinding.tvGetCode.setClickable(true);
            mBinding.tvGetCode.setText("获取验证码");
        }
    }

    /**
     * 校验手机号码
     */
    private boolean checkMobile() {
        boolean flag = true;
        // The format rule lives in StringUtils.isMobileNO; a failure sets an inline error on the
        // field.
        if (!StringUtils.isMobileNO(mBinding.etMobile.getText().toString())) {
            mBinding.etMobile.setError("请输入正确的手机号码");
            flag = false;
        }
        return flag;
    }

    /**
     * 校验验证码
     */
    private boolean checkCode() {
        boolean flag = true;
        if (TextUtils.isEmpty(mBinding.etCode.getText())) {
            mBinding.etCode.setError("请输入验证码");
            flag = false;
        }
        return flag;
    }

    /**
     * 校验网络
     */
    private boolean checkNetwork() {
        boolean flag = true;
        if (!AppUtils.hasNetwork()) {
            toast("网络未连接");
            flag = false;
        }
        return flag;
    }

    /**
     * 校验密码
     */
    private boolean checkPsw() {
        // Starts false and becomes true only when every rule passes, and each call sets at most
        // one field error. For example, "abc" fails as too short, "abcdef" with re-entry "abcdeg"
        // fails as a mismatch, and "abcdef" twice passes.
        boolean flag = false;
        if (TextUtils.isEmpty(mBinding.etPsw.getText())) {
            mBinding.etPsw.setError("请输入密码");
        } else {
            String psw = mBinding.etPsw.getText().toString();
            String rePsw = mBinding.etReenterPsw.getText().toString();
            if (psw.length() < 6) {
                mBinding.etPsw.setError("密码太短");
            } else if (!psw.equals(rePsw)) {
                mBinding.etReenterPsw.setError("密码不一致");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 点击事件
     */
    public class Presenter {
        public void onClickGetCode(View v) {
            // The network check comes first and && short-circuits, so when offline the mobile
            // field gets no error.
            if (checkNetwork() && checkMobile()) {
                getCode();
            }
        }

        public void onClickOk(View v) {
            // Step one only validates the mobile and code locally and makes no server call before
            // moving on.
            if (!mBinding.getNext()) {
                if (checkMobile() && checkCode()) {
                    mBinding.llLast.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                    mBinding.llNext.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                    mBinding.setNext(true);
                }
            } else {
                // Step two re-checks every field, including the step-one fields, before the
                // network call.
                if (checkNetwork() && checkMobile() && checkCode() && checkPsw()) {
                    resetPassword();
                }
            }
        }
    }

    /**
     * 从服务器获取验证码
     */
    private void getCode() {
        // The countdown starts before the send request, so the label is already disabled while the
        // request is pending.
        seconds = 60;
        setGetCodeStr();
        SysMessageService.SendMobileCheckCodeForApp(this, 3126336, mBinding.etMobile.getText().toString(), new ThreadEventListener() {
            @Override
            public void handleResult(ThreadReturnInfo m_thread_return_info) {
                if (m_thread_return_info.getSucceedFlag() == 0) {
                    toast("验证码发送成功");
                } else {
                    MLog.e(m_thread_return_info.getErrorMsg());
                    toast("验证码发送失败");
                    // Zeroing the count lets the next countdown tick restore the clickable label
                    // so the user can retry.
                    seconds = 0;
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // The field text is read on the main thread and captured as final locals; only the service
        // call runs on the new thread.
        final String mobile = mBinding.etMobile.getText().toString();
        final String code = mBinding.etCode.getText().toString();
        final String psw = mBinding.etPsw.getText().toString();
        showProgress();
        Observable.create(e -> {
            ThreadReturnInfo result = ESC_RegisterService.UserResetPassword(mobile, code, psw, this);
            if (result.getSucceedFlag() == 0) {
                e.onNext(1);
            } else {
                e.onError(new Exception(result.getErrorMsg()));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    dismissProgress();
                    toast("密码重置成功");
                    // The caller receives the new password in the result intent, alongside the
                    // mobile number.
                    result(mobile, psw);
                }, error -> {
                    dismissProgress();
                    MLog.e(error.toString());
                    toast(error.getMessage());
                });

    }

    private void result(String mobile, String password) {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
