package bravatra.jhwaiter.activity.home;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling a driver for a guest now or by appointment (Home_HelpAty). */
public class HelpTest extends AppTest {
    private static final String W = "/waitersMobileController/";

    /** Opens the screen for a logged-in waiter and waits for the restaurant address to show. */
    private static Home_HelpAty open(String id, String account) throws Exception {
        loggedIn(id, account);
        Home_HelpAty help = launch(Home_HelpAty.class);
        waitFor(() -> ((TextView) help.findViewById(R.id.tv_help_addr)).getText().length() > 0);
        return help;
    }

    /** Types the phone, taps submit and waits for the toast it leads to. */
    private static String submit(Home_HelpAty help, String phone) throws Exception {
        ShadowToast.reset();
        ((TextView) help.findViewById(R.id.ed_help_phone)).setText(phone);
        click(help.findViewById(R.id.tv_help_submit));
        return waitToast();
    }

    @Test
    public void callNowReturnsOneToTheMap() throws Exception {
        Home_HelpAty help = open("1", "13800000001");
        assertEquals("石家庄市长安区中山东路88号", ((TextView) help.findViewById(R.id.tv_help_addr)).getText().toString());

        assertEquals("呼叫成功，请等待司机接单", submit(help, "13911119999"));
        assertTrue(help.isFinishing());
        assertEquals(1, shadowOf(help).getResultCode());
        Map<String, String> sent = server.lastRequest(W + "reportDemand.do");
        assertEquals("1", sent.get("waiterId"));
        assertEquals("13911119999", sent.get("customerPhone"));
        assertEquals("石家庄市长安区中山东路88号", sent.get("startPosition"));
    }

    @Test
    public void callNowRefusals() throws Exception {
        Home_HelpAty help = open("1", "13800000001");
        // only exactly 11 characters pass, nothing is sent
        assertEquals("您填写的手机号不正确，请重新输入", submit(help, "1391111000"));
        assertNull(server.lastRequest(W + "reportDemand.do"));

        // a customer with an open call: success 2 shows the message in a dialog, submit comes back
        ((TextView) help.findViewById(R.id.ed_help_phone)).setText("13911110001");
        click(help.findViewById(R.id.tv_help_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该客户已有进行中的订单，请勿重复呼叫", ((TextView) dialog.findViewById(
                R.id.textView_dialogCustom_message_pay)).getText().toString());
        click(dialog.findViewById(R.id.textView_dialogCustom_pay));
        assertFalse(dialog.isShowing());
        assertTrue(help.findViewById(R.id.tv_help_submit).isEnabled());
        assertFalse(help.isFinishing());

        // waiter 3 has no drivers near: success 0 is a toast and submit can be tapped again
        help = open("3", "13800000003");
        assertEquals("附近暂无上班的司机", submit(help, "13911119999"));
        assertTrue(help.findViewById(R.id.tv_help_submit).isEnabled());
        assertFalse(help.isFinishing());

        // waiter 2 has no restaurant address: the address is refused, so is the call
        loggedIn("2", "13800000002");
        assertEquals("您的饭店位置获取失败,请稍后重试", submit(launch(Home_HelpAty.class), "13911119999"));
        assertEquals("3", server.lastRequest(W + "reportDemand.do").get("waiterId"));
    }

    /** Picks h:m in the time dialog and returns the text it leaves on the screen. */
    private static String pick(Home_HelpAty help, int h, int m) throws InterruptedException {
        // the dialog picks a time of today: keep the day from turning during the test
        for (Calendar c = Calendar.getInstance(); c.get(Calendar.HOUR_OF_DAY) == 23
                && c.get(Calendar.MINUTE) >= 58; c = Calendar.getInstance()) {
            Thread.sleep(1000);
        }
        click(help.findViewById(R.id.appointment_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_hour)).setValue(h);
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_minute)).setValue(m);
        click(picker.findViewById(R.id.tv_date_pick_sure));
        assertFalse(picker.isShowing());
        String shown = ((TextView) help.findViewById(R.id.appointment_time)).getText().toString();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + String.format(" %02d:%02d", h, m), shown);
        return shown;
    }

    @Test
    public void bookingIsSent() throws Exception {
        Home_HelpAty help = open("1", "13800000001");
        String time = pick(help, 23, 59);

        assertEquals("预约成功", submit(help, "13922229999"));
        assertTrue(help.isFinishing());
        Map<String, String> sent = server.lastRequest(W + "insertBillTask.do");
        assertEquals("1", sent.get("waiterId"));
        assertEquals(time, sent.get("taskTime"));
        assertEquals("13922229999", sent.get("customerPhone"));
        assertEquals("石家庄市长安区中山东路88号", sent.get("startPosition"));
    }

    @Test
    public void bookingInThePastIsRefused() throws Exception {
        Home_HelpAty help = open("1", "13800000001");
        // 00:00 today is never ahead of now
        String time = pick(help, 0, 0);

        assertEquals("预约时间必须晚于当前时间", submit(help, "13922229999"));
        assertEquals(time, server.lastRequest(W + "insertBillTask.do").get("taskTime"));
        assertTrue(help.findViewById(R.id.tv_help_submit).isEnabled());
        assertFalse(help.isFinishing());
    }
}
