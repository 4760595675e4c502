/*
 * Handles page lifecycle events for the WebView: navigation stays inside the view, page start and
 * finish drive the plugin's progress bar and the activity title, load errors become toasts, SSL
 * errors cancel the load, and history updates go to the plugin so history is cleared at the home
 * page. Events for about:blank are skipped so the error page does not touch the bar or history.
 */
package elvofen.applib.webbase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elvofen.applib.ActivityBase;

public final class ElvofenWebViewClient extends WebViewClient {

	private ActivityBase _context;
	private ElvofenPlugin _plugin;

	ElvofenWebViewClient(ActivityBase context, ElvofenPlugin plugin) {
		_context = context;
		_plugin = plugin;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Returning false lets the WebView load every link itself instead of handing it to another
		// app.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!"about:blank".equalsIgnoreCase(url))
			_plugin.onProgressChanged(1);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url) {
		if (!"about:blank".equalsIgnoreCase(url)) {
			_context.setTitle(view.getTitle());
			_plugin.onProgressChanged(100);
		}
	}

	@Override
	public void onReceivedError(final WebView view, //
			int errorCode, final String description, String failingUrl) {
		_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_context.showLongToast("网页发生错误：\r\n" + description);
			}
		});
	}

	/**
	 * Two overloads exist, the older code-and-description one and this request-based one; this one
	 * acts only on API 23 and above.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final String errMsg = error.getDescription().toString();
			_context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_context.showLongToast("网页发生错误：\r\n" + errMsg);
				}
			});
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling stops the load of any page whose certificate fails.
		handler.cancel(); // 证书错误时取消加载
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (!"about:blank".equalsIgnoreCase(url))
			_plugin.doUpdateVisitedHistory(view, url, isReload);
	}

}
