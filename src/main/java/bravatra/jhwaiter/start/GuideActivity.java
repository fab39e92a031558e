/*
 * Shows the guide layout and, as soon as it is created, marks it seen under "isFirst" in
 * SplashActivity's shared preferences. Tapping the enter view opens MainActivity and finishes the
 * guide so back does not return to it.
 */
package bravatra.jhwaiter.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;

/**
 * 引导页面：第一次打开应用时由 SplashActivity 打开
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The guide counts as seen once shown, so the next launch goes straight to MainActivity.
        SharedPreferences.Editor editor = getSharedPreferences(SplashActivity.STORAGE_PATH, MODE_PRIVATE).edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the flag is stored even if the app is closed while the
        // guide is still on screen.
        editor.commit();
        findViewById(R.id.tv_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
