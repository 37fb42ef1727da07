/*
 * Wraps one Context to offer navigation, soft-keyboard control, app resource lookups, toasts,
 * progress and message dialogs, and a network check. The jump overloads build an Intent from a
 * target class and optional extras. Without a request code they funnel into jump(Intent), which
 * calls startActivity. With one they funnel into jump(Intent, int), which here only logs and is
 * overridden by the activity and fragment subclasses to start for a result. The message overloads
 * fill in a default title, button labels and cancelability, and all end in the six-argument
 * version.
 */
package com.core.utils.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.core.R;
import com.core.view.MToast;
import com.core.view.dialog.EProgressDialog;
import com.core.view.dialog.MessageDialog;
import com.core.view.dialog.base.TransparentDialog;

import java.io.Serializable;

public class EUtils {
    private final static String TAG = EUtils.class.getSimpleName();

    /**
     * Used for every system service, resource, toast and dialog call this helper makes.
     */
    private Context context;

    public EUtils(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void jump(Intent intent) {
        getContext().startActivity(intent);
    }

    public void jump(Class<?> clazz) {
        jump(new Intent(getContext(), clazz));
    }

    public void jump(Class<?> clazz, Bundle data) {
        Intent intent = new Intent(getContext(), clazz);
        // putExtras adds all of the bundle's entries to the intent's extras.
        intent.putExtras(data);
        jump(intent);
    }

    public void jump(Class<?> clazz, String key, Serializable data) {
        Bundle bundle = new Bundle();
        // Wraps one Serializable under key so the single-value overloads reuse the bundle path.
        bundle.putSerializable(key, data);
        jump(clazz, bundle);
    }

    protected void jump(Intent intent, int requestCode) {
        // Starts nothing here, so a plain EUtils given a request code never launches the target.
        Log.d(TAG, "子类实现");
    }

    public void jump(Class<?> clazz, int requestCode) {
        jump(new Intent(getContext(), clazz), requestCode);
    }

    public void jump(Class<?> clazz, Bundle data, int requestCode) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(data);
        jump(intent, requestCode);
    }

    public void jump(Class<?> clazz, String key, Serializable data, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        jump(clazz, bundle, requestCode);
    }

    /**
     * 软键盘弹出和收起
     */
    public void keyboard(View view, Boolean open) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            // SHOW_FORCED asks the input method to show even when the user did not explicitly
            // request it.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding is keyed by the view's window token, so the view must be attached to a
            // window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public String getAppName() {
        return context.getResources().getString(R.string.app_name);
    }

    public int getColorPrimary() {
        return context.getResources().getColor(R.color.colorPrimary);
    }


    // ----------Toast开始----------
    public void toast(String msg) {
        MToast.getInstance(getContext()).show(msg);
    }

    public void toast(String msg, int duration) {
        MToast.getInstance(getContext()).show(msg, duration);
    }

    public void toastCancel() {
        MToast.getInstance(getContext()).cancel();
    }

    // ----------Toast结束----------
    public void progress(TransparentDialog dialog, Boolean show, Boolean cancelable) {
        if (show) {
            dialog.setCancelable(cancelable).show();
        } else {
            dialog.dismiss();
        }
    }

    public void progress(Boolean show, Boolean cancelable) {
        // Showing and hiding both fetch the dialog through getInstance, so progress(false)
        // dismisses the shown dialog only if getInstance returns the same one for this context.
        progress(EProgressDialog.getInstance(getContext()), show, cancelable);
    }

    public void progress(Boolean show) {
        // Defaults to a cancelable dialog.
        progress(show, true);
    }


    public void message(String title, String content, String btnLeft, String btnRight, MessageDialog.OnDialogButtonClickListener listener, boolean cancelable) {
        MessageDialog.getInstance(getContext())
                .setTitle(title)
                .setContent(content)
                .setButton(btnLeft, btnRight, listener)
                .setCancelable(cancelable)
                .show();
    }

    // ----------MessageDialog
    public void message(String title, String content, String btnLeft, String btnRight, Boolean cancelable, MessageDialog.OnDialogButtonClickListener listener) {
        // Only reorders the arguments so callers can pass cancelable before the listener.
        message(title, content, btnLeft, btnRight, listener, cancelable);
    }

    public void message(String title, String content, String btnLeft, String btnRight, MessageDialog.OnDialogButtonClickListener listener) {
        message(title, content, btnLeft, btnRight, listener, true);
    }

    public void message(String title, String content, MessageDialog.OnDialogButtonClickListener listener) {
        // Defaults to the labels "取消" and "确定" and a cancelable dialog.
        message(title, content, "取消", "确定", listener);
    }

    public void message(String content, MessageDialog.OnDialogButtonClickListener listener) {
        message("温馨提示", content, listener);
    }

    public void message(String title, String content, String btnRight, MessageDialog.OnDialogButtonClickListener listener) {
        // All single-button forms go through here with a null left label; message(title, content,
        // btnRight) also passes a null listener.
        message(title, content, null, btnRight, listener);
    }

    public void message(String title, String content, String btnRight) {
        message(title, content, btnRight, null);
    }

    public void message(String content, String btnRight) {
        message("温馨提示", content, btnRight);
    }
    // ----------MessageDialog

    public boolean isNetConnected() {
        // A null context yields false instead of throwing.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which also yields
            // false.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
