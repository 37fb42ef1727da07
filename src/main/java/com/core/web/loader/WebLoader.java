/*
 * A fluent helper that carries a page address and an optional POST body into a new activity. It is
 * created with init and given an address with setUrl, and then jump puts both into the intent
 * under URL and PARAMS for MWebActivity to read back. Until setUrl runs, the address is the
 * bundled 404 page.
 */
package com.core.web.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

public class WebLoader implements IWebLoader {

    public static final String ERROR_PAGE = "file:///android_asset/web/404.html";
    public static final String ERROR_PAGE_NO_NETWORK = "";

    private String url;

    public static final String URL = "url";
    public static final String PARAMS = "params";
    private static final String TAG = "WebLoader";

    private String params;

    protected Context getContext() {
        return context;
    }

    private Context context;

    public WebLoader(Context context) {
        this.url = ERROR_PAGE;
        this.context = context;
    }

    public static WebLoader init(Context context) {
        return new WebLoader(context);
    }

    public WebLoader setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebLoader setUrl(String url, String params) {
        this.url = url;
        this.params = params;
        return this;
    }

    public void jump(Class clazz) {
        Intent intent = new Intent(getContext(),clazz);
        intent.putExtra(URL, url);
        // params stays null when only the one-argument setUrl was used, and EWebActivity then
        // loads the page by GET.
        intent.putExtra(PARAMS,params);
        getContext().startActivity(intent);
    }

    public void jump() {

    }

    /**
     * Returns the UTF-8 form-encoded string; for example "a b&c" becomes "a+b%26c". Null or empty
     * input, or an encoding failure, logs an error and yields an empty string.
     */
    public String encoder(String params) {
        String result = "";
        if (!TextUtils.isEmpty(params)) {
            try {
                result = URLEncoder.encode(params, "UTF-8");
            } catch (Exception e) {
                Log.e(TAG, "localException == " + e);
            }
        } else {
            Log.e(TAG, "参数错误");
        }
        return result;
    }
}
