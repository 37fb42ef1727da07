package com.calvevan.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.calvevan.net.Url;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe H5页面压栈打开的下一级页面
 * Opens the page a YunWebActivitywechat page pushed: extra "h5url" is the path after the H5 host
 * ("#path&token=..."), extra "newtoken" the token the pages pass on to the next ones.
 */
public class YunWebActivity2 extends EWebActivity {

    private static final String TAG = YunWebActivity2.class.getSimpleName();

    private LinearLayout llWebView;
    private WebProgressBar progressBar;
    private MTitleBar titleBar;
    private WebTitleBarAdapter titleBarAdapter;

    String h5url;
    String newtoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        h5url = getIntent().getStringExtra("h5url");
        newtoken = getIntent().getStringExtra("newtoken");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        init();
    }

    @Override
    public void initView() {
        llWebView = findViewById(R.id.llWebView);
        progressBar = findViewById(R.id.progressBar);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initTitleBar() {
        titleBarAdapter = new WebTitleBarAdapter.Builder(getContext())
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                })
                .setBackgroundColor(getResources().getColor(R.color.white))
                .build();
        titleBar.load(titleBarAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initWeb(WebView webView) {
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        llWebView.addView(webView);
        load(Url.H5_HOST + h5url);
        Log.i(TAG, "h5url: --" + h5url);
    }

    /**
     * 图片转为字节数组（PNG），needRecycle为true时回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public class WebAppInterface {

        /**
         * 供页面JS调用：push打开下一级页面，back关闭本页，backAndPush关闭本页并打开下一级页面
         */
        @JavascriptInterface
        public void callFunction(String json) {
            Log.i(TAG, "callFunction: --" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.getString("action");

                if (action.equals("push")) {
                    String path = jsonObject.getString("path");
                    getUtils().jump(new Intent(getActivity(), YunWebActivity2.class).
                            putExtra("h5url", "#" + path + "&token=" + newtoken).putExtra("newtoken", newtoken));

                } else if (action.equals("back")) {
                    getActivity().finish();

                } else if (action.equals("backAndPush")) {
                    String path = jsonObject.getString("path");
                    getUtils().jump(new Intent(getActivity(), YunWebActivity2.class).
                            putExtra("h5url", "#" + path + "&token=" + newtoken).putExtra("newtoken", newtoken));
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

    public class YunWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            if (YunOverrideUrl.loading(getContext(), view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError: errorCode = " + errorCode);
            Log.e(TAG, "onReceivedError: description = " + description);
            getWebHelper().loadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e(TAG, "onReceivedSslError");
            handler.cancel();
        }
    }

    public class YunWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setCurrentProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                titleBarAdapter.setTitle(title);
            }
        }
    }
}
