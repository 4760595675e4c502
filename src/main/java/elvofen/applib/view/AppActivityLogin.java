/*
 * Login screen that pre-fills the last user ID, toggles password visibility, opens the settings
 * screen and logs in to the server. A login click checks the ID, keeps it in a field and requests
 * phone and location permissions. onPermsGranted then reads the position and calls
 * EntryServiceCaller.loginSystem; on success it stores the ID and finishes with RESULT_OK. A
 * second back press counts when DateUtil.getTimeDiff reports at most 2000 since the first, and it
 * finishes with RESULT_CANCELED.
 */
package elvofen.applib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConfig;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.util.DateUtil;
import elvofen.applib.util.DialogUtil;
import elvofen.applib.util.ResourceUtil;
import elvofen.applib.util.StringUtil;
import elvofen.applib.util.SystemUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppActivityLogin extends ActivityBase {
    protected EditText edtUserId;
    protected EditText edtPswd;
    private CheckBox cbShowPswd;
    private TextView tvOption;
    private Button btnLogin;

    @Override
    protected int getContentViewId() {
        return ResourceUtil.getLayoutId(this, "app_activity_login");
    }

    @Override
    protected void selfInit(Bundle savedInstanceState) {
        edtUserId = (EditText) findViewById(ResourceUtil.getId(this, "app_login_userid"));
        edtPswd = (EditText) findViewById(ResourceUtil.getId(this, "app_login_pswd"));
        cbShowPswd = (CheckBox) findViewById(ResourceUtil.getId(this, "app_login_showpswd"));
        tvOption = (TextView) findViewById(ResourceUtil.getId(this, "app_login_option"));
        btnLogin = (Button) findViewById(ResourceUtil.getId(this, "app_login_btnlogin"));

        // The option view may be missing from the layout, so a click listener is attached only
        // when it is found.
        if (tvOption != null) {
            tvOption.setOnClickListener(this);
        }
        btnLogin.setOnClickListener(this);

        cbShowPswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. Both branches
                // put the cursor back at the end of the text after swapping the transformation.
                if (isChecked) {
                    edtPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etext = edtPswd.getText();
                    Selection.setSelection(etext, etext.length());
                } else {
                    edtPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Editable etext = edtPswd.getText();
                    Selection.setSelection(etext, etext.length());
                }
            }
        });

        //最后登录用户名
        String lastUserId = AppConfig.getSharedData(this, "Login_UserId", "");
        edtUserId.setText(lastUserId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "app_login_option")) {
            //应用配置
            Intent intent = new Intent(this, AppActivitySettings.class);
            startActivity(intent);
        } else if (v.getId() == ResourceUtil.getId(this, "app_login_btnlogin")) {
            //登录

            String userId = edtUserId.getText().toString();
            // Blank or whitespace-only IDs stop here with a toast; the password is not checked and
            // may be empty.
            if (StringUtil.isNullOrWhiteSpace(userId)) {
                showLongToast("请输入用户ID/手机号！");
                return;
            }

            loginToServer(userId);
        } else {
            super.onClick(v);
        }
    }

    private Date _lastBackTime = null;

    @Override
    public void onBackPressed() {
        // The first press only records the time and shows a toast. A later press exits if the
        // difference is at most 2000; otherwise it restarts the window with a new time.
        if (_lastBackTime != null && DateUtil.getTimeDiff(new Date(), _lastBackTime, 0) <= 2000) {
            //退出应用
            Intent intent = getIntent();
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            _lastBackTime = new Date();
            DialogUtil.showShortToast(this, "再按一次退出");
        }
    }

    //region 登录

    private String _currLoginUserId;

    protected void loginToServer(String userId) {
        // The ID is kept in a field because the login continues later, in onPermsGranted, after
        // the permission request returns.
        _currLoginUserId = userId;

        requestPerms(1,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        );
    }

    @Override
    protected void onPermsGranted(int requestCode) {
        // requestCode is not checked here; loginToServer asks with 1. IsEncrypt is sent as "0"
        // with the password text read from the field. GPS_Position carries the "lat,lon" text from
        // SystemUtil.getLocation.
        Map<String, String> attachValues = new LinkedHashMap<String, String>();
        attachValues.put("IsEncrypt", "0");
        String lastLocation = SystemUtil.getLocation(AppActivityLogin.this);
        attachValues.put("GPS_Position", lastLocation);

        String iptPswd = edtPswd.getText().toString();
        EntryServiceCaller.loginSystem(
                _currLoginUserId,
                iptPswd,
                attachValues,
                this,
                new ThreadEventListener() {
                    @Override
                    public void handleResult(ThreadReturnInfo result) {
                        // A succeed flag of 0 means success. Any other value shows the returned
                        // error message and leaves the screen open for another try.
                        if (result.getSucceedFlag() == 0) {
                            startToMainActivity(_currLoginUserId);
                        } else {
                            showLongToast(result.getErrorMsg());
                        }
                    }
                }
        );
    }

    /**
     * Empty hook run just before the screen finishes after a successful login; subclasses may
     * override it.
     */
    public void loginSucceed() {

    }

    /**
     * Saves the ID so the next opening pre-fills it, runs the hook, then returns the launching
     * intent with RESULT_OK.
     */
    private void startToMainActivity(String userId) {
        AppConfig.setSharedData(this, "Login_UserId", userId);

        loginSucceed();

        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }

    //endregion
}
