/*
 * Relays WebView progress, title and script dialogs to the activity and plugin. Progress is posted
 * through a handler to the plugin's progress bar, skipping about:blank; alert, confirm and prompt
 * calls open DialogUtil dialogs whose buttons later settle the waiting JsResult.
 */
package elvofen.applib.webbase;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import elvofen.applib.ActivityBase;
import elvofen.applib.R;
import elvofen.applib.util.DialogUtil;

public final class ElvofenWebChromeClient extends WebChromeClient {

	private ActivityBase _context;
	private ElvofenPlugin _plugin;

	ElvofenWebChromeClient(ActivityBase context, ElvofenPlugin plugin) {
		_context = context;
		_plugin = plugin;
	}

	private static final int PROGRESS_MSG = 1000;
	/**
	 * Created on the thread that builds the client in initWebView, so progress updates run on that
	 * thread.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PROGRESS_MSG) {
				_plugin.onProgressChanged(msg.arg1);
			} else
				super.handleMessage(msg);
		}
	};

	/**
	 * 设置网页加载的进度条
	 */
	public void onProgressChanged(WebView view, int newProgress) {
		// 忽略不必要的页面进度显示
		String url = view.getUrl();
		// about:blank is what the error page loads, so its progress must not show the bar.
		if ("about:blank".equalsIgnoreCase(url))
			return;

		// 通过异步执行
		Message msg = _handler.obtainMessage(PROGRESS_MSG);
		msg.arg1 = newProgress;
		_handler.sendMessage(msg);
	}

	/**
	 * 标题更换
	 */
	public void onReceivedTitle(WebView view, String title) {
		_context.setTitle(title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		};
		DialogUtil.showAlertDialog(_context, message, listener);
		// Returning true tells the WebView the dialog is handled here; the JsResult is then
		// settled only when a button is clicked.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than the positive one cancels.
				if (which == DialogInterface.BUTTON_POSITIVE)
					result.confirm();
				else
					result.cancel();
			}
		};
		DialogUtil.showConfirmDialog(_context, message, listener);
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			final JsPromptResult result) {
		// Create an alert dialog with a text entry widget
		View v = _context.getLayoutInflater().inflate(R.layout.wb_jsprompt_input, null);
		final EditText editText = (EditText) v.findViewById(R.id.wb_jsprompt_text);
		// The default value is filled in only when it is non-empty.
		if (defaultValue != null && defaultValue.length() > 0)
			editText.setText(defaultValue);

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE)
					result.confirm(editText.getText().toString());
				else
					result.cancel();
			}
		};
		DialogUtil.showViewDialog(_context, v, true, listener);
		return true;
	}

}
