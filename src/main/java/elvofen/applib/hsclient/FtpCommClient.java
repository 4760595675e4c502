/*
 * Keeps one shared server address, port and login pair in static fields that serverInit fills, and
 * each new client copies them into its connection settings and send parameters. serverInit must
 * therefore run before construction; a client built earlier gets a null address, port 0 and null
 * credentials.
 */
package elvofen.applib.hsclient;

import elvofen.applib.util.NetUtil;

import java.net.InetAddress;
import java.util.Map;

/**
 * Ftp 通信客户端
 */
public class FtpCommClient extends CommClient
{
    private static String _svrAddr = null;
    private static int _port = 0;
    private static String _username = null;
    private static String _password = null;

    /**
     * 服务端设置
     * @param svrAddr
     * @param port
     * @param username
     * @param password
     */
    public static void serverInit(String svrAddr, String port, String username, String password)
    {
        _svrAddr = svrAddr;
        // A non-numeric port makes parseInt throw here, after the raw address is stored but before
        // resolution or the credentials are set.
        _port = Integer.parseInt(port);

        // 若服务器地址不为IP，则先通过域名解析服务解析IP
        if (! NetUtil.isValidIP(_svrAddr))
        {
            try
            {
                // If the lookup fails the exception is dropped and the unresolved host text stays
                // in _svrAddr.
                InetAddress inetAddr = InetAddress.getByName(_svrAddr);
                _svrAddr = inetAddr.getHostAddress();
            }
            catch (Exception ex) {}
        }

        _username = username;
        _password = password;
    }

    /**
     * ctor
     */
    public FtpCommClient()
    {
        this.setServerAddr(_svrAddr);
        this.setPort(_port);

        Map<String, String> headParam = this.getSendParam();
        headParam.put("username", _username);
        headParam.put("password", _password);
    }
}
