package bravatra.jhwaiter.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import java.time.Duration;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash waits 1 s, then opens the guide once, later the login screen. */
public class LaunchTest extends AppTest {
    /** Lets the splash's delay pass and returns the screen it opened (none before 1 s). */
    private static Intent afterSplash(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideOnce() {
        Intent next = afterSplash(launch(SplashActivity.class));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = launch(GuideActivity.class, next);
        assertFalse(guide.getSharedPreferences("first_preference", Context.MODE_PRIVATE)
                .getBoolean("isFirst", true));
        click(guide.findViewById(R.id.tv_guide_enter));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the guide has been seen: the next launch goes to the login screen
        next = afterSplash(launch(SplashActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
