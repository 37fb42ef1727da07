/*
 * Spreads a fixed gap across grid cells by giving each cell a share of it as item offsets, then
 * optionally paints the offset strips. getItemOffsets derives the column from the adapter position
 * and the span count, treating every item as one span wide, so neighbouring cells end up space
 * apart. onDraw runs before the children are drawn and fills, for each child, the area between its
 * decorated bounds and its own bounds.
 */
package com.calvevan.widget.recyclerview.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线
 * <p>
 * Leaves space px between the cells of a vertical grid (one column for any other layout manager),
 * and also around the outside when hasEdge. A non-zero color fills those gaps; 0 leaves them
 * transparent.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean hasEdge;
    private Paint paint;

    public GridDividerItemDecoration(int space, int color, boolean hasEdge) {
        this.space = space;
        this.hasEdge = hasEdge;
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it keeps the zero
        // offsets RecyclerView presets.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        if (hasEdge) {
            // With space 30 and 3 columns, lefts are 30, 20, 10 and rights 10, 20, 30: every cell
            // gets 40, inner gaps are 10+20=30 and both outer edges 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            // With the same 30 and 3 columns, lefts are 0, 10, 20 and rights 20, 10, 0, so inner
            // gaps stay 30 and the outer edges get nothing.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position >= spanCount ? space : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int top = layoutManager.getDecoratedTop(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
