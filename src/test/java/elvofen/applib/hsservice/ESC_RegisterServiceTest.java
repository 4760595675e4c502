/*
 * Tests ESC_RegisterService calls against a fresh test server whose login state is cleared before
 * each test. The lookup tests read fixed dictionary and city rows. The enterprise test registers a
 * company and then a user for it, and uses loginSystem's flag to show the user can log in only
 * after entUserAudit approves it. The mobile-change test inserts a user directly into the server's
 * store, sends SMS codes to the old and new numbers, and reads them back with lastSmsCode.
 */
package elvofen.applib.hsservice;

import elvofen.applib.util.Algorism;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * ESC_RegisterService's dictionary, city, enterprise and mobile-change calls against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class ESC_RegisterServiceTest {

    private static final String MOBILE = "13600136000";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginUserInfo.getCurrent().reset(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the flag rather than asserting it, because the enterprise test expects 1 before the
     * audit and 0 after.
     */
    private static int login() {
        return EntryServiceCaller.loginSystem(MOBILE, "secret1", new LinkedHashMap<String, String>(), null).getSucceedFlag();
    }

    @Test
    public void dictionaryAndCityTables() {
        EmsDataTable dict = (EmsDataTable) ESC_RegisterService.getDictTable(1).getAttachInfo();
        assertEquals("企业", dict.getRows().get(0).getString("DICT_NAME"));

        EmsDataTable cities = (EmsDataTable) ESC_RegisterService.getCityTable("320000").getAttachInfo();

        // The server has two cities under code 320000, returned in an order where 南京市 comes first.
        assertEquals(2, cities.getCount());
        assertEquals("南京市", cities.getRows().get(0).getString("CITY_NAME"));
    }

    @Test
    public void registeredEnterpriseTakesAUserOnceAudited() {
        String entCode = (String) ESC_RegisterService.enterpriseRegister("长风物流", 1, 320100L, "中山路1号", "王经理",
                "13700137000", "wang@example.com", "admin1").getAttachInfo();
        assertEquals("true", ESC_RegisterService.enterpriseExists(entCode).getAttachInfo());
        assertEquals("true", ESC_RegisterService.entNameExists("长风物流").getAttachInfo());
        // Registering a second time with the same enterprise name fails with a message, whatever
        // the other fields are.
        assertEquals("企业名称已存在！", ESC_RegisterService.enterpriseRegister("长风物流", 1, 320100L, "", "", "", "", "x")
                .getErrorMsg());
        // "E0" is not a registered code, so userRegister rejects it.
        assertEquals("企业不存在！", ESC_RegisterService.userRegister("E0", MOBILE, "赵六", "secret1").getErrorMsg());

        String regId = (String) ESC_RegisterService.userRegister(entCode, MOBILE, "赵六", "secret1").getAttachInfo();
        assertEquals(1, login());

        // The registration id comes back as a string and is parsed to a long for the audit call.
        assertEquals(0, ESC_RegisterService.entUserAudit(Long.parseLong(regId), true).getSucceedFlag());
        assertEquals(0, login());
    }

    @Test
    public void changeMobilePhoneNeedsBothCodes() throws Exception {
        String newMobile = "13500135000";
        // The server compares passwords against an MD5 digest, so the user row is stored with
        // Algorism.MD5Digest of the plain password.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?)",
                MOBILE, "赵六", MOBILE, Algorism.MD5Digest("secret1"));
        // Code type 4 is sent to both the current and the new number; the change needs a valid
        // code for each.
        SysMessageService.SendMobileCheckCodeForApp(RuntimeEnvironment.getApplication(), 4, MOBILE);
        SysMessageService.SendMobileCheckCodeForApp(RuntimeEnvironment.getApplication(), 4, newMobile);

        // The old number's code is correct and only the new number's code is wrong, which is
        // enough for the call to fail.
        ThreadReturnInfo wrong = ESC_RegisterService.UserChangeMobilePhone(MOBILE, MOBILE, server.lastSmsCode(MOBILE),
                newMobile, "000000");
        assertEquals("验证码错误！", wrong.getErrorMsg());

        assertEquals(0, ESC_RegisterService.UserChangeMobilePhone(MOBILE, MOBILE, server.lastSmsCode(MOBILE),
                newMobile, server.lastSmsCode(newMobile)).getSucceedFlag());
        // user_id and the old mobile number are the same value, so the row is found by MOBILE even
        // after its number changes.
        assertEquals(newMobile, server.getStore().row("select mobilephone from users where user_id = ?", MOBILE)
                .getString("mobilephone"));
    }
}
