/*
 * Drives WithdrawActivity under Robolectric against the test server that AppTest provides. open
 * logs a waiter in, launches the screen and waits until the bound-account query has been sent.
 * Each test then edits the account and amount fields, clicks, and checks three things: the toasts,
 * the form the server last received for an endpoint, and (in the first test) the balance and
 * records read back through get. The account and bind-label lookups are small helpers, so each
 * poll of waitFor reads the views afresh instead of holding stale values.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** WithdrawActivity (bound accounts, modes, bind / unbind, amount checks, request). */
public class WithdrawTest extends AppTest {
    /**
     * Prefix shared by every withdraw endpoint; it is joined with the endpoint name both for
     * lastRequest lookups and for the direct get call.
     */
    private static final String R_PATH = "/withdrawRecordMobileController/";

    /**
     * The phone is "1380000000" plus the id, so id "1" gives 13800000001, the same number the
     * first test expects as the bound Alipay account.
     */
    private WithdrawActivity open(String id) throws Exception {
        loggedIn(id, "1380000000" + id);
        WithdrawActivity a = launch(WithdrawActivity.class);
        // Waits only until the bind query has been sent, not until its reply is shown, so callers
        // that need the reply must wait again on the views.
        waitFor(() -> server.lastRequest(R_PATH + "loadIsBindAccount.do") != null);
        return a;
    }

    private static EditText account(WithdrawActivity a) {
        return (EditText) a.findViewById(R.id.editText_withdraw_account);
    }

    private static TextView bind(WithdrawActivity a) {
        return (TextView) a.findViewById(R.id.textView_wihtdraw_bind);
    }

    /**
     * Polls because server replies arrive asynchronously; comparing with text.equals treats a null
     * latest toast as "not yet" instead of failing.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawsToTheBoundAlipayAccount() throws Exception {
        WithdrawActivity a = open("1");
        // The account field is filled from the bind reply, so the test waits for it; once bound,
        // the field is disabled and the label offers unbinding.
        waitFor(() -> "13800000001".equals(account(a).getText().toString()));
        assertFalse(account(a).isEnabled());
        assertEquals("解绑", bind(a).getText().toString());

        ((EditText) a.findViewById(R.id.editText_withdraw_money)).setText("30");
        click(a.findViewById(R.id.textView_withdraw_sure));
        toast("提现申请已提交");
        // lastRequest returns the submitted form as string pairs; withdrawWay "1" goes with the
        // Alipay mode the screen starts in.
        Map<String, String> sent = server.lastRequest(R_PATH + "insertByWithdraw.do");
        assertEquals("1", sent.get("withdrawWay"));
        assertEquals("13800000001", sent.get("withdrawAccount"));
        // The balance is read from the raw JSON text of the personal-data reply rather than
        // parsed.
        assertTrue(get("/waitersMobileController/loadWaiterPersonalData.do", "id=1").contains("\"balance\":98.5"));
        // Index 0 of page 1 with type 2 is taken as the newest record, parsed with the same
        // JsonToNetwork parser the app uses.
        Map<String, String> newest = JsonToNetwork.loadWithdrawRecord(
                get(R_PATH + "loadWithdrawRecord.do", "id=1&type=2&page=1")).get(0);
        assertEquals("30", newest.get("applyMoney"));
        assertEquals("1", newest.get("state"));
    }

    @Test
    public void switchesModesAndBindsAndUnbinds() throws Exception {
        WithdrawActivity a = open("1");
        // The label text depends on the async bind reply, so the test waits before switching
        // modes.
        waitFor(() -> "解绑".equals(bind(a).getText().toString()));

        // The WeChat mode has no bound account yet, so switching clears the field, enables it and
        // offers binding.
        click(a.findViewById(R.id.layout_wihtdraw_wxpay));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_wihtdraw_wxpay_mode).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageView_wihtdraw_alipay_mode).getVisibility());
        assertEquals("", account(a).getText().toString());
        assertTrue(account(a).isEnabled());
        assertEquals("绑定", bind(a).getText().toString());
        click(bind(a));
        // The empty-account refusal happens locally and synchronously, so the toast is read
        // without waiting and no bind request exists.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(R_PATH + "bindOfAccount.do"));

        account(a).setText("zhangli_wx");
        click(bind(a));
        waitFor(() -> "解绑".equals(bind(a).getText().toString()));
        assertFalse(account(a).isEnabled());
        // The bind form always carries both account fields; the one for the other mode is sent as
        // an empty string.
        assertEquals("zhangli_wx", server.lastRequest(R_PATH + "bindOfAccount.do").get("weChatAcount"));
        assertEquals("", server.lastRequest(R_PATH + "bindOfAccount.do").get("withdrawAccount"));

        click(a.findViewById(R.id.layout_wihtdraw_alipay));
        // Returning to Alipay restores its account without a new query.
        assertEquals("13800000001", account(a).getText().toString());
        click(bind(a));
        waitFor(() -> "绑定".equals(bind(a).getText().toString()));
        assertEquals("", account(a).getText().toString());
        assertTrue(account(a).isEnabled());
        // Unbinding posts to its own endpoint, again with both fields and the inactive mode's
        // field empty.
        Map<String, String> unbound = server.lastRequest(R_PATH + "tiedOfAccount.do");
        assertEquals("13800000001", unbound.get("withdrawAccount"));
        assertEquals("", unbound.get("weChatAcount"));

        // each mode keeps its own account
        click(a.findViewById(R.id.layout_wihtdraw_wxpay));
        assertEquals("zhangli_wx", account(a).getText().toString());
        assertEquals("解绑", bind(a).getText().toString());
    }

    @Test
    public void refusesMissingOrSmallAmountsAndTooLittleBalance() throws Exception {
        // Waiter 3 starts with an empty account field, which is why the first refusal is about the
        // account.
        WithdrawActivity a = open("3");
        EditText money = (EditText) a.findViewById(R.id.editText_withdraw_money);
        View sure = a.findViewById(R.id.textView_withdraw_sure);
        money.setText("50");
        click(sure);
        // The account is checked before the amount, so the amount of 50 is never looked at here.
        assertEquals("请填写收款账号", ShadowToast.getTextOfLatestToast());
        account(a).setText("13800000003");
        money.setText("");
        click(sure);
        assertEquals("请填写收款金额", ShadowToast.getTextOfLatestToast());
        money.setText("19.99");
        click(sure);
        // 19.99 is just under the 20 minimum, so it is refused locally.
        assertEquals("提现金额需要≥20元", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        // Clearing the toasts first proves that "." produced a new toast, since its text is the
        // same as the previous one.
        ShadowToast.reset();
        click(sure);
        assertEquals("提现金额需要≥20元", ShadowToast.getTextOfLatestToast());
        // None of the local refusals reached the server.
        assertNull(server.lastRequest(R_PATH + "insertByWithdraw.do"));

        money.setText("20");
        click(sure);
        toast("余额不足");
        // 20 passes the local checks and is sent as "20.0", that is, parsed to a number and
        // formatted back.
        assertEquals("20.0", server.lastRequest(R_PATH + "insertByWithdraw.do").get("applyMoney"));
        // The server refuses the request, so the stored balance still reads 10.
        assertTrue(get("/waitersMobileController/loadWaiterPersonalData.do", "id=3").contains("\"balance\":10"));
    }
}
