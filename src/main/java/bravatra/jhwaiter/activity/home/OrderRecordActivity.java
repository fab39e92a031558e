/*
 * Shows a waiter's order records under two tabs, finished and unfinished, each backed by its own
 * fragment in a shared container. onCreate binds the views, adds both fragments and selects the
 * finished tab. It then posts the waiter id to the server and writes the two returned counts into
 * the tab labels. Tab clicks and the message extra read in onResume switch tabs by hiding one
 * fragment and showing the other, while setLineFinished and setLineUnFinished restyle the labels
 * to match. The back icon closes the screen with RESULT_CANCELED.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import bravatra.jhwaiter.fragment.Order_Finished_Fragment;
import bravatra.jhwaiter.fragment.Order_unFinished_Fragment;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

public class OrderRecordActivity extends Activity {
    private Context context;
    /**
     * Finished-orders fragment; this field is separate from the Activity.finish() method that
     * onclick calls on back.
     */
    Fragment finish;
    Fragment nufinish;//未完成
    /**
     * Set in onCreate and reused by onResume and onclick, which both run only after onCreate.
     */
    FragmentManager fragmentManager;

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.textView_OrderRecord_finish)
    TextView textView_OrderRecord_finish;//已完成
    @Bind(R.id.view_OrderRecord_finish_line)
    View view_OrderRecord_finish_line;
    @Bind(R.id.textView_OrderRecord_unfinish)
    TextView textView_OrderRecord_unfinish;//未完成
    @Bind(R.id.view_OrderRecord_unfinish_line)
    View view_OrderRecord_unfinish_line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up the views in this layout, and before
        // initTitle and setLineFinished, which use the bound fields.
        setContentView(R.layout.activity_order_record);
        context=this;
        ButterKnife.bind(this);
        initTitle();
        finish=new Order_Finished_Fragment();
        nufinish=new Order_unFinished_Fragment();
        fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Both fragments go into the same container. Switching tabs depends on both already being
        // added here. The finished tab shows first.
        fragmentTransaction.add(R.id.fragment_OrderRecord,nufinish);
        fragmentTransaction.add(R.id.fragment_OrderRecord,finish);
        fragmentTransaction.hide(nufinish);
        fragmentTransaction.commit();
        setLineFinished();
        // Utiles.getId must return a decimal string. Long.valueOf throws NumberFormatException on
        // anything else, including null, and nothing here catches it.
        long waiterID= Long.valueOf(Utiles.getId(context));
        // The request runs asynchronously, so the tab labels keep their current text until a
        // successful response arrives.
        loadDealAndNodealsForWaiters(URL.LOADDEALANDNODEALSFORWAITERS,waiterID);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first. While the starting intent carries message "1",
        // the unfinished tab is reselected each time this screen returns to the front. The null
        // check keeps equals from being called on a missing extra.
        if (getIntent().getStringExtra("message")!=null&&getIntent().getStringExtra("message").equals("1")){
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            setLineUnFinished();
            fragmentTransaction.hide(finish);
            fragmentTransaction.show(nufinish);
            fragmentTransaction.commit();
        }
        super.onResume();
    }

    private void initTitle(){
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("订单记录");
    }
    
    @OnClick({R.id.textView_OrderRecord_finish,R.id.textView_OrderRecord_unfinish,R.id.ic_title_left})
    public void onclick(View view){
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        switch(view.getId()){
            case R.id.textView_OrderRecord_finish:
                setLineFinished();
                fragmentTransaction.show(finish);
                fragmentTransaction.hide(nufinish);
                break;
            case R.id.textView_OrderRecord_unfinish:
                setLineUnFinished();
                fragmentTransaction.hide(finish);
                fragmentTransaction.show(nufinish);
                break;
            case R.id.ic_title_left:
                // Reports a cancelled result to a caller that used startActivityForResult.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        fragmentTransaction.commit();
    }
    //设置已完成订单按钮的显示状态
    private void setLineFinished(){
        // The selected tab gets #ff9933 text and a visible underline. The other tab goes white and
        // its underline becomes INVISIBLE, which keeps its space, so the labels do not shift.
        textView_OrderRecord_finish.setTextColor(Color.parseColor("#ff9933"));
        textView_OrderRecord_unfinish.setTextColor(Color.WHITE);
        view_OrderRecord_finish_line.setVisibility(View.VISIBLE);
        view_OrderRecord_unfinish_line.setVisibility(View.INVISIBLE);
    }
    //设置未完成订单按钮的显示状态
    private void setLineUnFinished(){
        textView_OrderRecord_finish.setTextColor(Color.WHITE);
        textView_OrderRecord_unfinish.setTextColor(Color.parseColor("#ff9933"));
        view_OrderRecord_finish_line.setVisibility(View.INVISIBLE);
        view_OrderRecord_unfinish_line.setVisibility(View.VISIBLE);
    }
    private void loadDealAndNodealsForWaiters(String url,long waiterId){
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        params.put("waiterId",waiterId);
        asyncHttpClient.post(url,params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ReturnMobile returnMobile;
                try {
                    // Malformed JSON raises a JsonParseException; the response is then logged and
                    // ignored, and the labels stay unchanged.
                    returnMobile=new Gson().fromJson(responseString, ReturnMobile.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                // Only a parsed body whose success equals 1 updates the labels; any other value is
                // ignored without notice.
                if (returnMobile!=null&&returnMobile.getSuccess()==1){
                    // JsonToNetwork parses the same response text again to get the counts. A
                    // missing key gives null, which string concatenation prints as the word null.
                    // For completeTimes "3", the finished label becomes 已成交(3).
                    Map<String,String> map_request= JsonToNetwork.loadDealAndNodealsForWaiters(responseString);
                    String completeTimes=map_request.get("completeTimes");
                    String noDoneTimes=map_request.get("noDoneTimes");
                    textView_OrderRecord_finish.setText("已成交("+completeTimes+")");
                    textView_OrderRecord_unfinish.setText("未成交("+noDoneTimes+")");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-2xx statuses and connection errors land here and only show a toast; the
                // labels keep their current text.
                Utiles.toast(context,"网络服务未连接");
            }
        });
    }
}
