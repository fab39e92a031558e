// Stand-in for ShareSDK's Platform: a share target with its name and the parameters of one share.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /** 分享动作的编号，同 SDK */
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    /**
     * Holds only the share type, title, text, url and image data, while ShareSDK's ShareParams
     * also carries fields such as an image path or image URL.
     */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }
    }
}
