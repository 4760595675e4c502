/*
 * Registers a new account from a mobile number, an SMS verification code and a password. The
 * layout calls into the bound Presenter, which validates the input and then either requests a code
 * or submits the registration. Requesting a code starts a 60-second countdown on the code button.
 * The `seconds` field is shared by the countdown and by the send-failure callback. The
 * registration call runs on a background thread, and on success the mobile number and password go
 * back to the caller as the activity result.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.ESC_RegisterService;
import elvofen.applib.hsservice.SysMessageService;
import elvofen.cartraveller.R;
import elvofen.cartraveller.databinding.ActivityRegisterBinding;
import elvofen.cartraveller.util.AppUtils;
import elvofen.cartraveller.util.MLog;
import elvofen.cartraveller.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class RegisterActivity extends BaseActivity {

  private ActivityRegisterBinding mBinding;
  /**
   * Countdown value shown on the code button. getCode sets it to 60, each delayed tick decrements
   * it, and a failed send sets it to 0 so the next tick re-enables the button.
   */
  private int seconds;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding =
        DataBindingUtil.setContentView(this, R.layout.activity_register);
    mBinding.setPresenter(new Presenter());
    setTitleName("注册帐号");
    String mobile = getIntent().getStringExtra("mobile");
    // A caller can prefill the mobile field through the "mobile" extra. An empty or absent extra
    // leaves the field blank.
    if (!TextUtils.isEmpty(mobile)) mBinding.etMobile.setText(mobile);
    mBinding.checkBox.setChecked(true);
    // The binding's clickable flag follows the agreement checkbox. It starts true to match the box
    // checked on the line above.
    mBinding.setClickable(true);
  }

  /**
   * Each call redraws the button and, while seconds is positive, schedules itself again one second
   * later. The scheduled tick redraws first and decrements afterwards. Once a redraw sees 0 or
   * less, the button becomes clickable again and shows its idle text.
   */
  private void setGetCodeStr() {
    if (seconds > 0) {
      mBinding.tvGetCode.setClickable(false);
      mBinding.tvGetCode.setText(
          String.format(Locale.CHINA, "%ds 重新获取", seconds));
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
   * The network check runs before the number check, so an offline user only sees the toast. Each
   * failing branch gives feedback and falls through to return false.
   */
  private boolean checkNetAndMobile() {
    if (!AppUtils.hasNetwork()) {
      toast("网络未连接");
    } else if (!StringUtils.isMobileNO(
        mBinding.etMobile.getText().toString())) {
      mBinding.etMobile.setError("请输入正确的手机号码");
    } else {
      return true;
    }
    return false;
  }

  /**
   * The code only needs to be non-empty. The password must be non-empty and at least 6 characters,
   * so "12345" is rejected as too short and "123456" passes.
   */
  private boolean checkOther() {
    if (TextUtils.isEmpty(mBinding.etCode.getText())) {
      mBinding.etCode.setError("请输入验证码");
    } else {
      String psw = mBinding.etPsw.getText().toString();
      if (TextUtils.isEmpty(psw)) mBinding.etPsw.setError("请输入密码");
      else if (psw.length() < 6) mBinding.etPsw.setError("密码过短");
      else return true;
    }
    return false;
  }

  private void getCode() {
    // The countdown starts before the send request, so the button is disabled at once. On failure
    // the callback zeroes seconds, and the next pending tick restores the button.
    seconds = 60;
    setGetCodeStr();
    SysMessageService.SendMobileCheckCodeForApp(this,
        3126336,
        mBinding.etMobile.getText().toString(), result -> {
          if (result.getSucceedFlag() == 0) {
            toast("验证码发送成功");
          } else {
            MLog.e(result.getErrorMsg());
            toast("验证码发送失败");
            seconds = 0;
          }
        });
  }

  private void register() {
    String mobile = mBinding.etMobile.getText().toString();
    String code = mBinding.etCode.getText().toString();
    String psw = mBinding.etPsw.getText().toString();
    showProgress();
    // The register call blocks, so it runs on a new thread. A zero succeed flag emits a value that
    // leads to the success branch. Any other flag becomes onError, and its server message is shown
    // as a toast.
    Observable.create(e -> {
      ThreadReturnInfo info = ESC_RegisterService.UserRegisterForDirect(mobile,
          code, mobile, psw, this);
      if (info.getSucceedFlag() == 0) e.onNext(1);
      else e.onError(new Exception(info.getErrorMsg()));
    }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          dismissProgress();
          toast("注册成功");
          result(mobile, psw);
        }, throwable -> {
          dismissProgress();
          MLog.e(throwable.toString());
          toast(throwable.getMessage());
        });
  }

  /**
   * Hands the new credentials back to the caller, then closes through onBackPressed.
   */
  private void result(String mobile, String password) {
    Intent intent = new Intent();
    intent.putExtra("mobile", mobile);
    intent.putExtra("password", password);
    setResult(RESULT_OK, intent);
    onBackPressed();
  }

  /**
   * Handlers bound from the layout. Both click paths re-run validation, so an invalid field never
   * reaches a service call.
   */
  public class Presenter {

    public void onClickGetCode(View view) {
      if (checkNetAndMobile()) getCode();
    }

    public void onClickRegister(View view) {
      if (checkNetAndMobile() && checkOther()) register();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Checked shows the password as visible text, and unchecked masks it.
      if (isChecked) {// 显示密码
        mBinding.etPsw.setInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      } else {// 隐藏密码
        mBinding.etPsw.setInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      }
      // Changing the input type moves the cursor, so it is put back at the end of the text.
      Selection.setSelection(mBinding.etPsw.getText(),
          mBinding.etPsw.getText().length());
    }

    public void onCheckedChangedAgree(CompoundButton buttonView,
        boolean isChecked) {
      // Unchecking the agreement box turns off the binding's clickable flag.
      mBinding.setClickable(isChecked);
    }

    public void onClickAgreement(View view) {
      Intent intent = new Intent(RegisterActivity.this, ProtocolsActivity.class);
      intent.putExtra("type", 1);
      startActivity(intent);
    }
  }
}
