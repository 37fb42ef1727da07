package com.core.web.client;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * 提供 WebView 使用的 WebViewClient 和 WebChromeClient
 */
public interface IWebClient {
    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();
}
