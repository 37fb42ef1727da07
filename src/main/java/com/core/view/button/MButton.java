/*
 * Button whose one- and two-argument constructors chain to the three-argument one with the
 * platform buttonStyle attribute, so inflated and code-built instances get the theme's button
 * style.
 */
package com.core.view.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class MButton extends AppCompatButton {

    public MButton(Context context) {
        this(context, null);
    }

    public MButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
