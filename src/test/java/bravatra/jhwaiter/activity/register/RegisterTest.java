/*
 * Tests the two-step registration. Step one, reached from the login screen, collects the name,
 * restaurant, address and gender and passes them as extras to step two. Step two takes the phone,
 * password and SMS code and posts the registration. requestCode asks for a code, checks that the
 * countdown has started and reads the code from the test server. stepTwo opens step two directly
 * with fixed extras so the tests can check its validation alone.
 */
package bravatra.jhwaiter.activity.register;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.location.BDLocation_POI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registration in two steps, reached from the login screen. */
public class RegisterTest extends AppTest {
    private static final String SMS = "/waitersMobileController/shortMessage.do";
    private static final String REGISTER = "/waitersMobileController/registerByWaiters.do";

    /** (Also used by RetrieveTest and NotifyInfoTest.) Clicks and asserts that exactly one new toast with the text was shown. */
    public static void refused(View button, String text) {
        int n = ShadowToast.shownToastCount();
        click(button);
        assertEquals(n + 1, ShadowToast.shownToastCount());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Public so other tests can wait for an asynchronous toast the same way.
     */
    public static void waitText(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Step 2 as Regist_Aty's submit opens it (no place, no picture). */
    private static Reigist_TwoAty stepTwo() {
        // Latitude and longitude of 0 stand for a place that was never picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reigist_TwoAty.class)
                .putExtra("username", "王五").putExtra("hotelname", "聚福楼").putExtra("hoteladdr", "中山路1号")
                .putExtra("latitude", 0d).putExtra("longitude", 0d).putExtra("sax", "男");
        return launch(Reigist_TwoAty.class, intent);
    }

    /** Asks for the code, checks the countdown and returns the code the server recorded. */
    private static String requestCode(Reigist_TwoAty two, String phone) throws Exception {
        two.edRegistTwoPhone.setText(phone);
        click(two.tvRegistTwoYzm);
        waitText("验证码已发送");
        // Once the code is sent, the button shows 60s and cannot be clicked until the countdown
        // ends.
        assertEquals("60s", two.tvRegistTwoYzm.getText().toString());
        assertFalse(two.tvRegistTwoYzm.isClickable());
        // The code is read from the server rather than from SMS.
        return server.smsCode(phone);
    }

    @Test
    public void registersFromLoginAndLandsOnMapLoggedIn() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_register));
        // The intent the login screen started is replayed through launch, because Robolectric does
        // not start activities on its own.
        Regist_Aty one = launch(Regist_Aty.class, shadowOf(main).getNextStartedActivity());
        one.edUsername.setText("王五");
        one.ed_hotelName.setText("聚福楼");
        click(one.tv_hotelAddr);
        Intent pick = shadowOf(one).getNextStartedActivity();
        assertEquals(BDLocation_POI.class.getName(), pick.getComponent().getClassName());
        // The picker result arrives with result code 3, not RESULT_OK, and step one still accepts
        // it.
        shadowOf(one).receiveResult(pick, 3, new Intent().putExtra("place", "中山路1号")
                .putExtra("latitude", 38.04).putExtra("longitude", 114.51));
        assertEquals("中山路1号", one.tv_hotelAddr.getText().toString());
        // Step one starts with 男; one click switches it to 女.
        click(one.ic_Sax);
        click(one.findViewById(R.id.tv_regist_sub));
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals("女", next.getStringExtra("sax"));
        assertEquals(38.04, next.getDoubleExtra("latitude", 0), 0);

        Reigist_TwoAty two = launch(Reigist_TwoAty.class, next);
        String code = requestCode(two, "13900000009");
        // The server issues four-digit codes.
        assertEquals(4, code.length());
        // Advancing the main looper by 60 seconds runs the whole countdown, after which the button
        // is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", two.tvRegistTwoYzm.getText().toString());
        assertTrue(two.tvRegistTwoYzm.isClickable());
        two.edRegistTwoPwd.setText("abc123");
        two.edRegistTwoYam.setText(code);
        click(two.findViewById(R.id.tv_registTwo_sub));
        assertEquals(HomeMap_Aty.class.getName(), waitStarted(two).getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registering finishes step two, step one and the login screen, leaving only the map
        // screen.
        assertTrue(two.isFinishing() && one.isFinishing() && main.isFinishing());
        assertTrue(Utiles.getlogin(two));
        assertEquals("13900000009", Utiles.getAccount(two));
        // The server gave the new waiter id 1000, and it is stored along with the login flag and
        // account.
        assertEquals("1000", Utiles.getId(two));
        Map<String, String> sent = server.lastRequest(REGISTER);
        assertEquals("王五", sent.get("waiterName"));
        assertEquals("聚福楼", sent.get("restaurantName"));
        assertEquals("中山路1号", sent.get("restaurantAddr"));
        assertEquals("114.51", sent.get("longitude"));
        assertEquals("女", sent.get("gender"));
        assertEquals("abc123", sent.get("password"));
    }

    @Test
    public void stepOneRefusesEmptyFields() {
        Regist_Aty one = launch(Regist_Aty.class);
        View sub = one.findViewById(R.id.tv_regist_sub);
        refused(sub, "请填写真实姓名");
        one.edUsername.setText("王五");
        refused(sub, "请填写饭店名称");
        one.ed_hotelName.setText("聚福楼");
        refused(sub, "请填写饭店地址");
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void stepTwoRefusesBadPhonePasswordAndCode() throws Exception {
        Reigist_TwoAty two = stepTwo();
        View sub = two.findViewById(R.id.tv_registTwo_sub);
        // The phone is checked both by the code button and by submit.
        refused(two.tvRegistTwoYzm, "请输入手机号");
        refused(sub, "请输入手机号");
        two.edRegistTwoPhone.setText("1390000000");
        // A 10-digit number fails the format check.
        refused(two.tvRegistTwoYzm, "您输入的手机格式不正确，请重新输入");
        refused(sub, "您输入的手机格式不正确，请重新输入");
        // No code was requested while the phone was missing or malformed.
        assertNull(server.lastRequest(SMS));
        two.edRegistTwoPhone.setText("13900000009");
        refused(sub, "您还没有填写密码");
        two.edRegistTwoPwd.setText("abc12");
        // Five characters is one short of the minimum of six.
        refused(sub, "密码长度不足6位");
        two.edRegistTwoPwd.setText("abc123");
        two.edRegistTwoYam.setText("1234");
        // Before any code has been requested, every code is wrong.
        refused(sub, "验证码错误");
        String code = requestCode(two, "13900000009");
        // Picks a code that is wrong whatever the server issued.
        two.edRegistTwoYam.setText(code.equals("1234") ? "1235" : "1234");
        refused(sub, "验证码错误");
        assertNull(server.lastRequest(REGISTER));
    }

    @Test
    public void takenAccountShowsServerMessage() throws Exception {
        Reigist_TwoAty two = stepTwo();
        // 13800000001 is already registered (waiter 1), so the server refuses after the local
        // checks pass.
        two.edRegistTwoYam.setText(requestCode(two, "13800000001"));
        two.edRegistTwoPwd.setText("abc123");
        click(two.findViewById(R.id.tv_registTwo_sub));
        waitText("该手机号已注册");
        assertFalse(two.isFinishing());
        assertFalse(Utiles.getlogin(two));
        assertNull(shadowOf(two).getNextStartedActivity());
    }
}
