/*
 * Base class for popups. The constructor stores the context, creates an inflater and immediately
 * builds a focusable PopupWindow around the subclass's getView. The window wraps its content, can
 * be dismissed by touching outside it, and resizes for the soft keyboard. The show methods do
 * nothing while the window is already showing, and dismiss acts only while it is showing. The
 * three-argument showAtLocation anchors to the activity's decor view, so that overload needs an
 * Activity context.
 */
package com.core.view.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup基类
 */

public abstract class MPopup {
    private LayoutInflater layoutInflater;
    private Context context;
    private PopupWindow popupWindow;

    public MPopup(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

        // getView is called from this constructor, before a subclass's own field initializers and
        // constructor body run. It can therefore rely only on the context and inflater set above.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(getView(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Context getContext() {
        return context;
    }

    /**
     * context 强转后使用时必须确认非空，否则有强转异常风险
     *
     * @return activity
     */
    public Activity getActivity() {
        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        return ((Activity) getContext());
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Replaces the WRAP_CONTENT width. PopupWindow applies the new size the next time the window
     * is shown or updated.
     */
    public void setWidth(int width) {
        popupWindow.setWidth(width);
    }

    public void setHeight(int height) {
        popupWindow.setHeight(height);
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(getActivity().getWindow().getDecorView(), gravity, x, y);
    }

    /**
     * 系统统一处理空指针.不太提倡使用
     *
     * @param parent  location view
     * @param gravity gravity
     * @param x       x offset
     * @param y       y offset
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * 依赖于某个view展开显示弹框
     *
     * @param parent  展开依赖view
     * @param xoff    x offset
     * @param yoff    y offset
     * @param gravity gravity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showAsDropDown(View parent, int xoff, int yoff, int gravity) {
        // The four-argument showAsDropDown only exists from KitKat onward, so on older versions
        // the call is skipped and nothing is shown.
        if (popupWindow != null && !popupWindow.isShowing()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(parent, xoff, yoff, gravity);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Supplies the popup's content view. It is called once, while the constructor builds the
     * window.
     */
    protected abstract View getView();
}
