/*
 * Tests Setting_Aty opened over a HomeMap_Aty that is created but never started, held in the
 * static HomeMap_Aty.home_map, so that logging out can be seen to finish the map too. The password
 * change goes through NotifyPwd_Aty. Local checks produce toasts and send nothing. A wrong old
 * password is reported by the server and keeps the waiter logged in. A success sends the new
 * password with the account, clears the login flag, finishes the three screens and starts
 * MainActivity.
 */
package bravatra.jhwaiter.activity.home;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.activity.setting.NotifyPwd_Aty;
import bravatra.jhwaiter.common.Utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting_Aty, reached from the home map while logged in as the seed's waiter 1. */
public class SettingTest extends AppTest {
    /**
     * Path of the password-change request, read both for what was sent and, after local refusals,
     * to see that nothing was.
     */
    private static final String PWD = "/waitersMobileController/updatePasswordByWaiters.do";
    /**
     * The map screen whose finishing is asserted after a logout.
     */
    private HomeMap_Aty home;
    private Setting_Aty setting;

    @Before
    public void fromHomeMap() {
        loggedIn("1", "13800000001");
        // the map screen the settings were opened from (attached only: its polling never starts)
        home = Robolectric.buildActivity(HomeMap_Aty.class).get();
        // The static must point at this instance before Setting_Aty launches, since the logout
        // tests assert that this very object finishes.
        HomeMap_Aty.home_map = home;
        setting = launch(Setting_Aty.class);
    }

    /**
     * Class name of a started intent's component, the form in which started screens are compared.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Opens 修改密码 from the settings. */
    private NotifyPwd_Aty openNotifyPwd() {
        click(setting.findViewById(R.id.rl_setting_pwd));
        // Popping the started intent also leaves the queue empty for later checks on this screen.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(NotifyPwd_Aty.class.getName(), target(next));
        return launch(NotifyPwd_Aty.class, next);
    }

    /** Types old, new and repeated password and taps submit. */
    private static void submit(NotifyPwd_Aty aty, String old, String pwd, String again) {
        ((EditText) aty.findViewById(R.id.ed_oldPwd)).setText(old);
        ((EditText) aty.findViewById(R.id.ed_newPwd)).setText(pwd);
        ((EditText) aty.findViewById(R.id.ed_newPwd_agin)).setText(again);
        // Toasts are reset before each tap so that every refusal assertion sees only its own
        // toast; local refusals are read at once, and the server's reply through waitToast.
        ShadowToast.reset();
        click(aty.findViewById(R.id.ed_notify_sub));
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        NotifyPwd_Aty aty = openNotifyPwd();
        submit(aty, "123456", "abcdef", "abcdef");
        assertEquals(MainActivity.class.getName(), target(waitStarted(aty)));
        assertEquals("abcdef", server.lastRequest(PWD).get("password"));
        assertEquals("13800000001", server.lastRequest(PWD).get("account"));
        assertFalse(Utiles.getlogin(aty));
        assertTrue(aty.isFinishing() && setting.isFinishing() && home.isFinishing());
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        NotifyPwd_Aty aty = openNotifyPwd();
        submit(aty, "", "abcdef", "abcdef");
        assertEquals("亲，您没有输入旧密码", ShadowToast.getTextOfLatestToast());
        submit(aty, "123456", "", "abcdef");
        assertEquals("亲，您没有输入新密码", ShadowToast.getTextOfLatestToast());
        // "abcde" has 5 characters, one below the minimum of 6, and is repeated exactly, so only
        // the length check can refuse it.
        submit(aty, "123456", "abcde", "abcde");
        assertEquals("密码长度不足6位", ShadowToast.getTextOfLatestToast());
        submit(aty, "123456", "abcdef", "abcdeg");
        assertEquals("亲，两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(PWD));

        // Every local check passes here, so the request is sent and the server rejects the old
        // password; login state, the screen and the started-activity queue stay untouched.
        submit(aty, "000000", "abcdef", "abcdef");
        assertEquals("原密码错误", waitToast());
        assertTrue(Utiles.getlogin(aty));
        assertFalse(aty.isFinishing());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void logOut() {
        // Logging out needs no server reply: the started MainActivity and the cleared flag are
        // checked straight after the click.
        click(setting.findViewById(R.id.rl_setting_logout));
        assertEquals(MainActivity.class.getName(), target(shadowOf(setting).getNextStartedActivity()));
        assertFalse(Utiles.getlogin(setting));
        assertTrue(setting.isFinishing() && home.isFinishing());
    }
}
