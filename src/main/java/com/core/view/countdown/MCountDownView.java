/*
 * Abstract text view base for countdown widgets: each instance owns one CountTimer, and subclasses
 * reach it through getTimer to set the count and callbacks before starting it.
 */
package com.core.view.countdown;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.core.utils.timer.CountTimer;

/**
 * 倒计时的抽象控件
 */
public abstract class MCountDownView extends AppCompatTextView {
    private static final String TAG = MCountDownView.class.getSimpleName();

    /**
     * Created with the view and never reassigned, so settings made on it carry over between
     * countdowns.
     */
    private CountTimer timer=new CountTimer();

    public MCountDownView(Context context) {
        this(context,null);
    }

    public MCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountTimer getTimer() {
        return timer;
    }
}
