/*
 * Non-cancellable dialog that counts down DEFAULT_TIME seconds and shows the remaining seconds on
 * the confirm button through the confirmText format. It reports onConfirm either when the button
 * is clicked or when the timer stops by itself. The setters fill views assigned in getView, so
 * getView must have run before them. show(listener) wires the click and timer callbacks, starts
 * the timer and then shows the dialog.
 */
package com.core.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.R;
import com.core.utils.timer.CountTimer;
import com.core.utils.timer.MTimer;
import com.core.view.dialog.base.MDialog;

/**
 * 倒计时结束后自动确认并关闭的对话框
 */
public class CountDownDialog extends MDialog {
    private static final String TAG = CountDownDialog.class.getSimpleName();

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;

    private final int DEFAULT_TIME = 30;// 默认30s后自动关闭
    /**
     * Must hold one integer placeholder, because each tick formats it with the remaining count;
     * for example, 30 gives (30S).
     */
    private String confirmText = "(%dS)";// 确定的内容体

    public CountDownDialog(Context context) {
        super(context);
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_count_down, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        return view;
    }

    public CountDownDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CountDownDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public CountDownDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    private CountTimer timer = new CountTimer();

    public void show(final CountDownDialogListener listener) {
        // Back presses and outside taps are disabled, so the dialog ends only through confirm or
        // the timer.
        setCancelable(false);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Stops the countdown after the click so it does not keep running behind the
                // dismissed dialog.
                timer.stop();
                listener.onConfirm();
            }
        });
        timer.setCount(DEFAULT_TIME);
        timer.setCountTimerCallback(new CountTimer.CountTimerCallback() {
            @Override
            public void onCounting(int count) {
                tvConfirm.setText(String.format(confirmText, count));
            }
        });
        timer.setTimerStopCallback(new MTimer.TimerStopCallback() {
            @Override
            public void onStop() {
                dismiss();
                listener.onConfirm();
            }
        });
        timer.startCountdown();
        show();
    }

    public interface CountDownDialogListener {
        void onConfirm();
    }
}
