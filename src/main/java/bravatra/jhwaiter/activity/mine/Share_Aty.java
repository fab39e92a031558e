/*
 * Shows a sharing page for one order and runs its two-step share handshake with the server. On
 * start it sizes the picture, then posts waiterId and billId to the share-ready endpoint, which
 * fills the reward labels and stores the share URL and amounts in fields. A tap on the share
 * button opens a one-key share dialog whose per-platform callback reads those fields, so a tap
 * before the reply arrives shares an empty URL and zero amounts. After a share completes and the
 * user confirms the dialog, shareEnd posts the same ids to the confirm endpoint, and on success
 * the page returns result code 1 and closes.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.dialog.DialogUtils;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */
public class Share_Aty extends Activity implements View.OnClickListener {
    private static final String TAG = "Share_Aty";
    private TextView tv_title, tv_share_money, tv_share_money_other;
    private ImageView iv_back, iv_share;
    private Button btn_share;

    /**
     * Replaced only by a successful share-ready reply; until then showshare links to an empty
     * string.
     */
    String shareurl = "";
    /**
     * The two reward amounts are whole numbers from the reply and stay 0 until it arrives;
     * width_screen is the display width in pixels, set by Calculation.
     */
    int waiter_sharing_money, waiter_waiter_money, width_screen;
    float billmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        // Must follow initView, because Calculation uses iv_share, which initView looks up.
        Calculation();
        //获得数据
        getData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title_title);
        tv_title.setText("分享");
        iv_back = (ImageView) findViewById(R.id.ic_title_left);
        iv_back.setImageResource(R.mipmap.back);
        iv_back.setVisibility(View.VISIBLE);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back.setOnClickListener(this);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        tv_share_money = (TextView) findViewById(R.id.tv_share_money);
        tv_share_money_other = (TextView) findViewById(R.id.tv_share_money_other);
    }

    /**
     * 动态设置图片的最初高度
     */
    private void Calculation() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width_screen = dm.widthPixels;
        // A square half the screen wide, e.g. a 1080 px wide display gives a 540 by 540 image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_screen / 2, width_screen / 2);
        iv_share.setLayoutParams(params);
        iv_share.setImageResource(R.drawable.share_show);
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the share button are routed here by initView.
        switch (v.getId()) {
            case R.id.btn_share:
                //分享
                showshare(shareurl);
                break;
            case R.id.ic_title_left:
                finish();
                break;
        }
    }

    /**
     * 分享准备接口
     */
    private void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Waiter id as returned by Utiles.getId for this context.
        params.put("waiterId", Utiles.getId(this));
        // The starting Intent must carry extras with "OrderID". getExtras() is used without a null
        // check, and shareEnd reads the same key.
        params.put("billId", getIntent().getExtras().getString("OrderID"));
        //拿到订单id
        client.post(URL.SHARE_READY, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure is logged and told. The labels keep their layout text and a later share
                // uses empty or zero values.
                Log.i(TAG, "onFailure: ");
                Utiles.toast(Share_Aty.this, "网络服务未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess: 分享准备接口" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only success == 1 fills the fields; any other value toasts the server's
                    // message. A missing key throws and is caught, leaving the fields set before
                    // it: if shareUrl parses but billmoney is absent, the URL is stored but
                    // neither label is updated.
                    if (jsonObject.getInt("success") == 1) {
                        JSONObject object = jsonObject.getJSONObject("object");
                        //json解析拿到相关数据
                        shareurl = object.getString("shareUrl");
                        waiter_sharing_money = object.getInt("waiter_sharing_money");
                        waiter_waiter_money = object.getInt("waiter_waiter_money");
                        // Read as a float, so an amount of 12 appears in the share text as "12.0"
                        // and 12.5 as "12.5".
                        billmoney = (float) object.getDouble("billmoney");
                        //填充文本
                        tv_share_money.setText("分享得 " + waiter_sharing_money + " 元奖励金哦！");
                        tv_share_money_other.setText("与朋友锁定，朋友代叫还可得 " + waiter_waiter_money + " 元奖励金哦!");
                    } else {
                        Toast.makeText(Share_Aty.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享
     *
     * @param toShare
     */
    private void showshare(final String toShare) {
        Log.i(TAG, "showshare: " + toShare);
        // A new share dialog is built on each tap, so it always reads the current field values.
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the two WeChat targets are customized here; other platforms get no values
                // from this callback.
                if (platform.getName().equals(Wechat.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);    //分享类型
                    paramsToShare.setTitle("聚合服务员");            //分享标题
                    // Chat shares get a fixed title and the full reward message as body text,
                    // including the fixed 10% commission line.
                    paramsToShare.setText("用聚合服务员端代叫赢得" + billmoney + "元提成！分享得 " + waiter_sharing_money + " 元奖励金哦！代叫可得每单10%的提成。与朋友锁定，朋友代叫还可得 " + waiter_waiter_money + " 元奖励金哦!");
                    paramsToShare.setUrl(toShare);    //点击分享链接后跳转的链接
                    paramsToShare.setImageData(getBitmapFromResources(Share_Aty.this, R.mipmap.waiter_logo));
                } else if (platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);    //分享类型，此处为朋友圈
                    // Moments shares put the reward message in the title and set no body text; the
                    // 10% line is left out.
                    paramsToShare.setTitle("用聚合服务员端代叫赢得" + billmoney + "元提成！分享得 " + waiter_sharing_money + " 元奖励金哦！与朋友锁定，朋友代叫还可得 " + waiter_waiter_money + " 元奖励金哦!");            //分享文本
                    paramsToShare.setUrl(toShare);    //点击分享链接后跳转的链接
                    paramsToShare.setImageData(getBitmapFromResources(Share_Aty.this, R.mipmap.waiter_logo));
                }
            }
        });
        // Only onComplete leads to confirmation; errors and cancels are logged with no message to
        // the user.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i(TAG, "nComplete: ");
                // shareEnd is not called on completion itself but only when the user presses the
                // dialog's button.
                DialogUtils.CustomDialog(Share_Aty.this, "分享成功，您已获得奖励金！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareEnd();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i(TAG, "onError: ");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i(TAG, "onCancel: ");
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 分享确认接口
     */
    private void shareEnd() {
        // Sends the same waiterId and billId pair as getData, so the server can match the
        // confirmation to the prepared share.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId", Utiles.getId(this));
        params.put("billId", this.getIntent().getExtras().getString("OrderID"));
        httpClient.post(URL.SHARE_END, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure: ");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess: 分享确认接口" + responseString);
                //解析
                Gson gson = new Gson();
                // Gson returns null for an empty body, hence the null check; a reply that is not
                // JSON throws out of this handler.
                ReturnMobile sharecode = gson.fromJson(responseString, ReturnMobile.class);
                if (sharecode != null && sharecode.getSuccess() == 1) {
                    Toast.makeText(Share_Aty.this, "分享成功，您已获得奖励金！", Toast.LENGTH_SHORT).show();
                    // Result code 1 tells the calling screen the reward was confirmed; any other
                    // reply, or a failed request, only logs and leaves the page open.
                    setResult(1);
                    finish();
                }
            }
        });
    }

    /**
     * 从资源中读取图片
     *
     * @param act
     * @param resId
     * @return
     */
    public static Bitmap getBitmapFromResources(Activity act, int resId) {
        // Decodes the resource at full scale on every call; BitmapFactory returns null if the
        // resource cannot be decoded.
        Resources res = act.getResources();
        return BitmapFactory.decodeResource(res, resId);
    }
}
