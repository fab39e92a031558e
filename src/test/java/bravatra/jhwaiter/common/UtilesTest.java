/*
 * Checks three Utiles rules under Robolectric. setStar maps a rating onto five star images, and
 * compareNowTime gives true for a clock time not after the current minute and for text that is no
 * time. Logging out wipes the loginInfo preferences, yet id, account and address still read back.
 */
package bravatra.jhwaiter.common;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of Utiles the screens rest on: stars, booking time, login state. */
public class UtilesTest extends AppTest {
    /**
     * A, N and H are the full, empty and half star images; the asserts compare the resource each
     * view was last set from.
     */
    private static final int A = R.mipmap.star_all_icon, N = R.mipmap.star_null_icon, H = R.mipmap.star_half_icon;

    /** The five star views' images after setStar(star) on views that showed the half star. */
    private static int[] stars(double star) {
        ImageView[] v = new ImageView[5];
        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            v[i] = new ImageView(RuntimeEnvironment.getApplication());
            // Every view starts on H, so a rating that setStar does not match shows up as five H
            // instead of an empty default.
            v[i].setImageResource(H);
        }
        Utiles.setStar(star, v[0], v[1], v[2], v[3], v[4], A, N, H);
        for (int i = 0; i < 5; i++) {
            // The shadow drawable records the resource it was made from, since ImageView has no
            // getter for it.
            ids[i] = shadowOf(v[i].getDrawable()).getCreatedFromResId();
        }
        return ids;
    }

    @Test
    public void setStarWholeHalfAndUnmatched() {
        assertArrayEquals(new int[]{N, N, N, N, N}, stars(0));
        // A whole rating k gives k times A, then N: 3 gives A,A,A,N,N, and 0 and 5 are the two
        // ends.
        assertArrayEquals(new int[]{A, A, A, N, N}, stars(3));
        // A half rating puts H right after the full stars, so 4.5 gives four A, then H.
        assertArrayEquals(new int[]{A, A, A, A, H}, stars(4.5));
        assertArrayEquals(new int[]{A, A, A, A, A}, stars(5));
        // neither whole nor half: the views keep what they showed
        assertArrayEquals(new int[]{H, H, H, H, H}, stars(3.7));
    }

    @Test
    public void compareNowTimeByHourAndMinute() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(Utiles.compareNowTime("00:00"));
        assertTrue(Utiles.compareNowTime(now));
        // 23:59 is ahead of now except in the day's last minute, so the expected value follows the
        // clock.
        assertEquals(now.equals("23:59"), Utiles.compareNowTime("23:59"));
        assertTrue(Utiles.compareNowTime("not a time"));
    }

    @Test
    public void logoutClearsOnlyLoginInfo() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(Utiles.getlogin(c));
        Utiles.saveAddr(c, "addr");
        loggedIn("7", "13800000007");
        // The extra key is written straight into loginInfo, so its removal shows that logout
        // clears more than the login flag.
        c.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().putString("x", "y").commit();
        assertTrue(Utiles.getlogin(c));

        Utiles.saveLogin(c, false);
        assertFalse(Utiles.getlogin(c));
        assertFalse(c.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).contains("x"));
        assertEquals("7", Utiles.getId(c));
        assertEquals("13800000007", Utiles.getAccount(c));
        assertEquals("addr", Utiles.getAddr(c));
    }
}
