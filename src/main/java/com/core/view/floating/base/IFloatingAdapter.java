/*
 * Builds the content view for a floating window on demand.
 */
package com.core.view.floating.base;

import android.content.Context;
import android.view.View;

/**
 * 悬浮窗内容
 */
public interface IFloatingAdapter {
    View getView(Context context);
}
