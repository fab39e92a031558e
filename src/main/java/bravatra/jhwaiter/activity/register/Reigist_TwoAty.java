/*
 * Runs the second step of waiter registration. It takes the name, hotel, gender, picture and
 * coordinates from the first step's intent and collects phone, password, job id and a verification
 * code. Requesting a code makes a four-digit value locally, keeps it in yanzheng, posts it with
 * the phone to URL.PHONE_YZ and starts a 60-second countdown on the code button. Submit checks the
 * inputs against yanzheng, so a code must be requested first. It then posts all the fields to
 * URL.SUBMIT; on a success reply it saves login state, account and id, closes the earlier screens
 * and opens HomeMap_Aty.
 */
package bravatra.jhwaiter.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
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

import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Reigist_TwoAty extends Activity {

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ed_registTwo_phone)
    EditText edRegistTwoPhone;
    @Bind(R.id.ed_registTwo_pwd)
    EditText edRegistTwoPwd;
    @Bind(R.id.ed_registTwo_yam)
    EditText edRegistTwoYam;
    @Bind(R.id.tv_registTwo_yzm)
    TextView tvRegistTwoYzm;
    @Bind(R.id.rl_registTwo_bg)
    RelativeLayout rlRegistTwoBg;

    /**
     * These hold the text last read from the inputs; they are refreshed on each click, not as the
     * user types.
     */
    private String phone, pwd, yzm;
    private Context context;

    // 第一个注册页面传过来的注册信息
    private String username, hotel_name, hotel_addr, sax;
    private String waiterPic;
    /**
     * Zero is the fallback when the intent carries no coordinates, and it is sent to the server
     * unchanged.
     */
    private double latitude = 0, longitude = 0;
    @Bind(R.id.ed_registTwo_jobId)
    EditText ed_registTwo_jobId;
    /**
     * Filled from ed_registTwo_jobId only inside Registe and sent as shareDriver; no check is
     * made, so it may be empty.
     */
    private String jobID = "";
    /**
     * Created each time a valid code request is made; onDestroy cancels it so that ticks no longer
     * touch the views.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reigist_two);
        // Binding must follow setContentView so the ids resolve, and must come before initTitle,
        // which uses the bound views.
        ButterKnife.bind(this);
        phone = "";
        pwd = "";
        jobID = "";
        context = this;
        initTitle();
        initParams();

        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Combining the text class with the password variation masks the characters typed into the
        // password field.
        edRegistTwoPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  //设置成密码模式
    }

    @Override
    protected void onDestroy() {
        // timeCount stays null until the code button has passed phone validation at least once.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    // 表头布局模式
    private void initTitle() {
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("注册");
        tvTitleTitle.setVisibility(View.VISIBLE);
        // 屏幕中的点击收起软件盘
        rlRegistTwoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击任意位置收起键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void initParams() {
        // These keys must match the ones the first registration screen puts into the intent;
        // getStringExtra returns null for any that are missing.
        username = getIntent().getStringExtra("username");
        hotel_name = getIntent().getStringExtra("hotelname");
        hotel_addr = getIntent().getStringExtra("hoteladdr");
        sax = getIntent().getStringExtra("sax");
        waiterPic = getIntent().getStringExtra("touxiang");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
    }

    // 关键点击事件
    @OnClick({R.id.tv_registTwo_yzm, R.id.tv_registTwo_sub, R.id.ic_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.tv_registTwo_sub:
                phone = edRegistTwoPhone.getText().toString();
                pwd = edRegistTwoPwd.getText().toString();
                yzm = edRegistTwoYam.getText().toString();
                // The checks run in order and stop at the first failure: empty phone, phone length
                // not 11, empty password, password under 6 characters, then code mismatch. For
                // example, a 10-character phone shows the format message and the password is never
                // checked. Only length is tested, not digits.
                if (phone.length() == 0) {
                    Utiles.toast(context, "请输入手机号");
                } else if (phone.length() != 11) {
                    Utiles.toast(context, "您输入的手机格式不正确，请重新输入");
                } else if (pwd.length() == 0) {
                    Utiles.toast(context, "您还没有填写密码");
                } else if (pwd.length() < 6) {
                    Utiles.toast(context, "密码长度不足6位");
                } else if (!yzm.equals(yanzheng)) {
                    Utiles.toast(context, "验证码错误");
                } else {
                    Registe();
                }
                break;
            case R.id.tv_registTwo_yzm:
                 // Only the phone is checked here, and each valid click generates a new code that
                 // replaces yanzheng, so earlier codes stop matching.
                 phone = edRegistTwoPhone.getText().toString();
                if (phone.length() == 0) {
                    Utiles.toast(context, "请输入手机号");
                } else if (phone.length() != 11) {
                    Utiles.toast(context, "您输入的手机格式不正确，请重新输入");
                } else {
                    String verification = Random();
                    getYzm(phone, verification);

                    // 验证码倒计时
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
                break;
        }
    }

    private void getYzm(String Phone, String verification) {
        OkHttpUtils.post()
                .url(URL.PHONE_YZ)
                .addParams("phone", Phone)
                .addParams("verification", verification)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utiles.toast(context, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ReturnMobile returnMobile = gson.fromJson(response, ReturnMobile.class);

                        // Success values 1 and 0 both show the server's message; any other value,
                        // or a reply that parses to null, shows nothing.
                        if (returnMobile != null && returnMobile.getSuccess() == 1) {
                            Utiles.toast(context, returnMobile.getMessage());
                        } else if (returnMobile != null && returnMobile.getSuccess() == 0) {
                            Utiles.toast(context, returnMobile.getMessage());
                        }
                    }
                });
    }

    /**
     * Declared as an inner class so it can reach tvRegistTwoYzm. onTick disables the button and
     * shows the remaining seconds, and onFinish enables it again with the retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            tvRegistTwoYzm.setText("重新验证");
            tvRegistTwoYzm.setClickable(true);
            tvRegistTwoYzm.setTextColor(Color.WHITE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvRegistTwoYzm.setClickable(false);
            // Integer division drops the fraction, so 59400 ms remaining shows "59s".
            tvRegistTwoYzm.setText(millisUntilFinished / 1000 + "s");
            tvRegistTwoYzm.setTextColor(Color.WHITE);
        }
    }

    private void Registe() {
        String url = URL.SUBMIT;

        // phone and pwd were already read in onClick and are read again here; jobID is read only
        // at this point.
        phone = edRegistTwoPhone.getText().toString();
        pwd = edRegistTwoPwd.getText().toString();
        jobID = ed_registTwo_jobId.getText().toString();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("waiterName", username);
        params.put("gender", sax);
        params.put("path", waiterPic);
        params.put("password", pwd);
        params.put("restaurantName", hotel_name);
        params.put("restaurantAddr", hotel_addr);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("account", phone);
        params.put("shareDriver",jobID);

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnMobile returnMobile = gson.fromJson(responseString, ReturnMobile.class);
                if (returnMobile != null && returnMobile.getSuccess() == 1) {
                    String ID = null;
                    try {
                        // The reply's object is turned back into text and parsed as JSON. The id
                        // may arrive as a decimal such as 12.0, and splitting on the dot keeps
                        // "12". If parsing fails, ID stays null and is saved as null.
                        JSONObject object = new JSONObject(returnMobile.getObject().toString());
                        ID = String.valueOf(object.get("id")).split("\\.")[0];
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Utiles.toast(context, "注册成功");
                    Utiles.saveLogin(context, true);
                    Utiles.saveAccount(context, phone);
                    Utiles.saveId(context, ID);

                    Intent intent = new Intent();
                    intent.setClass(context, HomeMap_Aty.class);

                    // Finishing the main screen and the first registration screen through their
                    // static references means that back from the map screen does not return to
                    // registration.
                    MainActivity.main.finish();
                    Regist_Aty.regist.finish();

                    startActivity(intent);
                    finish();
                } else if (returnMobile != null && returnMobile.getSuccess() == 0) {
                    Utiles.toast(context, returnMobile.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "服务器未连接");
            }
        });
    }

    private String yanzheng;

    // 生成四位验证码
    private String Random() {
        // nextInt(9000) yields 0 to 8999, so the code runs from 1000 to 9999 and always has four
        // digits.
        int mobile_code = 1000 + new SecureRandom().nextInt(9000);
        yanzheng = mobile_code + "";
        return mobile_code + "";
    }
}
