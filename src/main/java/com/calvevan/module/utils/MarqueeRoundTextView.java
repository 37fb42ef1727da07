package com.calvevan.module.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One line of text that scrolls sideways without end, on a background with round ends. The
 * colour comes from the background the layout gives; the corners are half the height.
 */
public class MarqueeRoundTextView extends AppCompatTextView {

    private GradientDrawable roundBackground;

    public MarqueeRoundTextView(Context context) {
        this(context, null);
    }

    public MarqueeRoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            roundBackground = new GradientDrawable();
            roundBackground.setColor(((ColorDrawable) background).getColor());
            setBackground(roundBackground);
        }
    }

    /**
     * The marquee of a TextView runs only while it has focus; this one always runs.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundBackground != null) {
            roundBackground.setCornerRadius(h / 2f);
        }
    }
}
