/*
 * Base class for objects exposed to page script: it gives subclasses the hosting WebView, an
 * ActivityUtils built from the context, and the context as an Activity.
 */
package com.core.web.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.core.utils.base.ActivityUtils;

/**
 * 注入网页的 JS 接口基类，context 须为 WebView 所在的 Activity
 */
public class MJavascript {

    private Context context;
    private WebView webView;
    private ActivityUtils utils;

    public MJavascript(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.utils = new ActivityUtils(context);
    }

    public Activity getActivity() {
        // The cast throws ClassCastException if the object was built with a context that is not an
        // Activity.
        return (Activity) context;
    }

    public WebView getWebView() {
        return webView;
    }

    public ActivityUtils getUtils() {
        return utils;
    }
}
