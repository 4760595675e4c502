/*
 * Talks to the server directly over a CommClient for feedback: one call queries feedback records
 * into an EmsDataTable, and the other saves a new entry. Both connect to AppConfig's server
 * address and port, fill the client's send parameters with a FuncNo and fields, send to service
 * 100 with no body, check the reply flag and dispose the client in a finally block.
 */
package elvofen.applib.hsservice;

import elvofen.applib.AppConfig;
import elvofen.applib.LoginUserInfo;
import elvofen.applib.db.DataFromBytesHelper;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;
import elvofen.applib.util.StringUtil;

import java.util.Map;

import org.kobjects.base64.Base64;

public final class FeedbackService {

    /**
     * Service number passed to every send in this class; the operation is selected by FuncNo.
     */
    private static final int ServiceNo = 100;

    //region 反馈查询
    public static EmsDataTable QueryFeedback(int maxCount, String findText) throws Exception {

        CommClient client = new CommClient();
        ClientReturnInfo stateData;
        try{
            client.setServerAddr(AppConfig.getRealServerAddr());
            client.setPort(AppConfig.ServerPort);
            if(!client.connect())
                throw client.getLastException();

            Map<String,String> headParam = client.getSendParam();
            headParam.put("FuncNo", "1000");
            headParam.put("IsAppCall", "1");
            headParam.put("MaxCount",String.valueOf(maxCount));

            // Without a logged-in user, EntCode is sent as an empty string rather than left out.
            if(LoginUserInfo.getCurrent().isLogin())
                headParam.put("EntCode",LoginUserInfo.getCurrent().getEntCode());
            else
                headParam.put("EntCode","");
            headParam.put("FindText",findText);

            if(client.send(ServiceNo, (byte[]) null) != 0)
                throw client.getLastException();
            stateData = client.receiveBytes();
            // A non-zero Flag means failure, so the client's last exception is thrown instead of a
            // table being returned.
            if(stateData.Flag != 0)
                throw client.getLastException();
            return DataFromBytesHelper.BytesToDataTable((byte[])stateData.Content, true);
        }
        finally{
            // Runs on return and on every throw, including a failed connect.
            client.dispose();
        }
    }
    //endregion

    //region 保存反馈信息
    public static void SaveFeedback(int feedbackType,String linkInfo,String feedbackContent) throws Exception {

        CommClient client = new CommClient();
        try{
            client.setServerAddr(AppConfig.getRealServerAddr());
            client.setPort(AppConfig.ServerPort);
            if(!client.connect())
                throw client.getLastException();

            Map<String,String> headParam = client.getSendParam();
            headParam.put("FuncNo", "3000");
            headParam.put("SYS_ID",String.valueOf(AppConfig.getSysId()));
            // Unlike QueryFeedback, the login fields are read here without an isLogin check.
            headParam.put("EntCode",LoginUserInfo.getCurrent().getEntCode());
            headParam.put("ELVOFEN_USERID",LoginUserInfo.getCurrent().getUserId());
            headParam.put("USER_NAME",LoginUserInfo.getCurrent().getUserName());
            headParam.put("FeedbackType",String.valueOf(feedbackType));
            headParam.put("LinkInfo",linkInfo);
            // The content is turned into bytes by StringUtil.stringToBytes and Base64-encoded
            // before it goes into the parameter map.
            String baseContent= Base64.encode(StringUtil.stringToBytes(feedbackContent));
            headParam.put("FeedbackContent",baseContent);

            if(client.send(ServiceNo, (byte[]) null) != 0)
                throw client.getLastException();
            ClientReturnInfo stateData = client.receiveBytes();
            // Only the flag is checked; the reply content is not used.
            if(stateData.Flag != 0)
                throw client.getLastException();
        }
        finally{
            client.dispose();
        }
    }
    //endregion

}
