/*
 * Tests WithdrawRecordActivity's list of withdrawals and BillDetailsActivity's timeline. Rows are
 * built by asking Robolectric to populate the ListView. Only children that contain the
 * withdraw-way field are kept, which leaves header and footer views out. A row tap starts
 * BillDetailsActivity with a recordId, and the details screen marks each timeline step with a yes
 * or no image. Waiter 3 has no records and so exercises the empty view, while a forced 500 reply
 * exercises failed reloads and failed first loads.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** WithdrawRecordActivity with WithdrawRecordAdapter, and BillDetailsActivity's timeline. */
public class WithdrawRecordTest extends AppTest {

    /**
     * Reads text from inside a list row view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads text from a screen, for waits and assertions.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the ImageView's drawable was created from, comparable with R.mipmap
     * constants.
     */
    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The details load after launch; a non-empty state text marks the load as done, so callers can
     * read every field at once.
     */
    private static BillDetailsActivity detail(Intent intent) throws Exception {
        BillDetailsActivity d = launch(BillDetailsActivity.class, intent);
        waitFor(() -> text(d, R.id.textView_billDetails_state).length() > 0);
        return d;
    }

    @Test
    public void listsRecordsAndOpensAProcessingRecord() throws Exception {
        loggedIn("1", "13800000001");
        WithdrawRecordActivity a = launch(WithdrawRecordActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView_withdraw_record)).getRefreshableView();
        List<View> rows = new ArrayList<>();
        // Without a layout pass the ListView creates no children, so each poll populates it and
        // rebuilds rows from scratch, keeping no partial result from an earlier poll.
        waitFor(() -> {
            shadowOf(list).populateItems();
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.textView_item_withdraw_way) != null) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() == 2;
        });
        // Once the rows show, the loading image must be GONE.
        assertEquals(View.GONE, a.findViewById(R.id.imageView_loading).getVisibility());
        assertEquals("微信提现", text(rows.get(0), R.id.textView_item_withdraw_way));
        assertEquals("30元", text(rows.get(0), R.id.textView_item_withdraw_money));
        assertEquals("2024-05-20 15:20", text(rows.get(0), R.id.textView_item_withdraw_time));
        assertEquals("交易处理中", text(rows.get(0), R.id.textView_item_withdraw_state));
        assertEquals("支付宝提现", text(rows.get(1), R.id.textView_item_withdraw_way));
        assertEquals("交易完成", text(rows.get(1), R.id.textView_item_withdraw_state));

        // getPositionForView gives the row's position including the header offset, the same
        // position a real tap would report; the first row is record "2".
        list.performItemClick(rows.get(0), list.getPositionForView(rows.get(0)), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BillDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("recordId"));

        BillDetailsActivity d = detail(next);
        assertEquals("交易处理中...", text(d, R.id.textView_billDetails_state));
        assertEquals("微信提现", text(d, R.id.textView_billDetails_mode));
        assertEquals("zhangli_wx", text(d, R.id.textView_billDetails_phone));
        assertEquals("2024-05-20 15:20", text(d, R.id.textView_billDetails_progress_time));
        // For a record in progress, apply and processing steps show the yes image, the finish step
        // shows no, and its time is hidden.
        assertEquals(R.mipmap.bill_progress_yes, image(d, R.id.imageView_billDetails_applyFor));
        assertEquals(R.mipmap.bill_progress_yes, image(d, R.id.imageView_billDetails_progress));
        assertEquals(R.mipmap.bill_progress_no, image(d, R.id.imageView_billDetails_finish));
        assertEquals(View.GONE, d.findViewById(R.id.textView_billDetails_finish_time).getVisibility());
    }

    @Test
    public void showsADoneRecordsWholeTimeline() throws Exception {
        loggedIn("1", "13800000001");
        // Opened directly with recordId "1", a finished record whose whole timeline is marked,
        // with the finish time visible.
        BillDetailsActivity d = detail(new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class)
                .putExtra("recordId", "1"));
        assertEquals("交易完成", text(d, R.id.textView_billDetails_state));
        assertEquals("支付宝提现", text(d, R.id.textView_billDetails_mode));
        assertEquals("50", text(d, R.id.textView_billDetails_money));
        assertEquals("2024-05-10 10:00", text(d, R.id.textView_billDetails_applyFor_time));
        assertEquals(R.mipmap.bill_progress_yes, image(d, R.id.imageView_billDetails_progress));
        assertEquals(R.mipmap.bill_progress_yes, image(d, R.id.imageView_billDetails_finish));
        assertEquals(View.VISIBLE, d.findViewById(R.id.textView_billDetails_finish_time).getVisibility());
        assertEquals("2024-05-11 09:30", text(d, R.id.textView_billDetails_finish_time));
    }

    @Test
    public void showsTheEmptyViewWithoutRecords() throws Exception {
        // Waiter 3 has no records: the empty-data text and image show and the list itself is GONE.
        loggedIn("3", "13800000003");
        WithdrawRecordActivity a = launch(WithdrawRecordActivity.class);
        waitFor(() -> a.findViewById(R.id.textView_nullData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_nullData).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pullToRefreshListView_withdraw_record).getVisibility());
    }

    @Test
    public void failedLoadsHideTheLoaderAndEndTheRefresh() throws Exception {
        loggedIn("1", "13800000001");
        WithdrawRecordActivity a = launch(WithdrawRecordActivity.class);
        PullToRefreshListView ptr = a.findViewById(R.id.pullToRefreshListView_withdraw_record);
        ListView list = ptr.getRefreshableView();
        // Waits until at least one record beyond headers and footers is listed, so the failure
        // that follows hits a reload, not the first load.
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // the reload fails: the emptied list has told its view, and the pull is over
        answer("LOADWITHDRAWRECORD", 500, "");
        pull(ptr, false);
        assertEquals("网络服务未连接", waitToast());
        // Equal counts show that the list emptied by the failure announced its change to the
        // ListView.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertFalse(ptr.isRefreshing());

        // a first load that fails hides the loading animation
        WithdrawRecordActivity again = launch(WithdrawRecordActivity.class);
        waitFor(() -> again.findViewById(R.id.textView_loading).getVisibility() == View.GONE);
    }
}
