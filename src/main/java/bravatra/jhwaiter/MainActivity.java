/*
 * Login screen: it reads account and password from the two edit fields, posts them with the client
 * id to the login endpoint, and from the reply stores the address, login flag, account and id
 * through Utiles. It then opens the home map, the info-completion page or shows a toast, depending
 * on the success code. onResume checks the stored login flag first, so a user who has logged in
 * before goes straight to the home map. The register and forgot-password views reuse the shared
 * intent field, and the back key needs two presses within two seconds to exit.
 */
package bravatra.jhwaiter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.activity.home.Notify_Info;
import bravatra.jhwaiter.activity.register.Regist_Aty;
import bravatra.jhwaiter.activity.retrieve_pwd.Retrieve_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.dialog.DialogUtils;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.ed_home_account)
    EditText edHomeAccount;
    @Bind(R.id.ed_home_pwd)
    EditText edHomePwd;

    /**
     * Shared by onClick and the login success path; setClass replaces its target class each time,
     * so one instance serves every navigation.
     */
    Intent intent = new Intent();//啟動頁面的intent
    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * shows the hint.
     */
    private long exitTime = 0;
    /**
     * phone and pwd are filled by onClick before Login runs, and the response handler saves phone
     * as the account, so it relies on that order.
     */
    private String phone;
    private String pwd;
    private Context context;
    private String hotel_addr;
    //当前的activity，在onCreate方法中赋值
    public static MainActivity main;
    @Bind(R.id.rl_background)
    RelativeLayout rl_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        // Publishes this instance in the static main field.
        main = this;
        initTitle();

        // 启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Sets the password field to masked text input in code, overriding the input type the
        // layout gives it.
        edHomePwd.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate, so the redirect also happens when this screen
        // returns to the foreground; finish removes the login screen from the back stack.
        if (Utiles.getlogin(this)) {//判断是否登陆过
            Intent intent = new Intent(this, HomeMap_Aty.class);
            startActivity(intent);
            finish();
        }
    }

    private void initTitle() {
        tvTitleTitle.setText("登录");
        tvTitleTitle.setVisibility(View.VISIBLE);
        //软键盘收缩
        rl_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null while the window has no decor view yet, and then
                // there is no window token to hide the keyboard from.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

    }


    //登录请求
    private void Login(String account, String pwd) {
        OkHttpUtils
                .post()
                .url(URL.LOGIN)
                .addParams("account", account)
                .addParams("password", pwd)
                .addParams("mobileType", "1")
                .addParams("tokenCode", Utiles.GetClientId(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure shows the same toast and leaves the fields and
                        // stored state unchanged.
                        Utiles.toast(MainActivity.this.context, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson gives null for an empty body, hence the null check in each branch;
                        // a reply with a success value other than 0, 1 or 2 produces no feedback.
                        ReturnMobile JsonReturn = new Gson().fromJson(response, ReturnMobile.class);
                        //success 0: 错误; 1: 登录成功; 2: 信息不完整
                        if (JsonReturn != null && JsonReturn.getSuccess() == 1) {
                            try {
                                //获得餐厅地址
                                JSONObject jsonObject = new JSONObject(JsonReturn.getObject().toString());
                                hotel_addr = jsonObject.optString("restaurantAddr");
                                Utiles.saveAddr(context, hotel_addr);
                                // This saved login flag is what onResume checks on later starts.
                                Utiles.saveLogin(context, true);
                                Utiles.saveAccount(context, phone);
                                String ID = null;
                                try {
                                    // getInt reads id as an int, so a numeric 42.0 becomes 42 and
                                    // the string "42" has no decimal point for split to cut; if id
                                    // is missing or not numeric, ID stays null.
                                    ID = String.valueOf(new JSONObject(JsonReturn.getObject().toString()).getInt("id")).split("\\.")[0];

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Utiles.saveId(context, String.valueOf(ID));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Navigation still happens when the parsing above threw, because each
                            // catch only logs.
                            intent.setClass(context, HomeMap_Aty.class);
                            startActivity(intent);
                            finish();
                        } else if (JsonReturn != null && JsonReturn.getSuccess() == 2) {
                            //回传过来的参是int型，所以解出来也只能是int型
                            String ID = null;
                            //先将其解析为json类型
                            try {
                                //将string按照.切割，并取第一部分，即为id号
                                ID = String.valueOf(new JSONObject(JsonReturn.getObject().toString()).getInt("id")).split("\\.")[0];

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //保存id号
                            Utiles.saveId(context, String.valueOf(ID));
                            //保存账号
                            Utiles.saveAccount(context, phone);
                            //弹出信息完善提示框
                            showDialog();
                        } else if (JsonReturn != null && JsonReturn.getSuccess() == 0) {
                            // Status 0 shows the server's message text as a toast.
                            Utiles.toast(context, JsonReturn.getMessage());
                        }
                    }

                });
    }

    /**
     * Shows a one-button dialog; confirming opens Notify_Info and finishes this screen, so
     * pressing back there does not return to login.
     */
    private void showDialog() {
        DialogUtils.CustomDialog(context, "您的信息不完整，请前往完善信息", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_makeup = new Intent(context, Notify_Info.class);
                startActivity(intent_makeup);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_home_login, R.id.tv_register, R.id.tv_forget})
    public void onClick(View v) {
        // The three ids match the @OnClick list and the binder's listeners; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_home_login://登录事件
                phone = edHomeAccount.getText().toString();
                pwd = edHomePwd.getText().toString();
                // Only emptiness is checked, account first, so a blank account is reported even
                // when the password is blank too.
                if (phone.length() == 0) {
                    Utiles.toast(context, "请输入手机号");
                } else if (pwd.length() == 0) {
                    Utiles.toast(context, "请输入密码");
                } else {
                    Login(phone, pwd);
                }
                break;
            case R.id.tv_register://注册界面
                intent.setClass(context, Regist_Aty.class);
                startActivity(intent);
                break;
            case R.id.tv_forget://找回密码
                intent.setClass(context, Retrieve_Aty.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 监听退出键
        boolean result;
        // Only the key-down of BACK is consumed here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // More than 2000 ms since the last press shows the hint and restarts the window; for
            // example, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 just show
            // the hint twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process after finish, not just this activity.
                System.exit(0);
            }
            // Returning true marks the back press as handled, so the default back behaviour does
            // not also run.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
