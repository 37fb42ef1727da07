/*
 * Hosts a payment page in a WebView whose address arrives in the h5url Intent extra. initWeb
 * registers a JS bridge named Android, attaches the WebView and loads that address. The Chrome
 * client feeds load progress to the progress bar and swaps the fixed 前往支付 title for the page's own
 * title. The view client offers each navigation to YunOverrideUrl first, reports load errors to
 * the web helper and cancels on SSL errors. The page can close the activity by calling
 * Android.callFunction with a back action.
 */
package com.calvevan.module.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.core.utils.StatusBarUtil;
import com.core.view.titlebar.MTitleBar;
import com.core.web.impl.EWebActivity;
import com.core.web.view.WebProgressBar;
import com.calvevan.R;
import com.calvevan.common.view.titlebar.WebTitleBarAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends EWebActivity {

    private static final String TAG = WebActivity.class.getSimpleName();
    private LinearLayout llWebView;
    private WebProgressBar progressBar;
    private MTitleBar titleBar;
    private WebTitleBarAdapter titleBarAdapter;
    String h5url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // A missing extra leaves h5url null, and initWeb passes that null to load().
        h5url = getIntent().getStringExtra("h5url");
        System.out.println("url==="+h5url);
        // Light mode makes the status bar icons dark so they stay visible on the white bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        init();
    }

    @Override
    public void initView() {
        llWebView = findViewById(R.id.llWebView);
        progressBar = findViewById(R.id.progressBar);
        titleBar = findViewById(R.id.titleBar);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitleBar() {

        // The left button calls back(). The title 前往支付 stays until onReceivedTitle delivers a
        // non-empty page title.
        titleBarAdapter = new WebTitleBarAdapter.Builder(getContext())
            .setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }).setBackgroundColor(getResources().getColor(R.color.white)).setLeftResourceId(R.mipmap.ic_back_black)
                .setTitleColor(getResources().getColor(R.color.black)).setTitleColor(getResources().getColor(R.color.black)).setTitle("前往支付")
            .build();
        titleBar.load(titleBarAdapter);

    }

    /**
     * 初始化WebView
     */
    @Override
    protected void initWeb(WebView webView) {
        //注册供页面调用的JS接口
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        // The bridge is registered before the page is loaded, so scripts on the first page already
        // see window.Android. llWebView is the container found in initView.
        llWebView.addView(webView);
        //加载URL
        load(h5url);
    }



    public class WebAppInterface {

        /**
         * 供页面JS调用，按action执行对应操作
         */
        @JavascriptInterface
        public void callFunction(String json) {

            Log.i(TAG, "callFunction: --" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.getString("action");
                // The condition amounts to the action being exactly back. Only back finishes the
                // activity; any other action, push included, is ignored. JSON without an action
                // key throws JSONException, which is only logged.
                if (!action.equals("push") && action.equals("back")) {
                    getActivity().finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public WebViewClient getWebViewClient() {
        return new YunWebViewClient();

    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new YunWebChromeClient();
    }

    public class YunWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //接受WebView加载页面进度的回调
            Log.i(TAG, "onProgressChanged: newProgress = " + newProgress);
            // The WebView reports progress from 0 to 100, and the value is passed on unchanged.
            progressBar.setCurrentProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e(TAG, "onJsAlert: url = " + url);
            Log.e(TAG, "onJsAlert: message = " + message);
            // The alert is only logged. Returning super's result keeps the WebView's default
            // dialog handling.
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * 接收网页的标题
         *
         * @param view  view
         * @param title title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i(TAG, "onReceivedTitle title = " + title);
            // Empty titles are skipped, so the bar keeps its current text rather than going blank.
            if (!TextUtils.isEmpty(title)) {
                titleBarAdapter.setTitle(title);
            }
        }
    }

    public class YunWebViewClient extends WebViewClient {

        /**
         * 先交由YunOverrideUrl处理链接，未处理的走默认逻辑
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            // Returning true tells the WebView the URL is handled and must not be loaded. If
            // YunOverrideUrl declines, the default behaviour applies and the WebView loads the URL
            // itself.
            if (YunOverrideUrl.loading(getContext(), view, url)) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

        }


        /**
         * 开始加载url时得到回调
         *
         * @param view    WebView
         * @param url     url
         * @param favicon favicon
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted url = " + url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.d(TAG, "onLoadResource url = " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished url = " + url);
        }

        /**
         * 各种失败都会回调此方法 ，如 404 错误 ,  Unable  to  connect  to  host   错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError: errorCode = " + errorCode);
            Log.e(TAG, "onReceivedError: description = " + description);
            // Every reported error goes to the same loadError() call, whatever its code.
            getWebHelper().loadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e(TAG, "onReceivedSslError");
            // cancel() stops the load instead of going on, so a page with a certificate error is
            // not shown.
            handler.cancel();
        }
    }


}
