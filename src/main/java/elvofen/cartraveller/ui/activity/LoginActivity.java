/*
 * Adds registration and password-reset entry points to the login screen in AppActivityLogin. When
 * either child screen returns successfully, its returned mobile number and password are put into
 * the login fields and a login starts at once. A successful login is broadcast on EventBus, not
 * returned through a result.
 */
package elvofen.cartraveller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import elvofen.applib.view.AppActivityLogin;
import elvofen.cartraveller.R;
import elvofen.cartraveller.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends AppActivityLogin {
    /**
     * The message carried by the MessageEvent that loginSucceed() posts; subscribers compare
     * against it.
     */
    public static final String MSG_LOGIN_SUCCEED = "loginSucceed";
    // 用户注册、重新设置问密码
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_PSW_RESET = 2;

    @Override
    protected void selfInit(Bundle savedInstanceState) {
        // Calls the base setup first so the views it inflates exist before click listeners are
        // attached. The app_login_option view is hidden.
        super.selfInit(savedInstanceState);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_remember_psw).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.app_login_option).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_remember_psw:
                startActivityForResult(new Intent(this, PasswordResetActivity.class), REQUEST_REGISTER);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. Relies on the child screen returning the "mobile" and
        // "password" extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REGISTER:
                case REQUEST_PSW_RESET:
                    String mobile = data.getStringExtra("mobile");
                    String psw = data.getStringExtra("password");
                    // 返回登录页并登录
                    edtUserId.setText(mobile);
                    edtPswd.setText(psw);
                    // Logs in with the returned mobile number as the user id, using the password
                    // already placed in edtPswd.
                    loginToServer(mobile);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void loginSucceed() {
        // Subscribers such as other screens learn of the login through this event.
        EventBus.getDefault().post(new MessageEvent(MSG_LOGIN_SUCCEED));
    }
}
