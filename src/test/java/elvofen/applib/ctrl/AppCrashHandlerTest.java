package elvofen.applib.ctrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import elvofen.applib.AppCrashHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppCrashHandler, installed as a thread's uncaught-exception handler, shows the error in its
 * dialog on the screen's thread; the crashed thread ends, and the handler itself neither kills
 * the process nor finishes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCrashHandlerTest {

    @Test
    public void anUncaughtExceptionShowsTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("同步数据失败");
        });
        worker.setUncaughtExceptionHandler(new AppCrashHandler(activity));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未处理的异常", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("同步数据失败"));
        assertFalse(worker.isAlive());
        assertFalse(activity.isFinishing());
    }
}
