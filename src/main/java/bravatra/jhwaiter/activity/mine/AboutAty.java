/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a loading
 * animation over it until the page finishes. onCreate binds views, starts the animation and sets
 * up the title bar with a back button that finishes the activity. It then calls web, which
 * configures the WebView, loads the page and installs a client whose onPageFinished hides the
 * animation. MyChromeClient keeps the first full-screen custom view and its callback in myView and
 * myCallBack. onDestroy stops the animation and destroys the WebView.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

/**
 * 关于我们页面
 */
public class AboutAty extends Activity {
    /**
     * Set by MyChromeClient on the first onShowCustomView; while it is non-null, later requests
     * are declined at once.
     */
    private View myView = null;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.imageView_loading)
    ImageView imageView_loading;
    @Bind(R.id.textView_loading)
    TextView textView_loading;
    //设置标题
    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    private WebChromeClient.CustomViewCallback myCallBack = null;
    AnimationDrawable drawable = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        //启动动画
        startRun();
        initTitle();
        web(savedInstanceState);
    }

    private void initTitle() {
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("关于我们");
        icTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 开始动画
     */
    private void startRun() {
        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        drawable = (AnimationDrawable) imageView_loading.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * 停止动画
     */
    private void goneRun() {
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        goneRun();
        // Comes after goneRun; the WebView must not be used once destroy has run.
        webview.destroy();
    }


    private void web(Bundle savedInstanceState) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setLoadWithOverviewMode(true); // 与setUseWideViewPort(true)一起解决网页自适应问题
        webview.getSettings().setUseWideViewPort(true);
        // App-private directory named "database", created if needed, used as the geolocation
        // database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webview.getSettings().setGeolocationDatabasePath(dir);
        webview.getSettings().setGeolocationEnabled(true);
        // 开启DomStorage缓存
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Replaced at the end of web by a client that also hides the loading views; only that
        // later one takes effect.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new MyChromeClient());

        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 图片自适应屏幕
        webview.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); // 垂直不显示小方块

        // Appends a fixed suffix to the default user agent string sent with each request.
        String userAgent = webview.getSettings().getUserAgentString() + " Rong/2.0";
        webview.getSettings().setUserAgentString(userAgent);
        webview.getSettings().setSupportZoom(false);
        // Loading starts before the restore check below, so a restored state is applied after this
        // load begins.
        webview.loadUrl(getIntent().getStringExtra("url"));

        // After a recreation the saved WebView state is restored and the loading views are hidden
        // at once, without waiting for onPageFinished.
        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState);
            goneRun();

        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                goneRun();
            }
        });
    }

    /**
     * Accepts one custom view at a time. A second onShowCustomView while myView is set is answered
     * with onCustomViewHidden, so the page leaves custom-view mode right away.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            myView = view;
            myCallBack = callback;
        }
    }
}
