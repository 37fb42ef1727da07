/*
 * Verification-code button driven by its own timer. startCountdown registers this view as the
 * timer's start, tick and stop callback and starts it. onStart disables clicks and dims the text,
 * each tick rewrites the label with the remaining seconds, and onStop restores the clickable
 * primary-colour state for the next run.
 */
package com.core.view.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.core.R;
import com.core.utils.timer.CountTimer;
import com.core.utils.timer.MTimer;

/**
 * 发送验证码的控件
 */
public class SMSButton extends MCountDownView implements MTimer.TimerStartCallback, CountTimer.CountTimerCallback, MTimer.TimerStopCallback {
    public static final int DEFAULT_COUNT = 60; // 默认60s

    private String content = "获取验证码";

    public SMSButton(Context context) {
        this(context, null);
    }

    public SMSButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Keeps any text already set through XML attributes; only an empty label gets the default
        // prompt.
        if (TextUtils.isEmpty(getText())) {
            setText(content);
        }
        setTextColor(getResources().getColor(R.color.colorPrimary));
        getTimer().setCount(DEFAULT_COUNT);
    }

    public void startCountdown() {
        getTimer().setTimerStartCallback(this);
        getTimer().setCountTimerCallback(this);
        getTimer().setTimerStopCallback(this);
        getTimer().startCountdown();
    }

    @Override
    public void onStart() {
        setClickable(false);
        setTextColor(0xffc1c5cf);
    }

    @Override
    public void onCounting(int count) {
        // Pads single digits to two: count 5 formats as 05 and count 12 as 12. The chosen format
        // is stored in content, replacing the default prompt.
        if (count < 10) {
            content = "0%d秒后重新发送";
        } else {
            content = "%d秒后重新发送";
        }
        setText(String.format(content, count));
    }

    @Override
    public void onStop() {
        setText("重新发送");
        // Resets the count so that the next startCountdown runs again from 60 seconds.
        getTimer().setCount(DEFAULT_COUNT);
        setClickable(true);
        setTextColor(getResources().getColor(R.color.colorPrimary));
    }
}
