/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the SDK is not served here): a share
 * platform and its ShareParams. A plain share-service stand-in: share() reaches no client app and
 * only logs the request.
 */
package cn.sharesdk.framework;

import android.util.Log;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;

    public abstract String getName();

    public void share(ShareParams params) {
        Log.w("ShareSDK", getName() + " cannot be reached from this stand-in; nothing shared: "
                + params.getTitle() + " (" + params.getImagePath() + ")");
    }

    public static class ShareParams {
        private int shareType;
        private String imagePath;
        private String title;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
