/*
 * A LinearLayout whose content comes from an adapter: load asks the adapter to build a view with
 * this bar as parent, stretches it to full width and content height, and inserts it as the first
 * child. The private background helpers read a view's colour, throwing NullPointerException when
 * there is no background and requiring that background to be a ColorDrawable.
 */
package com.core.view.titlebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.core.view.titlebar.adapter.TitleBarAdapter;

public class MTitleBar extends LinearLayout {
    private static final String TAG = "MTitleBar";

    public MTitleBar(Context context) {
        this(context, null);
    }

    public MTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds another child at index 0 and keeps the earlier ones, so a second load places
     * the newer view before the previous one instead of replacing it.
     */
    public void load(TitleBarAdapter adapter){
        View view = adapter.getView(this);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view , 0);
    }

    private int getBackgroundColor(View view) {
        if (view.getBackground() == null) {
            throw new NullPointerException();
        }
        ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
        return getColor(colorDrawable);
    }

    private int getColor(ColorDrawable colorDrawable) {
        return colorDrawable.getColor();
    }
}
