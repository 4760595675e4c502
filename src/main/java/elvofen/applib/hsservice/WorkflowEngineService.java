/*
 * Client stubs for a remote IWorkflowEngineService that query workflow instances, nodes, business
 * records, tasks and node users. Every operation comes in a pair: a synchronous method that
 * returns the ThreadReturnInfo and an asynchronous one that takes a Context and a
 * ThreadEventListener. Both forward the remote method name, a list of type names such as
 * System.String and the matching argument values to EntryServiceCaller through private invoke
 * helpers, with the service name fixed. No result is post-processed, so callers and callbacks
 * receive exactly what EntryServiceCaller produces.
 */
package elvofen.applib.hsservice;

import android.content.Context;

import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;

/**
 * 工作流引擎服务
 */
public final class WorkflowEngineService {

    /**
     * The type-name and argument arrays are passed as given, so they must match in length and
     * order.
     */
    private static ThreadReturnInfo invoke(String methodName, String[] argumentTypes, Object[] arguments) {
        return EntryServiceCaller.invoke("", "IWorkflowEngineService", methodName, argumentTypes, arguments);
    }

    /**
     * The listener is handed on directly, not wrapped, so nothing changes the result between the
     * remote call and the callback.
     */
    private static void invoke(String methodName, String[] argumentTypes, Object[] arguments, Context context, ThreadEventListener callback) {
        EntryServiceCaller.invoke("", "IWorkflowEngineService", methodName, argumentTypes, arguments, context, callback);
    }

    /**
     * 根据实例ID取实例的下一步节点
     *
     * @param instId 实例ID
     * @return 返回所需的参数信息，可重复或对应多个，如分单时nodeIds,targetNodes值都多个
     */
    public static ThreadReturnInfo GetInstanceNextNode(String instId) {
        // Instance ids are sent as strings under the System.String type name.
        return invoke("GetInstanceNextNode",
                new String[]{"System.String"},
                new Object[]{instId});
    }
    /**
     * Sends the same request as the synchronous overload; the result goes to callback instead of
     * being returned.
     */
    public static void GetInstanceNextNode(String instId, Context context, ThreadEventListener callback) {
        invoke("GetInstanceNextNode",
                new String[]{"System.String"},
                new Object[]{instId},
                context, callback);
    }

    /**
     * 取工作流实例当前停留节点
     *
     * @param instId 实例ID
     */
    public static ThreadReturnInfo GetInstanceCurrentNode(String instId) {
        return invoke("GetInstanceCurrentNode",
                new String[]{"System.String"},
                new Object[]{instId});
    }
    public static void GetInstanceCurrentNode(String instId, Context context, ThreadEventListener callback) {
        invoke("GetInstanceCurrentNode",
                new String[]{"System.String"},
                new Object[]{instId},
                context, callback);
    }

    /**
     * 取当前实例可退回节点
     *
     * @param instId 实例ID
     */
    public static ThreadReturnInfo GetInstanceBackNode(String instId) {
        // Same single-string request shape as GetInstanceCurrentNode; only the remote method name
        // differs.
        return invoke("GetInstanceBackNode",
                new String[]{"System.String"},
                new Object[]{instId});
    }
    public static void GetInstanceBackNode(String instId, Context context, ThreadEventListener callback) {
        invoke("GetInstanceBackNode",
                new String[]{"System.String"},
                new Object[]{instId},
                context, callback);
    }

    /**
     * 获取实例已处理和目标节点列表(不包含未处理的)
     *
     * @param instId 实例ID
     */
    public static ThreadReturnInfo GetInstancePassNodes(String instId) {
        return invoke("GetInstancePassNodes",
                new String[]{"System.String"},
                new Object[]{instId});
    }
    /**
     * Asynchronous twin of GetInstancePassNodes with the same single instance id.
     */
    public static void GetInstancePassNodes(String instId, Context context, ThreadEventListener callback) {
        invoke("GetInstancePassNodes",
                new String[]{"System.String"},
                new Object[]{instId},
                context, callback);
    }

