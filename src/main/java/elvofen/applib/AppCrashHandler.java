/*
 * Uncaught-exception handler that formats the throwable's error message and shows it in an alert
 * dialog on the given activity. The work is posted to that activity's UI thread because the
 * handler may run on any thread. Both the posting and the dialog swallow their own exceptions, so
 * reporting never throws out of the handler.
 */
package elvofen.applib;

import android.app.Activity;

import elvofen.applib.util.DialogUtil;
import elvofen.applib.util.StringUtil;

/**
 * 应用程序崩溃处理
 */
public final class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private Activity _activity;

    public AppCrashHandler(Activity activity) {
        _activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	
    	try {
            final String errorMsg = StringUtil.getErrorMsg(ex, true);
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DialogUtil.showAlertDialog(_activity, "未处理的异常", errorMsg, null);
                    } catch (Exception err) {
                    }
                }
            });
    	} catch(Exception e) {
        }
    }
	    
}
