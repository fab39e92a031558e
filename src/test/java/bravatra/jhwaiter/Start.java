package bravatra.jhwaiter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import bravatra.jhwaiter.start.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (run with -Dtest=Start, left out of the test run): the host's part
 * only. The replacement server runs in this JVM (AppTest); the splash is launched, its delay
 * passes, and the screen it opens is started and printed with its title.
 */
public class Start extends AppTest {
    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.tv_title_title);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (title != null ? ", title: " + title.getText() : ""));
        System.out.println("Server: " + server.base());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