    /**
     * 取工作流节点集合
     *
     * @param workflowId 工作流编号
     * @param aryIds     节点编号列表，如节点编号集合
     * @param empNo      当前节点处理者
     * @return 返回对应节点列表，字段值包括curr_node,curr_node_name,curr_node_owner
     */
    public static ThreadReturnInfo GetFlowNodeList(int workflowId, String aryIds, String empNo) {
        // aryIds is a single string holding the ids and is sent without parsing; the workflow id
        // is boxed to Integer for System.Int32.
        return invoke("GetFlowNodeList",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, aryIds, empNo});
    }
    public static void GetFlowNodeList(int workflowId, String aryIds, String empNo, Context context, ThreadEventListener callback) {
        invoke("GetFlowNodeList",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, aryIds, empNo},
                context, callback);
    }

    /**
     * 取工作流业务记录集合
     *
     * @param workflowId 工作流编号
     * @param aryIds     业务编号列表
     * @param empNo      当前节点处理者
     * @return 返回对应节点列表，字段值biz_id,busi_name,busi_code,curr_node,curr_node_name,curr_node_owner
     */
    public static ThreadReturnInfo GetFlowBusiList(int workflowId, String aryIds, String empNo) {
        // Same argument shape as GetFlowNodeList, but aryIds holds business ids and a different
        // remote method is called.
        return invoke("GetFlowBusiList",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, aryIds, empNo});
    }
    public static void GetFlowBusiList(int workflowId, String aryIds, String empNo, Context context, ThreadEventListener callback) {
        invoke("GetFlowBusiList",
                new String[]{"System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, aryIds, empNo},
                context, callback);
    }

    /**
     * 取工作流实例
     *
     * @param workflowId 工作流编号
     * @param currNodeId 当前停留节点编号
     * @param empNo      员工号,传空则表示不筛选
     * @param busi_ids   业务ID集合，传空则表示不筛选
     */
    public static ThreadReturnInfo GetFlowInstanceList(int workflowId, int currNodeId, String empNo, String busi_ids) {
        // currNodeId is sent as System.Int32, while empNo and busi_ids are passed unchanged as
        // strings, empty values included.
        return invoke("GetFlowInstanceList",
                new String[]{"System.Int32", "System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, currNodeId, empNo, busi_ids});
    }
    public static void GetFlowInstanceList(int workflowId, int currNodeId, String empNo, String busi_ids, Context context, ThreadEventListener callback) {
        invoke("GetFlowInstanceList",
                new String[]{"System.Int32", "System.Int32", "System.String", "System.String"},
                new Object[]{workflowId, currNodeId, empNo, busi_ids},
                context, callback);
    }

    /**
     * 取指定实例所有已处理任务
     *
     * @param instId 工作流实例id
     * @return 返回对应任务列表，字段值task_id,busi_id
     */
    public static ThreadReturnInfo GetInstanceTaskList(String instId) {
        // Sends only the instance id, like the other instance queries.
        return invoke("GetInstanceTaskList",
                new String[]{"System.String"},
                new Object[]{instId});
    }
    public static void GetInstanceTaskList(String instId, Context context, ThreadEventListener callback) {
        invoke("GetInstanceTaskList",
                new String[]{"System.String"},
                new Object[]{instId},
                context, callback);
    }

    /**
     * 根据节点编码取员工列表
     *
     * @param entCode    集团商编码
     * @param workflowId 工作流程编号
     * @param nodeId     节点编号
     * @return 返回对应员工列表，字段值emp_no,emp_name
     */
    public static ThreadReturnInfo GetWorkflowNodeUsers(String entCode, int workflowId, int nodeId) {
        // Argument order is entCode, workflowId, nodeId, matching String, Int32, Int32 in the type
        // array.
        return invoke("GetWorkflowNodeUsers",
                new String[]{"System.String", "System.Int32", "System.Int32"},
                new Object[]{entCode, workflowId, nodeId});
    }
    /**
     * Asynchronous twin of GetWorkflowNodeUsers with the same three arguments in the same order.
     */
    public static void GetWorkflowNodeUsers(String entCode, int workflowId, int nodeId, Context context, ThreadEventListener callback) {
        invoke("GetWorkflowNodeUsers",
                new String[]{"System.String", "System.Int32", "System.Int32"},
                new Object[]{entCode, workflowId, nodeId},
                context, callback);
    }
}
