/*
 * Manages one window-level view: subclasses supply the window layout params, an adapter supplies
 * the content, and show() adds it to the WindowManager. The content view is created lazily on the
 * first show() and kept, so listeners set before it exists are stored and applied then, while
 * later ones go straight to it. update() replaces the stored params and relayouts only when the
 * view is attached.
 */
package com.core.view.floating.base;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗基类：由 adapter 提供内容，以 createLayoutParams 的参数加到 WindowManager。
 * 需要悬浮窗权限（SYSTEM_ALERT_WINDOW）。
 */
public abstract class FloatingView {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private IFloatingAdapter adapter;
    private View view;
    private View.OnTouchListener onTouchListener;
    private View.OnClickListener onClickListener;

    public FloatingView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This abstract call runs during the base constructor, before subclass fields are
        // initialized, so implementations must not rely on them.
        this.layoutParams = createLayoutParams();
    }

    protected abstract WindowManager.LayoutParams createLayoutParams();

    public Context getContext() {
        return context;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public IFloatingAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(IFloatingAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.onTouchListener = listener;
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 首次显示时从 adapter 取得内容，已显示时不重复添加
     */
    public void show() {
        if (view == null) {
            // An adapter must be set before the first show(), otherwise this line throws a
            // NullPointerException.
            view = adapter.getView(context);
            view.setOnTouchListener(onTouchListener);
            view.setOnClickListener(onClickListener);
        }
        if (view.getParent() == null) {
            windowManager.addView(view, layoutParams);
        }
    }

    /**
     * 以新参数更新悬浮窗位置和大小
     */
    public void update(WindowManager.LayoutParams params) {
        this.layoutParams = params;
        if (view != null && view.getParent() != null) {
            windowManager.updateViewLayout(view, params);
        }
    }

    public interface OnFloatingClickListener {
        void onClick();
    }
}
