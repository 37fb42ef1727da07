/*
 * Process-wide toast helper that reuses one Toast holding a custom centered TextView. Both are
 * built once, from the context passed to the first getInstance call, and later contexts are
 * ignored. show sets the text and shows the same toast again, so a new message replaces the old
 * text.
 */
package com.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.R;

public class MToast {
    public static MToast instance;
    private Context context;
    private Toast toast;
    private TextView tvMsg;

    private MToast(Context context) {
        this.context = context;

        initView();
        initToast();
    }

    public static MToast getInstance(Context context) {
        if (instance == null) {
            synchronized (MToast.class) {
                if (instance == null) {
                    instance = new MToast(context);
                }
            }
        }
        return instance;
    }

    private void initView() {
        tvMsg = new TextView(context);
        tvMsg.setBackgroundResource(R.drawable.toast_bg);
        tvMsg.setTextColor(context.getResources().getColor(R.color.toast_text_color));
        // Padding is 30 dp on the left and right and 15 dp on the top and bottom, converted to px
        // for the current screen density.
        tvMsg.setPadding(dp2px(30), dp2px(15), dp2px(30), dp2px(15));
        tvMsg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp2px(30), 0, dp2px(30), 0);
        tvMsg.setLayoutParams(lp);
    }

    private void initToast() {
        toast = new Toast(context);
        toast.setView(tvMsg);
        // Centered on screen, with a vertical offset of 200 px.
        toast.setGravity(Gravity.CENTER, 0, 200);
    }

    public void setTextColor(int color) {
        tvMsg.setTextColor(color);
    }

    public void show(String msg, int length) {
        // The duration stays set for later show(msg) calls as well.
        toast.setDuration(length);
        show(msg);
    }

    public void show(String msg) {
        // Null or empty messages are ignored and nothing is shown.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            toast.show();
        }
    }

    public void cancel() {
        if (toast != null)
            toast.cancel();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
