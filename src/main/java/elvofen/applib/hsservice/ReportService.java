/*
 * Sends report requests to a report server over a CommClient connection whose address and port
 * come from the static fields that reportInit sets, so reportInit must run before any other call.
 * printReport, getReportJpeg and getPageCount all go through reportMethod with function numbers
 * 1000, 1001 and 1002. reportMethod sends header parameters and a UTF-8 JSON body as message type
 * 4200, then reads State and ErrorMsg from the reply header. getPrinterNames opens its own
 * connection with function number 2000 and returns the reply body as text. Each call uses a new
 * client and disposes of it, and failures come back in the returned JSON rather than being thrown.
 */
package elvofen.applib.hsservice;

import elvofen.applib.AppConfig;
import elvofen.applib.hsclient.ClientReturnInfo;
import elvofen.applib.hsclient.CommClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class ReportService {
    /**
     * Server address and port used by every request; they stay null and 0 until reportInit sets
     * them.
     */
    private static String _svrAddr = null;
    private static int _port = 0;

    /**
     * 报表服务初始化
     *
     * @param svrAddr 服务器地址
     * @param port    服务器端口
     */
    public static void reportInit(String svrAddr, String port) {
        // The address is stored before the port is parsed, so a non-numeric port throws
        // NumberFormatException after the address has changed, and the port keeps its old value.
        _svrAddr = svrAddr;
        _port = Integer.parseInt(port);
    }

    /**
     * 报表请求公共方法
     *
     * @param funcNo     功能号
     * @param connNo     连接标识串
     * @param printerName 打印机名称
     * @param reportPath 报表路径
     * @param parameters 参数
     * @return JSONObject对象，包含属性：state、message
     */
    @SuppressWarnings("unchecked")
    public static JSONObject reportMethod(int funcNo, String connNo, String printerName, String reportPath, String parameters) {
        // The reply always has the form {state, message}. Any exception along the way lands in the
        // catch below and gives state -1 with the client's last error message; this includes a
        // NullPointerException from a null parameters string.
        JSONObject result = new JSONObject();
        CommClient client = new CommClient();
        try {
            client.setDataTimeout(60);//设置1分钟超时
            client.setServerAddr(_svrAddr);
            client.setPort(_port);
            boolean isSucc = client.connect();
            // A failed connect is turned into the client's stored exception, so every failure goes
            // through the single catch.
            if (!isSucc) throw client.getLastException(); //连接服务器发生错误

            Map<String, String> headParam = client.getSendParam();
            headParam.put("FuncNo", Integer.toString(funcNo));//设置功能号
            headParam.put("ConnNo", connNo);//设置报表数据连接标识串
            // Only the print function 1000 carries a printer name; for 1001 and 1002 the callers
            // pass null, and no PrinterName entry is added.
            if (funcNo == 1000) headParam.put("PrinterName", printerName);//打印时需设置打印机名
            headParam.put("ReportPath", reportPath);//设置报表路径

            byte[] bodyData = parameters.getBytes("UTF-8");
            int ret = client.send((short) 4200, bodyData);
            if (ret != 0) throw client.getLastException();//发送投递数据发生错误

            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();//接收应答数据发生错误

            Map<String, String> recvParam = client.getReceivedParam();
            // Missing reply headers get defaults: a reply without State counts as failure -1, and
            // a missing ErrorMsg becomes a placeholder text.
            String retState = recvParam.get("State");
            if(retState == null)
                retState = "-1";
            String retMsg = recvParam.get("ErrorMsg");
            if(retMsg == null)
                retMsg = "返回为空！";
            if(retState.equals("0"))
            {
                // For the image function the reply body holds the JPEG bytes. They are written to
                // a new file in the temp storage directory, and the message is replaced by that
                // path. Other function numbers keep the ErrorMsg header as the message.
                if(funcNo == 1001)
                {
                    // The file name is a random UUID with its dashes removed, which gives 32 hex
                    // characters plus .jpeg, so repeated calls get distinct files.
                    String filePath = AppConfig.getStorageTempDir() + File.separator + UUID.randomUUID().toString().replace("-", "") + ".jpeg";
                    FileOutputStream fos = new FileOutputStream(filePath);
                    try
                    {
                        fos.write((byte[])stateData.Content);
                        fos.flush();
                    }
                    finally
                    {
                        // Closing in finally releases the file handle even when the write fails;
                        // the write exception still reaches the outer catch.
                        fos.close();
                    }
                    retMsg = filePath;
                }
            }

            result.put("state", retState);
            result.put("message", retMsg);
        } catch (Exception ex) {
            try {
                result.put("state", "-1");
                result.put("message", client.getLastErrorMsg());
            } catch (Exception e) {
            }
        } finally {
            // Runs on success and failure alike, so each call releases its connection.
            client.dispose();//释放客户端
        }

        return result;
    }

    /**
     * 打印报表
     *
     * @param connNo     连接标识串
     * @param printerName 打印机名称
     * @param reportPath 报表路径
     * @param parameters 参数值的json格式字符串，参数值暂时用不到就传空json字符串即可。
     *                   例如：{ "param2" : "6078", "param3" : "" }
     * @return JSONObject对象，包含属性：state、message
     */
    public static JSONObject printReport(String connNo, String printerName, String reportPath, String parameters) {
        return reportMethod(1000, connNo, printerName, reportPath, parameters);
    }

    /**
     * 获取报表jpeg
     *
     * @param connNo     连接标识串
     * @param reportPath 报表路径
     * @param parameters 参数值的json格式字符串，参数值暂时用不到就传空json字符串即可。
     *                   例如：{ "param2" : "6078", "param3" : "" }
     * @return JSONObject对象，包含属性：state、message；state为0表示成功，message为报表jpeg图片在临时目录的文件路径；state为其他值表示出错，message为错误描述。
     */
    public static JSONObject getReportJpeg(String connNo, String reportPath, String parameters) {
        return reportMethod(1001, connNo, null, reportPath, parameters);
    }

    /**
     * 获取报表页面数
     *
     * @param connNo     连接标识串
     * @param reportPath 报表路径
     * @param parameters 参数值的json格式字符串，参数值暂时用不到就传空json字符串即可。
     *                   例如：{ "param2" : "6078", "param3" : "" }
     * @return JSONObject对象，包含属性：state、message；state为0表示成功，message为总页数；state为其他值表示出错，message为错误描述。
     */
    public static JSONObject getPageCount(String connNo, String reportPath, String parameters) {
        return reportMethod(1002, connNo, null, reportPath, parameters);
    }

    /**
     * 获取可用打印机名
     *
     * @return JSONObject对象，包含属性：state、message；state为0表示成功，message为可用打印机名称列表（返回字符为utf-8格式）；state为其他值表示出错，message为错误描述。
     */
    @SuppressWarnings("unchecked")
    public static JSONObject getPrinterNames() {
        // Unlike reportMethod, no data timeout is set here, and the reply header is never read.
        // Once send and receive both succeed, state is always 0.
        JSONObject result = new JSONObject();
        CommClient client = new CommClient();
        try {
            client.setServerAddr(_svrAddr);
            client.setPort(_port);
            boolean isSucc = client.connect();
            if (!isSucc) throw client.getLastException(); //连接服务器发生错误

            Map<String, String> headParam = client.getSendParam();
            headParam.put("FuncNo", "2000");//设置功能号

            // The function number 2000 in the header is the whole request; no body is sent.
            int ret = client.send((short) 4200, (byte[])null);//获取打印机名称
            if (ret != 0) throw client.getLastException();//发送投递数据发生错误

            ClientReturnInfo stateData = client.receiveBytes();
            if (stateData.Flag != 0)
                throw client.getLastException();//接收应答数据发生错误

            result.put("state", "0");
            // The reply body bytes are decoded as UTF-8 to form the printer name list.
            result.put("message", new String((byte[])stateData.Content, "UTF-8"));
        } catch (Exception ex) {
            try {
                result.put("state", "-1");
                result.put("message", client.getLastErrorMsg());
            } catch (Exception e) {
            }
        } finally {
            client.dispose();//释放客户端
        }

        return result;
    }
}
