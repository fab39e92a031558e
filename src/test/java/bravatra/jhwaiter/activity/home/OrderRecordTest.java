/*
 * Covers OrderRecordActivity and OrderDetailsActivity. OrderRecordActivity holds the finished and
 * unfinished order lists in two fragments, finish and nufinish, each with a pull-to-refresh list,
 * and OrderDetailsActivity is opened from a tapped row. Tests wait for counts and rows from the
 * test server, pull to page or reload, and follow the started intent into the details. answer
 * overrides one server reply, selected by a key, before the step that triggers it; this is how
 * failed, refused and malformed replies are produced. failedAndRefusedReloads runs the same
 * failure sequence on either list.
 */
package bravatra.jhwaiter.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order records, their two lists and an order's details. */
public class OrderRecordTest extends AppTest {
    /**
     * Path of the finished list's request; its page parameter shows which page a pull asked for.
     */
    private static final String FINISHED = "/driversHisBillMobileController/loadAlreadyDealBill.do";

    /**
     * Reads a TextView's current text, for waits and assertions.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of the list inside the PullToRefreshListView (without its header and footer). */
    private static int rows(PullToRefreshListView ptr) {
        // The refreshable ListView counts the refresh header and any footers among its items, so
        // they are subtracted; with 10 records and one header, getCount is 11 and rows returns 10.
        ListView list = ptr.getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void finishedListPagesAndOpensDetails() throws Exception {
        loggedIn("1", "13800000001");
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        // opened without a tab named, the finished one shows, marked
        assertTrue(records.nufinish.isHidden());
        assertEquals(Color.parseColor("#ff9933"),
                ((TextView) records.findViewById(R.id.textView_OrderRecord_finish)).getCurrentTextColor());
        // The counts come from the server after launch, so the test waits for one label before
        // reading the other.
        waitFor(() -> text(records, R.id.textView_OrderRecord_unfinish).equals("未成交(3)"));
        assertEquals("已成交(13)", text(records, R.id.textView_OrderRecord_finish));
        PullToRefreshListView ptr = (PullToRefreshListView) records.findViewById(R.id.listView_order_finished);
        // The first page holds 10 rows. pull with true requests page 2 and appends 3 more,
        // reaching the 13 in the label. pull with false reloads page 1 and drops back to 10.
        waitFor(() -> rows(ptr) == 10);
        pull(ptr, true);
        waitFor(() -> rows(ptr) == 13);
        assertEquals("2", server.lastRequest(FINISHED).get("page"));
        pull(ptr, false);
        waitFor(() -> "1".equals(server.lastRequest(FINISHED).get("page")) && rows(ptr) == 10);

        // the newest order (32) is the first row, one after the header
        ListView list = ptr.getRefreshableView();
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The extras tell the details screen which list the order came from and which order to
        // load.
        assertEquals("finished", intent.getStringExtra("from"));
        assertEquals("32", intent.getStringExtra("OrderID"));

        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        // The details load after launch, so the test waits for the distance; a finished order
        // shows the success block and removes the cancel block.
        waitFor(() -> text(details, R.id.textView_order_distance_start).equals("2.8公里"));
        assertEquals("现金支付", text(details, R.id.textView_order_payMode_start));
        assertEquals("32", text(details, R.id.textView_order_details_user_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_succeed).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.order_details_cancel).getVisibility());
    }

