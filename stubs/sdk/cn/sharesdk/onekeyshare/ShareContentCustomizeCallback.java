// Stand-in for ShareSDK onekeyshare's ShareContentCustomizeCallback: fills the parameters for the picked platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
