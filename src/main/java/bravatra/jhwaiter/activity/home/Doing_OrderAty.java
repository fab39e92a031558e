/*
 * Shows the orders the current waiter is handling. onCreate fills the title bar, starts a loading
 * animation and posts a request for the waiter's orders. The asynchronous reply stops the
 * animation and parses the rows into list_order. It then shows them in the list view through a new
 * OrderAdapter, or shows the empty-data image and text instead. The back icon closes the screen
 * and the right title text opens the order record screen. startRun must run before anything that
 * calls goneRun, because goneRun reads the drawable that startRun sets.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.OrderAdapter;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 订单处理中
 */
public class Doing_OrderAty extends Activity {

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    Intent intent = new Intent();

    @Bind(R.id.imageView_nullData)
    ImageView imageView_nullData;
    @Bind(R.id.textView_nullData)
    TextView textView_nullData;
    @Bind(R.id.imageView_loading)
    ImageView imageView_loading;
    @Bind(R.id.textView_loading)
    TextView textView_loading;
    @Bind(R.id.listView_order_doing)
    ListView listView;

    /**
     * Rows from every successful reply are appended here, and each new adapter is built over this
     * same list.
     */
    List<Map<String, String>> list_order;
    OrderAdapter orderAdapter;
    /**
     * Set by startRun; goneRun dereferences it without a null check, so it has to be set first.
     */
    AnimationDrawable drawable = null;

    private long waiterID;
    private Context context;
    /**
     * Sent as the page parameter and never changed in this class, so each request asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doing_order);
        ButterKnife.bind(this);
        context = this;
        initTitle();
        // The loading animation starts before the request goes out; any reply or failure hides
        // it again through goneRun.
        startRun();
        initlist();

    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("订单处理中");
        tvTitleTitle.setVisibility(View.VISIBLE);
        tvTitleRight.setText("订单记录");
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    private void initlist() {
        // The list must exist before the request is posted, because the success callback appends
        // to it.
        list_order = new ArrayList<Map<String, String>>();
        waiterID = Long.valueOf(Utiles.getId(context));
        loadCallOfBills(URL.LOADCALLOFBILLS, waiterID);
    }

    private void startRun() {
        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        // Setting the animation resource as background and reading it back yields the
        // AnimationDrawable to start; the cast assumes anim_runing is an animation list.
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        drawable = (AnimationDrawable) imageView_loading.getBackground();
        // The isRunning check avoids restarting an animation that is already playing.
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    private void goneRun() {
        // goneRun is reached on success, on failure and again from onDestroy, so the animation may
        // already be stopped; stopping only a running one means a repeat call just hides the views
        // again.
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goneRun();
    }

    @OnClick({R.id.ic_title_left, R.id.tv_title_right})
    public void onClick(View view) {
        // Both clickable title views share this handler and the id decides. Back finishes the
        // activity. The right text opens OrderRecordActivity and leaves this screen on the stack
        // beneath it.
        switch (view.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                //订单记录
                Intent intent = new Intent(Doing_OrderAty.this, OrderRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 请求服务器，接单列表
     */
    private void loadCallOfBills(String url, long waiterId) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("waiterId", waiterId);
        // The page number travels as text, for example "1".
        requestParams.put("page", page + "");
        asyncHttpClient.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
                goneRun();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //隐藏加载中样式
                goneRun();
                // Gson yields null for an empty body, which the null check covers. A success value
                // other than 1 leaves the list and the empty-state views as they were.
                ReturnMobile returnMobile = new Gson().fromJson(responseString, ReturnMobile.class);
                if (returnMobile != null) {
                    if (returnMobile.getSuccess() == 1) { //成功返回值
                        //获取成功
                        List<Map<String, String>> list_request = JsonToNetwork.loadCallOfBills(responseString);
                        list_order.addAll(list_request);
                        // The size test is on the whole accumulated list, so the empty state shows
                        // only while no reply has added a row. Otherwise a fresh OrderAdapter
                        // replaces any earlier one.
                        if (list_order.size() > 0) {
                            imageView_nullData.setVisibility(View.GONE);
                            textView_nullData.setVisibility(View.GONE);
                            orderAdapter = new OrderAdapter(Doing_OrderAty.this, list_order);
                            listView.setAdapter(orderAdapter);
                        } else {
                            imageView_nullData.setVisibility(View.VISIBLE);
                            textView_nullData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


}
