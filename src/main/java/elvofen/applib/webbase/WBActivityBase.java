/*
 * Sends camera-capture and QR-scan results either to the web plugin or to a native fallback, based
 * on the activity's tag. initWebView must run before either callback, because it stores the
 * WebView and plugin they use. Tag "1" forwards the result to the plugin. Otherwise a capture
 * shows a dialog, and a scan that is a valid URL or IP loads into the WebView.
 */
package elvofen.applib.webbase;

import android.webkit.WebView;
import android.widget.ProgressBar;

import elvofen.applib.ActivityBase;
import elvofen.applib.util.NetUtil;

public abstract class WBActivityBase extends ActivityBase {

    private ElvofenPlugin _pluginObj;
    private WebView _webView;

    protected WBActivityBase(){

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
        // The tag is read and then cleared, so each later callback is routed by whatever tag is
        // set at that time. A null tag reads as "null" and takes the native branch.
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
