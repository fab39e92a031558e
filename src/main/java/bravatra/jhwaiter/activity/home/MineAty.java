/*
 * Shows the signed-in waiter's profile screen. After the layout is bound, two independent POST
 * requests fill it: one fetches the service contact number, and the other fetches the waiter's
 * picture, name, gender, balance and call and completion counts. The profile request parses its
 * values into fields that setView then copies to the views, and onActivityResult repeats that
 * request when certain launched screens return. A single click handler sends the eight clickable
 * views to sub-screens, to a direct phone call to the fetched number, or to closing the screen;
 * the sub-screen launches reuse one Intent.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.mine.AboutAty;
import bravatra.jhwaiter.activity.mine.Commission_Aty;
import bravatra.jhwaiter.activity.mine.Opinion_Message;
import bravatra.jhwaiter.activity.mine.SelfInformation_Aty;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.RoundImageView;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAty extends Activity {
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.tv_phone)
    TextView tv_serviceTel;
    @Bind(R.id.ic_mine_pic)
    RoundImageView ic_Pic;
    @Bind(R.id.tv_username)
    TextView tv_name;
    @Bind(R.id.tv_sax)
    TextView tv_sax;
    @Bind(R.id.tv_usermoney)
    TextView tv_money;
    @Bind(R.id.tv_service_num)
    TextView tv_serviceNum;

    @Bind(R.id.tv_turnover_num)
    TextView tv_complement_Num;

    /**
     * These hold the last values parsed by GetInfo, already turned into display strings. setView
     * reads them, so they must be assigned before it runs.
     */
    private String path, name, sax, money, callTimes, completeTimes;

    private Context context;
    /**
     * Every onClick branch except the phone call shares this Intent. setClass only replaces its
     * target component, so extras put on it earlier stay for later launches.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks up required views in
        // it. bind must come before initTitle, which uses the bound fields.
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // context is assigned before the requests because GetInfo reads the waiter id through it
        // at once, and both callbacks toast with it.
        context = this;

        initTitle();
        // Both requests are asynchronous and finish in no fixed order. Each callback updates only
        // its own views.
        GETtel();
        GetInfo();
    }


    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("我");
        tvTitleTitle.setVisibility(View.VISIBLE);
    }

    private void GetInfo() {
        String url = URL.WAITER_INFO;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("id", Utiles.getId(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utiles.toast(context, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ReturnMobile returnMobile =
                                new Gson().fromJson(response,
                                        ReturnMobile.class);

                        // The body is parsed twice: Gson into ReturnMobile for the success flag
                        // and message, then org.json for the profile fields. A null result or a
                        // success value other than 0 or 1 leaves the screen unchanged and shows no
                        // message.
                        if (returnMobile != null && returnMobile.getSuccess() == 1) {

                            try {
                                JSONObject object = new JSONObject(response)
                                        .getJSONObject("object");

                                // A missing key throws JSONException, which is only printed.
                                // Fields assigned before that point keep their new values, but
                                // setView is not reached. The picture path is appended to URL.IP
                                // to form the image address.
                                path = URL.IP + object.getString("path");
                                name = object.getString("waiterName");
                                sax = object.getString("gender");
                                // String.valueOf keeps Java's number formatting. A balance of 12
                                // shows as "12.0" and 12.5 as "12.5", while counts read as longs
                                // stay whole, for example "3".
                                money = String.valueOf(object.getDouble("balance"));
                                callTimes = String.valueOf(object.getLong("callTimes"));
                                completeTimes = String.valueOf(object.getLong("completeTimes"));
                                setView();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (returnMobile != null && returnMobile.getSuccess() == 0) {

                            Utiles.toast(context, returnMobile.getMessage());

                        }
                    }
                });

    }

    private void GETtel() {

        OkHttpUtils
                .post()
                .url(URL.WAITERTEL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utiles.toast(context, "服务器未连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ReturnMobile returnMobile =
                                new Gson().fromJson(response,
                                        ReturnMobile.class);
                        if (returnMobile != null && returnMobile.getSuccess() == 1) {
                            try {
                                // The contact is read by re-parsing getObject() through its string
                                // form, whereas GetInfo re-reads the raw response.
                                JSONObject object =
                                        new JSONObject(returnMobile.getObject().toString());
                                String tel = object.getString("contact");

                                // The telService click dials this text, so until the response
                                // arrives that click uses whatever the layout shows.
                                tv_serviceTel.setText(tel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (returnMobile != null && returnMobile.getSuccess() == 0) {
                            Utiles.toast(context, returnMobile.getMessage());

                        }


                    }
                });

    }

    private void setView() {
        // The image loader is handed the view and the address, and the text fields below are set
        // without waiting for the picture.
        ImageLoader.getInstance().displayImage(path, ic_Pic);
        tv_name.setText(name);
        tv_sax.setText(sax);
        tv_money.setText(money);
        // Counts get the 次 suffix; for example, "3" becomes "3次".
        tv_serviceNum.setText(callTimes + "次");
        tv_complement_Num.setText(completeTimes + "次");
    }

    @OnClick({R.id.rl_information, R.id.rl_Withdrawals, R.id.rl_order, R.id.rl_telService, R.id.rl_Message, R.id.rl_About, R.id.ic_title_left,R.id.rl_order_commission})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_information:
                intent.setClass(context, SelfInformation_Aty.class);
                // This screen uses request code 1, so onActivityResult refreshes the profile after
                // it only if it returns result code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_Withdrawals:

                intent.setClass(context, WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_order:

                intent.setClass(context, OrderRecordActivity.class);
                // This screen uses request code 0, so onActivityResult refreshes the profile
                // whenever it returns, whatever the result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_order_commission:
                intent.setClass(context, Commission_Aty.class);
                startActivity(intent);
                break;
            case R.id.rl_telService: {

                Intent intentphone = new Intent();
                // ACTION_CALL starts the call directly and needs Android's CALL_PHONE permission.
                // Using a fresh Intent keeps this action and data off the shared one.
                intentphone.setAction(Intent.ACTION_CALL);
                intentphone.setData(Uri.parse("tel:"
                        + tv_serviceTel.getText().toString()));
                startActivity(intentphone);
                break;
            }

            case R.id.rl_Message:
                intent.setClass(context, Opinion_Message.class);
                startActivity(intent);
                break;
            case R.id.rl_About: {
                intent.setClass(context, AboutAty.class);
                // This extra stays on the shared intent afterwards, so later launches through it
                // also carry "url".
                intent.putExtra("url", URL.WEB_ABOUT);
                startActivity(intent);
                break;
            }

            case R.id.ic_title_left:

                // The back icon finishes the activity without setting a result.
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent. Returning from the order screen (request code 0) with
        // result code 1 runs GetInfo twice, which sends two requests and may call setView twice.
        if (resultCode == 1) {

            GetInfo();
        }
        if (requestCode==0){
            GetInfo();
        }
    }
}
