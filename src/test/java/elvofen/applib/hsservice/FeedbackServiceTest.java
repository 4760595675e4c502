/*
 * Checks that feedback stored with FeedbackService.SaveFeedback can be found again by its text
 * with QueryFeedback on a local TestServer. Of two saved entries, only the one containing the
 * searched word comes back, with its CRLF line break intact, and a search for text that no entry
 * holds returns an empty table.
 */
package elvofen.applib.hsservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.EmsDataTable;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * FeedbackService.QueryFeedback finds what SaveFeedback stored in the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest {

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

    @Test
    public void queryFindsSavedFeedbackByText() throws Exception {
        FeedbackService.SaveFeedback(1, "13800138000", "保存游记时闪退\r\n第二行");
        // This entry has an empty phone and lacks the searched word, so the query below must leave
        // it out.
        FeedbackService.SaveFeedback(2, "", "希望增加夜间模式");

        EmsDataTable found = FeedbackService.QueryFeedback(10, "闪退");

        assertEquals(1, found.getCount());
        assertEquals("保存游记时闪退\r\n第二行", found.getRows().get(0).getString("CONTENT"));
        assertEquals(0, FeedbackService.QueryFeedback(10, "没有的内容").getCount());
    }
}
