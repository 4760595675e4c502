/*
 * Runs a two-user phone chat through the local test server and checks what reaches a chat screen
 * on this device and what the local chat store keeps. Setup inserts two users keyed by mobile
 * number with MD5-hashed passwords. login() switches the signed-in user, so each service call is
 * made as whichever user logged in last. Pushes delivered to the device land in ChatScreen.pushes
 * once the main looper is idled. The test then checks the server's chat table, the local ask and
 * chat rows, and that a destroyed screen receives no further pushes.
 */
package elvofen.applib.view;

import elvofen.applib.util.Algorism;
import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.DataRow;
import elvofen.applib.hsservice.AppMsgChatService;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.service.JPushManager;
import standin.push.PushStandIn;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone chat through the stand-in server (ServiceNo 110): an invitation by mobile number, its
 * reply and the messages, each pushed to the chat screen of this device; the local chat store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityMsgChatTest {

    /**
     * WANG and LI serve as both the user id and the mobile number of the two users inserted in
     * setUp.
     */
    private static final String WANG = "13800000001";
    private static final String LI = "13900000002";

    /** A chat screen as an app would write it: it lists the pushes it receives. */
    public static class ChatScreen extends AppActivityMsgChat {
        final List<String> pushes = new ArrayList<>();

        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void onJPushMsg(int pushType, String title, String description, JSONObject content) {
            // Joins business type, phone and description with spaces, so the first push below
            // reads "1100 ", then LI, then the invitation text.
            pushes.add(content.optString("BusiType") + " " + content.optString("Phone") + " " + description);
        }
    }

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Passwords are stored as MD5 digests of "123456", the plain password that login() sends.
        server.getStore().update("insert into users(user_id, user_name, mobilephone, user_pswd) values(?, ?, ?, ?), (?, ?, ?, ?)",
                WANG, "小王", WANG, Algorism.MD5Digest("123456"), LI, "小李", LI, Algorism.MD5Digest("123456"));
        JPushManager.registerMainCallback(null);
        PushStandIn.setStyle(true, true, true, 0, 23);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void askReplyAndChatReachTheChatScreen() throws Exception {
        login(WANG);
        // The screen is created with WANG logged in and lives until destroy below, so it collects
        // every push delivered in between.
        ActivityController<ChatScreen> controller = Robolectric.buildActivity(ChatScreen.class).setup();
        ChatScreen screen = controller.get();

        login(LI);
        // An empty number gives -1, a number with no user behind it gives 1, and WANG's number is
        // accepted with 0.
        assertEquals(-1, AppMsgChatService.SendChatAsk(app, "").getSucceedFlag());
        assertEquals(1, AppMsgChatService.SendChatAsk(app, "13700000000").getSucceedFlag());
        assertEquals(0, AppMsgChatService.SendChatAsk(app, WANG).getSucceedFlag());
        // Before WANG accepts, a message is refused with succeed flag 1.
        ThreadReturnInfo early = AppMsgChatService.SendChatMsg(app, WANG, WANG, "在吗");
        assertEquals(1, early.getSucceedFlag());
        assertEquals("对方未接受邀请或已拒绝", early.getErrorMsg());

        login(WANG);
        // WANG, now logged in, accepts LI's invitation, which lets LI's next message through.
        assertEquals(0, AppMsgChatService.SendAskReply(app, LI, LI, true).getSucceedFlag());
        login(LI);
        assertEquals(0, AppMsgChatService.SendChatMsg(app, WANG, WANG, "晚上见").getSucceedFlag());
        // Idling the main looper runs the queued deliveries before the pushes are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The pushes arrive in order: the invitation, the acceptance, then the message.
        assertEquals("1100 " + LI + " 小李邀请与您互通消息", screen.pushes.get(0));
        assertEquals("1101 " + WANG + " 小王同意了您的邀请", screen.pushes.get(1));
        assertEquals("1102 " + LI + " 晚上见", screen.pushes.get(2));
        // The message also sits in the server's chat_msgs as sent from LI to WANG.
        assertEquals("晚上见", server.getStore().row("select content from chat_msgs where send_userid = ? and recv_userid = ?",
                LI, WANG).getString("content"));

        // Looks for the local ask row whose other party is WANG and keeps the last match.
        DataRow ask = null;
        for (DataRow row : AppMsgChatService.LocalLoadAskMsg(app).getRows())
            if (WANG.equals(row.getString("other_phone")))
                ask = row;
        assertEquals(20, ask.getInteger("busi_type"));
        // The ask row carries the text of the latest message.
        assertEquals("晚上见", ask.getString("msg_content"));
        assertEquals(1, AppMsgChatService.LocalLoadChatMsg(app, 0, 10, WANG).getCount());

        // Clearing the chat with WANG removes its messages but leaves both ask rows.
        AppMsgChatService.LocalClearChatMsg(app, WANG);
        assertEquals(0, AppMsgChatService.LocalLoadChatMsg(app, 0, 10, WANG).getCount());
        assertEquals(2, AppMsgChatService.LocalLoadAskMsg(app).getCount());
        AppMsgChatService.LocalDeleteAskMsg(app, WANG);
        assertEquals(1, AppMsgChatService.LocalLoadAskMsg(app).getCount());

        // After destroy the screen gets no more pushes, so the count stays at 3 even though WANG
        // sends LI another message.
        controller.destroy();
        login(WANG);
        AppMsgChatService.SendChatMsg(app, LI, LI, "收到");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, screen.pushes.size());
    }

    private void login(String mobile) {
        // Logs in with the shared password and fails the test with the server's message if the
        // login is refused.
        ThreadReturnInfo result = EntryServiceCaller.loginSystem(mobile, "123456", null, null);
        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
    }
}
