/*
 * Shows a feedback form: the user types a suggestion and taps submit, and the text is posted to
 * the server together with the stored user id. A success reply shows a toast and closes the
 * screen. Views are bound in onCreate; after that, onclick handles back and submit, and a tap on
 * the background hides the keyboard. Submit is asynchronous, so the screen stays open and editable
 * until the reply arrives.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class Opinion_Message extends Activity {

    private Context context;

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;

    @Bind(R.id.ed_message)
    EditText edMessage;
    @Bind(R.id.tv_message_sub)
    TextView tvMessageSub;
    @Bind(R.id.rl_Message)
    RelativeLayout rl_background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion__message);
        // Binding needs the content view already set, because views are looked up in it. initTitle
        // and initview use the bound fields, so they must come after it.
        ButterKnife.bind(this);
        context=this;
        initTitle();
        initview();
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("意见反馈");
    }

    private void initview() {
        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView returns null while the window has no decor yet, so the keyboard is
                // hidden only when a window token can be obtained.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void Submit(String msg) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params=new RequestParams();
        params.put("id", Utiles.getId(context));
        params.put("content", msg);
        // Sends the id from Utiles, the typed text and a constant type of 2 as form fields.
        params.put("type", 2);
        asyncHttpClient.post(URL.MESSAGE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Utiles.toast(context,"服务器未连接");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ReturnMobile mobile = new Gson().fromJson(response, ReturnMobile.class);
                // Only a success value of 1 closes the screen. A value of 0 shows the server's
                // message, and any other value or a null parse result leaves the screen open with
                // no toast.
                if (mobile != null && mobile.getSuccess() == 1){
                    Utiles.toast(context,"提交建议成功");
                    Opinion_Message.this.finish();
                }else if (mobile != null && mobile.getSuccess() == 0){
                    Utiles.toast(context,mobile.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.tv_message_sub,R.id.ic_title_left})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.tv_message_sub:
                String message = edMessage.getText().toString();
                // Only an empty string is rejected: a message made only of spaces has a length
                // above 0 and is sent as is.
                if (message.length() == 0){
                    Utiles.toast(context,"亲，您还没有填写建议哦！");
                }else {
                    Submit(message);
                }
                break;
        }
    }
}
