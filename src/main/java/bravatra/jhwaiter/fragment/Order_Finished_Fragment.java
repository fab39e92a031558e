/*
 * Shows the current waiter's finished orders as a paged list that grows by pull-up and starts over
 * by pull-down. onCreateView looks up the views, starts the loading animation, builds the adapter
 * over list_order_date and requests page 1. Each request posts the waiter id and a page number. A
 * successful reply has each row tagged with orderState "finished" and appended. The page field
 * holds the last page asked for and is stepped back when a request fails. Tapping a row opens
 * OrderDetailsActivity with that row's id.
 */
package bravatra.jhwaiter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.home.OrderDetailsActivity;
import bravatra.jhwaiter.adapter.OrderRecordAdapter;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 已完成当前服务人所有订单(订单记录)
 */

public class Order_Finished_Fragment extends Fragment {

    private static final String TAG = "Order_Finished_Fragment";

    ListView listView_order_finished;           /**显示记录的listview*/
    PullToRefreshListView pullToRefreshListView;/**刷新listview*/

    /**
     * Parsed once in onCreateView and sent again with every later page request.
     */
    private long waiterID;    /**服务人ID*/
    //加载条
    TextView textView_loading, textView_nullData;
    ImageView imageView_loading, imageView_nullData;
    /**
     * Set by startRun and read by goneRun, so goneRun relies on startRun having run first.
     */
    AnimationDrawable drawable = null;

    Activity activity;       /**上下文*/
    /**
     * Handed to the adapter, then only cleared or appended to and never reassigned; changes are
     * announced with notifyDataSetChanged instead of building a new adapter.
     */
    ArrayList<Map<String, String>> list_order_date;   /**数据集合*/
    OrderRecordAdapter orderRecordAdapter;            /**数据填充适配器*/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_finished, container, false);

        imageView_nullData = (ImageView) view.findViewById(R.id.imageView_nullData);
        textView_nullData = (TextView) view.findViewById(R.id.textView_nullData);

        imageView_loading = (ImageView)view.findViewById(R.id.imageView_loading);
        textView_loading =(TextView)view.findViewById(R.id.textView_loading);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView_order_finished);
        // The rows live in the inner ListView returned here, while the wrapper handles the pull
        // gestures; Mode.BOTH enables pulls at the top and at the bottom.
        listView_order_finished = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Comes after the loading views are looked up, since startRun shows and animates them.
        startRun();

        list_order_date = new ArrayList<>();
        orderRecordAdapter = new OrderRecordAdapter(inflater, list_order_date);
        listView_order_finished.setAdapter(orderRecordAdapter);
        // Utiles.getId must return a decimal number string, or parseLong throws
        // NumberFormatException.
        waiterID = Long.parseLong(Utiles.getId(activity));
        // The first load asks for page 1, the starting value of the page field.
        loadAlreadyDealBill(URL.LOADALREADYDEALBILL,waiterID,page+"");

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: the rows are removed and the adapter told before page 1
                // is requested again, so the reply rebuilds the list instead of extending it.
                list_order_date.clear();
                orderRecordAdapter.notifyDataSetChanged();
                page = 1;
                loadAlreadyDealBill(URL.LOADALREADYDEALBILL,waiterID,page+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up asks for one page more: from page 1, two pulls request page 3, and
                // its rows are appended. A failed page is asked for again by the next pull-up.
                page = page + 1;
                loadAlreadyDealBill(URL.LOADALREADYDEALBILL,waiterID,page+"");
            }
        });
        listView_order_finished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("from", "finished");
                // Position runs one above the row's index in list_order_date because one row sits
                // ahead of the data; tapping position 1 opens the order whose id is at index 0.
                intent.putExtra("OrderID",list_order_date.get(position - 1).get("id"));
                startActivity(intent);
            }
        });
        return view;
    }
    /**开始动画*/
    private void startRun() {

        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        // The background is read back after being set; the cast succeeds only if anim_runing
        // inflates to an AnimationDrawable.
        drawable = (AnimationDrawable) imageView_loading.getBackground();

        if (!drawable.isRunning()) {
            drawable.start();
        }
    }
    /**隐藏动画*/
    private void goneRun() {
        // Stops the animation if it is running and hides both loading views; called on either
        // reply and in onDestroy.
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading animation if it is still running when the fragment is destroyed.
        goneRun();

    }
    /**
     * Last page requested: 1 at start and after pull-down, one higher per pull-up, and one below
     * the requested page after a failure.
     */
    private int page=1;
    /**
     * 获取服务端已完成订单
     * @param url 网络定位服务器资源
     * @param  id 服务人ID
     * @param page 页码(从1开始)
     * **/
    private void loadAlreadyDealBill(String url, long id,String page) {
        // A new client is made per call; it posts the waiter id, the page string, and fixed
        // sendWay and roleType values of 2, and the handler runs when the reply arrives.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("sendWay", 2);
        params.put("page", page);
        params.put("roleType", 2);
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(activity,"网络服务未连接");
                goneRun();
                // Ending the refresh on both paths releases the pull indicator so the list can be
                // pulled again.
                pullToRefreshListView.onRefreshComplete();
                // The parameter page is the string that was sent, so the field is reached through
                // Order_Finished_Fragment.this. A failed page 3 leaves the field at 2. A failed
                // first load or pull-down leaves it at 0, so the next pull-up requests page 1.
                Order_Finished_Fragment.this.page = Integer.parseInt(page) - 1;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                goneRun();
                pullToRefreshListView.onRefreshComplete();
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(responseString, ReturnMobile.class);
                // A null parse or a success flag other than 1 leaves the list as it is.
                if (mobile != null && mobile.getSuccess() == 1) {
                    // Every returned row is tagged "finished" and then added after the rows
                    // already shown.
                    List<Map<String, String>> list_request = JsonToNetwork.loadAlreadyDealBill(responseString);
                    for(int j =0;j<list_request.size();j++) {
                        list_request.get(j).put("orderState", "finished");//填充标识
                    }
                    list_order_date.addAll(list_request);   /**** 数据填充  ******/
                    // Tests the combined list, not this reply alone: an empty later page keeps the
                    // earlier rows in view, while an empty first page shows the no-data image and
                    // text and hides the list.
                    if (list_order_date.size()>0) {
                        imageView_nullData.setVisibility(View.GONE);
                        textView_nullData.setVisibility(View.GONE);
                        listView_order_finished.setVisibility(View.VISIBLE);

                        orderRecordAdapter.notifyDataSetChanged();
                    }
                    else {
                        imageView_nullData.setVisibility(View.VISIBLE);
                        textView_nullData.setVisibility(View.VISIBLE);
                        listView_order_finished.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

}
