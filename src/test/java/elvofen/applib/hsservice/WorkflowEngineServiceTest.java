/*
 * Checks WorkflowEngineService queries against the sample workflow built into the local test
 * server. Each call returns a ThreadReturnInfo; table() asserts success and unwraps the
 * EmsDataTable, and first() reads one column of its first row. One test walks the nodes of
 * instance WF1001 around its current node and checks the error for an unknown instance. The other
 * checks that the node, business and instance lists narrow by the ids and handler passed.
 */
package elvofen.applib.hsservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import standin.server.StandInServer;
import standin.server.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * WorkflowEngineService's queries against the stand-in server's sample workflow: nodes 1 填写申请,
 * 2 部门审批, 3 人事备案; instance WF1001 (business B001) at node 2, handled by E002.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowEngineServiceTest {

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

    private static EmsDataTable table(ThreadReturnInfo result) {
        assertEquals(result.getErrorMsg(), 0, result.getSucceedFlag());
        return (EmsDataTable) result.getAttachInfo();
    }

    private static String first(ThreadReturnInfo result, String column) {
        // Reading row 0 throws when the table is empty, so first() is used only where a row is
        // expected.
        return table(result).getRows().get(0).getString(column);
    }

    @Test
    public void instanceNodesAroundTheCurrentOne() {
        // The next node after the current one is the third node, and the back node below is the
        // first.
        assertEquals("人事备案", first(WorkflowEngineService.GetInstanceNextNode("WF1001"), "NODE_NAME"));
        assertEquals("部门审批", first(WorkflowEngineService.GetInstanceCurrentNode("WF1001"), "NODE_NAME"));
        assertEquals("填写申请", first(WorkflowEngineService.GetInstanceBackNode("WF1001"), "NODE_NAME"));
        // The pass nodes of WF1001 come back as two rows.
        assertEquals(2, table(WorkflowEngineService.GetInstancePassNodes("WF1001")).getCount());
        assertEquals("B001", first(WorkflowEngineService.GetInstanceTaskList("WF1001"), "BUSI_ID"));

        // An unknown instance id gives succeed flag 1 and an error naming the id, not an empty
        // table.
        ThreadReturnInfo unknown = WorkflowEngineService.GetInstanceNextNode("WF9999");
        assertEquals(1, unknown.getSucceedFlag());
        assertEquals("工作流实例不存在：WF9999", unknown.getErrorMsg());
    }

    @Test
    public void workflowListsFilterByIdsAndHandler() {
        // The id list "2, 3", with a space after the comma, still matches two nodes.
        assertEquals(2, table(WorkflowEngineService.GetFlowNodeList(1, "2, 3", "")).getCount());
        // Filtering by handler E003 returns a node whose owner is E003.
        assertEquals("E003", first(WorkflowEngineService.GetFlowNodeList(1, "", "E003"), "CURR_NODE_OWNER"));
        assertEquals("部门审批", first(WorkflowEngineService.GetFlowBusiList(1, "B001", "E002"), "CURR_NODE_NAME"));
        // B001 is handled by E002, so asking for it with E003 returns no rows.
        assertEquals(0, table(WorkflowEngineService.GetFlowBusiList(1, "B001", "E003")).getCount());
        assertEquals("WF1001", first(WorkflowEngineService.GetFlowInstanceList(1, 2, "", ""), "INST_ID"));
        // WF1001 is listed for 2 but not for 3, which matches its current node.
        assertEquals(0, table(WorkflowEngineService.GetFlowInstanceList(1, 3, "", "")).getCount());
        assertEquals("李四", first(WorkflowEngineService.GetWorkflowNodeUsers("", 1, 2), "EMP_NAME"));
    }
}
