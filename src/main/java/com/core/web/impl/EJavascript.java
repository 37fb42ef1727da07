/*
 * Exposes bridge methods that page script can call through JavascriptInterface. These calls arrive
 * on a background thread, so status bar changes are moved to the activity's UI thread and history
 * moves are posted to the WebView's own queue. setClose and setBack only record a choice in the
 * static WebConstantValues fields, which EWebActivity.back reads and resets on the next back
 * press.
 */
package com.core.web.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.core.utils.StatusBarUtil;
import com.core.web.WebConstantValues;
import com.core.web.js.MJavascript;

public class EJavascript extends MJavascript {

    private static final String TAG = "ECJavascript";

    public EJavascript(Context context , WebView webView) {
        super(context, webView);
    }

    @JavascriptInterface
    public void setStatusBarColor(final String color){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上支持改变状态栏颜色
                    try {
                        // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour
                        // name; a malformed or empty string throws and is caught below.
                        setStatusBarColor(Color.parseColor(color));
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        // not a color: the status bar stays as it is
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void setStatusBarColorMode(final String color){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上支持改变状态栏颜色
                    try {
                        // The colour is applied before the mode, and both use the same string, so
                        // an unparsable value makes the first call throw and neither change
                        // happens.
                        setStatusBarColor(Color.parseColor(color));
                        setStatusBarMode(Color.parseColor(color));
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        // not a color: the status bar stays as it is
                    }
                }
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(getActivity(), color);
    }

    /**
     * 根据状态栏颜色设置状态栏模式，小于0.5为 DarkMode
     */
    private void setStatusBarMode(int color) {
        // For example "#FFFFFF" gives luminance 1.0 and selects light mode, "#000000" gives 0.0
        // and selects dark mode, and a value of exactly 0.5 counts as light.
        double luminance = ColorUtils.calculateLuminance(color);
        if (luminance >= 0.5) {
            StatusBarUtil.setLightMode(getActivity());
        } else {
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    @JavascriptInterface
    public void close(){
        getUtils().finish();
    }

    @JavascriptInterface
    public void back(){
        getWebView().post(new Runnable() {
            @Override
            public void run() {
                // With no history left, the back request closes the screen instead of doing
                // nothing.
                if(getWebView().canGoBack()){
                    getWebView().goBack();
                }else{
                    getUtils().finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void back(final int num){
        getWebView().post(new Runnable() {
            @Override
            public void run() {
                // num is passed unchanged: a negative count moves back, a positive one forward.
                getWebView().goBackOrForward(num);
            }
        });
    }

    @JavascriptInterface
    public void setClose() {
        // Value 2 makes the next back press in EWebActivity close the activity.
        WebConstantValues.BACK_TYPE = 2;
    }

    @JavascriptInterface
    public void setBack(int step) {
        // Value 1 makes the next back press pass step to goBackOrForward as is, so a page must
        // give a negative number to go back.
        WebConstantValues.BACK_TYPE = 1;
        WebConstantValues.BACK_STEP = step;
    }
}
