/*
 * Supplies a plain WebViewClient and WebChromeClient, and builds a new one on every call, so
 * callers share no client state.
 */
package com.core.web.client;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * 默认客户端：链接在 WebView 内打开
 */
public class WebClient implements IWebClient {

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient();
    }
}
