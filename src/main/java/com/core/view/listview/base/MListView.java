/*
 * A ListView that, through every constructor path, clears the cache colour hint to fully
 * transparent, turns off the overscroll effect and enables the vertical scrollbar. The two shorter
 * constructors chain to the three-argument one.
 */
package com.core.view.listview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {

    public MListView(Context context) {
        this(context, null);
    }

    public MListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCacheColorHint(0x00000000);
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(true);
    }
}
