/*
 * Shows one order's details to the logged-in waiter, fetched from the server when the screen
 * opens. onCreate binds the views, reads the waiter id and the order id, and picks one of two
 * loaders from the "from" extra. Completed orders fill the success panel with times, route,
 * distance, payment and earnings; any other order fills the cancellation panel with its time,
 * reason and who cancelled. Both loaders post the same three parameters and update views only when
 * the reply's success flag is 1. The share button opens Share_Aty with request code 0, and either
 * a result code of 1 or a server flag marking the order as shared turns the button into a disabled
 * "shared" state.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.mine.Share_Aty;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.RoundImageView;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.http.Header;

/**
 * 功能描述： APP  订单详情
 */
public class OrderDetailsActivity extends Activity {
    private static final String TAG = "OrderDetailsActivity";
    /**
     * Set in onCreate and used later by the HTTP callbacks to show toasts.
     */
    private Context context;
    // 分享佣金
    @Bind(R.id.share_commission)
    Button share_commission;

    private boolean Isshare = false;// 默认不分享
    /**
     * Kept as the string taken from the intent extras. It is parsed to a long for the requests and
     * handed unchanged to Share_Aty.
     */
    String OrderID;
    /**
     * Parsed once in onCreate and sent as the "id" request parameter.
     */
    private long waiterID;// 当前用户ID

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;

    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    // 乘客 头像
    @Bind(R.id.imageView_order_details_user)
    RoundImageView imageView_order_details_user;
    // 司机 头像
    @Bind(R.id.imageView_order_details_driver)
    RoundImageView imageView_order_details_driver;
    //订单状态
    @Bind(R.id.imageView_order_details_status)
    ImageView imageView_order_details_status;
    // 订单id
    @Bind(R.id.textView_order_details_user_name)
    TextView textView_order_details_user_name;
    // 司机姓名
    @Bind(R.id.textView_order_details_driver_name)
    TextView textView_order_details_driver_name;
    // 下单时间
    @Bind(R.id.textView_order_details_createTime)
    TextView textView_order_details_createTime;
    //取消时间
    @Bind(R.id.textView_order_details_cancelTime)
    TextView textView_order_details_cancelTime;
    //取消原因
    @Bind(R.id.textView_order_details_cancelCause)
    TextView textView_order_details_cancelCause;
    // 完成时间
    @Bind(R.id.textView_order_details_finishedTime)
    TextView textView_order_details_finishedTime;
    // 开始点
    @Bind(R.id.textView_order_details_start)
    TextView textView_order_details_start;
    // 结束点
    @Bind(R.id.textView_order_end_start)
    TextView textView_order_end_start;
    //总公里数
    @Bind(R.id.textView_order_distance_start)
    TextView textView_order_distance_start;
    // 支付方式
    @Bind(R.id.textView_order_payMode_start)
    TextView textView_order_payMode_start;
    //司机收入
    @Bind(R.id.textView_order_money_start)
    TextView textView_order_money_start;
    // 佣金
    @Bind(R.id.textView_order_moneyTC_start)
    TextView textView_order_moneyTC_start;

    @Bind(R.id.imageView_order_details_star1)
    ImageView imageView_order_details_star1;

    @Bind(R.id.imageView_order_details_star2)
    ImageView imageView_order_details_star2;

    @Bind(R.id.imageView_order_details_star3)
    ImageView imageView_order_details_star3;

    @Bind(R.id.imageView_order_details_star4)
    ImageView imageView_order_details_star4;

    @Bind(R.id.imageView_order_details_star5)
    ImageView imageView_order_details_star5;

    /**
     * Panel made visible only by the completed-order loader.
     */
    @Bind(R.id.order_details_succeed)
    RelativeLayout order_details_succeed;

