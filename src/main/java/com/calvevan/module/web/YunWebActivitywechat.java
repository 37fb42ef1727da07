/*
 * Hosts an H5 page in a WebView and lets the page drive the app through a JavaScript bridge named
 * "Android". The page can ask for navigation, WeChat sharing and payments through it. The URL and
 * token are read from the intent before the base class's init() runs, so initWeb can load the page
 * and the bridge can append the token to pushed routes. Alipay results come back from a worker
 * thread through mHandler, which calls the page's payResult with '1', '0' or '2'. WeChat pay
 * results are not received here; onResume forwards a value from shared preferences instead, gated
 * by the infowxPay marker that initData resets.
 */
package com.calvevan.module.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alipay.sdk.app.PayTask;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.core.view.titlebar.MTitleBar;
import com.core.web.impl.EWebActivity;
import com.core.web.view.WebProgressBar;
import com.calvevan.R;
import com.calvevan.common.view.titlebar.WebTitleBarAdapter;
import com.calvevan.module.login.Constantsaa;
import com.calvevan.module.upgrade.PayResult;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe Web View容器Activity
 */

public class YunWebActivitywechat extends EWebActivity {


    private static final String TAG = YunWebActivitywechat.class.getSimpleName();

    private LinearLayout llWebView;
    private WebProgressBar progressBar;
    private MTitleBar titleBar;
    private WebTitleBarAdapter titleBarAdapter;

    /**
     * Start URL from the "h5url" extra, loaded by initWeb.
     */
    String h5url;
    /**
     * Token from the intent, appended to every route opened by push/backAndPush and forwarded to
     * the next screen.
     */
    String newtoken;
    /**
     * Value of Message.what that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Assigned only in initWeb; onResume, onResumeFragments and mHandler dereference it, so they
     * assume initWeb has already run.
     */
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        // Both extras must be read before init() below, because initWeb loads h5url during that
        // setup.
        h5url = getIntent().getStringExtra("h5url");
        newtoken = getIntent().getStringExtra("newtoken");

        System.out.println("url===" + h5url);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        StatusBarUtil.setLightMode(this);

