/*
 * Covers the screens for calls in progress: OrderRecordType with its immediate and appointment
 * tabs, Doing_OrderAty, and OrderAdapter's reuse of rows. The server is seeded with calls 1 to 4
 * and two bookings for waiter 1, and nothing for waiter 3. Rows are read through the adapter by
 * row(). Swipes are fed to the list as raw touch events by touch(). deleted() lets delete replies
 * pile up so that two can be handled together.
 */
package bravatra.jhwaiter.activity.home;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.OrderAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calls in progress (OrderRecordType's two tabs, Doing_OrderAty). */
public class CallsTest extends AppTest {

    /** The text of a view in the list's row at position. */
    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row, so the row's data can be read
        // whatever is laid out or scrolled on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitRows(ListView list, int count) throws Exception {
        // The adapter may not be set until the list's data arrives, so null is checked before the
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** One finger event on the list at (x, y), as the window would deliver it. */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(e);
        // The event is handed back to the pool after dispatch and must not be used afterward.
        e.recycle();
    }

    @Test
    public void nowAndAppointmentTabs() throws Exception {
        loggedIn("1", "13800000001");
        OrderRecordType screen = launch(OrderRecordType.class);
        // the immediate tab shows first, marked
        assertTrue(screen.appointmentFragment.isHidden());
        assertEquals(Color.parseColor("#ff9933"),
                ((TextView) screen.findViewById(R.id.textView_OrderRecord_now)).getCurrentTextColor());
        ListView now = screen.findViewById(R.id.listView_order_doing);
        // calls 1-3 in progress and 4 expired, the newest first
        waitRows(now, 4);
        assertEquals("未接单", row(now, 0, R.id.textView_item_order_state));
        assertEquals("王强", row(now, 1, R.id.textView_item_order_driver));
        // The list request carries the stored waiter's id.
        assertEquals("1", server.lastRequest("/driversHisBillMobileController/loadCallOfBills.do").get("waiterId"));

        click(screen.findViewById(R.id.textView_OrderRecord_appointment));
        // Switching tabs hides the immediate list and shows the booking list.
        assertFalse(now.isShown());
        ListView booked = screen.findViewById(R.id.listView_order_appoint);
        waitRows(booked, 2);
        assertTrue(booked.isShown());
        assertEquals("13922220001", row(booked, 0, R.id.tv_item_order_appointment));
        assertEquals("2030-06-01 20:00", row(booked, 0, R.id.tv_item_order_appointment_time));

        // The title's right action opens the full order record from either tab.
        click(screen.findViewById(R.id.tv_title_right));
        assertEquals(OrderRecordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waiter 1's appointment tab, opened with both seeded bookings laid out as rows. */
    private static ListView openBookings() throws Exception {
        loggedIn("1", "13800000001");
        OrderRecordType screen = launch(OrderRecordType.class);
        click(screen.findViewById(R.id.textView_OrderRecord_appointment));
        ListView booked = screen.findViewById(R.id.listView_order_appoint);
        waitRows(booked, 2);
        // A matching adapter count is not enough: the swipe test reads getChildAt positions, so
        // the two rows must actually be laid out.
        waitFor(() -> booked.getChildCount() == 2);
        return booked;
    }

    @Test
    public void swipeOpenAndDeleteBooking() throws Exception {
        ListView booked = openBookings();
        View second = booked.getChildAt(1);
        // The swipe runs along the second row's vertical centre, starting 10 px inside the list's
        // right edge.
        float y = second.getTop() + second.getHeight() / 2f, right = booked.getWidth() - 10;

        // a finger swipes the second row to the left: it opens by the delete area's width
        touch(booked, MotionEvent.ACTION_DOWN, right, y);
        // Eight moves of 20 px each carry the finger 160 px to the left, ending where the UP is
        // sent.
        for (float x = right - 20; x >= right - 160; x -= 20) {
            touch(booked, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(booked, MotionEvent.ACTION_UP, right - 160, y);
        // The row opens exactly by the delete area's width, and the first row is not moved.
        assertEquals(second.findViewById(R.id.item_ly_delect).getWidth(), second.getScrollX());
        assertEquals(0, booked.getChildAt(0).getScrollX());

        // now the tap lands on the delete area
        touch(booked, MotionEvent.ACTION_DOWN, right, y);
        touch(booked, MotionEvent.ACTION_UP, right, y);
        waitRows(booked, 1);
        Map<String, String> sent = server.lastRequest("/waitersMobileController/cancelBillTask.do");
        // The second row is booking 2. After it is deleted, the row left is the first booking with
        // its phone 13922220001.
        assertEquals("2", sent.get("id"));
        assertEquals("1", sent.get("waiterId"));
        assertEquals("13922220001", row(booked, 0, R.id.tv_item_order_appointment));
    }

    @Test
    public void doingOrderScreen() throws Exception {
        loggedIn("1", "13800000001");
        Doing_OrderAty doing = launch(Doing_OrderAty.class);
        ListView list = doing.findViewById(R.id.listView_order_doing);
        waitRows(list, 4);
        // Expected texts for calls 1 to 4. The states without a driver show a placeholder in the
        // driver column.
        String[] states = {"未接单", "已接单", "代驾中", "订单失效"};
        String[] drivers = {"等待司机接单中...", "王强", "赵刚", "暂无司机接单"};
        for (int i = 0; i < 4; i++) {
            assertEquals(states[i], row(list, i, R.id.textView_item_order_state));
            assertEquals(drivers[i], row(list, i, R.id.textView_item_order_driver));
            assertEquals(String.valueOf(i + 1), row(list, i, R.id.textView_item_order_waiter));
        }
        // The loader is hidden once the rows are shown.
        assertEquals(View.GONE, doing.findViewById(R.id.textView_loading).getVisibility());
        // a row reused for a call in a state without a label shows no label, nor the driver before
        List<Map<String, String>> calls = new ArrayList<>();
        // Call 1 shows 已接单 and 王强. It is paired with a call in state "2", which has no label.
        calls.add((Map<String, String>) list.getAdapter().getItem(1));   // 已接单, 王强
        calls.add(new HashMap<>());
        calls.get(1).put("state", "2");
        OrderAdapter adapter = new OrderAdapter(doing, calls);
        // The row built for position 0 is passed back as the convertView for position 1. Both
        // texts must then be cleared, not left showing 已接单 and 王强.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.textView_item_order_state)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.textView_item_order_driver)).getText().toString());
        click(doing.findViewById(R.id.tv_title_right));
        assertEquals(OrderRecordActivity.class.getName(),
                shadowOf(doing).getNextStartedActivity().getComponent().getClassName());

        // waiter 3 has no calls: the empty-data picture and text replace the list
        loggedIn("3", "13800000003");
        Doing_OrderAty none = launch(Doing_OrderAty.class);
        waitFor(() -> none.findViewById(R.id.listView_order_doing).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.textView_nullData).getVisibility());
    }

    /** Waits, without running the main looper, until the server has answered a delete of the id. */
    private static void deleted(String id) throws Exception {
        // The deadline allows 10 s. The loop polls every 5 ms until the last delete request
        // recorded names this id, and fails with "timed out" otherwise.
        long deadline = System.currentTimeMillis() + 10000;
        Map<String, String> sent;
        while ((sent = server.lastRequest("/waitersMobileController/cancelBillTask.do")) == null
                || !id.equals(sent.get("id"))) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        // Gives the server's reply time to arrive. The main looper is not run, so the reply stays
        // queued.
        Thread.sleep(200);
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() throws Exception {
        ListView booked = openBookings();
        // both rows' deletes are answered before either reply is handled
        booked.getChildAt(0).findViewById(R.id.item_ly_delect).performClick();
        deleted("1");
        booked.getChildAt(1).findViewById(R.id.item_ly_delect).performClick();
        deleted("2");
        // The count reaches 0 only if each reply removes its own booking's row.
        waitRows(booked, 0);
    }

    @Test
    public void refusedBookingListHidesTheLoader() throws Exception {
        loggedIn("1", "13800000001");
        // Set before launch, so the very first booking request is refused with success 0; the
        // loader must still be hidden.
        answer("APPOINTMENT_LIST", 200, "{\"success\":0,\"message\":\"\"}");
        OrderRecordType screen = launch(OrderRecordType.class);
        View loading = screen.appointmentFragment.getView().findViewById(R.id.textView_loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }
}
