/*
 * Screen where a waiter sends a request on a customer's behalf, either at once or for a chosen
 * time. onCreate binds the views, sets the title, then posts the waiter id to fetch the restaurant
 * address, which fills addr and tv_addr when the reply succeeds. onClick drives the rest: the time
 * field opens a date-and-time picker, the back icon returns RESULT_CANCELED, and submit checks the
 * phone, addr and the button's enabled state before sending an immediate request or an
 * appointment. The submit button is disabled while a request is pending and re-enabled on failure
 * or a refused reply, so it doubles as the in-flight flag.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.OnResultListener;
import bravatra.jhwaiter.common.http.RequestMethod;
import bravatra.jhwaiter.common.http.RequestModel;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;
import bravatra.jhwaiter.view.datepicker.bean.DateType;
import bravatra.jhwaiter.view.datepicker.listener.OnSureLisener;
import bravatra.jhwaiter.view.datepicker.view.DatePickDialog;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键代叫
 */
public class Home_HelpAty extends Activity {
    private static final String TAG = "Home_HelpAty";

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.appointment_time)
    TextView appointment_time;
    @Bind(R.id.ed_help_phone)
    EditText ed_phone;
    @Bind(R.id.tv_help_addr)
    TextView tv_addr;
    @Bind(R.id.rl_help_bg)
    RelativeLayout rl_background;
    @Bind(R.id.tv_help_submit)
    TextView Tv_help_submit;

    /**
     * Holds this activity; used for toasts, the HTTP helper and the result dialog.
     */
    private Context context;
    Intent intent = new Intent();

    /**
     * Parsed in initData from Utiles.getId and sent as waiterId with every request.
     */
    private long waiterID;
    /**
     * Stays null until the address request succeeds; submit is refused while it is empty.
     */
    private String addr;
    /**
     * Set to today's date by initTime, then overwritten from appointment_time on each submit; an
     * empty value selects the immediate request.
     */
    private String time;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_help);
        ButterKnife.bind(this);

        context = this;
        initTitle();
        initTime();
        initData();

    }

    @OnClick({R.id.appointment_time, R.id.tv_help_submit, R.id.ic_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appointment_time:
                ChangeTime();
                break;
            case R.id.tv_help_submit:
                // Read fresh on every submit so the picked time and the typed phone are current.
                time = appointment_time.getText().toString();
                phone = ed_phone.getText().toString();
                // Only an entry of exactly 11 characters passes; a 10-digit number, for example,
                // stops here with a toast and no request.
                if (phone.length() != 11) {
                    Utiles.toast(context, "您填写的手机号不正确，请重新输入");
                    return;
                }

                // addr arrives asynchronously from loadRestaurantAddrre, so a tap before that
                // reply, or after a failed one, is rejected.
                if (TextUtils.isEmpty(addr)) {
                    Utiles.toast(context, "您的饭店位置获取失败,请稍后重试");
                    return;
                }

                // The button is disabled once a request is sent; this check refuses a second
                // submit until a reply re-enables it.
                if (!Tv_help_submit.isEnabled()) {
                    Utiles.toast(context, "正在派单,请稍后点击...");
                    return;
                }

                // With no time picked the request goes out at once; otherwise the picked text,
                // shaped yyyy-MM-dd HH:mm, is sent as taskTime. Disabling the button first marks
                // the request as in flight.
                if (time.equals("")) {
                    Tv_help_submit.setEnabled(false);
                    reportDemand(URL.REPORTDEMAND, waiterID, phone, addr);
                } else if (!time.equals("")) {
                    Tv_help_submit.setEnabled(false);
                    AppointmentTime(URL.APPOINTMENT, waiterID, time, phone, addr);
                }

                break;
            case R.id.ic_title_left:
                // RESULT_CANCELED tells the caller nothing was sent; the immediate path returns
                // result code 1 instead.
                this.setResult(RESULT_CANCELED);
                this.finish();

                break;
            default:
                break;
        }
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("一键代叫");
        tvTitleTitle.setVisibility(View.VISIBLE);

        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView can return null while the window has no decor yet, so the keyboard
                // is hidden only when there is a view to take the window token from.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }


    private void initTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        time = formatter.format(new Date());
    }


    private void initData() {
        // Keeps the soft keyboard closed when the screen opens, even though ed_phone can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Long.parseLong throws NumberFormatException if the stored id is not a decimal number,
        // which would stop onCreate here.
        waiterID = Long.parseLong(Utiles.getId(context));

        // Started last, after waiterID is known; the reply lands later in the handler, so addr is
        // empty until then.
        loadRestaurantAddrre(URL.LOADRESTAURANTADDRRE, waiterID);
    }



    private void loadRestaurantAddrre(String url, long waiterID) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId", waiterID);
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ReturnMobile mobile = new Gson().fromJson(responseString, ReturnMobile.class);
                // Only a success code of 1 fills addr; any other reply leaves it empty, so submit
                // stays blocked and no message is shown.
                if (mobile != null  && mobile.getSuccess() == 1) {
                    addr = JsonToNetwork.loadRestaurantAddrre(responseString);
                    tv_addr.setText(addr);
                }
            }
        });
    }


    private void reportDemand(String url, long waiterID, String customerPhone, String startPosition) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId", waiterID);
        params.put("customerPhone", customerPhone);
        params.put("startPosition", startPosition);

        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
                // Re-enable so the user can retry after a network failure.
                Tv_help_submit.setEnabled(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The reply is parsed into ReturnMobile and branched on its success code: 1 shows
                // the message, returns result 1 and closes; 0 re-enables submit and shows the
                // message as a toast; 2 re-enables submit and shows the message in a dialog.
                ReturnMobile mobile = new Gson().fromJson(responseString, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    Utiles.toast(context, mobile.getMessage());
                    setResult(1);
                    finish();
                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Tv_help_submit.setEnabled(true);
                    Utiles.toast(context, mobile.getMessage());
                } else if (mobile != null && mobile.getSuccess() == 2) {
                    Tv_help_submit.setEnabled(true);
                    CustomDialog(mobile.getMessage());
                }
            }
        });
    }


    private void AppointmentTime(String url, long waiterID, String appointmentTime, String customerPhone, String startPosition) {
        RequestMethod method = new RequestModel();
        RequestParams params = new RequestParams();
        params.put("waiterId", waiterID);
        params.put("taskTime", appointmentTime);
        params.put("customerPhone", customerPhone);
        params.put("startPosition", startPosition);
        // Goes through RequestModel rather than a local AsyncHttpClient; the listener receives the
        // raw response text.
        method.GetReuqest(context, url, params, new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A success of 1 closes the screen without setting a result; any other value
                    // re-enables submit and shows the server's message.
                    if (jsonObject.getInt("success") == 1) {
                        Utiles.toast(context, "预约成功");
                        finish();
                    } else {
                        Tv_help_submit.setEnabled(true);
                        Utiles.toast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络连接错误");
                Tv_help_submit.setEnabled(true);
            }
        });
    }


    private void ChangeTime() {
        // Opens the picker in the DateType.TYPE_HM mode; appointment_time changes only after the
        // user confirms.
        showDatePickDialog(DateType.TYPE_HM);
    }

    private void showDatePickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Uses the same pattern as the dialog's message format, so appointment_time holds
                // yyyy-MM-dd HH:mm text that submit sends unchanged as taskTime.
                String pickedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                appointment_time.setText(pickedTime);
            }
        });
        dialog.show();
    }

    private void CustomDialog(String message) {
        View view;
        // Inflated with a null parent because the Dialog supplies its own container; the message
        // is set after show and still updates the visible text.
        view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(view);
        dialog.show();

        TextView textView_dialogCustom_message = (TextView) view.findViewById(R.id.textView_dialogCustom_message_pay);
        TextView textView_dialogCustom_pay = (TextView) view.findViewById(R.id.textView_dialogCustom_pay);
        textView_dialogCustom_message.setText(message);

        // Dismisses the dialog only; the activity stays open with submit already re-enabled, so
        // the user can edit and resubmit.
        textView_dialogCustom_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Only forwards to super; the shown code starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