        // 初始化
        init();


    }

    @Override
    public void initView() {

        llWebView = findViewById(R.id.llWebView);
        progressBar = findViewById(R.id.progressBar);
        titleBar = findViewById(R.id.titleBar);
        // The title bar stays hidden, yet initTitleBar still builds titleBarAdapter, which
        // onReceivedTitle keeps updating.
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
                .setLeftResourceId(R.mipmap.ic_back_black).setTitleColor(getResources().getColor(R.color.black))
                .build();
        titleBar.load(titleBarAdapter);

    }

    @Override
    public void initData() {

        // Resets the WeChat pay marker to its not-called value, so onResume will not replay a
        // payResult stored by an earlier session.
        SPUtils.init(getApplicationContext()).putString("infowxPay","未调用");

        SPUtils.init(getApplicationContext()).putString("tiaozhuan","tiaozhuan");

        api = WXAPIFactory.createWXAPI(getActivity(), Constantsaa.APP_ID);

    }


    /**
     * Null until initData runs; sharehtmlwechat relies on it.
     */
    private IWXAPI api;

    //分享网页到微信
    private void sharehtmlwechat(String path) {
        WXWebpageObject webpage = new WXWebpageObject();


        webpage.webpageUrl = path;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例商城 ";
        msg.description = "我正在参与示例商城拼团，快来参与吧!";


        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);

        // The app logo becomes the share thumbnail.
        msg.thumbData = YunWebActivity2.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // Gives each request a distinct transaction id: "webpage" followed by the current
        // millisecond count.
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        // WXSceneSession sends the link to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;


        api.sendReq(req);


    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected void initWeb(WebView webView) {
        this.webView = webView;
        // Registered before load(h5url) so the page's scripts can reach "Android" on their first
        // run.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
        llWebView.addView(webView);
        load(h5url);
        Log.i(TAG, "h5url: --" + h5url);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only when the marker holds its called value is the stored payResult string passed into
        // the page's payResult function.
        if ("已调用".equals(SPUtils.init(getApplicationContext()).getString("infowxPay"))) {

            webView.loadUrl("javascript:payResult('" + SPUtils.init(getApplicationContext()).getString("payResult") + "')");


        }
    }


    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch webView and show toasts while the pay thread waits on the SDK.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // The value from getResult is discarded; only resultStatus chooses the branch.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getUtils().toast("支付成功");


                        // The page's payResult receives '1' for success, '0' for cancel and '2'
                        // for any other status.
                        webView.loadUrl("javascript:payResult('1')");


                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //该笔订单已取消
                        getUtils().toast("您已取消支付！");


                        webView.loadUrl("javascript:payResult('0')");

                    } else {
                        // 该笔订单支付失败
                        getUtils().toast("支付失败");


                        webView.loadUrl("javascript:payResult('2')");

                    }

                    break;
                }

                default:
                    break;
            }
        }
    };


    public class WebAppInterface {


        /**
         * @description 接受网页App请求的方法
         */
        @JavascriptInterface
        public void callFunction(String json) {
            Log.i(TAG, "callFunction: --" + json);
            try {
                // Expects an object such as {"action":"push","path":"/list"}. A missing action or
                // path makes getString throw, and the outer catch only prints the error. An
                // unknown action falls through every branch and does nothing.
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.getString("action");

                if (action.equals("push")) {
                    String path = jsonObject.getString("path");
                    // For example, path "/order?id=3" with token "abc" becomes h5url
                    // "#/order?id=3&token=abc".
                    getUtils().jump(new Intent(getActivity(), YunWebActivity2.class).
                            putExtra("h5url", "#" + path + "&token=" + newtoken).putExtra("newtoken", newtoken));

                } else if (action.equals("back")) {
                    getActivity().finish();

                } else if (action.equals("backAndPush")) {
                    String path = jsonObject.getString("path");
                    getUtils().jump(new Intent(getActivity(), YunWebActivity2.class).
                            putExtra("h5url", "#" + path + "&token=" + newtoken).putExtra("newtoken", newtoken));
                    // The new screen is started first, then this one finishes, so the pushed page
                    // replaces the current one.
                    getActivity().finish();

                } else if (action.equals("shareToWX")) {
                    String path = jsonObject.getString("path");
                    sharehtmlwechat(path);

                } else if (action.equals("openOtherWeb")) {
                    String path = jsonObject.getString("path");

                    // The stored phone is appended with "?phone=", so path "p" becomes "p?phone="
                    // plus that value.
                    getUtils().jump(new Intent(getActivity(), WebActivity.class).
                            putExtra("h5url", path + "?phone=" + SPUtils.init(getActivity()).getString("phone")));

                } else if (action.equals("aliPay")) {
                    // Here path holds the order string that payV2 receives.
                    final String path = jsonObject.getString("path");

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            // payV2 blocks until the user finishes paying, which is why it runs on
                            // payThread rather than the bridge call.
                            Map<String, String> result = alipay.payV2(path, true);
                            com.tencent.mm.opensdk.utils.Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Passes the result map to mHandler, which handles it on the main
                            // thread.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();


                } else if (action.equals("wxPay")) {

                    try {
                        if (!ShouYinTaiActivity.isWxAppInstalled(getActivity())) {
                            getUtils().toast("检测到你还未安装微信，请先安装最新版本！");
                            // The return only ends this callFunction call; no result is sent to
                            // the page.
                            return;
                        }

                        final String path = jsonObject.getString("path");


                        // For wxPay, path is itself a JSON string whose appId, partnerid,
                        // prepayid, nonceStr and timeStamp keys must match this casing exactly.
                        JSONObject parseObject = new JSONObject(path);


                        // A separate API instance is created and registered for payment instead of
                        // reusing api.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), Constantsaa.APP_ID);
                        // 将该app注册到微信
                        msgApi.registerApp(Constantsaa.APP_ID);
                        PayReq request = new PayReq();

                        request.appId = parseObject.getString("appId");
                        request.partnerId = parseObject.getString("partnerid");//商户号
                        request.prepayId = parseObject.getString("prepayid");//"预支付交易会话ID
                        request.packageValue = "Sign=WXPay";//"扩展字段
                        request.nonceStr = parseObject.getString("nonceStr");
                        request.timeStamp = parseObject.getString("timeStamp");//当前时间戳
                        request.sign = "MD5";//签名方式
                        // sendReq hands the request to WeChat; its result does not come back to
                        // this class, so onResume can only forward whatever the payResult
                        // preference holds.
                        msgApi.sendReq(request);


                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void wechat(String s) {
            Log.i(TAG, "callFunction: --" + s);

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

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Calls the page's reloadjs('1') each time fragments resume, including the first start.
        webView.loadUrl("javascript:reloadjs('1')");


    }

    /**
     * @describe WebViewClient
     */
    public class YunWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            // When YunOverrideUrl.loading handles the URL, returning true stops the WebView from
            // loading it itself.
            if (YunOverrideUrl.loading(getContext(), view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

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

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError: errorCode = " + errorCode);
            Log.e(TAG, "onReceivedError: description = " + description);
            // The base helper's loadError runs for every reported load error, whatever the error
            // code.
            getWebHelper().loadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e(TAG, "onReceivedSslError");
            // Cancelling aborts the load on any SSL error.
            handler.cancel();
        }
    }

    /**
     * @describe WebChromeClient
     */
    public class YunWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: newProgress = " + newProgress);
            // The progress bar receives each value WebView reports, from 0 to 100.
            progressBar.setCurrentProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e(TAG, "onJsAlert: url = " + url);
            Log.e(TAG, "onJsAlert: message = " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i(TAG, "onReceivedTitle title = " + title);
            // Empty titles are ignored, so the previous title stays.
            if (!TextUtils.isEmpty(title)) {
                titleBarAdapter.setTitle(title);
            }
        }
    }
}
