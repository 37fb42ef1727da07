/*
 * Grid view that always measures to the full height of its rows instead of scrolling inside its
 * own bounds.
 */
package com.calvevan.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxInt = Integer.MAX_VALUE >> 2;   //设置一个很大的数
        // An AT_MOST spec with a bound of 536870911 lets GridView size itself to all rows; the
        // right shift keeps the size inside the 30 bits MeasureSpec leaves free beside the mode
        // bits.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxInt, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
