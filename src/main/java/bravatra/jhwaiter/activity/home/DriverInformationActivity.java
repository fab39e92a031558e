/*
 * Shows one driver's profile and a paged list of comments about that driver. onCreate reads the
 * driver id from the launching intent's extras and posts two independent requests. One fills the
 * photo, name, native place, years of driving, deal count and star rating. The other fetches
 * comment page 1 into list_comment, which the adapter displays. Pulling down clears the list and
 * reloads page 1, and pulling up asks for the next page and appends it. The page field is shared
 * by both pull handlers and the comment request's failure path.
 */
package bravatra.jhwaiter.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.DriverInformationAdapter;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.RoundImageView;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 司机主页
 */
public class DriverInformationActivity extends AppCompatActivity {
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;//返回
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;//标题
    @Bind(R.id.imageView_driverInformation_icon)
    RoundImageView imageView_driverInformation_icon;
    @Bind(R.id.textView_driverInformation_name)
    TextView textView_driverInformation_name;
    @Bind(R.id.imageView_driverInformation_star1)
    ImageView imageView_driverInformation_star1;
    @Bind(R.id.imageView_driverInformation_star2)
    ImageView imageView_driverInformation_star2;
    @Bind(R.id.imageView_driverInformation_star3)
    ImageView imageView_driverInformation_star3;
    @Bind(R.id.imageView_driverInformation_star4)
    ImageView imageView_driverInformation_star4;
    @Bind(R.id.imageView_driverInformation_star5)
    ImageView imageView_driverInformation_star5;
    @Bind(R.id.textView_driverInformation_address)
    TextView textView_driverInformation_address;
    @Bind(R.id.textView_driverInformation_DriveYear)
    TextView textView_driverInformation_DriveYear;
    @Bind(R.id.textView_driverInformation_bargain)
    TextView textView_driverInformation_bargain;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.imageView_driver_infromation)
    ImageView imageView_driver_infromation;
    @Bind(R.id.textView_driver_information)
    TextView textView_driver_information;

    /**
     * This is the inner ListView of the pull-to-refresh wrapper, and the adapter is attached to
     * it, not to the wrapper.
     */
    ListView listView_driverInformation;//刷新的列表

    DriverInformationAdapter adapter;

    private Context context;
    private long driverID;
    /**
     * Backing list shared with the adapter. Handlers change it in place and then notify the
     * adapter, so it must not be replaced by a new list object.
     */
    List<Map<String, String>> list_comment;
    /**
     * Last requested comment page, starting at 1. It moves before each pull request and is lowered
     * again on failure.
     */
    private int page = 1;//当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_information);
        context = this;
        ButterKnife.bind(this);
        initTitle();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getLong gives 0 when the extras hold no driverID entry, and that 0 is then sent
        // to both requests.
        driverID = bundle.getLong("driverID");
        //请求司机的信息
        getDriverInformation(URL.LOADDRIVERSDEATAILS, driverID);
        listView_driverInformation = pullToRefreshListView.getRefreshableView();
        //设置刷新模式，可以上下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        list_comment = new ArrayList<Map<String, String>>();
        // The adapter is attached before the first comment request goes out, so the success
        // callback only has to notify it.
        adapter = new DriverInformationAdapter(this, list_comment);
        listView_driverInformation.setAdapter(adapter);
        //请求服务器，获取司机评价的数据
        loadDriverEvaluateList(URL.LOADDRIVEREVALUATELIST, driverID, page + "");

        //监听刷新事件
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request empties the visible list at once, so
                // page 1's reply is not shown after old rows.
                list_comment.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadDriverEvaluateList(URL.LOADDRIVEREVALUATELIST, driverID, page + "");
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request and lowered again only on failure, so after an
                // empty page the next pull-up asks for the following page.
                page++;
                // For example, page 2 becomes 3 and "3" is sent. If that request fails, page
                // returns to 2, so the next pull-up sends "3" again.
                loadDriverEvaluateList(URL.LOADDRIVEREVALUATELIST, driverID, page + "");
            }
        });

    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("司机信息");
    }

    @OnClick({R.id.ic_title_left})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 根据司机id，请求服务器，获取司机的信息
     */
    private void getDriverInformation(String url, long driverID) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", driverID);
        asyncHttpClient.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("---", "司机信息:" + responseString);
                ReturnMobile returnMobile = new Gson().fromJson(responseString, ReturnMobile.class);
                if (returnMobile != null) {
                    // When success is not 1, nothing is filled and the profile views keep whatever
                    // the layout gave them.
                    if (returnMobile.getSuccess() == 1) { //成功返回值
                        //获取成功
                        Map<String, Object> map_request = JsonToNetwork.getDriverInfromation(responseString);
                        //司机图片
                        ImageLoader.getInstance().displayImage(URL.IP + map_request.get("driversPicPath"), imageView_driverInformation_icon);
                        //姓名
                        textView_driverInformation_name.setText(map_request.get("driverName") + "");
                        //司机籍贯
                        textView_driverInformation_address.setText(map_request.get("driverNative") + "");
                        //驾龄
                        String drivingYears = map_request.get("drivingYears") + "";
                        // Only the text before the first dot is shown, so "3.0" becomes "3年". A
                        // value without a dot is shown whole.
                        textView_driverInformation_DriveYear.setText(drivingYears.split("\\.")[0] + "年");
                        //司机成交单数
                        textView_driverInformation_bargain.setText(map_request.get("dealBills") + "单");
                        //司机评分
                        String star = map_request.get("feedbackStar") + "";
                        // Appending "" turns a missing value into the text "null", which the
                        // second check catches alongside the empty string.
                        if (!TextUtils.isEmpty(star)) {
                            if (!star.equals("null")) {
                                // A value such as 3.5 is passed on with the full, empty and half
                                // star icon ids. How it is spread over the five stars is decided
                                // inside Utiles.setStar.
                                double starNum = Double.parseDouble(star);
                                int all = R.mipmap.star_all_icon;
                                int none = R.mipmap.star_null_icon;
                                int half = R.mipmap.star_half_icon;
                                //设置评分星级
                                Utiles.setStar(starNum, imageView_driverInformation_star1, imageView_driverInformation_star2, imageView_driverInformation_star3, imageView_driverInformation_star4, imageView_driverInformation_star5, all, none, half);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 根据司机id，请求该司机的评价列表
     *
     * @param url      Interface URL
     * @param driverID 司机id
     * @param page     第几页
     */
    private void loadDriverEvaluateList(String url, long driverID, String page) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("driverId", driverID);
        // The page parameter is the page number as text, for example "2". It shadows the field,
        // which the failure handler reaches through DriverInformationActivity.this.
        requestParams.put("page", page);
        asyncHttpClient.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
                // The refresh is ended in both callbacks, so the pull indicator closes whether the
                // request succeeds or fails.
                pullToRefreshListView.onRefreshComplete();
                // The failed page is asked for again by the next pull-up.
                DriverInformationActivity.this.page = Integer.parseInt(page) - 1;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pullToRefreshListView.onRefreshComplete();
                ReturnMobile returnMobile = new Gson().fromJson(responseString, ReturnMobile.class);
                if (returnMobile != null) {
                    if (returnMobile.getSuccess() == 1) { //成功返回值
                        //获取成功
                        List<Map<String, String>> list_request = JsonToNetwork.loadDriverEvaluateList(responseString);
                        // After a pull-down the list was cleared first, so the size test reflects
                        // only the new page. After a pull-up it counts every row loaded so far, so
                        // an empty later page keeps the list showing.
                        list_comment.addAll(list_request);
                        if (list_comment.size() > 0) {
                            adapter.notifyDataSetChanged();
                            imageView_driver_infromation.setVisibility(View.GONE);
                            textView_driver_information.setVisibility(View.GONE);
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                        } else {
                            // With no comments at all, the wrapper itself is hidden and the
                            // empty-state image and text take its place.
                            imageView_driver_infromation.setVisibility(View.VISIBLE);
                            textView_driver_information.setVisibility(View.VISIBLE);
                            pullToRefreshListView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

}
