/*
 * Tests the forgotten-password screen. The first test runs it from the login screen: it takes a
 * code, lets the countdown end, resets the password and logs in with the new one. The second test
 * walks the local refusals in order and ends with a server refusal for an unknown account. refused
 * and waitText are shared from RegisterTest.
 */
package bravatra.jhwaiter.activity.retrieve_pwd;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.time.Duration;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;

import static bravatra.jhwaiter.activity.register.RegisterTest.refused;
import static bravatra.jhwaiter.activity.register.RegisterTest.waitText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, from the login screen. */
public class RetrieveTest extends AppTest {
    private static final String RESET = "/waitersMobileController/updateForgetPassword.do";

    /** Types the phone, asks for the code and returns the code the server recorded. */
    private static String requestCode(Retrieve_Aty retrieve, String phone) throws Exception {
        retrieve.edRetrievePhone.setText(phone);
        click(retrieve.tv_YZM);
        waitText("验证码已发送");
        return server.smsCode(phone);
    }

    @Test
    public void resetsPasswordThenLogsInWithIt() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_forget));
        Retrieve_Aty retrieve = launch(Retrieve_Aty.class, shadowOf(main).getNextStartedActivity());
        // The code is filled in straight away; the countdown below does not invalidate it.
        retrieve.edRetrieveYam.setText(requestCode(retrieve, "13800000001"));
        assertEquals("60s", retrieve.tv_YZM.getText().toString());
        assertFalse(retrieve.tv_YZM.isClickable());
        // Running the 60-second countdown to its end makes the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", retrieve.tv_YZM.getText().toString());
        assertTrue(retrieve.tv_YZM.isClickable());
        retrieve.edRetrievePwd.setText("abcdef");
        click(retrieve.findViewById(R.id.tv_retrieve_sub));
        waitText("修改成功");
        assertTrue(retrieve.isFinishing());
        // The reset is posted with the phone number as the account.
        assertEquals("13800000001", server.lastRequest(RESET).get("account"));

        ((EditText) main.findViewById(R.id.ed_home_account)).setText("13800000001");
        ((EditText) main.findViewById(R.id.ed_home_pwd)).setText("abcdef");
        // The login screen is still alive beneath, so logging in with the new password proves the
        // reset was stored.
        click(main.findViewById(R.id.tv_home_login));
        assertEquals(HomeMap_Aty.class.getName(), waitStarted(main).getComponent().getClassName());
    }

    @Test
    public void refusesBadInputAndUnknownAccount() throws Exception {
        Retrieve_Aty retrieve = launch(Retrieve_Aty.class);
        View sub = retrieve.findViewById(R.id.tv_retrieve_sub);
        refused(retrieve.tv_YZM, "请填写手机号");
        retrieve.edRetrievePhone.setText("1380000000");
        refused(retrieve.tv_YZM, "您填写的手机格式不正确，请重新填写");
        // The malformed 10-digit phone sent no code request.
        assertNull(server.lastRequest("/waitersMobileController/shortMessage.do"));
        refused(sub, "请输入新密码");
        retrieve.edRetrievePwd.setText("abcde");
        // Five characters is below the six-character minimum.
        refused(sub, "密码长度不足6位");
        retrieve.edRetrievePwd.setText("abcdef");
        retrieve.edRetrieveYam.setText("1234");
        // Before any code has been requested, every code is wrong.
        refused(sub, "验证码错误");
        String code = requestCode(retrieve, "13900000000");
        // Picks a code that is wrong whatever the server issued.
        retrieve.edRetrieveYam.setText(code.equals("1234") ? "1235" : "1234");
        refused(sub, "验证码错误");
        // No local refusal reached the reset endpoint.
        assertNull(server.lastRequest(RESET));
        retrieve.edRetrieveYam.setText(code);
        click(sub);
        // 13900000000 has no account, so the server refuses and the screen stays open.
        waitText("账号不存在");
        assertFalse(retrieve.isFinishing());
    }
}
