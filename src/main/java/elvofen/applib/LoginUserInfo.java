/*
 * Holds the signed-in user's profile as a lazily created process-wide singleton. init parses a
 * newline-separated Key:Value block into fields and may reconfigure the FTP client. It then marks
 * the user logged in and persists the user id, password and attach values through AppConfig's map
 * and database. getCurrent restores only those persisted values on first access, so the other
 * fields stay empty until init runs again. reset(2) blanks the persisted values.
 */
package elvofen.applib;

import android.content.Context;

import elvofen.applib.hsclient.FtpCommClient;
import elvofen.applib.service.JPushManager;
import elvofen.applib.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginUserInfo {

    private boolean _isLogin;
    private String _token;
    private String _userId; //用户Id
    private String _entCode; //Code
    private String _userName; //姓名
    private String _adminId;
    private long _organId; //OrganId
    private String _organName;
    private long _roleId;
    private String _roleName;
    private int _headship;
    private String _headshipName; //职务名称。
    private boolean _hasAuthorize; //授权访问？
    private boolean _isStationLimit;
    private boolean _isOrganLeader;
    private String _mobilePhone; //手机号码
    private String _headPicFilename;
    private String _userPswd;
    private Map<String, String> _attachValues;

    private static LoginUserInfo _current = null;

    /**
     * Synchronized so concurrent first calls create a single instance; reset(1) then restores the
     * saved values.
     */
    public static synchronized LoginUserInfo getCurrent() {
        if (_current == null) {
            _current = new LoginUserInfo();
            _current.reset(1);
        }
        return _current;
    }

    /**
     * Package-private, so other packages must go through getCurrent.
     */
    LoginUserInfo() {
    }

    /**
     * setType 0 only clears fields, 1 also reloads the saved values, 2 also blanks the saved keys
     * and writes them to the database.
     */
    public void reset(int setType) {
        _isLogin = false;
        _token = "";
        _userId = "";
        _entCode = "";
        _userName = "";
        _adminId = "";
        _organId = 0;
        _organName = "";
        _roleId = 0;
        _roleName = "";
        _headship = 0;
        _headshipName = "";
        _hasAuthorize = false;
        _isStationLimit = false;
        _isOrganLeader = false;
        _mobilePhone = "";
        _userPswd = "";
        _attachValues = null;
        if (setType == 1) { //本地数据。
            this.loadFromLocal();
        } else if (setType == 2) {//清空当前值。
            AppConfig.setConfig(AppConstUtil.UserIdName, "");
            AppConfig.setConfig("ELVOFEN_USERPSWD", "");
            AppConfig.setConfig("ELVOFEN_ATTACHINFO", "");
            // Null context: a failed save shows no toast.
            AppConfig.save(null);
        }
    }

    public void init(String infoStr, Map<String, String> attachValues) {
        // Clearing first means any key missing from infoStr keeps its empty default.
        this.reset(0);
        String[] arr = infoStr.split("\n");
        for (String s : arr) {
            // Limit 2 keeps later colons in the value: "Token:ab:cd" gives key Token and value
            // "ab:cd"; a line without a colon gives ""; unknown keys are ignored.
            String[] kv = s.split(":", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (kv[0].equalsIgnoreCase("Token")) {
                _token = value;
            } else if (kv[0].equalsIgnoreCase("UserId")) {
                _userId = value;
            } else if (kv[0].equalsIgnoreCase("EntCode")) {
                _entCode = value;
            } else if (kv[0].equalsIgnoreCase("UserName")) {
                _userName = value;
            } else if (kv[0].equalsIgnoreCase("AdminId")) {
                _adminId = value;
            } else if (kv[0].equalsIgnoreCase("OrganId")) {
                // A non-numeric id throws NumberFormatException out of init before _isLogin is set
                // or anything is saved.
                _organId = Long.parseLong(value);
            } else if (kv[0].equalsIgnoreCase("OrganName")) {
                _organName = value;
            } else if (kv[0].equalsIgnoreCase("RoleId")) {
                _roleId = Long.parseLong(value);
            } else if (kv[0].equalsIgnoreCase("RoleName")) {
                _roleName = value;
            } else if (kv[0].equalsIgnoreCase("Headship")) {
                _headship = Integer.parseInt(value);
            } else if (kv[0].equalsIgnoreCase("HeadshipName")) {
                _headshipName = value;
            } else if (kv[0].equalsIgnoreCase("HasAuthorize")) {
                _hasAuthorize = Boolean.parseBoolean(value);
            } else if (kv[0].equalsIgnoreCase("IsStationLimit")) {
                _isStationLimit = Boolean.parseBoolean(value);
            } else if (kv[0].equalsIgnoreCase("IsOrganLeader")) {
                _isOrganLeader = Boolean.parseBoolean(value);
            } else if (kv[0].equalsIgnoreCase("MobilePhone")) {
                _mobilePhone = value;
            } else if (kv[0].equalsIgnoreCase("HEADPIC_FILENAME")) {
                _headPicFilename = value;
            } else if (kv[0].equalsIgnoreCase("UserPswd")) {
                _userPswd = value;
            } else if (kv[0].equalsIgnoreCase("FILEFTP_TARGETNAME")) {
                AppConstUtil.FILEFTP_TARGETNAME = value;
            } else if (kv[0].equalsIgnoreCase("FILEFTP_SERVERADDR")) { // 格式：地址,端口,用户名,密码
                // Example "host,21,user,pw" yields four parts; missing trailing parts become "".
                String[] strArr = value.split(",");
                String svrAddr = strArr[0];
                String port = strArr.length > 1 ? strArr[1] : "";
                String username = strArr.length > 2 ? strArr[2] : "";
                FtpCommClient.serverInit(svrAddr, port, username, strArr.length > 3 ? strArr[3] : "");
            }
        }
        _attachValues = attachValues;
        _isLogin = true;
        // Persists with a null context, so storage errors stay silent.
        this.saveToLocal(null);
    }

    private void loadFromLocal() {
        _userId = AppConfig.getConfig(AppConstUtil.UserIdName);
        _userPswd = AppConfig.getConfig("ELVOFEN_USERPSWD");
        Map<String, String> attachValues = new LinkedHashMap<String, String>();
        String attachStr = AppConfig.getConfig("ELVOFEN_ATTACHINFO");
        if (!StringUtil.isNullOrEmpty(attachStr)) {
            // "|" is escaped because split takes a regex; "a=1|b=x=y" yields a→"1" and b→"x=y".
            String[] attachArr = attachStr.split("\\|");
            for (String s : attachArr) {
                String[] kv = s.split("=", 2);
                String s1 = kv.length > 1 ? kv[1] : "";
                attachValues.put(kv[0], s1);
            }
        }
        // Always a non-null, possibly empty map after loading.
        _attachValues = attachValues;
    }

    private void saveToLocal(Context context) {
        JPushManager.setChannelId(context);
        AppConfig.setConfig(AppConstUtil.UserIdName, _userId);
        AppConfig.setConfig("ELVOFEN_USERPSWD", _userPswd);
        String attachStr = "";
        if (_attachValues != null) {
            for (String key : _attachValues.keySet()) {
                // Joins the entries as key=value separated by "|", the format loadFromLocal parses
                // back.
                String kvStr = String.format("%s=%s", key, _attachValues.get(key));
                if (attachStr.length() > 0) {
                    attachStr += "|";
                }
                attachStr += kvStr;
            }
        }
        AppConfig.setConfig("ELVOFEN_ATTACHINFO", attachStr);
        AppConfig.save(context);
    }

    /**
     * After getCurrent the attach map is non-null, so a saved user id alone is enough.
     */
    public boolean canInternalLogin() {
        return !(StringUtil.isNullOrEmpty(this.getUserId()))
                && _attachValues != null;
    }

    /**
     * 是否已登录？
     *
     * @return
     */
    public boolean isLogin() {
        return _isLogin;
    }

    public String getToken() {
        return _token;
    }

    protected void setToken(String value) {
        this._token = value;
    }

    public boolean getIsAdmin() {
        // Admin only when logged in and the user id equals the AdminId from the login reply.
        return _isLogin && (_userId != null && _userId.equals(_adminId));
    }

    public String getUserId() {
        return _userId;
    }

    public String getEntCode() {
        return _entCode;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String value) {
        this._userName = value;
    }

    public String getAdminId() {
        return _adminId;
    }

    public long getOrganId() {
        return _organId;
    }

    public String getOrganName() {
        return _organName;
    }

    public long getRoleId() {
        return _roleId;
    }

    public String getRoleName() {
        return _roleName;
    }

    /**
     * 获取当前用户的职务级别
     *
     * @return
     */
    public int getHeadship() {
        return _headship;
    }

    /**
     * 获取当前用户的职务名称。
     *
     * @return
     */
    public String getHeadshipName() {
        return _headshipName;
    }

    /**
     * 获取是否有授权？
     *
     * @return
     */
    public boolean getHasAuthorize() {
        return _hasAuthorize;
    }

    /**
     * 获取是否站内限制？
     *
     * @return
     */
    public boolean getIsStationLimit() {
        return _isStationLimit;
    }

    /**
     * 获取是否部门长？
     *
     * @return
     */
    public boolean getIsOrganLeader() {
        return _isOrganLeader;
    }

    /**
     * 获取移动电话。
     *
     * @return
     */
    public String getMobilePhone() {
        return _mobilePhone;
    }

    public void setMobilePhone(String value) {
        _mobilePhone = value;
    }

    /**
     * 获取或设置：头像文件名
     *
     * @return
     */
    public String getHeadPicFilename() {
        return _headPicFilename;
    }

    public void setHeadPicFilename(String value) {
        _headPicFilename = value;
    }

    public String getUserPswd() {
        return _userPswd;
    }

    public void setUserPswd(String value) {
        _userPswd = value;
    }

    public Map<String, String> getAttachValues() {
        return _attachValues;
    }

}
