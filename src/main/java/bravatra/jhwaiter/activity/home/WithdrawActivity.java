/*
 * Lets a waiter withdraw money to an Alipay or a WeChat account (mode 1 or 2). onCreate reads the
 * waiter id, binds the views, sets the title bar and asks the server which accounts are already
 * bound. Each channel keeps its own account and bind flag, and onclick copies the chosen channel's
 * pair into the shared withdrawAccount and withdrawBind fields. Bind and unbind requests use the
 * account text of the current channel, and a withdrawal is submitted only once the account and
 * amount checks pass. The asynchronous HTTP callbacks write back into the same fields and widgets.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 提现页面
 */
public class WithdrawActivity extends Activity {

    /**
     * Root layout; tapping it only hides the soft keyboard.
     */
    @Bind(R.id.layout_withdraw)
    LinearLayout layout_withdraw;
    //标题栏相关
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;//图片
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;//标题
    @Bind(R.id.tv_title_right)
    TextView tv_title_right;//右侧文字

    /**
     * Indicator images for the selected channel; a channel tap makes one visible and hides the
     * other.
     */
    @Bind(R.id.imageView_wihtdraw_alipay_mode)
    ImageView imageView_wihtdraw_alipay_mode;
    @Bind(R.id.imageView_wihtdraw_wxpay_mode)
    ImageView imageView_wihtdraw_wxpay_mode;
    @Bind(R.id.editText_withdraw_account)
    EditText editText_withdraw_account;
    @Bind(R.id.textView_wihtdraw_bind)
    TextView textView_wihtdraw_bind;
    @Bind(R.id.editText_withdraw_money)
    EditText editText_withdraw_money;

    Intent intent = new Intent();
    private Context context;

    /**
     * Parsed once in onCreate and sent as "id" in every request made here.
     */
    private long waiterID;//侍应id
    /**
     * Also sent as withdrawWay on submit, and decides whether bind or unbind puts the account text
     * in the Alipay or the WeChat parameter.
     */
    private int withdrawMode = 1;//1-支付宝，2-微信

    /**
     * Mirrors the flag of the current channel: copied on a channel tap, written by the network
     * callbacks, and read by onclick to choose between bind and unbind.
     */
    private String withdrawBind = "0";//当前方式：0-未绑定，1-已绑定
    private String withdrawBind_alipay = "0";//0-支付宝未绑定，1-支付宝已绑定
    private String withdrawBind_wx = "0";//0-微信未绑定，1-微信已绑定

    /**
     * setEditTextEnabled looks only at this value, an empty string meaning unbound, when it picks
     * the field's editability and the button label.
     */
    private String withdrawAccount = "";//账号
    private String withdrawAccount_alipay = "";//支付宝账号
    private String withdrawAccount_wx = "";//微信账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        this.context = this;
        // parseLong throws NumberFormatException if the stored id text is not a number, which ends
        // onCreate here.
        waiterID = Long.parseLong(Utiles.getId(context));

        // Must follow setContentView so the views exist, and precede initTitle, which uses the
        // bound fields.
        ButterKnife.bind(this);

