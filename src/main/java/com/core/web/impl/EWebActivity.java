/*
 * Base activity for web screens: on the first onStart it creates an EWebHelper, registers itself
 * as web client and hands the WebView to subclasses through initWeb. load checks the address and
 * picks GET or POST. A back press follows a one-shot choice that pages leave in WebConstantValues,
 * and onDestroy releases the helper's WebView.
 */
package com.core.web.impl;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.core.web.WebConstantValues;
import com.core.web.activity.MWebActivity;
import com.core.web.client.IWebClient;

public abstract class EWebActivity extends MWebActivity implements IWebClient {
    private final static String TAG = EWebActivity.class.getSimpleName();
    private EWebHelper webHelper;

    @Override
    protected void onStart() {
        super.onStart();
        // The null check stops later onStart calls, such as after returning from another screen,
        // from building a second WebView; a helper set through setWebHelper before onStart is
        // kept.
        if( webHelper == null ) {
            webHelper = new EWebHelper(getContext());
            webHelper.setWebClient(this);
            initWeb(webHelper.getWebView());
        }
    }

    public EWebHelper getWebHelper() {
        return webHelper;
    }

    public void setWebHelper(EWebHelper webHelper) {
        this.webHelper = webHelper;
    }

    protected void load(String url) {
        load(url, null);
    }

    protected void load(String url, String params) {
        Log.i(TAG, "loadUrl: url -> " + url);
        if (TextUtils.isEmpty(url)) {
            getWebHelper().loadError();
            return;
        }
        // An address without a scheme separator, such as a bare host name, shows the error page
        // instead of being loaded.
        if (!url.contains("://")) {
            getWebHelper().loadError();
            return;
        }
        // A null or empty params sends a GET; anything else becomes the POST body.
        if(TextUtils.isEmpty(params)) {
            getWebHelper().loadUrl(url);
        }else{
            getWebHelper().postUrl(url, params);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    protected void back() {
        // 2: close the page, 1: go back by BACK_STEP
        switch (WebConstantValues.BACK_TYPE) {
            case 2:
                // The special mode is reset after one use, so only the next back press is
                // affected.
                WebConstantValues.BACK_TYPE = WebConstantValues.BACK_DEFAULT;
                finish();
                break;
            case 1:
                // With no history, the step is dropped and the activity stays open, unlike the
                // default branch, which finishes.
                if (getWebHelper().getWebView().canGoBack()) {
                    getWebHelper().getWebView().goBackOrForward(WebConstantValues.BACK_STEP);
                }
                WebConstantValues.BACK_TYPE = WebConstantValues.BACK_DEFAULT;
                break;
            default:
                if (getWebHelper().getWebView().canGoBack()) {
                    getWebHelper().getWebView().goBack();
                } else {
                    finish();
                }
        }
    }

    @Override
    protected void onDestroy() {
        // A screen finished before onStart has no web helper yet.
        if (getWebHelper() != null) {
            getWebHelper().onDestroy();
        }
        super.onDestroy();
    }

    protected abstract void initWeb(WebView webView);

}
