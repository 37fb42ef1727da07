/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.widget.SkipView (the SDK is not served here): the
 * splash's skip button text and its optional timer text.
 */
package com.kwad.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SkipView extends LinearLayout {

    private final TextView timerView;
    private final TextView skipView;

    public SkipView(Context context) {
        this(context, null);
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        timerView = new TextView(context);
        skipView = new TextView(context);
        addView(timerView);
        addView(skipView);
    }

    public void setSkipText(String text) {
        skipView.setText(text);
    }

    public void setTimerText(String text) {
        timerView.setText(text);
    }

    public void setTimerBtnVisible(boolean visible) {
        timerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
