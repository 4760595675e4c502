/*
 * Shared app constants: the verification-code template number, the no-network message, app ids and
 * keys for external SDKs, and the FileProvider authority.
 */
package elvofen.cartraveller.util;

public class Constant {
    // 验证码模板编号
    public static final int CHECK_CODE_TEMPLATE_ID = 3126336;
    // 无网络提示
    public static final String NO_NETWORK_HINT = "网络未连接！";
    public static final String APP_ID_WECHAT = "YOUR_WECHAT_APP_ID";
    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
    /**
     * FileProvider authorities
     */
    public static final String AUTHORITIES = "elvofen.cartraveller";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    private Constant() {
    }
}
