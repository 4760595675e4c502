/*
 * Registers workflow-engine service handlers that answer from SQL tables created and seeded at
 * registration: nodes ordered within a workflow, instances pointing at a current node and its
 * owner, finished tasks, and node users. The per-instance handlers first check that the instance
 * id exists, throwing a Fault if it does not. The node handlers then join the instance's current
 * node to its workflow's nodes by node_order, each method supplying its own comparison. In the
 * flow list queries, null filters become empty and spaces are stripped from the comma-separated
 * ids, and an empty filter or node 0 matches every row.
 */
package standin.server.service;

import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "IWorkflowEngineService" (§2.6): it answers
 * from the workflow tables it holds, which a workflow designer and the business screens of the
 * real system fill: wf_nodes (a workflow's nodes in order), wf_instances (a business record's
 * run through a workflow and the node it stays at, with its handler), wf_tasks (the tasks done)
 * and wf_node_users (who may handle a node). It holds one sample workflow to start with. Id
 * lists are comma-separated; an empty list, employee or node 0 does not filter.
 */
public final class WorkflowEngineService {

    private static final String SERVICE = "IWorkflowEngineService";
    private static final String INSTANCES = "select i.inst_id, i.busi_id as biz_id, i.busi_name, i.busi_code,"
            + " i.curr_node, n.node_name as curr_node_name, i.curr_node_owner from wf_instances i"
            + " join wf_nodes n on n.workflow_id = i.workflow_id and n.node_id = i.curr_node where i.workflow_id = ?"
            + " and (? = '' or locate(',' || i.busi_id || ',', ',' || ? || ',') > 0)"
            + " and (? = '' or i.curr_node_owner = ?)";

    private WorkflowEngineService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table wf_nodes(workflow_id int, node_id int, node_name varchar(100), node_order int,"
                + " primary key(workflow_id, node_id))");
        store.exec("create table wf_instances(inst_id varchar(50) primary key, workflow_id int, busi_id varchar(50),"
                + " busi_name varchar(100), busi_code varchar(50), curr_node int, curr_node_owner varchar(50))");
        store.exec("create table wf_tasks(task_id bigint auto_increment primary key, inst_id varchar(50), node_id int,"
                + " busi_id varchar(50), emp_no varchar(50), finish_time timestamp default localtimestamp)");
        store.exec("create table wf_node_users(ent_code varchar(20), workflow_id int, node_id int, emp_no varchar(50),"
                + " emp_name varchar(100))");
        store.exec("insert into wf_nodes values(1, 1, '填写申请', 1), (1, 2, '部门审批', 2), (1, 3, '人事备案', 3)");
        store.exec("insert into wf_instances values('WF1001', 1, 'B001', '张三请假', 'QJ001', 2, 'E002')");
        store.exec("insert into wf_tasks(inst_id, node_id, busi_id, emp_no) values('WF1001', 1, 'B001', 'E001')");
        store.exec("insert into wf_node_users values('', 1, 1, 'E001', '张三'), ('', 1, 2, 'E002', '李四'),"
                + " ('', 1, 3, 'E003', '王五')");

        // the nodes of an instance's workflow, placed against the node it stays at
        instanceNodes(server, "GetInstanceNextNode", "= c.node_order + 1");
        instanceNodes(server, "GetInstanceCurrentNode", "= c.node_order");
        instanceNodes(server, "GetInstanceBackNode", "< c.node_order");
        instanceNodes(server, "GetInstancePassNodes", "<= c.node_order");

        server.getInvoker().add(SERVICE, "GetFlowNodeList", "I32,S,S", (call, args) ->
                store.query("select n.node_id as curr_node, n.node_name as curr_node_name, u.emp_no as curr_node_owner"
                                + " from wf_nodes n left join wf_node_users u on u.workflow_id = n.workflow_id"
                                + " and u.node_id = n.node_id where n.workflow_id = ?"
                                + " and (? = '' or locate(',' || n.node_id || ',', ',' || ? || ',') > 0)"
                                + " and (? = '' or u.emp_no = ?) order by n.node_order",
                        args[0], list(args[1]), list(args[1]), list(args[2]), list(args[2])));
        server.getInvoker().add(SERVICE, "GetFlowBusiList", "I32,S,S", (call, args) ->
                store.query(INSTANCES + " order by i.busi_id",
                        args[0], list(args[1]), list(args[1]), list(args[2]), list(args[2])));
        server.getInvoker().add(SERVICE, "GetFlowInstanceList", "I32,I32,S,S", (call, args) ->
                store.query(INSTANCES + " and (? = 0 or i.curr_node = ?) order by i.inst_id",
                        args[0], list(args[3]), list(args[3]), list(args[2]), list(args[2]), args[1], args[1]));
        server.getInvoker().add(SERVICE, "GetInstanceTaskList", "S", (call, args) -> {
            instance(store, args[0]);
            return store.query("select task_id, busi_id, node_id, emp_no, finish_time from wf_tasks where inst_id = ?"
                    + " order by task_id", args[0]);
        });
        server.getInvoker().add(SERVICE, "GetWorkflowNodeUsers", "S,I32,I32", (call, args) ->
                store.query("select emp_no, emp_name from wf_node_users where ent_code = ? and workflow_id = ?"
                        + " and node_id = ? order by emp_no", list(args[0]), args[1], args[2]));
    }

    private static void instanceNodes(StandInServer server, String method, String order) {
        Store store = server.getStore();
        server.getInvoker().add(SERVICE, method, "S", (call, args) -> {
            instance(store, args[0]);
            return store.query("select n.node_id, n.node_name from wf_instances i join wf_nodes c"
                    + " on c.workflow_id = i.workflow_id and c.node_id = i.curr_node join wf_nodes n"
                    + " on n.workflow_id = i.workflow_id and n.node_order " + order
                    + " where i.inst_id = ? order by n.node_order", args[0]);
        });
    }

    private static void instance(Store store, Object instId) throws Exception {
        if (store.row("select 1 from wf_instances where inst_id = ?", instId) == null)
            throw new Fault("工作流实例不存在：" + instId);
    }

    private static String list(Object text) {
        return text == null ? "" : ((String) text).replace(" ", "");
    }
}
