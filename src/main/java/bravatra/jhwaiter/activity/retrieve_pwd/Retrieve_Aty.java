/*
 * Lets a user reset a password by phone. Tapping the code button checks that the number is 11
 * characters, makes a four-digit code, posts the phone and code to the server and locks the button
 * for a 60-second countdown. Tapping submit checks that the new password has at least six
 * characters and that the typed code equals the one last made here, then posts the phone and the
 * new password. The code kept in yanzheng is shared between the two clicks, so submit is refused
 * until a code has been requested. Server replies are parsed as ReturnMobile and shown as toasts,
 * and a successful submit also closes the screen.
 */
package bravatra.jhwaiter.activity.retrieve_pwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.SecureRandom;

import okhttp3.Call;

public class Retrieve_Aty extends Activity{

    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.ed_retrieve_pwd)
    EditText edRetrievePwd;
    @Bind(R.id.ed_retrieve_yam)
    EditText edRetrieveYam;
    @Bind(R.id.ed_retrieve_phone)
    EditText edRetrievePhone;
    @Bind(R.id.rl_retrieve_bg)
    RelativeLayout rlRetrieveBg;
    @Bind(R.id.tv_retrieve_yzm)
    TextView tv_YZM;
    private Context context;
    /**
     * phone is only refreshed when a code is requested, so Submit sends the number the code went
     * to, not whatever is in the box at submit time.
     */
    private String phone;
    private String password;
    private String yzm;
    /**
     * Holds the last code from Random and stays null until a code is requested, which the submit
     * check relies on.
     */
    private String yanzheng;
    /**
     * Replaced on each code request; onDestroy cancels whichever timer is current.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        ButterKnife.bind(this);
        context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The password variation masks the new password as it is typed.
        edRetrievePwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        initTitle();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching tv_YZM after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void initTitle() {
        tvTitleTitle.setText("忘记密码");
        tvTitleTitle.setVisibility(View.VISIBLE);
        icTitleLeft.setVisibility(View.VISIBLE);
        rlRetrieveBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null when the window has no decor yet, so the keyboard is
                // only hidden once a window token exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    @OnClick({R.id.tv_retrieve_yzm, R.id.tv_retrieve_sub, R.id.ic_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retrieve_yzm:
                phone = edRetrievePhone.getText().toString();
                // Only the length is checked here. For example, an empty field gives the fill-in
                // prompt and 10 or 12 characters give the format error, while this code does not
                // check that the characters are digits.
                if (phone.length() == 0) {
                    Utiles.toast(context, "请填写手机号");
                } else if (phone.length() != 11) {
                    Utiles.toast(context, "您填写的手机格式不正确，请重新填写");
                } else {
                    // The code is made and saved before the request is sent, so a failed send
                    // still leaves a new code in yanzheng.
                    String verification = Random();
                    getYzm(phone,  verification);
                    // 60000 ms in total with 1000 ms ticks; onTick disables the button, so another
                    // request becomes possible only after onFinish.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
                break;
            case R.id.tv_retrieve_sub:
                password = edRetrievePwd.getText().toString();
                yzm = edRetrieveYam.getText().toString();
                if (password.length() == 0) {
                    Utiles.toast(context, "请输入新密码");
                } else if (password.length() < 6) {
                    Utiles.toast(context, "密码长度不足6位");
                } else if (yanzheng == null || !yanzheng.equals(yzm)) {
                    Utiles.toast(context, "验证码错误");
                } else {
                    Submit();

                }
                break;
            case R.id.ic_title_left:
                finish();
                break;
        }
    }

    private void getYzm(String Phone, String verification) {
        OkHttpUtils.post().url(URL.PHONE_YZ)
                .addParams("phone", Phone)
                .addParams("verification", verification)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utiles.toast(context, "服务器未连接");

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(response, ReturnMobile.class);
                // Both success 1 and success 0 toast the server's message; any other value, or a
                // null parse from an empty body, shows nothing.
                if (mobile != null && mobile.getSuccess() == 1) {
                    Utiles.toast(context, mobile.getMessage());

                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context,mobile.getMessage());
                }
            }
        });
    }

    // 生成四位验证码 (1000-9999)，同时保存以便提交时校验
    private String Random() {
        // nextInt(9000) returns 0 to 8999, so for example 0 becomes 1000 and 8999 becomes 9999.
        int mobile_code = new SecureRandom().nextInt(9000) + 1000;
        yanzheng = String.valueOf(mobile_code);
        return mobile_code + "";
    }

    /**
     * Sends the phone saved at the last code request together with the new password; the code
     * itself is not sent, because onClick already compared it.
     */
    private void Submit() {
        OkHttpUtils.post().url(URL.RECIVE_PWD)
                .addParams("account", phone)
                .addParams("password",password)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utiles.toast(context, "服务器未连接");

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(response, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {

                    Utiles.toast(context, "修改成功");
                    // The screen closes only on success 1; a 0 result keeps the form open for
                    // another try.
                    finish();
                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context,mobile.getMessage());
                }
            }
        });
    }

    //内部类控制验证码按钮倒计时。
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一个参数是总时间，第二个参数是时间间隔
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // Re-enables the button and changes its label so another code can be requested.
            tv_YZM.setText("重新验证");

            tv_YZM.setClickable(true);
            tv_YZM.setTextColor(Color.WHITE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_YZM.setClickable(false);
            // Integer division truncates, e.g. 59400 ms shows as 59s.
            tv_YZM.setText(millisUntilFinished / 1000 + "s");
            tv_YZM.setTextColor(Color.WHITE);
        }
    }
}
