/*
 * Grid layout manager that sizes its RecyclerView to fit the content. onMeasure obtains and
 * measures a view for every adapter item. Along the scroll axis it sums the size of the first item
 * in each span group, across that axis it takes the largest item, and then it adds padding.
 * EXACTLY specs override the result, and content larger than a bounded size falls back to the
 * default GridLayoutManager measuring.
 */
package com.calvevan.widget.recyclerview.itemDecoration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * RecyclerView 自适应高度
 */

public class ExpandedGridLayoutManager extends GridLayoutManager {

    /**
     * Holds only the size of the child measured last; each loop iteration overwrites it.
     */
    private int[] measuredDimension = new int[2];

    public ExpandedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ExpandedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int count = getItemCount();
        int span = getSpanCount();
        // Vertical example with span 3 and seven items 100 px tall: i = 0, 3 and 6 start rows, so
        // height is 300; the width is the widest item. Later items in a row never add to the
        // height.
        for (int i = 0; i < count; i++) {
            measuredDimension = getChildDimension(recycler, i);
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + measuredDimension[0];
                }
                height = Math.max(height, measuredDimension[1]);
            } else {
                if (i % span == 0) {
                    height = height + measuredDimension[1];
                }
                width = Math.max(width, measuredDimension[0]);
            }
        }

        height = height + getPaddingBottom() + getPaddingTop();
        width = width + getPaddingLeft() + getPaddingRight();

        // An exact spec wins over the measured content size.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        // Content larger than the available size: keep it only when unconstrained, otherwise use the default measuring
        if (getOrientation() == HORIZONTAL && width > widthSize) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else if (getOrientation() == VERTICAL && height > heightSize) {
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Returns width and height including decorations and margins, or logs the exception and
     * returns null.
     */
    private int[] getChildDimension(RecyclerView.Recycler recycler, int i) {
        try {
            int[] dimension = new int[2];

            // Gets a view for the position from the recycler so its size can be measured before
            // layout.
            View view = recycler.getViewForPosition(i);
            super.measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            dimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            dimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

            return dimension;
        } catch (Exception e) {
            Log.d("LayoutManager", e.toString());
            return null;
        }
    }
}
