// Stand-in for ShareSDK's OnekeyShare panel: show() offers the two WeChat targets in a dialog; for the one
// picked it fills the share parameters through the customize callback and reports completion on the main thread.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "微信朋友圈"}, (dialog, which) -> {
                    final Platform platform = which == 0 ? new Wechat() : new WechatMoments();
                    Platform.ShareParams params = new Platform.ShareParams();
                    if (customizeCallback != null) {
                        customizeCallback.onShare(platform, params);
                    }
                    Log.i("OnekeyShare", platform.getName() + ": " + params.getTitle() + " " + params.getUrl());
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(
                                () -> callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>()));
                    }
                })
                .show();
    }
}
