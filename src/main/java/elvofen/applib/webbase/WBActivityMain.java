/*
 * Sends camera-capture and QR-scan results either to the web plugin or to a native fallback,
 * chosen by the activity's tag. Call initWebView before the callbacks fire, because they use the
 * WebView and plugin it stores. Tag "1" hands results to the plugin. Any other tag shows a dialog,
 * or loads the scanned text when it is a valid URL or IP.
 */
package elvofen.applib.webbase;

import android.webkit.WebView;
import android.widget.ProgressBar;

import elvofen.applib.AppActivityMain;
import elvofen.applib.util.NetUtil;

public abstract class WBActivityMain extends AppActivityMain {

    private ElvofenPlugin _pluginObj;
    private WebView _webView;

    protected WBActivityMain(){

    }

    protected void initWebView(WebView wv, ProgressBar pb, ElvofenPlugin pluginObj)
    {
        _webView = wv;
        _pluginObj = pluginObj;;
        pluginObj.initWebView(this, wv, pb);
    }

    @Override
    public void onCameraCaptureCallback(boolean flag)
    {
        // The tag is cleared right after it is read, so routing applies to one callback only. A
        // null tag becomes "null" and takes the native branch.
        String source = String.valueOf(getTag());
        setTag("");
        if (source.equals("1")){
            _pluginObj.cameraCaptureCallback(flag);
        }else
        {
            String titleres = flag ? "成功":"取消";
            showAlertDialog("拍照", titleres, null);
        }
    }

    @Override
    public void onScanQRCodeCallback(boolean flag, String contents)
    {
        String source = String.valueOf(getTag());
        setTag("");
        if (source.equals("1")){
            _pluginObj.qrCodeScanCallback(flag, contents);
        } else {
            if(NetUtil.isValidUrl(contents) || NetUtil.isValidIP(contents))
                _webView.loadUrl(contents);
            else
                showAlertDialog("二维码内容", contents, null);
        }

    }

}
