/*
 * Holds a Context and a WebView and forwards client setup and page loads to that WebView.
 * setWebView must come before setWebViewClient, setWebChromeClient, loadUrl or postUrl, since each
 * of them dereferences the held WebView.
 */
package com.core.web.helper;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.utils.base.EUtils;

/**
 * WebView 辅助类基类：持有 WebView，设置客户端并加载网页
 */
public class MWebHelper {

    private Context context;
    private WebView webView;
    private WebSettings webSettings;

    public MWebHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    /**
     * 当前是否有可用网络
     */
    public boolean hasNetwork() {
        // Builds a new EUtils on each call, so the network state is read fresh every time.
        return new EUtils(context).isNetConnected();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 以 POST 方式加载，params 为 "a=1&b=2" 形式
     */
    public void postUrl(String url, String params) {
        // getBytes encodes the body with the platform default charset, which is UTF-8 on Android.
        webView.postUrl(url, params.getBytes());
    }
}
