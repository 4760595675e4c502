/*
 * Exercises SysMessageService calls against a local test server whose tables are seeded directly
 * through getStore().update. Each call returns a ThreadReturnInfo, and table() asserts a zero
 * succeed flag and unwraps the attached EmsDataTable. The tests cover a mobile check code sent and
 * then verified, system messages listed newest first and opened by id, awake messages marked
 * viewed and deleted, and bulletins published, viewed, listed together with system messages and
 * deleted by their publisher. Each test gets a fresh server and a reset LoginUserInfo.
 */
package elvofen.applib.hsservice;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SysMessageService's check code, system messages, awake messages and bulletins against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SysMessageServiceTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        LoginUserInfo.getCurrent().reset(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static EmsDataTable table(ThreadReturnInfo result) {
        // The error message is the assertion text, so a failing call shows the server's reason.
        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        return (EmsDataTable) result.getAttachInfo();
    }

    @Test
    public void checkCodeAcceptsOnlyTheSentCode() throws Exception {
        // The server keeps the code sent here, and lastSmsCode reads it back below.
        SysMessageService.SendMobileCheckCodeForApp(app, 4, "13800138000");

        // A code other than the sent one is refused with an error message rather than an
        // exception.
        ThreadReturnInfo wrong = SysMessageService.CheckMobileCheckCodeForApp(app, "13800138000", "000000");
        assertEquals("验证码错误！", wrong.getErrorMsg());

        ThreadReturnInfo right = SysMessageService.CheckMobileCheckCodeForApp(app, "13800138000",
                server.lastSmsCode("13800138000"));
        // The matching code succeeds, and the attached JSON carries code 0.
        assertEquals(0, ((JSONObject) right.getAttachInfo()).getInt("code"));
    }

    @Test
    public void systemMessagesListNewestFirstWithTheirContent() throws Exception {
        // One statement inserts two messages; the second one inserted is listed first, so the list
        // runs newest first.
        server.getStore().update("insert into sys_messages(sys_id, ent_code, title, content) values(1, '', ?, ?), (1, '', ?, ?)",
                "维护通知", "今晚停机维护", "新版本", "已发布2.0");

        EmsDataTable list = table(SysMessageService.QuerySysMessageTable(0, 10, 1, ""));

        assertEquals("新版本", list.getRows().get(0).getString("TITLE"));
        // Row 1 is therefore the first message inserted, and its content is fetched by this
        // MSG_ID.
        long id = list.getRows().get(1).getLong("MSG_ID");
        assertEquals("今晚停机维护", SysMessageService.GetSysMessageContent(id).getAttachInfo());
        // An id with no message gives a not-found error message.
        assertEquals("信息不存在！", SysMessageService.GetSysMessageContent(999).getErrorMsg());
    }

    @Test
    public void awakeMessageViewedThenDeleted() throws Exception {
        server.getStore().update("insert into awake_msgs(emp_no, title, content) values('E001', '待审批', '有一条请假待审批')");
        // MSG_ID of the only awake message for E001, used by the view and delete calls below.
        long id = table(SysMessageService.QueryAwarkeMessageTable(0, 10, "E001")).getRows().get(0).getLong("MSG_ID");

        assertEquals(0, SysMessageService.SetAwarkeMessageViewFlag("E001", id).getSucceedFlag());
        // After SetAwarkeMessageViewFlag the same row reads IS_VIEWED true.
        assertTrue(table(SysMessageService.QueryAwarkeMessageTable(0, 10, "E001")).getRows().get(0).getBoolean("IS_VIEWED"));

        assertEquals(0, SysMessageService.DeleteAwarkeMessage("E001", id).getSucceedFlag());
        assertEquals(0, table(SysMessageService.QueryAwarkeMessageTable(0, 10, "E001")).getCount());
        // Deleting the same id again fails with succeed flag 1, since the row is gone.
        assertEquals(1, SysMessageService.DeleteAwarkeMessage("E001", id).getSucceedFlag());
    }

    @Test
    public void bulletinPublishedViewedListedWithMessagesAndDeletedByItsPublisher() throws Exception {
        // PublishBulletin attaches the new bulletin's id as a Long.
        long biId = (Long) SysMessageService.PublishBulletin(app, "E001", "放假通知", "国庆放假七天").getAttachInfo();
        // E002 has not opened the bulletin yet, so IS_VIEWED starts false.
        assertFalse(table(SysMessageService.QueryBulletinTable(0, 10, "E002")).getRows().get(0).getBoolean("IS_VIEWED"));
        assertEquals("国庆放假七天", SysMessageService.GetBulletinContent(biId).getAttachInfo());

        SysMessageService.SetBulletinViewFlag("E002", biId);
        assertTrue(table(SysMessageService.QueryBulletinTable(0, 10, "E002")).getRows().get(0).getBoolean("IS_VIEWED"));

        server.getStore().update("insert into sys_messages(sys_id, ent_code, title, content) values(1, '', '维护通知', '今晚停机维护')");
        // With one system message and one bulletin in the store, the combined query returns two
        // rows.
        EmsDataTable both = table(SysMessageService.QueryMessageAndBulletTable(0, 0, 10, 1, "E002", ""));
        assertEquals(2, both.getCount());
        // Row 0 here is the system message, whose content GetMessageOrBulletinContent returns when
        // its first argument is 1.
        long msgId = both.getRows().get(0).getLong("MSG_ID");
        assertEquals("今晚停机维护", SysMessageService.GetMessageOrBulletinContent(1, msgId).getAttachInfo());

        // E002 is not the publisher, so its delete fails with flag 1.
        assertEquals(1, SysMessageService.DeleteBulletinInfo(biId, "E002").getSucceedFlag());
        // The publisher E001 can delete it, and the call attaches the deleted id.
        assertEquals(biId, SysMessageService.DeleteBulletinInfo(biId, "E001").getAttachInfo());
        // Once the bulletin is deleted, its content lookup fails.
        assertEquals(1, SysMessageService.GetBulletinContent(biId).getSucceedFlag());
    }
}
