/*
 * Covers three screens: the waiter's own details, the commission statistics and the feedback form.
 * self() logs in waiter 1 and waits until the restaurant address has loaded. picked clicks a view
 * and checks which screen was started for a result and with which request code, then hands the
 * intent back so the test can feed a result in through receiveResult. Assertions read text views,
 * the last form posted to each endpoint, and the result code the screen sets.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.imageview.SelectPicPopupWindow;
import bravatra.jhwaiter.common.location.BDLocation_POI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own details, commission statistics and feedback. */
public class ProfileTest extends AppTest {
    /**
     * One endpoint receives both the restaurant name and the address, so every update carries
     * both.
     */
    private static final String UPDATE = "/waitersMobileController/updateWaiterRestanAndAddre.do";
    private static final String UPLOAD = "/waitersMobileController/updateWaitersPic.do";
    private static final String MESSAGE = "/opinionfeedbackMobileController/loadopinionfeedback.do";
    /**
     * The address the server holds for waiter 1 before the tests change it.
     */
    private static final String ADDR = "石家庄市长安区中山东路88号";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SelfInformation_Aty self() throws Exception {
        loggedIn("1", "13800000001");
        SelfInformation_Aty self = launch(SelfInformation_Aty.class);
        // A non-empty address shows that the personal-data reply has been applied to the views.
        waitFor(() -> text(self, R.id.tv_self_hotelAddress).length() > 0);
        return self;
    }

    /** Taps the view and returns the request it started for a result with that code. */
    private static ShadowActivity.IntentForResult picked(Activity a, int view, Class<?> screen, int code) {
        click(a.findViewById(view));
        // Fails with a null pointer if the click started nothing for a result.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(code, started.requestCode);
        return started;
    }

    @Test
    public void detailsLoadAndRestaurantUpdates() throws Exception {
        SelfInformation_Aty self = self();
        assertEquals(ADDR, text(self, R.id.tv_self_hotelAddress));
        assertEquals("张丽", text(self, R.id.tv_self_username));
        assertEquals("女", text(self, R.id.tv_self_usersax));
        assertEquals("石家庄大酒店", text(self, R.id.tv_self_hotelName));
        assertNull(server.lastRequest(UPDATE));  // the load itself posts nothing

        ((EditText) self.findViewById(R.id.tv_self_hotelName)).setText("燕赵饭店");
        waitFor(() -> server.lastRequest(UPDATE) != null);
        assertEquals("燕赵饭店", server.lastRequest(UPDATE).get("restaurantName"));
        // The unchanged address is sent along with the new name.
        assertEquals(ADDR, server.lastRequest(UPDATE).get("restaurantAddr"));

        // Request code 3 identifies the place picker; its result carries place, latitude and
        // longitude extras.
        Intent place = picked(self, R.id.tv_self_hotelAddress, BDLocation_POI.class, 3).intent;
        shadowOf(self).receiveResult(place, Activity.RESULT_OK, new Intent()
                .putExtra("place", "石家庄市桥西区自强路1号").putExtra("latitude", 38.04).putExtra("longitude", 114.49));
        // The wait keys on the new address, because an earlier update to the same endpoint already
        // exists.
        waitFor(() -> "石家庄市桥西区自强路1号".equals(server.lastRequest(UPDATE).get("restaurantAddr")));
        Map<String, String> sent = server.lastRequest(UPDATE);
        // Coordinates are sent as text, so 38.04 arrives as "38.04".
        assertEquals("38.04", sent.get("latitude"));
        // The name from the earlier edit is kept in this second update.
        assertEquals("燕赵饭店", sent.get("restaurantName"));

        // A fresh launch reloads from the server, showing that both changes were stored.
        SelfInformation_Aty again = launch(SelfInformation_Aty.class);
        waitFor(() -> text(again, R.id.tv_self_hotelAddress).equals("石家庄市桥西区自强路1号"));
        assertEquals("燕赵饭店", text(again, R.id.tv_self_hotelName));
    }

