/*
 * Builds and owns a configured WebView. The constructor creates a full-size view with no
 * scrollbars or overscroll, then applies settings that turn JavaScript, DOM storage and file
 * access on, turn caching off and block mixed content. It also installs a default client, which
 * EWebActivity then replaces. Pages load through loadUrl or postUrl, which show the bundled 404
 * asset when hasNetwork reports no connection, or through loadContent and loadHtml for inline
 * markup. onDestroy destroys the view and clears the reference, so calls that touch the WebView
 * afterwards have no view to use.
 */
package com.core.web.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.core.web.client.IWebClient;
import com.core.web.client.WebClient;
import com.core.web.helper.MWebHelper;

public class EWebHelper extends MWebHelper {

    private static final String TAG = "ECWebHelper";

    public EWebHelper(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The view must be set before the settings, because getDefaultWebSettings reads them from
        // getWebView().
        setWebView(getDefaultWebView());
        setWebSettings(getDefaultWebSettings());
        setWebClient(new WebClient());
    }

    public void setCacheMode(int cacheMode) {
    }

    public void setWebClient(IWebClient client) {
        setWebViewClient(client.getWebViewClient());
        WebChromeClient chromeClient = client.getWebChromeClient();
        // A client that supplies no chrome client gets a fallback that refuses every geolocation
        // request and does not let the engine remember the answer.
        setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, false, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    private WebView getDefaultWebView() {
        WebView webView = new WebView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private WebSettings getDefaultWebSettings() {
        WebSettings settings = getWebView().getSettings();

        settings.setGeolocationEnabled(true); // 启用地理定位 考虑到用户隐私，默认禁用
        settings.setAllowContentAccess(true); // 启用或禁止 WebView 访问 Content Provider 的内容，默认启用
        settings.setAllowFileAccess(true); // 启用或禁止 WebView 访问文件数据，请注意，禁止 WebView 访问文件，并不包括 APK 包中 的 assets 中的文件。默认启用
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过 JavaScript 打开新窗口，默认禁用
        settings.setLoadsImagesAutomatically(true);//加载图片
        settings.setDefaultTextEncodingName("UTF-8");//设置默认编码
        settings.setTextZoom(100); // 设置text的缩放百分比，默认为100
        settings.setSaveFormData(false);// 保存表单数据
        settings.setDomStorageEnabled(true); // DOM Storage
        settings.setJavaScriptEnabled(true); // 允许JS执行
        // Pages are always fetched from the network rather than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true); // 图片在手机上自适应大小
        settings.setLoadWithOverviewMode(true); // 设置此属性，可任意比例缩放
        settings.setSupportZoom(false); // support zoom 是否支持缩放
        settings.setBuiltInZoomControls(false); // 支持缩放
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true); // DOM Storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks insecure http resources from loading inside an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        return settings;
    }


    @Override
    public void loadUrl(String url) {
        if(hasNetwork()) {
            Log.d(TAG, "load: url = " + url);
            getWebView().loadUrl(url);
        }else{
            loadError();
        }
    }

    @Override
    public void postUrl(String url, String param) {
        if(hasNetwork()) {
            // The body is encoded with the platform default charset; param must not be null, which
            // EWebActivity ensures by sending only non-empty strings here.
            getWebView().postUrl(url, param.getBytes());
        }else{
            loadError();
        }
    }

    public void loadContent(String title, String content) {
        // title and content are inserted without escaping, so content is rendered as markup; the
        // style forces images to page width and body text to 40px with 15px margins.
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html>");
        htmlBuilder.append("<head>")
                .append("<title>")
                .append(title)
                .append("</title>")
                .append("</head>");
        htmlBuilder.append("<style type=\"text/css\">")
                .append("img {width:100%;height:auto;}")
                .append("body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:40px;word-wrap:break-word;}")
                .append("</style>");
        htmlBuilder.append("<body>")
                .append(content)
                .append("</body>");
        htmlBuilder.append("</html>");
        loadHtml(htmlBuilder.toString());
    }

    public void loadHtml(String html) {
        // With a null base URL, relative links and resources in the markup do not resolve against
        // any site.
        getWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void loadError() {
        // Same asset as WebLoader.ERROR_PAGE.
        getWebView().loadUrl("file:///android_asset/web/404.html");
    }

    public void onDestroy() {
        if (getWebView() != null) {
            // Loading empty markup first stops whatever page is running before the history is
            // cleared and the view destroyed.
            getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            getWebView().clearHistory();
            // A view still attached to a layout is detached before destroy.
            if (getWebView().getParent() != null) {
                ((ViewGroup) getWebView().getParent()).removeView(getWebView());
            }
            getWebView().removeAllViews();
            getWebView().destroy();
            // Clearing the reference makes a second onDestroy do nothing, through the null check
            // above.
            setWebView(null);
        }
    }
}
