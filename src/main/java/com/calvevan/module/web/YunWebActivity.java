/*
 * Hosts a web page in a WebView loaded from the base activity's getUrl(), with colorPrimary on
 * both the status bar and the title bar. initWeb registers a JS bridge named Android before
 * loading, so the page can send JSON actions through Android.callFunction; back and backAndPush
 * close the activity. The Chrome client drives the progress bar and sets the fixed title 特惠加油 once
 * a non-empty page title arrives. The view client offers each navigation to YunOverrideUrl first,
 * reports load errors and cancels on SSL errors.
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

public class YunWebActivity extends EWebActivity {

    private static final String TAG = YunWebActivity.class.getSimpleName();
    private LinearLayout llWebView;
    private WebProgressBar progressBar;
    private MTitleBar titleBar;
    private WebTitleBarAdapter titleBarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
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

        // The builder gets no title. onReceivedTitle sets the fixed text later.
        titleBarAdapter = new WebTitleBarAdapter.Builder(getContext()).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }).setBackgroundColor(getResources().getColor(R.color.colorPrimary)).build();
        titleBar.load(titleBarAdapter);

    }

    /**
     * 初始化WebView
     */
    @Override
    protected void initWeb(WebView webView) {
        //注册供页面调用的JS接口
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        // The bridge is registered before loading, so scripts on the first page already see
        // window.Android.
        llWebView.addView(webView);
        //加载URL
        load(getUrl());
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
                // A payload without an action key throws JSONException. The exception is caught
                // and only logged, so nothing happens.
                String action = jsonObject.getString("action");
                if (action.equals("push")) {
                    String path = jsonObject.getString("path");


                } else if (action.equals("back")) {
                    getActivity().finish();

                } else if (action.equals("backAndPush")) {
                    // path is required. If it is missing, getString throws before finish(), the
                    // exception is only logged, and the activity stays open.
                    String path = jsonObject.getString("path");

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
            // Progress arrives as 0 to 100 and is passed on unchanged.
            progressBar.setCurrentProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e(TAG, "onJsAlert: url = " + url);
            Log.e(TAG, "onJsAlert: message = " + message);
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
            if (!TextUtils.isEmpty(title)) {
                // The page's title only serves as a trigger. Any non-empty title makes the bar
                // show the fixed text 特惠加油, and an empty title leaves the bar as it was.
                titleBarAdapter.setTitle("特惠加油");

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
            // Returning true means the URL is handled and must not be loaded. Otherwise the
            // default behaviour lets the WebView load it.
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
            // cancel() stops the load, so a page with a certificate error is not shown.
            handler.cancel();
        }
    }


}
