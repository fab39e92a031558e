/*
 * Shows one withdrawal record for the current waiter: onCreate reads the waiter id saved by Utiles
 * and the recordId extra, then posts both to the withdraw-bill URL with type 2. On a success reply
 * JsonToNetwork.loadWithdrawBill pulls the fields into a string map. The handler then fills in the
 * payout method, amount, account and a three-step progress track of icons, colours and times. The
 * back icon in the title bar finishes the activity.
 */
package bravatra.jhwaiter.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

public class BillDetailsActivity extends AppCompatActivity {

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.textView_billDetails_mode)
    TextView textView_billDetails_mode;
    @Bind(R.id.textView_billDetails_money)
    TextView textView_billDetails_money;
    @Bind(R.id.textView_billDetails_state)
    TextView textView_billDetails_state;
    @Bind(R.id.textView_billDetails_applyFor)
    TextView textView_billDetails_applyFor;
    @Bind(R.id.textView_billDetails_progressText)
    TextView textView_billDetails_progressText;
    @Bind(R.id.textView_billDetails_finish)
    TextView textView_billDetails_finish;
    @Bind(R.id.textView_billDetails_applyFor_time)
    TextView textView_billDetails_applyFor_time;
    @Bind(R.id.textView_billDetails_progress_time)
    TextView textView_billDetails_progress_time;
    @Bind(R.id.textView_billDetails_finish_time)
    TextView textView_billDetails_finish_time;
    @Bind(R.id.imageView_billDetails_applyFor)
    ImageView imageView_billDetails_applyFor;
    @Bind(R.id.imageView_billDetails_progress)
    ImageView imageView_billDetails_progress;
    @Bind(R.id.imageView_billDetails_finish)
    ImageView imageView_billDetails_finish;
    @Bind(R.id.view_billDetails_progress)
    View view_billDetails_progress;
    @Bind(R.id.view_billDetails_finish)
    View view_billDetails_finish;
    @Bind(R.id.textView_billDetails_phone)
    TextView textView_billDetails_phone;



    //当前服务员的ID
    private long waiterID;

    //上下文对象
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ButterKnife.bind(this);
        // initTitle only touches bound views, so it must follow ButterKnife.bind but can run
        // before context is set.
        initTitle();

        context = this;
        waiterID = Long.parseLong(Utiles.getId(context));
        //获得记录信息自行加载详细
        Bundle bundle = getIntent().getExtras();
        String recordId = null;
        // Without extras nothing is loaded and the views keep their layout defaults; with extras,
        // recordId must be a numeric string or Long.parseLong throws.
        if (bundle != null) {
            recordId = bundle.getString("recordId");
            loadWithdrawBill(URL.LOADWITHDRAWBILL, waiterID, Long.parseLong(recordId));
        }




    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("账单详情");
    }

    /**
     * The binder attaches this handler only to the back icon, so in practice only the first case
     * is taken.
     */
    @OnClick(R.id.ic_title_left)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ic_title_left:
                this.finish();
                break;
            default:
                break;
        }
    }



    /**
     * 加载提现记录
     */
    private void loadWithdrawBill(String url, long waiterID, long recordId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The server receives the waiter id, the fixed type 2 and the record id as form
        // parameters.
        params.put("id", waiterID);
        params.put("type", 2);
        params.put("recordId", recordId);

        // AsyncHttpClient delivers these callbacks on the looper thread that started the request,
        // here the UI thread, so the handler can update views directly.
        httpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failed request, including an error status, only shows a toast and leaves the
                // screen as laid out.
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The reply is parsed twice: first into ReturnMobile for the success code, then
                // again by JsonToNetwork into a string map.
                ReturnMobile returnMobile = new Gson().fromJson(responseString, ReturnMobile.class);
                // success 0: 錯誤不再返迴內容;1:提現申請以及申請詳情
                if (returnMobile != null && returnMobile.getSuccess() == 1) {
                    Map<String, String> map_request = JsonToNetwork.loadWithdrawBill(responseString);
                    String withdrawWay = map_request.get("withdrawWay");
                    String state = map_request.get("state");

                    if (!TextUtils.isEmpty(withdrawWay)) {
                        // withdrawWay "1" shows the first payout label and any other non-empty
                        // value shows the second; an empty value leaves the mode text as laid out.
                        if (withdrawWay.equals("1")) {
                            textView_billDetails_mode.setText("支付宝提现");
                        } else {
                            textView_billDetails_mode.setText("微信提现");
                        }
                    }
                    textView_billDetails_money.setText(map_request.get("applyMoney"));

                    textView_billDetails_phone.setText(map_request.get("withdrawAccount"));


                    // Every successful reply marks the apply step as done in green (#00cc00), with
                    // applyTime as its time.
                    imageView_billDetails_applyFor.setImageResource(R.mipmap.bill_progress_yes);
                    textView_billDetails_applyFor.setTextColor(Color.parseColor("#00cc00"));
                    textView_billDetails_applyFor_time.setText(map_request.get("applyTime"));



                    // State "1" marks the middle step done and the final step pending in dark
                    // (#181e38) with its time hidden; "2" marks both steps done and shows payTime;
                    // any other value leaves the middle and final steps as laid out.
                    if (!TextUtils.isEmpty(state)) {
                        if (state.equals("1")) { // 交易中

                            imageView_billDetails_progress.setImageResource(R.mipmap.bill_progress_yes);
                            textView_billDetails_progressText.setTextColor(Color.parseColor("#00cc00"));
                            // The processing step reuses applyTime as its displayed time.
                            textView_billDetails_progress_time.setText(map_request.get("applyTime"));
                            view_billDetails_progress.setBackgroundColor(Color.parseColor("#00cc00"));

                            imageView_billDetails_finish.setImageResource(R.mipmap.bill_progress_no);
                            textView_billDetails_finish.setTextColor(Color.parseColor("#181e38"));
                            textView_billDetails_finish_time.setVisibility(View.GONE);
                            view_billDetails_finish.setBackgroundColor(Color.parseColor("#181e38"));
                            textView_billDetails_state.setText("交易处理中...");
                        } else if (state.equals("2")) { //交易完成
                            imageView_billDetails_progress.setImageResource(R.mipmap.bill_progress_yes);
                            textView_billDetails_progressText.setTextColor(Color.parseColor("#00cc00"));
                            textView_billDetails_progress_time.setText(map_request.get("applyTime"));
                            view_billDetails_progress.setBackgroundColor(Color.parseColor("#00cc00"));

                            imageView_billDetails_finish.setImageResource(R.mipmap.bill_progress_yes);
                            textView_billDetails_finish.setTextColor(Color.parseColor("#00cc00"));
                            // Set to VISIBLE explicitly because the state "1" branch sets this
                            // view to GONE.
                            textView_billDetails_finish_time.setVisibility(View.VISIBLE);
                            textView_billDetails_finish_time.setText(map_request.get("payTime"));
                            view_billDetails_finish.setBackgroundColor(Color.parseColor("#00cc00"));
                            textView_billDetails_state.setText("交易完成");
                        }
                    }
                }
            }
        });
    }
}
