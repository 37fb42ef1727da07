package com.calvevan.module.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * @describe 处理WebView中需要交给其他应用打开的链接
 */
public class YunOverrideUrl {

    /**
     * Web links (http, https) stay in the WebView and give false. Any other scheme (tel:,
     * weixin://, alipays://, ...) is handed to the app that opens it, and gives true.
     */
    public static boolean loading(Context context, WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
