/*
 * Runs an IThreadMethodCallback's work off the caller's thread while a progress dialog is shown.
 * start opens the dialog and runs callBefore on the calling thread, then a daemon thread runs
 * callMethod. The outcome is posted as a message to a Handler bound to the thread that constructed
 * this object. That Handler calls callAfter or onException and closes the dialog. Construct and
 * start it on the UI thread, since the dialog and the Handler need a Looper and callAfter then
 * runs there.
 */
package elvofen.applib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import elvofen.applib.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

//线程方法调用处理类
public final class ThreadMethodHandler {

    private IThreadMethodCallback _callback;
    private Handler _handler;
    private ProgressDialog _waitDialog;
    private Thread _thread;

    public ThreadMethodHandler(IThreadMethodCallback callback) {
        _callback = callback;
        // The no-argument Handler binds to the constructing thread's Looper; what 1 carries the
        // response map, what 2 carries the exception.
        _handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> response = (Map<String, Object>) msg.obj;
                        _callback.callAfter(response);
                    } catch (Exception ex) {
                        // Stage 3 marks a failure in callAfter; the finally closes the dialog
                        // whatever happens.
                        _callback.onException(3, ex);
                    } finally {
                        closeProgess();
                    }
                } else if (msg.what == 2) {
                    try {
                        Exception ex = (Exception) msg.obj;
                        _callback.onException(2, ex);
                    } finally {
                        closeProgess();
                    }
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * No dialog is created without a context, and closeProgess then does nothing.
     */
    private void showProgess(String prompt) {
        Context context = _callback.getContext();
        if (context != null) {
        	ProgressDialog dialog = new ProgressDialog(context); 
        	dialog.setMessage(StringUtil.isNullOrWhiteSpace(prompt) ? "请等待……" : prompt);
        	_waitDialog = dialog;
        	_waitDialog.show();
        }
	}

    private void closeProgess() {
        if (_waitDialog != null) {
            _waitDialog.dismiss();
            _waitDialog = null;
        }
	}

    public void start(String prompt) {
        // callBefore fills this map before the worker starts, and Thread.start makes those writes
        // visible to the worker.
        final Map<String, Object> request = new LinkedHashMap<String, Object>();
        try {
            showProgess(prompt);
            _callback.callBefore(request); //准备参数。
        } catch (Exception ex) {
            try {
                // Stage 1 marks a failure in callBefore; the return keeps the worker from
                // starting.
                _callback.onException(1, ex);
            } finally {
                closeProgess();
            }
            return;
        }
        _thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A pooled message already targeted at _handler, so sendMessage delivers it on the
                // handler's thread.
                Message msg = _handler.obtainMessage();
                try {
                    Map<String, Object> response = new LinkedHashMap<String, Object>();
                    _callback.callMethod(request, response);
                    msg.what = 1;
                    msg.obj = response;
                } catch (Exception ex) {
                    msg.what = 2;
                    msg.obj = ex;
                }
                _handler.sendMessage(msg);
            }
        });
        // Daemon, so the worker never keeps the JVM alive.
        _thread.setDaemon(true); //守护线程
        _thread.start();
    }

    public static void start(String prompt, IThreadMethodCallback callback) {
        ThreadMethodHandler handler = new ThreadMethodHandler(callback);
        handler.start(prompt);
    }

    public static void start(IThreadMethodCallback callback) {
        // The empty prompt makes the dialog show the default wait text.
        new ThreadMethodHandler(callback).start("");
    }

}
