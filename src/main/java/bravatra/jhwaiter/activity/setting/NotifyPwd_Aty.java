/*
 * Changes the logged-in user's password. onclick reads the old password, the new one and its
 * repeat, checks them in order and only then posts the account, old password and new password to
 * the server. On success the saved login flag is set to false, the home-map and settings screens
 * are finished through their static fields and MainActivity is opened, so the user signs in again.
 * A failure toasts the server's message, and tapping the background hides the keyboard.
 */
package bravatra.jhwaiter.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import bravatra.jhwaiter.activity.home.Setting_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改密码
 * */
public class NotifyPwd_Aty extends Activity{

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ed_oldPwd)
    EditText edOldPwd;
    @Bind(R.id.ed_newPwd)
    EditText edNewPwd;
    @Bind(R.id.ed_notify_sub)
    TextView edNotifySub;
    @Bind(R.id.ed_newPwd_agin)
    EditText edNewPwdAgin;//新密码重复一遍
    @Bind(R.id.rl_Notifyback)
    RelativeLayout rl_background;
    private Context context;

    /**
     * These hold the last values read by the submit click; Submit receives them as arguments
     * rather than reading these fields.
     */
    String oldpwd;
    String newpwd;
    String aginpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notify_pwd);
        ButterKnife.bind(this);
        context = this;
        initTitle();
        initview();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Masks both new-password boxes; this code leaves the old-password box's input type
        // unchanged.
        edNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edNewPwdAgin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("修改密码");
    }

    private void initview() {
        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null before the window has a decor, so the keyboard is
                // hidden only once a window token exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void Submit(final String oldPwd,  String newPwd) {
        // The account comes from Utiles storage rather than from a field on this screen.
        String account = Utiles.getAccount(context);
        OkHttpUtils.post().url(URL.NOTIFY_PWD)
                .addParams("account", account)
                .addParams("oldPassword", oldPwd)
                .addParams("password", newPwd)

                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utiles.toast(context, "服务器未连接");

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(response, ReturnMobile.class);
                // Only success 1 logs out and navigates; success 0 toasts the message, and any
                // other value or a null parse does nothing.
                if (mobile != null && mobile.getSuccess() == 1) {
                    Intent intent=new Intent();
                    intent.setClass(context, MainActivity.class);
                    Utiles.saveLogin(context, false);
                    //跳转登录页清空起来的页面
                    HomeMap_Aty.home_map.finish();
                    Setting_Aty.setting.finish();
                    startActivity(intent);
                    finish();

                } else if (mobile != null && mobile.getSuccess() == 0) {
                    Utiles.toast(context,mobile.getMessage());
                }
            }
        });
    }

    @OnClick({ R.id.ic_title_left, R.id.ed_notify_sub})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.ed_notify_sub:
                oldpwd = edOldPwd.getText().toString();
                newpwd = edNewPwd.getText().toString();
                aginpwd = edNewPwdAgin.getText().toString();
                 // The checks stop at the first failure. For example, old "abc", new "abcdef" and
                 // repeat "abcde" fail the length check on the repeat before the mismatch check is
                 // reached.
                 if(oldpwd.length()==0){
                     Utiles.toast(context, "亲，您没有输入旧密码");
                 }else if(newpwd.length()==0){
                     Utiles.toast(context, "亲，您没有输入新密码");
                 } else if (newpwd.length() == 0) {
                     Utiles.toast(context, "亲，您没有输入新密码");
                 } else if (aginpwd.length() < 6) {
                     Utiles.toast(context, "密码长度不足6位");
                 }else if(!newpwd.equals(aginpwd)){
                     Utiles.toast(context, "亲，两次新密码输入不一致");
                 } else {
                     Submit(oldpwd, newpwd);
                 }
                break;
        }
    }
}
