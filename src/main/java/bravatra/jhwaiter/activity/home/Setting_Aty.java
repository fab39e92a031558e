/*
 * Shows the settings screen with a back arrow, a change-password row and a logout row, all handled
 * by one onClick switch. onCreate stores the instance in the public static setting field. Logout
 * stores a false login flag, finishes the home map screen if its static reference is set, opens
 * MainActivity and closes itself.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bravatra.jhwaiter.MainActivity;
import bravatra.jhwaiter.R;
import bravatra.jhwaiter.activity.HomeMap_Aty;
import bravatra.jhwaiter.activity.setting.NotifyPwd_Aty;
import bravatra.jhwaiter.common.Utiles;

/**
 * 设置：修改密码、退出登录
 */
public class Setting_Aty extends Activity implements View.OnClickListener {
    /**
     * 当前页面，修改密码成功后由 NotifyPwd_Aty 关闭
     */
    public static Setting_Aty setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // This is set before any click can arrive, and nothing here clears it, so the field keeps
        // pointing at this instance after finish().
        setting = this;
        ImageView icTitleLeft = (ImageView) findViewById(R.id.ic_title_left);
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        icTitleLeft.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_title)).setText("设置");
        findViewById(R.id.rl_setting_pwd).setOnClickListener(this);
        findViewById(R.id.rl_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.rl_setting_pwd:
                startActivity(new Intent(this, NotifyPwd_Aty.class));
                break;
            case R.id.rl_setting_logout:
                // 退出登录：清除登录信息，关闭首页，回到登录页
                Utiles.saveLogin(this, false);
                // The home screen's static reference is null-checked because that screen may never
                // have been created.
                if (HomeMap_Aty.home_map != null) {
                    HomeMap_Aty.home_map.finish();
                }
                // MainActivity is started before this screen finishes, so a screen remains once
                // home and settings are both gone.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
