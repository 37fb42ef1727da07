/*
 * Wraps an AlertDialog whose content comes from the subclass's getView(), which the constructors
 * call while building the dialog, so it runs before any subclass constructor body or field
 * initializer. Callers then adjust the window (gravity, size, system UI flags) and the listeners
 * on that one dialog. show() and dismiss() do nothing when the dialog is already in the wanted
 * state.
 */
package com.core.view.dialog.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class MDialog {

    private static final String TAG = MDialog.class.getSimpleName();

    private Context context;
    /**
     * Created once in the constructor and never replaced, so every setter below acts on the same
     * window.
     */
    private AlertDialog dialog;

    /**
     * Called from the super constructor. A subclass field assigned here keeps its value only if it
     * is declared without an initializer, since initializers run after this call and would
     * overwrite it.
     */
    protected abstract View getView();

    public MDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).setView(getView()).create();
        // A ColorDrawable of 0 is fully transparent, so only the inflated view's own background
        // shows; the themed constructor sets no background and leaves it to the theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public MDialog(Context context, int themeResId) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, themeResId).setView(getView()).create();
    }

    /**
     * Picks the overlay window type by API level: TYPE_APPLICATION_OVERLAY from Android O on,
     * TYPE_SYSTEM_ALERT before.
     */
    private void setType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Casts the constructor context, so it throws ClassCastException when the dialog was built
     * from a non-Activity context.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public void show() {
        // This guard makes a second show() on a visible dialog do nothing.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void show(DialogInterface.OnShowListener listener) {
        if (dialog == null) {
            return;
        }
        // A null listener returns without showing, unlike the no-argument show().
        if (listener == null) {
            return;
        }
        dialog.setOnShowListener(listener);
        this.show();
    }

    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void dismiss() {
        // Dismisses only when showing, so nothing happens on a dialog that was never shown or is
        // already closed.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    public MDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public MDialog setFullScreen() {
        // The window is made not focusable while the immersive flags are applied, then the flag is
        // cleared below so the dialog can still take focus and input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars and lays content out under them;
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return this;
    }

    public void setMatchParent() {
        // The layout params are read, changed and written back, because the window applies them
        // only through setAttributes.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // 设置宽度和高度
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
    }

    public void setNavigationHide() {
        // Replaces all system UI visibility flags with HIDE_NAVIGATION alone, so any earlier
        // full-screen flags are cleared.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void setStickyFullScreen() {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever system UI visibility changes, for example when the bars come back, the listener
        // reapplies the full immersive flag set and keeps the dialog full screen.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

}
