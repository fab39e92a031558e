package bravatra.jhwaiter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the replacement server runs in this JVM, URL.IP points at it (the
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

    /** Servers answering for the URL fields a test pointed at them, and those fields' values. */
    private final List<HttpServer> answering = new ArrayList<>();
    private final Map<Field, Object> pointed = new HashMap<>();

    @Before
    public void resetServer() {
        server.reset();
    }

    @After
    public void pointBack() throws Exception {
        for (Map.Entry<Field, Object> e : pointed.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        for (HttpServer http : answering) {
            http.stop(0);
        }
    }

    /** Until the test ends, requests to the URL field get this status and body; counts them. */
    protected AtomicInteger answer(String field, int status, String body) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        AtomicInteger answered = new AtomicInteger();
        http.createContext("/", exchange -> {
            answered.incrementAndGet();
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        answering.add(http);
        Field f = URL.class.getField(field);
        pointed.putIfAbsent(f, f.get(null));
        f.set(null, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return answered;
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

    /** Scrolls the list to its top (up: its end), then drags it on far enough to refresh. */
    protected static void pull(PullToRefreshListView ptr, boolean up) {
        ListView list = ptr.getRefreshableView();
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(up ? list.getHeight() : -list.getHeight());
        }
        float y = ptr.getHeight() / 2f, step = up ? -20 : 20;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 30; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y + i * step, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 31, MotionEvent.ACTION_UP, 10, y + 30 * step, 0));
    }

    /** Clicks a view and lets ButterKnife's debouncer release before the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
