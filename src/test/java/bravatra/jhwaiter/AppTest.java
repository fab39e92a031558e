package bravatra.jhwaiter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Scanner;
import java.util.concurrent.Callable;

import bravatra.jhwaiter.common.Utiles;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the replacement server runs in this JVM, URL.IP points at it (the
 * property is set before URL is first loaded), and each test starts from the server's seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ReplacementServer server;

    static {
        try {
            server = ReplacementServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("jhwaiter.server", server.base());
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Stores what a good login stores (the seed's waiter 1 is "1", "13800000001"). */
    protected static void loggedIn(String id, String account) {
        Context context = RuntimeEnvironment.getApplication();
        Utiles.saveId(context, id);
        Utiles.saveAccount(context, account);
        Utiles.saveLogin(context, true);
    }

    /** The server's reply to a GET of path with the query. */
    protected static String get(String path, String query) throws Exception {
        try (Scanner s = new Scanner(new java.net.URL(server.base() + path + "?" + query).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Idles the main looper until the condition holds, failing after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String waitToast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent waitStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks a view and lets ButterKnife's debouncer release before the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
