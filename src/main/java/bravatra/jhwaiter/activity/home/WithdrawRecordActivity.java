/*
 * Shows the waiter's withdrawal history as a pull-to-refresh list that pages through a server
 * endpoint. onCreate binds views, starts the loading animation, hooks an adapter to the shared
 * list_wihtdraw_record, and requests page 1. Pull-down clears the list and reloads page 1, while
 * pull-up raises page and appends. loadWithdrawRecord posts id, type 2 and page asynchronously.
 * Its callbacks stop the animation and end the refresh, then either roll page back on failure or
 * append parsed rows and switch between the list and the empty-data views. Tapping a row opens
 * BillDetailsActivity with that row's id.
 */
package bravatra.jhwaiter.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.start_adapter.WithdrawRecordAdapter;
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
 * 提现记录页面
 */

public class WithdrawRecordActivity extends AppCompatActivity {
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    private Context context;
    @Bind(R.id.imageView_nullData)
    ImageView imageView_nullData;
    @Bind(R.id.textView_nullData)
    TextView textView_nullData;
    //进度条
    @Bind(R.id.imageView_loading)
    ImageView imageView_loading;
    @Bind(R.id.textView_loading)
    TextView textView_loading;
    @Bind(R.id.pullToRefreshListView_withdraw_record)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Inner ListView of pullToRefreshListView; the adapter and item clicks go through it, not
     * through the wrapper.
     */
    ListView listView_withdraw_record;
    /**
     * Rows shown by the adapter. The adapter holds this same list instance, so the screen changes
     * by clearing or appending here and then calling notifyDataSetChanged.
     */
    List<Map<String, String>> list_wihtdraw_record;
    private WithdrawRecordAdapter adapter;
    //加载进度条动画
    AnimationDrawable drawable = null;
    /**
     * Next page number to request, starting at 1. Pull-down resets it to 1, pull-up raises it
     * before the request, and a failed request lowers it again.
     */
    private int page = 1;
    private long waiterID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        // Must run right after setContentView and before initTitle or any other view access,
        // because the @Bind fields are null until bound.
        ButterKnife.bind(this);
        initTitle();
        context = this;
        // context must already be set on the line above, since getId reads it. A stored id that is
        // not numeric makes parseLong throw here.
        waiterID = Long.parseLong(Utiles.getId(context));
        listView_withdraw_record = pullToRefreshListView.getRefreshableView();
        //设置上拉下拉
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //加载等待
        startRun();
        //提现记录集合
        list_wihtdraw_record = new ArrayList<>();
        // Built on the same list the callbacks fill, so the data never has to be handed to the
        // adapter again.
        adapter = new WithdrawRecordAdapter(this, list_wihtdraw_record);
        listView_withdraw_record.setAdapter(adapter);
        //加载历史提现记录
        loadWithdrawRecord(URL.LOADWITHDRAWRECORD, waiterID, page + "");
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first matters because onSuccess always appends; without it page 1 would
                // be added after the old rows.
                list_wihtdraw_record.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadWithdrawRecord(URL.LOADWITHDRAWRECORD, waiterID, page + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page's rows are appended to the current list in onSuccess; on failure
                // page is lowered again.
                page++;
                loadWithdrawRecord(URL.LOADWITHDRAWRECORD, waiterID, page + "");
            }
        });
        listView_withdraw_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WithdrawRecordActivity.this, BillDetailsActivity.class);
                // position counts the pull-to-refresh header row, so data row 0 arrives as
                // position 1. The row's id goes to the details screen as a string extra.
                intent.putExtra("recordId", list_wihtdraw_record.get(position - 1).get("id"));
                startActivity(intent);

            }
        });
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("提现记录");
    }

    /**
     * 开启加载效果
     */
    private void startRun() {
        // drawable is reassigned on each call from the background just set, so goneRun stops the
        // instance currently shown. goneRun needs this to have run first, because drawable is null
        // until then.
        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        drawable = (AnimationDrawable) imageView_loading.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * 隐藏加载效果
     */
    private void goneRun() {
        // Calling this again after the animation has stopped only hides the views again.
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation in case a request is still pending when the screen closes.
        goneRun();
    }

    @OnClick({R.id.ic_title_left})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
        }
    }

    /**
     * The page parameter shadows the field of the same name; the failure callback parses this
     * string to restore the field.
     */
    private void loadWithdrawRecord(String url, long id, String page) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", 2);
        params.put("page", page);
        // AsyncHttpClient delivers callbacks on the thread that made the request, here the main
        // thread, so the callbacks may touch views directly.
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // For example, a failed page 3 sets page back to 2, so the next pull-up asks for 3
                // again. A failed page 1 sets it to 0, so a later pull-up asks for page 1.
                Utiles.toast(context, "网络服务未连接");
                goneRun();
                // Ends the pull indicator whether or not a pull started this request.
                pullToRefreshListView.onRefreshComplete();
                // The failed page is asked for again by the next pull-up.
                WithdrawRecordActivity.this.page = Integer.parseInt(page) - 1;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //隐藏进度条
                goneRun();
                pullToRefreshListView.onRefreshComplete();
                // A body that is not valid JSON makes fromJson throw inside this callback.
                ReturnMobile mobile = new Gson().fromJson(responseString, ReturnMobile.class);
                // A null result from an empty body, or any other success value, leaves the list as
                // it is.
                if (mobile != null && mobile.getSuccess() == 1) {
                    //解析响应过来的集合
                    List<Map<String, String>> list_request = JsonToNetwork.loadWithdrawRecord(responseString);
                    // Rows are always appended. Page 1 lands in an empty list because both
                    // onCreate and pull-down start with the list empty.
                    list_wihtdraw_record.addAll(list_request);
                    // The empty-data views appear only when the whole list is empty. A later page
                    // with no rows leaves the existing rows on screen.
                    if (list_wihtdraw_record.size() > 0) {
                        textView_nullData.setVisibility(View.GONE);
                        imageView_nullData.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        //刷新ListView适配器
                        adapter.notifyDataSetChanged();
                    } else {
                        textView_nullData.setVisibility(View.VISIBLE);
                        imageView_nullData.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

}
