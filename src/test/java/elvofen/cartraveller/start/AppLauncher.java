package elvofen.cartraveller.start;

import android.support.design.widget.TabLayout;

import elvofen.cartraveller.AppDriver;
import elvofen.cartraveller.R;
import elvofen.cartraveller.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Starts the app in its host, Robolectric (the program's start, not a test):
 *
 *   mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=elvofen.cartraveller.start.AppLauncher
 *
 * It starts the stand-in server on a free loopback port, points the app at it through AppConfig
 * (the server address and port, saved in app_config as the server settings screen does), launches
 * MainActivity as Android would on a first run, passes the welcome pages with the enter button,
 * grants the permissions, waits for the diary tab's labels from the server and prints the
 * visible texts of the screen. Robolectric runs only under a JUnit runner, so main() hands the
 * nested class to JUnitCore.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() throws Exception {
            StandInServer server = AppDriver.startServer();
            System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
            MainActivity main = AppDriver.startApp();
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            // the fixed tabs, then one per label from the server
            AppDriver.waitUntil("the diary labels", () -> tabs.getTabCount() > 2);
            System.out.println("MainActivity shows:");
            for (String text : AppDriver.screenTexts(main))
                System.out.println("  " + text);
            server.stop();
        }
    }
}