    @Test
    public void avatarUploadWithWaiterId() throws Exception {
        SelfInformation_Aty self = self();
        // Request code 1 identifies the picture picker.
        Intent pick = picked(self, R.id.ic_totu, SelectPicPopupWindow.class, 1).intent;
        shadowOf(self).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves the image field null and sends nothing.
        assertNull(self.image);
        Bitmap photo = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // The picked bitmap travels in the "data" extra, with where set to 1.
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo).putExtra("where", 1));
        // The screen's resultCode field becomes 1 after the picked photo is handled, so the upload
        // form is in place.
        waitFor(() -> self.resultCode == 1);
        Map<String, String> sent = server.lastRequest(UPLOAD);
        assertEquals("1", sent.get("id"));
        assertTrue(sent.get("files").endsWith(".jpg"));
        // The avatar view shows the 16-pixel-wide bitmap that was picked.
        Bitmap shown = ((BitmapDrawable) ((ImageView) self.findViewById(R.id.ic_totu)).getDrawable()).getBitmap();
        assertEquals(16, shown.getWidth());

        // the back arrow reports the change, so the profile page reloads
        click(self.findViewById(R.id.ic_title_left));
        assertEquals(1, shadowOf(self).getResultCode());
    }

    @Test
    public void commissionTotalsAndRows() throws Exception {
        loggedIn("1", "13800000001");
        Commission_Aty commission = launch(Commission_Aty.class);
        ListView list = (ListView) commission.findViewById(R.id.listview_commission);
        // The adapter is set only after the commission reply is applied, so its presence marks the
        // load as finished.
        waitFor(() -> list.getAdapter() != null);
        // Whole totals show without a decimal part, such as "23" and "4".
        assertEquals("23", text(commission, R.id.tv_commission_whole_share));
        assertEquals("4", text(commission, R.id.tv_order_whole_share));
        assertEquals(5, list.getAdapter().getCount());
        // The row is built by calling getView directly with no view to recycle, without laying out
        // the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("23", ((TextView) row.findViewById(R.id.tv_commission_ID)).getText().toString());
        assertEquals("好友代叫", ((TextView) row.findViewById(R.id.tv_commission_Type)).getText().toString());
        assertEquals("2024-05-07 22:45", ((TextView) row.findViewById(R.id.tv_commission_Time)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_commission_Money)).getText().toString());

        // a total with a fraction shows it whole
        answer("SHARE_COMMISSION", 200, "{\"success\":1,\"message\":\"\",\"object\":[],"
                + "\"object1\":{\"sumMoney\":12.5,\"sumBillNum\":2}}");
        // The replaced canned reply is read on a fresh launch: sumBillNum 2 shows "2" and sumMoney
        // 12.5 shows "12.5".
        Commission_Aty again = launch(Commission_Aty.class);
        waitFor(() -> text(again, R.id.tv_order_whole_share).equals("2"));
        assertEquals("12.5", text(again, R.id.tv_commission_whole_share));
    }

    @Test
    public void feedbackRefusedThenSent() throws Exception {
        // Waiter 999 is not known to the server, which produces the account error below.
        loggedIn("999", "13899999999");
        Opinion_Message opinion = launch(Opinion_Message.class);
        View send = opinion.findViewById(R.id.tv_message_sub);
        click(send);
        assertEquals("亲，您还没有填写建议哦！", ShadowToast.getTextOfLatestToast());
        // Empty content is refused locally, before any post.
        assertNull(server.lastRequest(MESSAGE));

        ((EditText) opinion.findViewById(R.id.ed_message)).setText("希望增加夜间优惠");
        // The reset ensures waitToast returns a toast shown after this click.
        ShadowToast.reset();
        click(send);
        assertEquals("账号不存在", waitToast());
        // A server refusal leaves the feedback screen open with its text kept.
        assertFalse(opinion.isFinishing());

        // The login changes while the screen stays open, so the id is read when the form is
        // submitted, not at launch.
        loggedIn("1", "13800000001");
        ShadowToast.reset();
        click(send);
        assertEquals("提交建议成功", waitToast());
        assertTrue(opinion.isFinishing());
        Map<String, String> sent = server.lastRequest(MESSAGE);
        assertEquals("1", sent.get("id"));
        assertEquals("希望增加夜间优惠", sent.get("content"));
        // Feedback is always sent with type "2" here.
        assertEquals("2", sent.get("type"));
    }
}
