/*
 * Drives MainActivity's login form under Robolectric against AppTest's replacement server and
 * checks three things: which screen the login opens, what was sent, and what Utiles stored. Each
 * test types into the two fields through login(), then reads the toast, the started intent, the
 * last recorded login request and the stored waiter. The tests rely on the server's seeded waiters
 * and passwords: waiter 1 with a complete profile, waiter 2 with an incomplete one, and "000000"
 * as a wrong password.
 */
package bravatra.jhwaiter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.activity.home.Notify_Info;
import bravatra.jhwaiter.common.Utiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen. */
public class LoginTest extends AppTest {
    /**
     * Key under which the server records login requests; a null lastRequest for it proves no login
     * call was sent.
     */
    private static final String LOGIN = "/waitersMobileController/loginByWaiters.do";

    /** Types the account and password and taps 登录. */
    private static void login(MainActivity main, String account, String pwd) {
        ((EditText) main.findViewById(R.id.ed_home_account)).setText(account);
        ((EditText) main.findViewById(R.id.ed_home_pwd)).setText(pwd);
        // Cleared before each tap so that getTextOfLatestToast reports only a toast raised by this
        // login, not one left by an earlier call in the same test.
        ShadowToast.reset();
        click(main.findViewById(R.id.tv_home_login));
    }

    /**
     * Works only for explicit intents; an implicit intent has no component, and getComponent
     * returns null for it.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The address is first stored for waiter 1 through the profile-update call, URL-encoded with
     * the space as "+" and the comma as "%2C". Afterwards Utiles.getAddr must give back exactly
     * the same text, space and comma included.
     */
    @Test
    public void goodLoginSavesWaiterAndOpensMap() throws Exception {
        // an address with a space and a comma, as the profile screen would have saved it
        String addr = "万达广场 3号门, 东侧";
        get("/waitersMobileController/updateWaiterRestanAndAddre.do",
                "waiterId=1&restaurantName=x&restaurantAddr=" + URLEncoder.encode(addr, "UTF-8"));
        MainActivity main = launch(MainActivity.class);
        login(main, "13800000001", "123456");
        // The map is started only when the server's reply is handled, so the test waits for the
        // started intent instead of reading it at once.
        assertEquals(HomeMap_Aty.class.getName(), target(waitStarted(main)));
        assertTrue(main.isFinishing());
        // The password reaches the server exactly as typed.
        assertEquals("123456", server.lastRequest(LOGIN).get("password"));
        assertEquals("1", Utiles.getId(main));
        assertEquals("13800000001", Utiles.getAccount(main));
        assertEquals(addr, Utiles.getAddr(main));
        assertTrue(Utiles.getlogin(main));
    }

    @Test
    public void refusalsAsToasts() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // An empty account, then an empty password, are each refused with their own toast before
        // any request is made.
        login(main, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(main, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(LOGIN));

        // A wrong password is refused by the server, so its message arrives as a toast from the
        // reply. The login flag stays false, no screen is started and MainActivity stays open.
        login(main, "13800000001", "000000");
        assertEquals("密码错误", waitToast());
        assertFalse(Utiles.getlogin(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void incompleteProfileLeadsToNotifyInfo() throws Exception {
        // Waiter 2's profile is incomplete. Id and account are still stored, but the login flag
        // stays false until the dialog's confirm leads on to Notify_Info and closes the login
        // screen.
        MainActivity main = launch(MainActivity.class);
        login(main, "13800000002", "654321");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的信息不完整，请前往完善信息",
                ((TextView) dialog.findViewById(R.id.textView_dialogCustom_message)).getText().toString());
        assertEquals("2", Utiles.getId(main));
        assertEquals("13800000002", Utiles.getAccount(main));
        assertFalse(Utiles.getlogin(main));

        click(dialog.findViewById(R.id.textView_dialogCustom_confirm));
        assertEquals(Notify_Info.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInForwardsOnResume() {
        // setup() runs create, start and resume with no login flag, so nothing is started yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Setting the flag and cycling pause/resume shows the forward also happens on resume, not
        // only when the screen is first created.
        Utiles.saveLogin(RuntimeEnvironment.getApplication(), true);
        controller.pause().resume();
        assertEquals(HomeMap_Aty.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }
}