        initTitle();
        // The request is asynchronous; its callback may fill the account field after the user has
        // already started typing.
        loadIsBindAccount(URL.LOADISBINDACCOUNT, waiterID);
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("提现");
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提现记录");
    }

    /**
     * The seven ids here are the same seven views that WithdrawActivity$$ViewBinder gives
     * listeners, and each click is routed through the switch below.
     */
    @OnClick({R.id.ic_title_left, R.id.tv_title_right, R.id.layout_wihtdraw_alipay, R.id.layout_wihtdraw_wxpay, R.id.layout_withdraw, R.id.textView_wihtdraw_bind, R.id.textView_withdraw_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                Utiles.goneInputMethod(this);
                startActivity(new Intent(this, WithdrawRecordActivity.class));

                break;
            // Switching channel restores that channel's saved account and flag. For example, with
            // Alipay bound and WeChat not, tapping WeChat sets withdrawAccount to "", empties the
            // field, enables it and shows "绑定".
            case R.id.layout_wihtdraw_alipay:
                Utiles.goneInputMethod(this);
                withdrawMode = 1;
                imageView_wihtdraw_alipay_mode.setVisibility(View.VISIBLE);
                imageView_wihtdraw_wxpay_mode.setVisibility(View.GONE);

                withdrawAccount = withdrawAccount_alipay;
                editText_withdraw_account.setText(withdrawAccount);
                withdrawBind = withdrawBind_alipay;
                setEditTextEnabled();
                break;
            case R.id.layout_wihtdraw_wxpay:
                Utiles.goneInputMethod(this);
                withdrawMode = 2;
                imageView_wihtdraw_alipay_mode.setVisibility(View.GONE);
                imageView_wihtdraw_wxpay_mode.setVisibility(View.VISIBLE);
                withdrawAccount = withdrawAccount_wx;
                editText_withdraw_account.setText(withdrawAccount);
                withdrawBind = withdrawBind_wx;
                setEditTextEnabled();
                break;
            case R.id.textView_wihtdraw_bind:
                Utiles.goneInputMethod(this);
                // The field is enabled before any request, so after a successful unbind it stays
                // editable for a new account.
                editText_withdraw_account.setEnabled(true);

                // Only the current channel's parameter carries the typed text and the other is "".
                // The callbacks use this to tell which channel's saved state to update.
                if (withdrawBind.equals("1")) {
                    //已绑定：解除绑定
                    String edt_account = editText_withdraw_account.getText() + "";
                    if (!TextUtils.isEmpty(edt_account)) {
                        if (withdrawMode == 1) {
                            tiedOfAccount(URL.TIEDOFACCOUNT, edt_account, "", waiterID);
                        } else if (withdrawMode == 2) {
                            tiedOfAccount(URL.TIEDOFACCOUNT, "", edt_account, waiterID);
                        }
                    } else {
                        Utiles.toast(context, "账号不能为空");
                    }
                } else {
                    //未绑定：绑定账号
                    String edt_account = editText_withdraw_account.getText() + "";
                    if (!TextUtils.isEmpty(edt_account)) {
                        if (withdrawMode == 1) {
                            bindOfAccount(URL.BINDOFACCOUNT, edt_account, "", waiterID);
                        } else if (withdrawMode == 2) {
                            bindOfAccount(URL.BINDOFACCOUNT, "", edt_account, waiterID);
                        }
                    } else {
                        Utiles.toast(context, "账号不能为空");
                    }
                }
                break;
            // Checks run in a fixed order: account, then amount, then the minimum. For example,
            // "19.5" gives the ≥20 toast, while "20.00" parses to 20.0 and is sent. The text "NaN"
            // parses to NaN, fails the >= test and also gives the toast.
            case R.id.textView_withdraw_sure:

                //提交提现申请
                String edt_withdraw_account = editText_withdraw_account.getText() + "";
                String edt_withdraw_money = editText_withdraw_money.getText() + "";

                if (!TextUtils.isEmpty(edt_withdraw_account)) {
                    if (!TextUtils.isEmpty(edt_withdraw_money)) {

                        double withdrawMoney;
                        try {
                            withdrawMoney = Double.parseDouble(edt_withdraw_money);
                        } catch (NumberFormatException e) {
                            withdrawMoney = 0;
                        }
                        // The amount must be 20 or more. Text that is not a number, such as a
                        // lone ".", counts as 0.
                        if (withdrawMoney >= 20) {
                            // The account sent is the current field text, not the saved
                            // withdrawAccount.
                            submitWithdraw(URL.INSERTBYWITHDRAW, waiterID, withdrawMode, edt_withdraw_account, withdrawMoney);
                        } else {
                            Utiles.toast(context, "提现金额需要≥20元");
                        }
                    } else {
                        Utiles.toast(context, "请填写收款金额");
                    }
                } else {

                    Utiles.toast(context, "请填写收款账号");
                }
                break;
            // A tap on the root layout only hides the keyboard.
            case R.id.layout_withdraw:
                Utiles.goneInputMethod(this);
                break;
        }
    }

    //设置EditText是否可编辑
    private void setEditTextEnabled() {
        // An empty withdrawAccount means unbound, so the field is editable and the button offers
        // binding. Any other value locks the field and offers unbinding.
        if (TextUtils.isEmpty(withdrawAccount)) {
            editText_withdraw_account.setEnabled(true);
            textView_wihtdraw_bind.setText("绑定");
            textView_wihtdraw_bind.setBackgroundResource(R.mipmap.withdraw_bind_icon);
        } else {
            editText_withdraw_account.setEnabled(false);
            textView_wihtdraw_bind.setText("解绑");
            textView_wihtdraw_bind.setBackgroundResource(R.mipmap.withdraw_unbind_icon);
        }
    }

    /**
     * Receives touches that no child view consumed; the keyboard is hidden on the down action, and
     * the event is still handed on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按下时隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utiles.goneInputMethod(this);
        }
        return super.onTouchEvent(event);
    }

    //****************************    点击事件在上面    *********************************************************

    private void submitWithdraw(String url, long waiterID, int withdrawWay, String withdrawAccount, double applyMoney) {
        // Each request builds its own client; the parameter "type" is 2 in every request made
        // here.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", waiterID);
        params.put("withdrawWay", withdrawWay);
        params.put("withdrawAccount", withdrawAccount);
        params.put("applyMoney", Double.valueOf(applyMoney));
        params.put("type", 2);

        // On success only the server's message is shown, whatever its success flag says, and no
        // local state changes. Failure shows the network toast.
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which is why the result is checked before
                // use.
                ReturnMobile rm_request = gson.fromJson(responseString, ReturnMobile.class);
                if (rm_request != null) {
                    Utiles.toast(context, rm_request.getMessage());
                }
            }
        });

    }

    /**
     * Callers pass the account in only one of the two slots. "withdrawAccount" carries the Alipay
     * account and "weChatAcount" the WeChat one.
     */
    private void bindOfAccount(String url, String alipayAccount, String weChatAcount, long waiterID) {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("withdrawAccount", alipayAccount);
        params.put("weChatAcount", weChatAcount);
        params.put("type", 2);
        params.put("id", waiterID);
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnMobile rm_request = gson.fromJson(responseString, ReturnMobile.class);
                if (rm_request != null) {
                    // Only a success value of 1 updates state. The non-empty parameter marks which
                    // channel becomes bound, and the widgets are then locked directly rather than
                    // through setEditTextEnabled.
                    if (rm_request.getSuccess() == 1) {
                        if (!TextUtils.isEmpty(alipayAccount)) {
                            withdrawBind_alipay = "1";
                            withdrawAccount_alipay = alipayAccount;
                        }
                        if (!TextUtils.isEmpty(weChatAcount)) {
                            withdrawBind_wx = "1";
                            withdrawAccount_wx = weChatAcount;
                        }
                        withdrawBind = "1";

                        editText_withdraw_account.setEnabled(false);
                        textView_wihtdraw_bind.setText("解绑");
                        textView_wihtdraw_bind.setBackgroundResource(R.mipmap.withdraw_unbind_icon);
                    }

                }
            }
        });

    }

    /**
     * Mirrors bindOfAccount with the same parameters, posted to the unbind URL.
     */
    private void tiedOfAccount(String url, String alipayAccount, String weChatAcount, long waiterID) {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("withdrawAccount", alipayAccount);
        params.put("weChatAcount", weChatAcount);
        params.put("type", 2);
        params.put("id", waiterID);
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnMobile rm_request = gson.fromJson(responseString, ReturnMobile.class);
                if (rm_request != null) {
                    // On success the channel's saved account and flag are reset to "" and "0", and
                    // the field is emptied so a new account can be typed.
                    if (rm_request.getSuccess() == 1) {
                        if (!TextUtils.isEmpty(alipayAccount)) {
                            withdrawBind_alipay = "0";
                            withdrawAccount_alipay = "";
                        }
                        if (!TextUtils.isEmpty(weChatAcount)) {
                            withdrawBind_wx = "0";
                            withdrawAccount_wx = "";
                        }
                        withdrawBind = "0";

                        editText_withdraw_account.setText("");
                        textView_wihtdraw_bind.setText("绑定");
                        textView_wihtdraw_bind.setBackgroundResource(R.mipmap.withdraw_bind_icon);
                    }

                }
            }
        });
    }

    //加载 侍应账号是否已绑定 数据
    private void loadIsBindAccount(String url, long waiterID) {

        // Posts the waiter id and reads back the bound Alipay and WeChat accounts.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", waiterID);
        params.put("type", 2);
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(context, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnMobile rm_request = gson.fromJson(responseString, ReturnMobile.class);
                // The map is parsed only when the body decoded and reported success 1; otherwise
                // nothing changes.
                boolean isOk = rm_request != null && rm_request.getSuccess() == 1;
                if (isOk) {
                    // JsonToNetwork parses the same body again into a map whose keys match the
                    // request parameter names.
                    Map<String, String> map_request = JsonToNetwork.loadIsBindAccount(responseString);
                    String alipayAccount = map_request.get("withdrawAccount");
                    String weChatAccount = map_request.get("weChatAcount");

                    // A missing or empty value, or the text "null", counts as unbound. Only the
                    // Alipay result updates the shared fields and the widgets, since mode 1 is the
                    // starting channel.
                    if (!TextUtils.isEmpty(alipayAccount) && !alipayAccount.equals("null")) {
                        withdrawBind_alipay = "1";
                        withdrawBind = "1";
                        withdrawAccount = alipayAccount;
                        withdrawAccount_alipay = alipayAccount;
                        editText_withdraw_account.setText(withdrawAccount);
                        setEditTextEnabled();
                    }
                    // The WeChat account is only stored here; it appears when the user taps the
                    // WeChat channel.
                    if (!TextUtils.isEmpty(weChatAccount) && !weChatAccount.equals("null")) {
                        withdrawBind_wx = "1";
                        withdrawAccount_wx = weChatAccount;
                    }
                }

            }
        });
    }
}
