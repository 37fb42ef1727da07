/*
 * A RecyclerView with helpers that install layout managers and item dividers, plus a measure
 * override that lets it grow to fit all its content. The divider drawable comes from the
 * rv_divider_res XML attribute, read once in the constructor, or from setDividerRes. While it is
 * still -1, the list dividers use their default look. Layout and divider helpers are independent,
 * so callers pick a theme and a matching divider separately. Each divider call adds another
 * decoration rather than replacing the previous one.
 */
package com.core.view.rv;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.core.R;
import com.core.view.rv.decoration.DividerGridItemDecoration;
import com.core.view.rv.decoration.DividerListItemDecoration;

/**
 * Recycler View
 *
 * 1.支持三种列表主题：{@link MRecyclerView#setListTheme(int)} {@link MRecyclerView#setGridTheme(int, int)} {@link MRecyclerView#setStageredTheme(int, int)}
 * 2.支持三种列表分割线：{@link MRecyclerView#setDividerVertical()} {@link MRecyclerView#setDividerHorizontal()} {@link MRecyclerView#setDividerForGrid()}
 */
public class MRecyclerView extends RecyclerView {
    private static final String TAG = "MRecyclerView";

    private Context context;

    //dividerRes 分割线资源，-1 时使用默认分割线
    private final int DEFAULT_DIVIDER_RES = -1;
    private int dividerRes = DEFAULT_DIVIDER_RES;

    public MRecyclerView(Context context) {
        this(context, null);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // defStyleAttr is passed through so that a theme style can also supply rv_divider_res.
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MRecyclerView, defStyleAttr, 0);
        // getResourceId returns -1 when the attribute is absent or is not a resource reference,
        // which selects the default divider.
        dividerRes = array.getResourceId(R.styleable.MRecyclerView_rv_divider_res, DEFAULT_DIVIDER_RES);
        // TypedArray instances are pooled, so each one must be recycled after reading.
        array.recycle();
    }

    /**
     * Affects only divider calls made after this one. Decorations already added keep the resource
     * they were built with.
     */
    public void setDividerRes(int dividerRes) {
        this.dividerRes = dividerRes;
    }

    public void setListTheme(int listTheme) {
        // 0 gives a vertical list and 1 a horizontal list. Any other value leaves the current
        // layout manager unchanged.
        switch (listTheme) {
            case 0: {
                setLayoutManager(new LinearLayoutManager(context));
                break;
            }

            case 1: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                setLayoutManager(layoutManager);
                break;
            }
        }
    }

    /**
     * Both cases give the same vertical, non-reversed grid, because GridLayoutManager's
     * two-argument constructor is vertical. Any other value does nothing.
     */
    public void setGridTheme(int gridTheme, int column) {
        switch (gridTheme) {
            case 0: {
                setLayoutManager(new GridLayoutManager(context, column));
                break;
            }

            case 1: {
                setLayoutManager(new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false));
                break;
            }
        }
    }

    /**
     * 0 stacks items vertically in column spans. 1 scrolls horizontally, and column then counts
     * rows.
     */
    public void setStageredTheme(int stageredTheme, int column) {
        switch (stageredTheme) {
            case 0: {
                setLayoutManager(new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL));
                break;
            }

            case 1: {
                setLayoutManager(new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL));
                break;
            }
        }
    }

    /**
     * Matches a vertical linear list. Calling it twice adds two decorations that both draw.
     */
    public void setDividerVertical() {
        if (dividerRes != DEFAULT_DIVIDER_RES) // 自定义分割线
            addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.VERTICAL, dividerRes));
        else // 默认分割线
            addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.VERTICAL));
    }

    public void setDividerHorizontal() {
        if (dividerRes != DEFAULT_DIVIDER_RES) // 自定义分割线
            addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.HORIZONTAL, dividerRes));
        else  // 默认分割线
            addItemDecoration(new DividerListItemDecoration(context, LinearLayoutManager.HORIZONTAL));
    }

    /**
     * The grid decoration always uses its own default divider, and dividerRes is not applied here.
     */
    public void setDividerForGrid() {
        addItemDecoration(new DividerGridItemDecoration(context));
    }

    /**
     * MRecyclerView 自动适应高度：高度以 AT_MOST 方式按一个很大的上限测量，使高度随内容展开。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, whose top 2 bits hold
        // the mode. AT_MOST with this bound lets the view take the full height of its content, so
        // every item is laid out at once instead of only the visible rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
