/*
 * Tests EntryServiceCaller's login, password, SQL, DbExecutor, save and server-time calls against
 * a fresh test server for each test. setUp clears the current login and inserts one user whose
 * password is stored as an MD5 digest; login() signs that user in and asserts success. sql() sends
 * statements that start with "select" to querySql and the rest to executeSql, and returns the
 * attached result. Most tests log in first, because the calls checked at the start of the login
 * and SQL tests return flag 2 without a login.
 */
package elvofen.applib.hsservice;

import elvofen.applib.util.Algorism;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.LinkedHashMap;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.BusinessType;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.DbExecutor;
import elvofen.applib.db.EDbParameter;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;
import elvofen.applib.db.ParamDir;
import elvofen.applib.db.RunType;
import elvofen.applib.util.DateUtil;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * EntryServiceCaller's calls that the car app does not make, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryServiceCallerTest {

    private static final String MOBILE = "13900139000";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginUserInfo.getCurrent().reset(0);
        // The server checks passwords against an MD5 digest, so the row stores
        // Algorism.MD5Digest("secret1") and login() sends the plain text.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?)",
                MOBILE, "测试用户", MOBILE, Algorism.MD5Digest("secret1"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static void login() {
        assertEquals(0, EntryServiceCaller.loginSystem(MOBILE, "secret1", new LinkedHashMap<String, String>(), null)
                .getSucceedFlag());
    }

    /**
     * The check is case-sensitive, so only lower-case "select" is sent as a query. A query returns
     * an EmsDataSet and an execute returns the affected row count.
     */
    private static Object sql(String statement) {
        ThreadReturnInfo result = statement.startsWith("select") ? EntryServiceCaller.querySql(0, statement)
                : EntryServiceCaller.executeSql(0, statement);
        // Passes the server's error message as the assert message, so a failed statement shows
        // why.
        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        return result.getAttachInfo();
    }

    @Test
    public void demoLoginThenIsLoginAndHeartbeat() {
        assertEquals(2, EntryServiceCaller.isLogin().getSucceedFlag());

        assertEquals(0, EntryServiceCaller.demoLogin(null, null).getSucceedFlag());

        assertEquals("demo", LoginUserInfo.getCurrent().getUserId());
        assertEquals(0, EntryServiceCaller.isLogin().getSucceedFlag());
        // Both calls only succeed once demoLogin has set the current user.
        assertEquals(0, EntryServiceCaller.sendHeartbeat().getSucceedFlag());
    }

    @Test
    public void loginKeepsColonsInTheReplyAndEqualsInTheSavedAttachValues() throws Exception {
        // A user name with ":" checks that the login reply keeps the colon in the value.
        server.getStore().update("update users set user_name = ? where user_id = ?", "老王:自驾", MOBILE);
        LinkedHashMap<String, String> attachValues = new LinkedHashMap<String, String>();
        // An attach value that holds "=" must survive being saved and loaded again.
        attachValues.put("CAR", "plate=浙A12345");

        assertEquals(0, EntryServiceCaller.loginSystem(MOBILE, "secret1", attachValues, null).getSucceedFlag());

        assertEquals("老王:自驾", LoginUserInfo.getCurrent().getUserName());
        // a new process: the login saved in app_config
        LoginUserInfo.getCurrent().reset(1);
        // After reset(1) the value comes from the saved login, not from memory.
        assertEquals("plate=浙A12345", LoginUserInfo.getCurrent().getAttachValues().get("CAR"));
    }

    @Test
    public void loginByValidCodeTakesOnlyTheSentCode() {
        // Code type 2 is sent, and lastSmsCode reads back the code the server produced.
        SysMessageService.SendMobileCheckCodeForApp(RuntimeEnvironment.getApplication(), 2, MOBILE);

        ThreadReturnInfo wrong = EntryServiceCaller.LoginByValidCode(MOBILE, "000000", null, null);
        assertEquals(1, wrong.getSucceedFlag());
        assertEquals("验证码错误！", wrong.getErrorMsg());

        assertEquals(0, EntryServiceCaller.LoginByValidCode(MOBILE, server.lastSmsCode(MOBILE), null, null).getSucceedFlag());
        assertEquals(MOBILE, LoginUserInfo.getCurrent().getUserId());
    }

    @Test
    public void modifyPswdNeedsTheOldOneAndReloginUsesTheNewOne() {
        login();
        // A wrong old password is rejected before anything changes.
        assertEquals("密码错误！", EntryServiceCaller.modifyPswd(MOBILE, "wrong", "secret2").getErrorMsg());

        assertEquals(0, EntryServiceCaller.modifyPswd(MOBILE, "secret1", "secret2").getSucceedFlag());

        assertEquals(0, EntryServiceCaller.verifyPswd(MOBILE, "secret2").getSucceedFlag());
        // After the change, the old password gives flag 1.
        assertEquals(1, EntryServiceCaller.verifyPswd(MOBILE, "secret1").getSucceedFlag());
        assertEquals("用户不存在！", EntryServiceCaller.verifyPswd("13000000000", "secret2").getErrorMsg());
        // Runs after the password change, on the login() session from the start of this test.
        assertEquals(0, EntryServiceCaller.internetLoginSystem().getSucceedFlag());
    }

    @Test
    public void sqlRunsOnTheServersStoreForALoggedInUser() {
        // SQL calls before login get flag 2.
        assertEquals(2, EntryServiceCaller.querySql(0, "select 1").getSucceedFlag());
        login();

        sql("create table notes(note_id int primary key, text varchar(50))");
        assertEquals(1, sql("insert into notes values(1, '你好')"));
        EmsDataSet set = (EmsDataSet) sql("select * from notes");
        // The server upper-cases unquoted column names, so the column is read as "TEXT", not
        // "text".
        assertEquals("你好", set.getTable(0).getRows().get(0).getString("TEXT"));

        ThreadReturnInfo failed = EntryServiceCaller.executeSql(0, "insert into nosuch values(1)");
        assertEquals(1, failed.getSucceedFlag());
        // The failure message names the table in upper case, for the same reason.
        assertTrue(failed.getErrorMsg(), failed.getErrorMsg().contains("NOSUCH"));
    }

    @Test
    public void dbExecutorBindsItsParameters() {
        login();
        sql("create table notes(note_id int primary key, text varchar(50))");
        sql("insert into notes values(1, 'a'), (2, 'b')");

        DbExecutor query = new DbExecutor(0);
        query.setBusinessType(BusinessType.SqlText);
        // Parameters are named with "@" in the SQL text and matched by the same name in
        // getInParams.
        query.setSqlText("select text from notes where note_id = @id");
        query.getInParams().add(new EDbParameter("@id", GeneralDbType.Int32, 2));
        assertEquals(query.getLastErrorMsg(), 0, query.execute());
        assertEquals("b", query.getDataTable().getRows().get(0).getString("TEXT"));

        DbExecutor update = new DbExecutor(0);
        update.setBusinessType(BusinessType.SqlText);
        update.setRunType(RunType.Execute);
        update.setSqlText("update notes set text = @text where note_id = @nosuch");
        update.getInParams().add(new EDbParameter("@text", GeneralDbType.String, "c"));
        // @nosuch is used in the SQL but never added, so execute returns 1 and the message names
        // it.
        assertEquals(1, update.execute());
        assertEquals("参数未定义：@nosuch", update.getLastErrorMsg());
    }

    /** The stand-in's procedure TWICE (an H2 alias): its output is twice its input. */
    public static int twice(int value) {
        // Returns 42 for 21, the value procedureHandsBackItsOutputParameter expects in @result.
        return value * 2;
    }

    @Test
    public void procedureHandsBackItsOutputParameter() {
        login();
        // Binds the SQL name TWICE to the static Java method twice above.
        sql("create alias TWICE for '" + EntryServiceCallerTest.class.getName() + ".twice'");

        DbExecutor proc = new DbExecutor(0);
        proc.setRunType(RunType.Execute);
        proc.setSqlText("TWICE");
        proc.getInParams().add(new EDbParameter("@value", GeneralDbType.Int32, 21));
        // The ParamDir.Output parameter is the one read back; its starting value 0 is replaced.
        proc.getInParams().add(new EDbParameter("@result", GeneralDbType.Int32, 0, null, ParamDir.Output));
        assertEquals(proc.getLastErrorMsg(), 0, proc.execute());

        // Only output parameters appear in getOutParams, keyed by name, so there is 1 entry.
        assertEquals(1, proc.getOutParams().size());
        assertEquals(42, proc.getOutParams().get("@result").getValue());
    }

    @Test
    public void saveSendsInsertsUpdatesAndDeletes() throws Exception {
        login();
        sql("create table notes(note_id int primary key, text varchar(50))");
        sql("insert into notes values(1, 'a'), (2, 'b')");
        EmsDataSet set = (EmsDataSet) sql("select * from notes order by note_id");
        EmsDataTable table = set.getTable(0);
        // Sets the table name and key column on the query result before saveToDb. The key is
        // NOTE_ID in upper case, to match the columns as read.
        table.setTableName("notes");
        table.setPrimaryKey(new String[]{"NOTE_ID"});
        table.setValue(0, "TEXT", "改");
        // Row 1 holds note 2. After the edit, the delete and the insert, notes 1 (改) and 3 (新)
        // remain, so the store should hold 2 rows.
        table.deleteRow(1);
        DataRow row = table.newRow();
        row.setValue("NOTE_ID", 3);
        row.setValue("TEXT", "新");
        table.addRow(row);

        ThreadReturnInfo result = set.saveToDb(0);

        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        EmsDataTable stored = server.getStore().query("select note_id, text from notes order by note_id");
        assertEquals(2, stored.getCount());
        assertEquals("改", stored.getRows().get(0).getString("TEXT"));
        assertEquals("新", stored.getRows().get(1).getString("TEXT"));
    }

    @Test
    public void serverTimeComesFromTheServer() throws Exception {
        login();
        ThreadReturnInfo[] result = new ThreadReturnInfo[1];

        // The result arrives through a callback, not as a return value.
        DateUtil.getServerDateTime(1, r -> result[0] = r);

        // Polls for up to 500 × 20 ms = 10 s, running the main looper each time so the callback
        // can be delivered.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, result[0].getSucceedFlag());
        Date time = ((EmsDataSet) result[0].getAttachInfo()).getTable(0).getRows().get(0).getDate(0);
        // The server's time must be within 60 s of the local clock.
        assertTrue(Math.abs(time.getTime() - System.currentTimeMillis()) < 60000);
    }
}
