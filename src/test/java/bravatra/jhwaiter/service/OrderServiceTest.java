/*
 * Runs OrderService for a waiter logged in with id 1 and checks how it handles the server's reply
 * about lost and cancelled calls. It speaks the latest message and posts one notification per
 * call. The expired call's notification opens Doing_OrderAty, and the cancelled one opens
 * OrderRecordActivity with the extra message. The service is destroyed in finally so that its
 * Timer stops even when an assert fails.
 */
package bravatra.jhwaiter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import bravatra.jhwaiter.AppTest;
import bravatra.jhwaiter.activity.home.Doing_OrderAty;
import bravatra.jhwaiter.activity.home.OrderRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A call that expired and one a driver cancelled are spoken and notified. */
public class OrderServiceTest extends AppTest {
    @Test
    public void expiredAndCancelledCallsAreSpokenAndNotified() throws Exception {
        // The id given here must come back as the waiterId the service sends, as asserted below.
        loggedIn("1", "13800000001");
        // started by the home map's poll; its Timer asks at once
        ServiceController<OrderService> service = Robolectric.buildService(OrderService.class).create();
        try {
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Waiting for exactly two notifications keeps the asserts from running before the
            // service has handled the whole reply.
            waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
            // the server told of call 4 (expired, state 6), then call 5 (cancelled by its driver, state 2)
            assertEquals("1", server.lastRequest("/driversHisBillMobileController/returnCacelOrLoseState.do").get("waiterId"));
            assertEquals("司机已取消订单", SpeechSynthesizer.getLastSpoken());
            // Notifications are told apart by their text, not their position, so their order does
            // not matter.
            int expired = 0, cancelled = 0;
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                Intent open = shadowOf(n.contentIntent).getSavedIntent();
                String text = shadowOf(n).getContentText().toString();
                if (text.equals("您的订单已失效")) {
                    expired++;
                    assertEquals(Doing_OrderAty.class.getName(), open.getComponent().getClassName());
                } else {
                    cancelled++;
                    assertEquals("司机已取消订单", text);
                    assertEquals(OrderRecordActivity.class.getName(), open.getComponent().getClassName());
                    assertEquals("1", open.getStringExtra("message"));
                }
            }
            // Counting each kind shows there is one of each, not two of the same.
            assertEquals(1, expired);
            assertEquals(1, cancelled);
        } finally {
            service.destroy();
        }
    }
}