    @Test
    public void unfinishedTabOpensCancelledDetails() throws Exception {
        loggedIn("1", "13800000001");
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        // The tab tap swaps both the fragments and the underlines; the finished underline becomes
        // INVISIBLE, not GONE.
        click(records.findViewById(R.id.textView_OrderRecord_unfinish));
        assertTrue(records.finish.isHidden());
        assertFalse(records.nufinish.isHidden());
        assertEquals(View.VISIBLE, records.findViewById(R.id.view_OrderRecord_unfinish_line).getVisibility());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.view_OrderRecord_finish_line).getVisibility());
        PullToRefreshListView ptr = (PullToRefreshListView) records.findViewById(R.id.listView_order_unfinished);
        waitFor(() -> rows(ptr) == 3);

        // the latest cancelled call (5, cancelled by its driver) comes first
        ptr.getRefreshableView().performItemClick(null, 1, 0);
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals("unfinished", intent.getStringExtra("from"));
        assertEquals("5", intent.getStringExtra("OrderID"));
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        waitFor(() -> text(details, R.id.textView_order_details_cancelCause).equals("车辆故障无法前往"));
        assertEquals("2024-05-30 21:12", text(details, R.id.textView_order_details_cancelTime));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_cancel).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.order_details_succeed).getVisibility());
        ImageView status = (ImageView) details.findViewById(R.id.imageView_order_details_status);
        // getCreatedFromResId reveals which mipmap was set, here the picture for an order
        // cancelled by its driver.
        assertEquals(R.mipmap.order_failed_driver, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Switching back restores the finished fragment, so the tabs toggle both ways.
        click(records.findViewById(R.id.textView_OrderRecord_finish));
        assertFalse(records.finish.isHidden());
        assertTrue(records.nufinish.isHidden());
    }

    /** A failed, then a refused reload of one record list: the list view is told, the pull ends. */
    private void failedAndRefusedReloads(PullToRefreshListView ptr, String field, int count) throws Exception {
        ListView list = ptr.getRefreshableView();
        waitFor(() -> rows(ptr) == count);
        // A 500 reply must produce the network toast and end the pull at once.
        answer(field, 500, "");
        ShadowToast.reset();
        pull(ptr, false);
        assertEquals("网络服务未连接", waitToast());
        // ListView.getCount only catches up with its adapter once notified, so equal counts show
        // that the emptied list's change was announced.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertFalse(ptr.isRefreshing());
        // A refused reply (success 0) leaves the refresh running right after the pull; the test
        // only needs it to end afterwards.
        answer(field, 200, "{\"success\":0,\"message\":\"\"}");
        pull(ptr, false);
        assertTrue(ptr.isRefreshing());
        waitFor(() -> !ptr.isRefreshing());
    }

    @Test
    public void failedOrRefusedReloadsEndTheRefresh() throws Exception {
        loggedIn("1", "13800000001");
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        // The keys select the two list requests; each list runs the sequence once its own first
        // rows, 10 and 3, are in.
        failedAndRefusedReloads(records.findViewById(R.id.listView_order_finished), "LOADALREADYDEALBILL", 10);
        click(records.findViewById(R.id.textView_OrderRecord_unfinish));
        failedAndRefusedReloads(records.findViewById(R.id.listView_order_unfinished), "LOADNODEALHISBILL", 3);

        // a first load that fails hides the loading animation
        answer("LOADALREADYDEALBILL", 500, "");
        // Both first loads must fail, so both keys get a 500 before this launch, and the wait
        // needs both loading texts gone.
        answer("LOADNODEALHISBILL", 500, "");
        OrderRecordActivity again = launch(OrderRecordActivity.class);
        waitFor(() -> again.finish.getView().findViewById(R.id.textView_loading).getVisibility() == View.GONE
                && again.nufinish.getView().findViewById(R.id.textView_loading).getVisibility() == View.GONE);
    }

    @Test
    public void countsKeepTheirLabelsOnAnErrorPage() throws Exception {
        loggedIn("1", "13800000001");
        // answer returns a counter of how often the override was used. A 200 reply with an HTML
        // body is not the JSON the counts expect, so the tab labels must keep their bare text with
        // no number.
        AtomicInteger answered = answer("LOADDEALANDNODEALSFORWAITERS", 200, "<html><body>502 Bad Gateway</body></html>");
        OrderRecordActivity records = launch(OrderRecordActivity.class);
        PullToRefreshListView ptr = records.findViewById(R.id.listView_order_finished);
        waitFor(() -> answered.get() == 1 && rows(ptr) == 10);
        // Once the override has been used and the rows are in, the short sleep and idling the main
        // looper let any late handling of the counts reply run before the labels are read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已成交", text(records, R.id.textView_OrderRecord_finish));
        assertEquals("未成交", text(records, R.id.textView_OrderRecord_unfinish));
    }

    @Test
    public void detailsWithoutSharedFlagKeepShareOpen() throws Exception {
        loggedIn("1", "13800000001");
        // A details reply without any shared flag field; in that case the share button must stay
        // enabled.
        answer("LOADALREADYBILLDETAILS", 200, "{\"success\":1,\"message\":\"\",\"object\":{\"driverName\":\"王强\",\"payWay\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("from", "finished").putExtra("OrderID", "32");
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        waitFor(() -> text(details, R.id.textView_order_payMode_start).equals("现金支付"));
        assertTrue(details.findViewById(R.id.share_commission).isEnabled());
    }
}
