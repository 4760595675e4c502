/*
 * Holds a business method's outcome: a success flag that starts at -1, an error message, a
 * client-side exception and an attached object. toJSON writes the flag, message and attachment,
 * with nulls as "", and leaves the exception out.
 */
package elvofen.applib;

import elvofen.applib.util.StringUtil;

import org.json.JSONObject;

/*
 * 业务方法返回结果类
 * 序列化类型，格式如下：
 * {
 * "SucceedFlag":int,
 * "ErrorMsg":"string",
 * "AttachInfo":"string"
 * }
 */
public final class ThreadReturnInfo {

    private int _succeedFlag = -1; //成功标志
    private String _errorMsg = ""; //错误消息
    private Exception _clientException = null; //客户端异常
    private Object _attachInfo = null; //附加消息

    public ThreadReturnInfo(){
    	
    }
    
    public ThreadReturnInfo(int succeedFlag, String errorMsg, Object attachInfo){
    	_succeedFlag = succeedFlag;
    	_errorMsg = errorMsg;
    	_attachInfo = attachInfo;
    }
    
    public int getSucceedFlag() {
        return _succeedFlag;
    }

    public void setSucceedFlag(int value) {
        _succeedFlag = value;
    }

    /**
     * Prefers the stored message; if it is empty, falls back to the client exception's message,
     * and otherwise to "".
     */
    public String getErrorMsg() {
        return !StringUtil.isNullOrEmpty(_errorMsg) ? _errorMsg
                : (_clientException != null ? StringUtil.getErrorMsg(_clientException) : "");
    }

    public void setErrorMsg(String value) {
        _errorMsg = value;
    }

    public Exception getClientException() {
        return _clientException;
    }

    public void setClientException(Exception value) {
        _clientException = value;
    }

    public Object getAttachInfo() {
        return _attachInfo;
    }

    public void setAttachInfo(Object value) {
        _attachInfo = value;
    }

    public JSONObject toJSON() {
        JSONObject retObj = new JSONObject();
        // Any failure in put is swallowed, leaving the fields added so far.
        try {
            retObj.put("SucceedFlag", _succeedFlag);
            retObj.put("ErrorMsg", _errorMsg == null ? "" : _errorMsg);
            retObj.put("AttachInfo", _attachInfo == null ? "" : _attachInfo);
        } catch (Exception ex) {
        }
        return retObj;
    }

}
