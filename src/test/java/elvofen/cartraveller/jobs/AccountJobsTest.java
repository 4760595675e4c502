/*
 * Drives the account screens end to end under Robolectric against a StandInServer started fresh
 * for each test. The tests cover login from a screen that needs it, registration with an SMS code,
 * password reset from login and from settings, logout, and the silent login at start. Screens are
 * reached by clicking through MainActivity with AppDriver, fields are filled by setting their
 * text, and each step waits on a toast, a finishing activity or a server row. When a child screen
 * returns to LoginActivity, the test hands over the result itself with receiveResult. Users are
 * seeded through addUser straight into the server's users table.
 */
package elvofen.cartraveller.jobs;

import elvofen.applib.util.Algorism;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import elvofen.applib.AppConfig;
import elvofen.applib.AppConstUtil;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.LoginActivity;
import elvofen.cartraveller.ui.activity.MainActivity;
import elvofen.cartraveller.ui.activity.PasswordResetActivity;
import elvofen.cartraveller.ui.activity.ProtocolsActivity;
import elvofen.cartraveller.ui.activity.RegisterActivity;
import elvofen.cartraveller.ui.activity.SettingActivity;
import standin.server.StandInServer;

import static elvofen.cartraveller.AppDriver.clickText;
import static elvofen.cartraveller.AppDriver.openSetting;
import static elvofen.cartraveller.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2-J5 and the silent login at start, from MainActivity with the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {

    /**
     * One value serves as user id, mobile number and login name of the test account.
     */
    private static final String MOBILE = "13800138000";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so users and SMS codes of one test do not carry into the next.
        server = AppDriver.startServer();
        // the login is static state of the process: each test starts logged out, with nothing saved
        LoginUserInfo.getCurrent().reset(2);
    }

    @After
    public void tearDown() throws Exception {
        // Stops this test's server before the next setUp starts another.
        server.stop();
    }

    @Test
    public void loginFromGuardedActionShowsUserOnMineTab() throws Exception {
        addUser("secret1");
        MainActivity main = AppDriver.startApp();
        LoginActivity login = openLogin(main);
        // While the login screen is open, the Mine tab still shows the logged-out prompt.
        assertNotNull(AppDriver.findText(main, "点击登录"));
        type(login, R.id.app_login_userid, MOBILE);
        type(login, R.id.app_login_pswd, "secret1");
        AppDriver.click(login.findViewById(R.id.app_login_btnlogin));
        // The login button asks for permissions once the fields pass their checks; granting them
        // lets the login call go ahead.
        AppDriver.answerPermissions(login, true);
        AppDriver.waitUntil("login closes", login::isFinishing);

        assertEquals(MOBILE, LoginUserInfo.getCurrent().getUserId());
        assertFalse(LoginUserInfo.getCurrent().getToken().isEmpty());
        // The id is kept both in shared data, which the next login screen prefills, and in the app
        // config.
        assertEquals(MOBILE, AppConfig.getSharedData(login, "Login_UserId", ""));
        assertEquals(MOBILE, AppConfig.getConfig(AppConstUtil.UserIdName));
        // the Mine tab shows the user now
        AppDriver.waitUntil("the user on the Mine tab", () -> AppDriver.findText(main, "张三") != null);
        // the next login screen shows the remembered id
        assertEquals(MOBILE, text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.app_login_userid));
    }

    @Test
    public void loginWithEmptyIdOrWrongPasswordStays() throws Exception {
        addUser("secret1");
        LoginActivity login = openLogin(AppDriver.startApp());

        // With an empty id the local check stops the login: a toast, no permission request and so
        // no server call.
        AppDriver.click(login.findViewById(R.id.app_login_btnlogin));
        assertEquals("请输入用户ID/手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getLastRequestedPermission());

        type(login, R.id.app_login_userid, MOBILE);
        type(login, R.id.app_login_pswd, "wrong1");
        AppDriver.click(login.findViewById(R.id.app_login_btnlogin));
        AppDriver.answerPermissions(login, true);
        // The server's error text comes back as a toast, while the screen stays open and nobody is
        // logged in.
        AppDriver.waitUntil("the server's message", () -> "手机号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUserInfo.getCurrent().isLogin());
    }

    @Test
    public void registerThenLoginWithNewAccount() throws Exception {
        LoginActivity login = openLogin(AppDriver.startApp());
        AppDriver.click(login.findViewById(R.id.tv_register));
        // peek leaves the intent queued for startNext to build RegisterActivity from, and keeps it
        // to return the result to login later.
        ShadowActivity.IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
        RegisterActivity register = (RegisterActivity) AppDriver.startNext(login);

        // the agreement text from the server
        clickText(register, "《用户协议》");
        ProtocolsActivity protocols = (ProtocolsActivity) AppDriver.startNext(register);
        AppDriver.waitUntil("agreement text", () -> text(protocols, R.id.content_view).startsWith("用户注册协议"));

        type(register, R.id.et_mobile, MOBILE);
        AppDriver.click(register.findViewById(R.id.tv_get_code));
        // The countdown label is set on the click itself, before the server has answered.
        assertEquals("60s 重新获取", text(register, R.id.tv_get_code));
        AppDriver.waitUntil("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // lastSmsCode reads the code the server generated for this number, so the test types it as
        // a user would.
        type(register, R.id.et_code, server.lastSmsCode(MOBILE));
        type(register, R.id.et_psw, "secret1");
        clickText(register, "注册");
        AppDriver.waitUntil("registered", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The users row shows the server created the account, not only that the toast appeared.
        assertEquals(MOBILE, server.getStore().row("select mobilephone from users where user_id = ?", MOBILE)
                .getString("mobilephone"));

        // back on the login screen, which logs in with the new account
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // Given the register result, the login screen logs in with the new account by itself,
        // after the same permission prompt.
        AppDriver.answerPermissions(login, true);
        AppDriver.waitUntil("login closes", login::isFinishing);
        assertEquals(MOBILE, LoginUserInfo.getCurrent().getUserId());
    }

    @Test
    public void registerRefusesWrongCodeShortPasswordAndUntickedThenRegistersTickedAgain() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.et_mobile, MOBILE);
        AppDriver.click(register.findViewById(R.id.tv_get_code));
        AppDriver.waitUntil("code sent", () -> server.lastSmsCode(MOBILE) != null);

        // Five characters fail the local length check with a field error before anything is sent.
        type(register, R.id.et_psw, "12345");
        type(register, R.id.et_code, "000000"); // the stand-in's codes are 100000-999999
        clickText(register, "注册");
        // The short password shows as an error on the password field, not as a toast.
        assertEquals("密码过短", ((TextView) register.findViewById(R.id.et_psw)).getError().toString());

        type(register, R.id.et_psw, "secret1");
        clickText(register, "注册");
        // With a long enough password the wrong code reaches the server and is refused, so no user
        // row is created.
        AppDriver.waitUntil("the server's message", () -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(server.getStore().row("select 1 from users where user_id = ?", MOBILE));

        // Unticking the agreement box makes 注册 unclickable; idle lets the change settle before the
        // check.
        AppDriver.click(register.findViewById(R.id.check_box));
        AppDriver.idle();
        assertFalse(AppDriver.findText(register, "注册").isClickable());

        // ticked again, 注册 takes a finger's tap once more
        AppDriver.click(register.findViewById(R.id.check_box));
        type(register, R.id.et_code, server.lastSmsCode(MOBILE));
        // Registering with the real code only succeeds if the tap reaches the button's click
        // handling again.
        AppDriver.tap(AppDriver.findText(register, "注册"));
        AppDriver.waitUntil("registered", register::isFinishing);
        assertNotNull(server.getStore().row("select 1 from users where user_id = ?", MOBILE));
    }

    @Test
    public void resetPasswordFromLogin() throws Exception {
        addUser("secret1");
        LoginActivity login = openLogin(AppDriver.startApp());
        AppDriver.click(login.findViewById(R.id.tv_remember_psw));
        ShadowActivity.IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
        PasswordResetActivity reset = (PasswordResetActivity) AppDriver.startNext(login);

        // Runs the code step and the new-password step, then waits for the reset screen to finish.
        resetPassword(reset, MOBILE, "newpass1");
        // The reset screen's result makes the login screen log in with the new password.
        shadowOf(login).receiveResult(started.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        AppDriver.answerPermissions(login, true);
        AppDriver.waitUntil("login with the new password", login::isFinishing);
        assertEquals(MOBILE, LoginUserInfo.getCurrent().getUserId());
        LinkedHashMap<String, String> attach = new LinkedHashMap<>();
        attach.put("IsEncrypt", "0");
        // The old password must no longer log in; here that means a succeed flag other than 0.
        assertNotEquals(0, EntryServiceCaller.loginSystem(MOBILE, "secret1", attach, null).getSucceedFlag());
    }

    @Test
    public void resetPasswordFromSettingsLocksMobile() throws Exception {
        // Logs in before the app starts, so settings open with a current user.
        AppDriver.login(server, MOBILE, "secret1");
        SettingActivity setting = openSetting(AppDriver.startApp());
        clickText(setting, "修改密码");
        PasswordResetActivity reset = (PasswordResetActivity) AppDriver.startNext(setting);
        // From settings the number comes prefilled from the login and cannot take focus, so only
        // the current account can be reset.
        assertEquals(MOBILE, text(reset, R.id.et_mobile));
        assertFalse(reset.findViewById(R.id.et_mobile).isFocusable());

        resetPassword(reset, MOBILE, "newpass1");
        // The server stores the new password as its MD5 digest.
        assertEquals(Algorism.MD5Digest("newpass1"),
                server.getStore().row("select user_pswd from users where user_id = ?", MOBILE).getString("user_pswd"));
    }

    @Test
    public void logoutFromSettingsOpensLogin() throws Exception {
        AppDriver.login(server, MOBILE, "secret1");
        MainActivity main = AppDriver.startApp();
        SettingActivity setting = openSetting(main);
        clickText(setting, "退出登录");
        // Settings close at once; MainActivity starts the login screen afterwards, so the test
        // polls for it.
        assertTrue(setting.isFinishing());

        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        AppDriver.waitUntil("login screen", () -> {
            // Drains every activity MainActivity started and keeps only those aimed at
            // LoginActivity.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; )
                if (next.intent.getComponent() != null
                        && LoginActivity.class.getName().equals(next.intent.getComponent().getClassName()))
                    started.add(next);
            return !started.isEmpty();
        });
        // The login screen has to be started with MainActivity.CODE_LOGIN as request code.
        assertEquals(MainActivity.CODE_LOGIN, started.get(0).requestCode);
        assertFalse(LoginUserInfo.getCurrent().isLogin());
        // Logout empties both the saved user id and the saved password in the app config.
        assertEquals("", AppConfig.getConfig(AppConstUtil.UserIdName));
        assertEquals("", AppConfig.getConfig("ELVOFEN_USERPSWD"));
    }

    @Test
    public void savedLoginLogsInSilentlyAtStart() throws Exception {
        AppDriver.login(server, MOBILE, "secret1");
        // Kept to show that the start logs in anew and gets a different token.
        String oldToken = LoginUserInfo.getCurrent().getToken();
        // a new process: nothing in memory, the login saved in app_config
        LoginUserInfo.getCurrent().reset(1);
        assertFalse(LoginUserInfo.getCurrent().isLogin());

        MainActivity main = AppDriver.startApp();
        // The start logs in from the saved credentials with no screen in between.
        AppDriver.waitUntil("silent login", () -> LoginUserInfo.getCurrent().isLogin());
        assertEquals(MOBILE, LoginUserInfo.getCurrent().getUserId());
        assertNotEquals(oldToken, LoginUserInfo.getCurrent().getToken());
        // started drains MainActivity's started intents; none of them may be the login screen.
        assertFalse(started(main).contains(LoginActivity.class.getName()));
    }

    // ---- helpers ----

    private void addUser(String pswd) throws Exception {
        // The password goes in as its MD5 digest, and 张三 is the name the Mine tab shows after
        // login.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?)",
                MOBILE, "张三", MOBILE, Algorism.MD5Digest(pswd));
    }

    /** Mine tab → 我的日记, which needs a login. */
    private static LoginActivity openLogin(MainActivity main) {
        clickText(main, "我的");
        clickText(main, "我的日记");
        // With nobody logged in, 我的日记 makes MainActivity start the login screen, which startNext
        // builds.
        return (LoginActivity) AppDriver.startNext(main);
    }

    private static RegisterActivity openRegister() {
        // Reaches registration the way a user does, through the login screen's register link.
        LoginActivity login = openLogin(AppDriver.startApp());
        AppDriver.click(login.findViewById(R.id.tv_register));
        return (RegisterActivity) AppDriver.startNext(login);
    }

    /** Both steps of the reset screen with the code the stand-in sent. */
    private void resetPassword(PasswordResetActivity reset, String mobile, String pswd) {
        type(reset, R.id.et_mobile, mobile);
        AppDriver.click(reset.findViewById(R.id.tv_get_code));
        // The first btn_ok click checks the code, and the same button then submits the new
        // password.
        AppDriver.waitUntil("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_code, server.lastSmsCode(mobile));
        AppDriver.click(reset.findViewById(R.id.btn_ok));
        // After a correct code the screen reveals ll_next with the password fields for the second
        // click.
        assertTrue(reset.findViewById(R.id.ll_next).isShown());
        type(reset, R.id.et_psw, pswd);
        type(reset, R.id.et_reenter_psw, pswd);
        AppDriver.click(reset.findViewById(R.id.btn_ok));
        AppDriver.waitUntil("password reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    /** The activities that the activity started, by class name. */
    private static List<String> started(Activity activity) {
        // getNextStartedActivity removes each intent it returns, so the activity's queue of
        // started intents is empty afterwards.
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null)
                names.add(intent.getComponent().getClassName());
        return names;
    }

    /**
     * Sets the text on the view directly; any text watchers on the field still run.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
