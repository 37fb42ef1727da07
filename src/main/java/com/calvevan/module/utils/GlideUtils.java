/*
 * Keeps the Context it is created with and nothing else; it has no other members.
 */
package com.calvevan.module.utils;

import android.content.Context;

/**
 * Glide图片加载工具，由YunApplication在启动时创建（YunApplication.getGlide()）
 */
public class GlideUtils {

    private Context context;

    public GlideUtils(Context context) {
        this.context = context;
    }
}
