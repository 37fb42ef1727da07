package com.core.view.titlebar.adapter;

import android.view.View;

/**
 * 标题栏适配器，getView 返回加到 MTitleBar 中的标题栏
 */
public interface ITitleBarAdapter {
    View getView(View convertView);
}
