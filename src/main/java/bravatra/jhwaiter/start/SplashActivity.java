/*
 * Splash screen that fades its image in and then, after one second, opens either the guide or the
 * main screen. A stored isFirst flag picks the target by way of a delayed handler message. The
 * handler starts the chosen activity and finishes the splash. Pending messages are dropped in
 * onDestroy.
 */
package bravatra.jhwaiter.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;

/**
     * 闪屏页面
     */
    public class SplashActivity extends Activity {
        /**
         * 控制界面跳转标记
         */
        private static final int GO_HOME = 1000;
        /**
         * These two values are the message what codes that the handler switches on.
         */
        private static final int GO_GUIDE = 1001;
        /**
         * 闪屏页面停留时间
         */
        private static final long SPLASH_DELAY_TIME = 1000;
        /**
         * 共享存储路径
         */
        static final String STORAGE_PATH = "first_preference";
        /**
         * boolean类型判断是否第一次进入
         */
        boolean isFirst = false;
        /**
         * One shared Intent; goHome adds any launch extras to it before starting MainActivity.
         */
        Intent intent = new Intent();
        /**
         * 闪屏页面
         */
        private ImageView image_START;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            // The animation starts before the delayed message is queued, so the fade plays during
            // the one-second wait.
            animation();
            init();
        }

        /**
         * 闪屏页面的透明度变化
         */
        private void animation() {
            image_START = (ImageView) findViewById(R.id.image_splash);
            AnimationSet animationSet = new AnimationSet(true);
            // Fades from 10% to full opacity over 1000 ms, the same length as SPLASH_DELAY_TIME.
            Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            animationSet.addAnimation(alphaAnimation);
            // Keeps the image fully opaque after the fade ends instead of snapping back to 10%.
            animationSet.setFillAfter(true);
            animationSet.setDuration(1000);
            image_START.setAnimation(animationSet);
            animationSet.startNow();
        }

        /**
         * 入口
         */
        private void init() {
            /**
             * 获取共享存储变量来判断是否为第一次登陆
             */
            isFirst = getSharedPreferences(STORAGE_PATH, MODE_APPEND).getBoolean("isFirst", true);
            /**
             * 判断是否为第一次登录
             */
            if (!isFirst) {
                /**
                 * 延时进入主页面
                 */
                handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_TIME);
            } else {
                // Reached when the flag is true, which includes a missing key because the read
                // defaults to true; this class only reads the flag and never writes it.
                handler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_TIME);
            }
        }

        @Override
        protected void onDestroy() {
            // Leaving during the delay must not open the next page.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        /**
         * 异步消息机制
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Unknown what codes fall through the switch and do nothing.
                super.handleMessage(msg);
                /**
                 * 根据标记的不同决定跳转的页面
                 */
                switch (msg.what) {
                    case GO_HOME:
                        goHome();
                        break;
                    case GO_GUIDE:
                        goGuide();
                        break;
                }
            }
        };

        /**
         * 跳转到主界面
         */
        private void goHome() {
            // getExtras is null when the launching intent had none, so extras are only copied when
            // present, passing them on to MainActivity.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }

        /**
         * 跳转到引导页面
         */
        private void goGuide() {
            // The guide path does not copy the launch extras.
            intent.setClass(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }
