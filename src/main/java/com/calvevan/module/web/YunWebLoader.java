/*
 * Builder for the web container: init wraps a context, and jump opens YunWebActivity through the
 * base WebLoader.
 */
package com.calvevan.module.web;

import android.content.Context;

import com.core.web.loader.WebLoader;

/**
 * @describe 封装Web容器跳转Builder
 */
public class YunWebLoader extends WebLoader {

    public YunWebLoader(Context context) {
        super(context);
    }

    public static YunWebLoader init(Context context) {
        return new YunWebLoader(context);
    }

    @Override
    public void jump() {
        jump(YunWebActivity.class);
    }
}
