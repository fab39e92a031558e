/*
 * Shows the current waiter's unfinished orders as a paged list: pull-up appends the next page, and
 * pull-down clears the list and reloads from page 1. onCreateView looks up the views, starts the
 * loading animation, builds the adapter over list_order_date and requests page 1 through
 * loadNoDealHisBill. A successful reply tags each row with orderState "unfinished" and appends it.
 * The page field tracks the last page requested and steps back when a request fails. Tapping a row
 * opens OrderDetailsActivity with from set to "unfinished" and the row's id.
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
 * 未完成当前服务人所有订单(订单记录)
 */

public class Order_unFinished_Fragment extends Fragment {

    ListView listView_order_unfinished;           /**显示记录的listview*/
    PullToRefreshListView pullToRefreshListView;/**刷新listview*/
    //加载条
    TextView textView_loading, textView_nullData;
    ImageView imageView_loading, imageView_nullData;
    /**
     * Assigned in startRun and read by goneRun, which therefore relies on startRun having run.
     */
    AnimationDrawable drawable = null;

    private Activity activity;
    /**
     * Parsed once in onCreateView and sent with every page request.
     */
    private long waiterID;

    /**
     * Given to the adapter, then only cleared or appended to; the adapter is told with
     * notifyDataSetChanged rather than replaced.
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
        View view = inflater.inflate(R.layout.fragment_order_unfinished, container, false);
        textView_nullData = (TextView) view.findViewById(R.id.textView_nullData);
        imageView_nullData = (ImageView) view.findViewById(R.id.imageView_nullData);
        textView_loading = (TextView) view.findViewById(R.id.textView_loading);
        imageView_loading = (ImageView) view.findViewById(R.id.imageView_loading);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView_order_unfinished);
        // Rows go to the inner ListView returned here; Mode.BOTH lets the wrapper react to pulls
        // at the top and at the bottom.
        listView_order_unfinished = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Called once the loading views are found, since it shows and animates them.
        startRun();

        list_order_date = new ArrayList<>();
        orderRecordAdapter = new OrderRecordAdapter(inflater, list_order_date);
        listView_order_unfinished.setAdapter(orderRecordAdapter);
        // Utiles.getId must give a decimal number string, or parseLong throws
        // NumberFormatException.
        waiterID = Long.parseLong(Utiles.getId(activity));
        loadNoDealHisBill(URL.LOADNODEALHISBILL, waiterID, page + "");

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The rows are removed and the adapter told first, so the page-1 reply rebuilds
                // the list instead of adding to it.
                list_order_date.clear();
                orderRecordAdapter.notifyDataSetChanged();
                page = 1;
                loadNoDealHisBill(URL.LOADNODEALHISBILL, waiterID, page + "");//加载未完成订单
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up asks for the next page and appends it: from page 1, two pulls
                // request page 3. A failed page is asked for again by the next pull-up.
                page = page + 1;
                loadNoDealHisBill(URL.LOADNODEALHISBILL, waiterID, page + "");
            }
        });
        listView_order_unfinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("from", "unfinished");
                // Position runs one above the row's index because one row comes before the data:
                // position 1 opens the order at index 0.
                intent.putExtra("OrderID",list_order_date.get(position - 1).get("id"));
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Shows the loading text and image and starts the animation background; the cast needs
     * anim_runing to inflate to an AnimationDrawable.
     */
    private void startRun() {
        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        drawable = (AnimationDrawable) imageView_loading.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * Stops the animation if it is running and hides both loading views; called on either reply
     * and in onDestroy.
     */
    private void goneRun() {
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
     * Last page requested: 1 at start and after pull-down, one more per pull-up, and one less than
     * the failed page after a failure.
     */
    private int page =1;


    /**
     * Posts the waiter id as id, the page number string, and sendWay and roleType values of 2; the
     * handler runs when the reply arrives.
     */
    private void loadNoDealHisBill(String url, long waiterId,String pageNumber) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", waiterId);
        params.put("sendWay", 2);
        params.put("page", pageNumber);
        params.put("roleType", 2);

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(activity,"网络服务未连接");
                goneRun();
                // Ending the refresh on both paths releases the pull indicator.
                pullToRefreshListView.onRefreshComplete();
                // pageNumber is the string that was sent, so this sets the field one below it. A
                // failed page 4 leaves the field at 3. A failed page 1 leaves it at 0, so the next
                // pull-up requests page 1.
                page = Integer.parseInt(pageNumber) - 1;
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                goneRun();
                pullToRefreshListView.onRefreshComplete();
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(responseString, ReturnMobile.class);
                // A null parse or a success flag other than 1 leaves the list as it is.
                if (mobile != null && mobile.getSuccess() == 1) {
                    // Each row is tagged "unfinished" and then added after the rows already shown.
                    List<Map<String, String>> list_request = JsonToNetwork.loadNoDealHisBill(responseString);
                    for(int j =0;j<list_request.size();j++) {
                        list_request.get(j).put("orderState", "unfinished");//填充标识
                    }
                    list_order_date.addAll(list_request);   /**** 数据填充  ******/
                    // Tests the combined list: an empty later page keeps the earlier rows visible,
                    // while an empty first load shows the no-data image and text and hides the
                    // list.
                    if (list_order_date.size()>0) {
                        imageView_nullData.setVisibility(View.GONE);
                        textView_nullData.setVisibility(View.GONE);
                        listView_order_unfinished.setVisibility(View.VISIBLE);
                        orderRecordAdapter.notifyDataSetChanged();
                    }
                    else {
                        imageView_nullData.setVisibility(View.VISIBLE);
                        textView_nullData.setVisibility(View.VISIBLE);
                        listView_order_unfinished.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
