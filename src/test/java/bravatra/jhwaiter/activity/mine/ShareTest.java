/*
 * Tests sharing a finished order for its reward. details opens OrderDetailsActivity the way the
 * finished-order list does and waits for the order to load. One test follows the share button to
 * Share_Aty, shares through the dialog, confirms and checks the end-of-share post, then feeds
 * result codes back to the details screen to see the button lock. The other checks an order that
 * has already been shared.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.home.OrderDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a finished order for its reward. */
public class ShareTest extends AppTest {
    /**
     * Posted only after the success dialog is confirmed, with the order id as billId.
     */
    private static final String END = "/shareMobileController/waiterShareWaiterEnd.do";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The details of a finished order, as its row in the order records opens them. */
    private static OrderDetailsActivity details(String orderId) throws Exception {
        loggedIn("1", "13800000001");
        // from "finished" selects the finished-order layout; OrderID selects the order to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("from", "finished").putExtra("OrderID", orderId);
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        // In the seeded data the user-name field of these orders shows the order id, so a match
        // means the details loaded.
        waitFor(() -> text(details, R.id.textView_order_details_user_name).equals(orderId));
        return details;
    }

    @Test
    public void shareEarnsRewardAndLocksButton() throws Exception {
        OrderDetailsActivity details = details("21");
        Button share = (Button) details.findViewById(R.id.share_commission);
        assertTrue(share.isEnabled());
        click(share);
        // Share_Aty is started for a result, and its result code later decides whether the button
        // locks.
        Intent request = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Share_Aty.class.getName(), request.getComponent().getClassName());

        // The started intent is reused, so Share_Aty receives the same OrderID.
        Share_Aty shareAty = launch(Share_Aty.class, request);
        // The reward amounts come from the server reply, hence the wait.
        waitFor(() -> text(shareAty, R.id.tv_share_money).equals("分享得 5 元奖励金哦！"));
        assertEquals("与朋友锁定，朋友代叫还可得 2 元奖励金哦!", text(shareAty, R.id.tv_share_money_other));
        click(shareAty.findViewById(R.id.btn_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);  // 微信朋友圈
        // The success dialog appears after the share choice is handled asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("分享成功，您已获得奖励金！",
                ((TextView) done.findViewById(R.id.textView_dialogCustom_message)).getText().toString());
        // Showing the dialog sends nothing; only confirming posts the end of the share.
        assertNull(server.lastRequest(END));
        click(done.findViewById(R.id.textView_dialogCustom_confirm));
        assertEquals("分享成功，您已获得奖励金！", waitToast());
        assertEquals("21", server.lastRequest(END).get("billId"));
        // Result 1 is what the details screen treats as "shared".
        assertEquals(1, shadowOf(shareAty).getResultCode());
        assertTrue(shareAty.isFinishing());

        // leaving the share screen by its back arrow (result 0) keeps the button; result 1 locks it
        shadowOf(details).receiveResult(request, Activity.RESULT_CANCELED, null);
        // A cancelled result, here 0, leaves the button enabled.
        assertTrue(share.isEnabled());
        // Result 1 disables the button and relabels it.
        shadowOf(details).receiveResult(request, 1, null);
        assertFalse(share.isEnabled());
        assertEquals("已分享", share.getText().toString());
    }

    @Test
    public void sharedOrderIsLockedAndRefused() throws Exception {
        OrderDetailsActivity details = details("20");
        Button share = (Button) details.findViewById(R.id.share_commission);
        // Order 20 is already shared, so the button is locked as soon as the order loads.
        assertFalse(share.isEnabled());
        assertEquals("已分享", share.getText().toString());
        assertEquals("8.55公里", text(details, R.id.textView_order_distance_start));
        assertEquals("支付宝支付", text(details, R.id.textView_order_payMode_start));

        Intent intent = new Intent(details, Share_Aty.class).putExtra("OrderID", "20");
        // Opening the share screen directly for a shared order is refused with a toast.
        launch(Share_Aty.class, intent);
        assertEquals("该订单已分享过", waitToast());
    }
}
