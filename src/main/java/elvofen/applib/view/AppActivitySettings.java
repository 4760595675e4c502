/*
 * Settings screen for the server address, server port and auto-upgrade switch. selfInit copies the
 * current AppConfig values into the views. OK runs checkConfig and only on success writes the
 * values back, calls AppConfig.save and finishes with RESULT_OK. Cancel finishes with
 * RESULT_CANCELED and leaves AppConfig untouched.
 */
package elvofen.applib.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConfig;
import elvofen.applib.util.NetUtil;
import elvofen.applib.util.ResourceUtil;

public class AppActivitySettings extends ActivityBase {
    private EditText edtIpAddr;
    private EditText edtIpPort;
    private Switch cbIsAutoUpgrade;

    @Override
    protected int getContentViewId() {
        return ResourceUtil.getLayoutId(this, "app_activity_settings");
    }

    @Override
    protected void selfInit(Bundle savedInstanceState) {
        edtIpAddr = (EditText) findViewById(ResourceUtil.getId(this, "app_settings_serveraddr"));
        edtIpAddr.setText(AppConfig.getConfigServerAddr());
        edtIpPort = (EditText) findViewById(ResourceUtil.getId(this, "app_settings_serverport"));
        edtIpPort.setText(String.valueOf(AppConfig.ServerPort));
        cbIsAutoUpgrade = (Switch) findViewById(ResourceUtil.getId(this, "app_settings_isautoupgrade"));
        cbIsAutoUpgrade.setChecked(AppConfig.IsAutoUpgrade);

        Button btnOk = (Button) findViewById(ResourceUtil.getId(this, "app_settings_ok"));
        btnOk.setOnClickListener(this);
        Button btnCancel = (Button) findViewById(ResourceUtil.getId(this, "app_settings_cancel"));
        btnCancel.setOnClickListener(this);
    }

    protected boolean checkConfig() {
        String serverAddr = edtIpAddr.getText().toString();
        // The address is accepted if it passes either the IP check or the URL check.
        if (!NetUtil.isValidIP(serverAddr) && !NetUtil.isValidUrl(serverAddr)) {
            showAlertDialog("请输入有效的服务器地址！", null);
            return false;
        }

        // Empty or non-numeric text makes parseInt throw, and zero or negative ports throw
        // explicitly, so both reach the same alert. "8080" passes, while "0", "-1" and "abc" fail;
        // any positive int is accepted.
        try {
            int serverPort = Integer.parseInt(edtIpPort.getText().toString());
            if (serverPort <= 0) {
                throw new Exception("");
            }
            return true;
        } catch (Exception ex) {
            showAlertDialog("请输入正确的服务器端口！", null);
            return false;
        }
    }

    private void saveReturn() {
        if (!checkConfig()) {
            return;
        }

        String serverAddr = edtIpAddr.getText().toString();
        // Parsing again cannot fail here because checkConfig has just accepted the same text.
        int serverPort = Integer.parseInt(edtIpPort.getText().toString());
        boolean isAutoUpgrade = cbIsAutoUpgrade.isChecked();

        //保存服务器地址
        Intent intent = getIntent();
        // All three values are assigned before AppConfig.save(this) runs.
        AppConfig.setConfigServerAddr(serverAddr);
        AppConfig.ServerPort = serverPort;
        AppConfig.IsAutoUpgrade = isAutoUpgrade;
        AppConfig.save(this);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "app_settings_ok")) {
            //确定
            saveReturn();
        } else if (v.getId() == ResourceUtil.getId(this, "app_settings_cancel")) {
            //取消
            Intent intent = getIntent();
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            super.onClick(v);
        }
    }
}
