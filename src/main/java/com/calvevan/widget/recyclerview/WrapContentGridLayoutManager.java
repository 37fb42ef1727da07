package com.calvevan.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，RecyclerView为wrap_content时按内容测量
 * <p>
 * GridLayoutManager auto-measures (support 23.2+), so a wrap_content RecyclerView takes the height
 * of its rows.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