    /**
     * Panel made visible only by the unprocessed-order loader.
     */
    @Bind(R.id.order_details_cancel)
    RelativeLayout order_details_cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initTitle,
        // because initTitle dereferences the bound title views.
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        initTitle();
        context = this;
        // Long.parseLong throws NumberFormatException if the stored id is null or not numeric, so
        // a waiter id must be saved before this screen opens.
        waiterID = Long.parseLong(Utiles.getId(context));
        // The caller must supply extras with an "OrderID" string holding a number. Without extras,
        // bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        String from = bundle.getString("from");
        OrderID = bundle.getString("OrderID");
        // Only the exact value "finished" selects the completed-order request. A null or any other
        // "from" value falls through to the unprocessed-order request.
        if ("finished".equals(from)) {
            //加载已完成的账单详情
            loadAlreadyBilldetails(URL.LOADALREADYBILLDETAILS, waiterID, Long.parseLong(OrderID));
        } else {
            //加载未处理的账单详情
            loadNoDealBilldetails(URL.LOADNODEALBILLDETAILS, waiterID, Long.parseLong(OrderID));
        }
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("订单详情");
        share_commission = (Button) findViewById(R.id.share_commission);
    }

    /**
     * One handler for both clickable views, dispatched by the id of the clicked view.
     */
    @OnClick({R.id.ic_title_left, R.id.share_commission})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.share_commission:
                Intent intent = new Intent(OrderDetailsActivity.this, Share_Aty.class);
                intent.putExtra("OrderID", OrderID);
                // Request code 0 is what onActivityResult checks to recognise the reply from
                // Share_Aty.
                startActivityForResult(intent, 0);
                break;
            case R.id.ic_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载已完成的账单详情
     * req: id:当前用户id；sendWay:客户端类型 2；billId:要查看的订单id
     */
    private void loadAlreadyBilldetails(String url, final long waiterID, final long orderID) {

        // A new client is created on each call. Because it is created on the UI thread, its
        // response callbacks are delivered back to that thread, which is what lets onSuccess set
        // views directly.
        AsyncHttpClient httpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("id", waiterID);
        // sendWay is fixed at 2 and billId is the numeric order id; the unprocessed-order loader
        // posts the same three parameters.
        params.put("sendWay", 2);
        params.put("billId", orderID);
        httpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failed request, whatever its status code, only shows a toast; the views keep
                // their layout defaults.
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 解析该字符串以此判断Success是否为1
                Gson gson = new Gson();
                // If the body is empty, Gson returns null and the null check below skips it. A
                // body that is not JSON makes fromJson throw instead.
                ReturnMobile mobile = gson.fromJson(responseString, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    // The field values used below are read from this map by key. A missing key
                    // gives null, which setText then shows as empty text.
                    Map<String, String> map_request = JsonToNetwork.loadAlreadyBilldetails(responseString);
                    // Picture paths from the server are relative, so URL.IP is prefixed before the
                    // image loader fetches them.
                    ImageLoader.getInstance().displayImage(URL.IP + map_request.get("customerPicPath"), imageView_order_details_user);
                    ImageLoader.getInstance().displayImage(URL.IP + map_request.get("driversPicPath"), imageView_order_details_driver);

                    // The order number goes into the field named for the user name, as a decimal
                    // string.
                    textView_order_details_user_name.setText(orderID + "");
                    textView_order_details_driver_name.setText(map_request.get("driverName"));
                    textView_order_details_createTime.setText(map_request.get("orderTime"));

                    imageView_order_details_status.setImageResource(R.mipmap.order_succeed);
                    order_details_succeed.setVisibility(View.VISIBLE);
                    // GONE removes the cancellation panel from the layout entirely, so the success
                    // panel takes its space.
                    order_details_cancel.setVisibility(View.GONE);
                    textView_order_details_finishedTime.setText(map_request.get("completeTime"));
                    textView_order_details_start.setText(map_request.get("startPosition"));
                    textView_order_end_start.setText(map_request.get("finalPosition"));

                    String mileage, mileage2;
                    // Both a missing value and the literal text "null" count as 0. Any other
                    // non-numeric text makes Double.valueOf below throw.
                    if (map_request.get("mileage") == null || map_request.get("mileage").equals("null")) {
                        mileage = "0";
                    } else {
                        mileage = map_request.get("mileage");
                    }
                    if (map_request.get("mileage2") == null || map_request.get("mileage2").equals("null")) {
                        mileage2 = "0";
                    } else {
                        mileage2 = map_request.get("mileage2");
                    }
                    double mileage_A = Double.valueOf(mileage) / 1000;
                    double mileage_B = Double.valueOf(mileage2) / 1000;
                    // The two mileage values are each divided by 1000, added, and rounded to two
                    // decimals. For example, "12345" and "678" give 12.345 + 0.678 = 13.023; times
                    // 100 that is 1302.3, which rounds to 1302, and 1302 / 100.0 is 13.02, shown
                    // as "13.02公里".
                    textView_order_distance_start.setText((Math.round((mileage_A + mileage_B) * 100) / 100.0) + "公里");

                    String payWay = map_request.get("payWay");
                    // Codes 1 to 4 map to cash, Alipay, WeChat and balance. Null, "null", "0" and
                    // "5" all mean payment is not complete. Any other code leaves the text as the
                    // layout set it.
                    if ("1".equals(payWay)) {
                        //现金支付
                        textView_order_payMode_start.setText("现金支付");
                    } else if ("2".equals(payWay)) {
                        //支付宝支付
                        textView_order_payMode_start.setText("支付宝支付");
                    } else if ("3".equals(payWay)) {
                        //微信支付
                        textView_order_payMode_start.setText("微信支付");
                    } else if ("4".equals(payWay)) {
                        //余额支付
                        textView_order_payMode_start.setText("余额支付");
                    } else if (payWay == null || "5".equals(payWay) || "null".equals(payWay) || "0".equals(payWay)) {
                        //支付未完成
                        textView_order_payMode_start.setText("支付未完成");
                    }

                    //订单总金额
                    textView_order_money_start.setText(map_request.get("drivingMoney") + "元");
                    //订单佣金
                    textView_order_moneyTC_start.setText(map_request.get("commission") + "元");
                    // A value of "1" means the order was already shared, so the button is disabled
                    // as soon as the details load.
                    if ("1".equals(map_request.get("waiter_shared"))) {
                        btn_unSelect();
                    }
                }
            }
        });
    }

    /**
     * 加载未处理的账单详情
     * req: id:当前用户id；sendWay:客户端类型 2；billId:要查看的订单id
     */
    private void loadNoDealBilldetails(String url, final long waiterID, final long orderID) {

        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", waiterID);
        params.put("sendWay", 2);
        params.put("billId", orderID);
        httpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // As with completed orders, a failure only shows a toast.
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 解析该字符串以此判断Success是否为1
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(responseString, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    // The same success check as the completed loader guards this path, but the map
                    // is built by the unprocessed-order parser.
                    Map<String, String> map_request = JsonToNetwork.loadNoDealBilldetails(responseString);
                    ImageLoader.getInstance().displayImage(URL.IP + map_request.get("customerPicPath"), imageView_order_details_user);
                    ImageLoader.getInstance().displayImage(URL.IP + map_request.get("driversPicPath"), imageView_order_details_driver);

                    textView_order_details_user_name.setText(orderID + "");
                    textView_order_details_driver_name.setText(map_request.get("driverName"));
                    textView_order_details_createTime.setText(map_request.get("orderTime"));
                    order_details_cancel.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the success panel while still keeping its space in the
                    // layout, unlike GONE in the completed path.
                    order_details_succeed.setVisibility(View.INVISIBLE);
                    textView_order_details_cancelTime.setText(map_request.get("cancelTime"));
                    textView_order_details_cancelCause.setText(map_request.get("cancel"));

                    String cancelObject = map_request.get("cancelObject");
                    // "1" shows the driver-cancelled image and "2" the waiter-cancelled image. Any
                    // other value leaves the status image as the layout set it.
                    if ("1".equals(cancelObject)) {
                        //司机取消
                        imageView_order_details_status.setImageResource(R.mipmap.order_failed_driver);
                    } else if ("2".equals(cancelObject)) {
                        //服务员取消
                        imageView_order_details_status.setImageResource(R.mipmap.order_failed_waiter);
                    }
                }
            }
        });
    }


    /**
     * 将分享按钮设为已分享（不可点击）状态
     */
    private void btn_unSelect() {
        // Called from two places: after a successful share result, and when the server reports the
        // order as shared. The button is disabled so it cannot be pressed again.
        share_commission.setBackgroundResource(R.drawable.bg_btn_unselect);
        share_commission.setEnabled(false);
        share_commission.setText("已分享");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 (Share_Aty) with result code 1 marks the order as shared; any other
        // result leaves the button enabled.
        if (requestCode == 0) {
            if (resultCode == 1) {
                btn_unSelect();
            }
        }
    }
}
