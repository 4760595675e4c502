/*
 * Runs the app's own service callers against a StandInServer that is started before each test and
 * stopped after it: SMS codes, registration, login, file transfer and generic invocation.
 * Registration reads the code the server last issued for the number, so a test must ask for the
 * code before it registers. Login then checks the registered password. The tests assert on each
 * result's succeed flag, which is 0 on success, and compare error texts with EntryService's
 * constants.
 */
package standin.server;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.ESC_RegisterService;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.hsservice.FileFtpService;
import elvofen.applib.hsservice.SysMessageService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The app's own service callers against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * Serves as the phone number, the account and the user id alike.
     */
    private static final String MOBILE = "13800138000";

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Registers MOBILE with the given SMS code and the password secret1, which login must then
     * match.
     */
    private ThreadReturnInfo register(String code) {
        return ESC_RegisterService.UserRegisterForDirect(MOBILE, code, MOBILE, "secret1", app);
    }

    /**
     * Logs in as MOBILE with IsEncrypt set to 0 and null as the last argument.
     */
    private static ThreadReturnInfo login(String pswd) {
        Map<String, String> attachValues = new LinkedHashMap<String, String>();
        attachValues.put("IsEncrypt", "0");
        return EntryServiceCaller.loginSystem(MOBILE, pswd, attachValues, null);
    }

    @Test
    public void registerWithIssuedCodeThenLogin() {
        assertEquals(0, SysMessageService.SendMobileCheckCodeForApp(app, 3126336, MOBILE).getSucceedFlag());
        // lastSmsCode gives the code the server issued in the call above.
        assertEquals(0, register(server.lastSmsCode(MOBILE)).getSucceedFlag());

        ThreadReturnInfo result = login("secret1");

        // If login fails, the error text becomes the assertion's message.
        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        LoginUserInfo user = LoginUserInfo.getCurrent();
        assertEquals(MOBILE, user.getUserId());
        assertEquals(MOBILE, user.getMobilePhone());
        assertFalse(user.getToken().isEmpty());
        // the automatic re-login sends the password that the login returned
        assertEquals(0, EntryServiceCaller.internetLoginSystem().getSucceedFlag());
    }

    @Test
    public void wrongPasswordFails() {
        SysMessageService.SendMobileCheckCodeForApp(app, 3126336, MOBILE);
        register(server.lastSmsCode(MOBILE));

        ThreadReturnInfo result = login("wrong-password");

        // Registration succeeded, so only the password is wrong, and the result is flag 1 with
        // LOGIN_FAILED.
        assertEquals(1, result.getSucceedFlag());
        assertEquals(EntryService.LOGIN_FAILED, result.getErrorMsg());
    }

    @Test
    public void wrongCodeFailsRegistration() {
        SysMessageService.SendMobileCheckCodeForApp(app, 3126336, MOBILE);

        ThreadReturnInfo result = register("000000"); // issued codes are 100000..999999

        assertEquals(1, result.getSucceedFlag());
        assertEquals(EntryService.CODE_WRONG, result.getErrorMsg());
        // The failed registration left no account, so login with the right password fails too.
        assertEquals(1, login("secret1").getSucceedFlag());
    }

    @Test
    public void uploadThenDownloadGivesSameBytes() {
        byte[] content = new byte[250000]; // three chunks of at most 100 KiB each way
        for (int i = 0; i < content.length; i++)
            content[i] = (byte) (i * 31);
        assertEquals(0, FileFtpService.uploadFile("eFileFtp/1/car.jpg", content).getSucceedFlag());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(0, FileFtpService.downloadFile("eFileFtp/1/car.jpg", out).getSucceedFlag());

        assertArrayEquals(content, out.toByteArray());
    }

    @Test
    public void missingFileNoLongerExists() {
        ThreadReturnInfo result = FileFtpService.downloadFile("eFileFtp/1/none.jpg", new ByteArrayOutputStream());

        // A missing file gives flag -1, with the message carried by the client exception.
        assertEquals(-1, result.getSucceedFlag());
        assertEquals("文件已不存在！", result.getClientException().getMessage());
    }

    @Test
    public void invokeStringArgumentMayHoldBars() {
        // Registers an Echo method on service Test that takes a string, a 64-bit integer and a
        // string and joins them with slashes.
        server.getInvoker().add("Test", "Echo", "S,I64,S", (call, args) -> args[0] + "/" + args[1] + "/" + args[2]);

        ThreadReturnInfo result = EntryServiceCaller.invoke("", "Test", "Echo",
                new String[]{"System.String", "System.Int64", "System.String"}, new Object[]{"1|2|0512", 7L, "a|10b"});

        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        // Both string arguments contain bars yet reach the handler whole, so the echo reads
        // 1|2|0512/7/a|10b.
        assertEquals("1|2|0512/7/a|10b", result.getAttachInfo());
    }
}
