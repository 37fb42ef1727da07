/*
 * Draws a divider after each visible child of a linear RecyclerView and reserves the same space
 * for it. getItemOffsets adds the divider's intrinsic height below each item (vertical) or its
 * intrinsic width to the right (horizontal). onDraw then paints the drawable into that gap,
 * stretched across the parent's padded width or height. When no drawable was resolved, nothing is
 * drawn and every offset is zero.
 */
package com.core.view.rv.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线。默认使用主题的 android:listDivider，也可传入 drawable 资源
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme defines no listDivider or the resource gives none; onDraw and
     * getItemOffsets check for that before touching it.
     */
    private Drawable divider;
    /**
     * Only LinearLayoutManager.VERTICAL takes the vertical path; any other value, not just
     * HORIZONTAL, is drawn and offset horizontally.
     */
    private int orientation;

    public DividerListItemDecoration(Context context, int orientation) {
        // The attribute array has one entry, so index 0 below is listDivider; the TypedArray is
        // recycled right after reading and must not be used again.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = array.getDrawable(0);
        array.recycle();
        this.orientation = orientation;
    }

    public DividerListItemDecoration(Context context, int orientation, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 竖直列表：每个条目下方画一条横线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's bottom margin; e.g. child bottom 200,
            // bottomMargin 8 and a 2px-high drawable give bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 水平列表：每个条目右侧画一条竖线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as the vertical case turned sideways: child right 300, rightMargin 4 and a
            // 1px-wide drawable give bounds from 304 to 305.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the offset, the last one included, which matches onDraw drawing after
        // every child.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
