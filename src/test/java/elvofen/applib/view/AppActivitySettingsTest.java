/*
 * Opens AppActivitySettings with known AppConfig values, checks that its fields show them, that OK
 * saves the edits and that a bad port is refused. AppConfig's server address, port and
 * auto-upgrade flag are static and shared, so setUp sets them before the activity is built and
 * tearDown puts them back. The save test overwrites the in-memory values and calls AppConfig.load,
 * so the values it asserts can only come from what the screen saved.
 */
package elvofen.applib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import elvofen.applib.AppConfig;
import elvofen.applib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server settings screen (started by intent; the app hides its button) shows AppConfig and
 * saves what is typed to app_config.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivitySettingsTest {

    private AppActivitySettings activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so its fields are filled from these values.
        AppConfig.setConfigServerAddr("appserver.example");
        AppConfig.ServerPort = 9000;
        AppConfig.IsAutoUpgrade = true;
        activity = Robolectric.buildActivity(AppActivitySettings.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the static values so that a test which changed them does not affect the next
        // one.
        AppConfig.setConfigServerAddr("appserver.example");
        AppConfig.ServerPort = 9000;
        AppConfig.IsAutoUpgrade = true;
    }

    @Test
    public void okSavesTheTypedServerToAppConfig() {
        EditText addr = activity.findViewById(R.id.app_settings_serveraddr);
        EditText port = activity.findViewById(R.id.app_settings_serverport);
        assertEquals("appserver.example", addr.getText().toString());
        assertEquals("9000", port.getText().toString());
        Switch autoUpgrade = activity.findViewById(R.id.app_settings_isautoupgrade);
        assertTrue(autoUpgrade.isChecked());
        // The label is the first child of the switch's parent layout.
        TextView label = (TextView) ((ViewGroup) autoUpgrade.getParent()).getChildAt(0);
        assertEquals("自动升级", label.getText().toString());
        // Nonzero widths show that the label and the switch were both laid out, not just created.
        assertTrue(label.getWidth() > 0 && autoUpgrade.getWidth() > 0);

        addr.setText("server.test.example");
        port.setText("9100");
        autoUpgrade.setChecked(false);
        // OK saves the values and finishes the activity with RESULT_OK.
        activity.findViewById(R.id.app_settings_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Because the in-memory values are overwritten first, load must read the saved ones back
        // from storage for the asserts below to pass.
        AppConfig.setConfigServerAddr("elsewhere.example");
        AppConfig.ServerPort = 1;
        AppConfig.load(RuntimeEnvironment.getApplication());
        assertEquals("server.test.example", AppConfig.getConfigServerAddr());
        assertEquals(9100, AppConfig.ServerPort);
        assertFalse(AppConfig.IsAutoUpgrade);
    }

    @Test
    public void aBadPortIsRefusedAndNothingSaved() {
        ((EditText) activity.findViewById(R.id.app_settings_serverport)).setText("0");
        activity.findViewById(R.id.app_settings_ok).performClick();

        // Port 0 brings up an alert with the port error.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入正确的服务器端口！", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        // Nothing was saved, and the activity stays open.
        assertEquals(9000, AppConfig.ServerPort);
    }
}
