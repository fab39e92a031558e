/*
 * Background service that polls once a minute for orders the driver cancelled or that expired,
 * then speaks and posts a notification for each one. A Timer tick starts a thread that posts to
 * the main-thread handler, and the handler runs the HTTP check. The reply callback sets
 * notifyTarget for each returned entry before building that entry's notification. getDefalutIntent
 * reads the field to choose which screen a tap opens. Binding is not supported.
 */
package bravatra.jhwaiter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.home.Doing_OrderAty;
import bravatra.jhwaiter.activity.home.OrderRecordActivity;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.iFlytek.iFlytek;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 司机取消订单或订单失效，系统会提示
 */
public class OrderService extends Service {
    /**
     * Fetched again on every sentNotification call rather than once in onCreate.
     */
    NotificationManager notificationManager;
    Timer timerGetOrder;
    /**
     * Shared between the reply callback and getDefalutIntent, and only ever holds 2 (expired, the
     * initial value) or 6 (driver cancelled).
     */
    private int notifyTarget = 2;

    @Override
    public IBinder onBind(Intent intent) {
        // bindService reaches this and gets an UnsupportedOperationException, so the service works
        // only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timerGetOrder = new Timer();
        // Delay 0 and period 60000 ms: the first check runs at once, then one runs every minute on
        // the Timer's own thread.
        timerGetOrder.schedule(new TimerTask() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer thread does not touch the UI. It posts to handler, which runs
                        // checkCancelOrLoseState on the main thread where the service was created.
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }, 0, 60000);

    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 == 1 triggers a check; any other message just goes on to the superclass.
            switch (msg.arg1) {
                case 1:
                    checkCancelOrLoseState();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 查询司机取消订单或订单失效的状态
     */

    private void checkCancelOrLoseState() {
        String waiterId = Utiles.getId(this);
        // Long.valueOf throws NumberFormatException when the stored id is not a decimal long.
        long WaiterId = Long.valueOf(waiterId);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("waiterId", WaiterId);
        asyncHttpClient.post(URL.RETURNCACELORLOSESTATE, requestParams,
                new TextHttpResponseHandler() {
                    // A failed request is dropped; the next timer tick a minute later asks again.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responString) {
                        // Gson yields null for an empty body, which is why both branches below
                        // test for null first.
                        ReturnMobile returnMobile = new Gson().fromJson(responString,
                                ReturnMobile.class);
                        if (returnMobile != null
                                && returnMobile.getSuccess() == 1) {

                            List<Map<String, String>> list_request = JsonToNetwork
                                    .returnCacelOrLoseState(responString);

                            String msg;
                            // Each returned entry gets its own speech and notification, so a list
                            // of three entries produces three notifications.
                            for (int j = 0; j < list_request.size(); j++
                                    ) {

                                if ((list_request.get(j).get("state"))
                                        .equals("2")) {// 司机取消了订单
                                    msg = "司机已取消订单";
                                    // notifyTarget must be set before sentNotification, because
                                    // getDefalutIntent reads it while the notification is built.
                                    notifyTarget = 6;
                                } else {
                                    msg = "您的订单已失效";
                                    notifyTarget = 2;
                                }
                                new iFlytek(OrderService.this)
                                        .startHeCheng(msg);
                                sentNotification(msg);
                            }

                        } else if (returnMobile != null
                                && returnMobile.getSuccess() == 0) {
                            // success == 0 shows the server's message; any other success value
                            // does nothing.
                            Utiles.toast(OrderService.this,
                                    returnMobile.getMessage());
                        }

                    }
                });

    }

    /**
     * 消息提醒
     */
    public void sentNotification(String message) {

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("订单消息").setContentText(message)
                .setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT))
                .setTicker("聚合代驾").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
                .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.logo);
        // Random id from 1000 to 9999: a random value of 0.5 gives (0.5 × 9 + 1) × 1000 = 5500, so
        // separate notifications usually do not replace each other.
        notificationManager.notify((int) ((Math.random() * 9 + 1) * 1000),
                mBuilder.build());
    }

    /**
     * Builds the tap action from the current notifyTarget: 2 opens Doing_OrderAty and 6 opens
     * OrderRecordActivity with the extra "message" set to "1". Both use request code 1, and flags
     * is passed through as FLAG_UPDATE_CURRENT.
     */
    public PendingIntent getDefalutIntent(int flags) {

        PendingIntent pendingIntent = null;
        Intent intent;
        if (notifyTarget == 2) {
            intent = new Intent(this, Doing_OrderAty.class);
            pendingIntent = PendingIntent.getActivity(this, 1, intent, flags);
        } else if (notifyTarget == 6) {
            intent = new Intent(this, OrderRecordActivity.class);
            intent.putExtra("message","1");
            pendingIntent = PendingIntent.getActivity(this, 1, intent, flags);
        }
        return pendingIntent;
    }


    @Override
    public void onDestroy() {
        // Stops further ticks so the timer thread ends with the service.
        timerGetOrder.cancel();
        super.onDestroy();
    }
}
