/*
 * Shared constants: activity request codes, key names that LoginUserInfo stores through AppConfig,
 * and storage folder names.
 */
package elvofen.applib;

public final class AppConstUtil {

    /* 请求码 */
    public static final int REQUEST_SYS_SCANQRCODE = 100; //System Scan QR Code
    public static final int REQUEST_SYS_CAMERA = 101; //Camera
    public static final String ClientIpName = "ELVOFEN_CLIENTIP";
    public static final String UserIdName = "ELVOFEN_USERID";
    public static final String TokenName = "ELVOFEN_TOKEN";
    public static final String FEEDBACK_TARGETNAME = "eFeedback"; // 意见箱保存目录
    /**
     * Not final, because LoginUserInfo.init overwrites it from the FILEFTP_TARGETNAME login field.
     */
    public static String FILEFTP_TARGETNAME = "eFileFtp"; // 文件服务器保存目录
}
