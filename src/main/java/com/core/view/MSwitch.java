/*
 * Switch that, on API 16 and above, uses custom thumb and track drawables, hides the on and off
 * labels and clears the background; older versions keep the default look.
 */
package com.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.core.R;

public class MSwitch extends Switch {

    public MSwitch(Context context) {
        this(context, null);
    }

    public MSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.switchStyle);
    }

    public MSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The thumb and track resource setters exist only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setThumbResource(R.drawable.switch_thumb);
            setTrackResource(R.drawable.switch_track_selector);
            setTextOff("");
            setTextOn("");
            setBackgroundColor(0);
        }
    }
}
