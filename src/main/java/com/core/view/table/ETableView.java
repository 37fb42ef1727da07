/*
 * Builds a grid of equal-width cells from an MTableAdapter. load clears the layout, then walks
 * positions in order, starting a new horizontal row every columns cells and giving each cell
 * weight 1. Each cell is kept in itemViews and passed to bindView, which subclasses override to
 * attach behaviour. setColumns and setAdapter take effect only on the next load.
 */
package com.core.view.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格：按列数把 adapter 的单元格排成等宽的行，load 时生成
 */
public class ETableView extends LinearLayout {

    private int columns = 1;
    private MTableAdapter<?> adapter;
    private List<View> itemViews = new ArrayList<>();

    public ETableView(Context context) {
        this(context, null);
    }

    public ETableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ETableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setAdapter(MTableAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public MTableAdapter<?> getAdapter() {
        return adapter;
    }

    protected List<View> getItemViews() {
        return itemViews;
    }

    /**
     * 清空后按 adapter 重新生成全部单元格
     */
    public void load() {
        removeAllViews();
        itemViews.clear();
        if (adapter == null) {
            return;
        }
        // Zero or negative columns count as one, so the modulo below never divides by zero.
        int columnCount = Math.max(columns, 1);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // E.g. 5 cells in 3 columns: positions 0 and 3 start rows, giving a row of 3 and a row
            // of 2.
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // 最后一行不满时单元格宽度也与其他行相同
                row.setWeightSum(columnCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View view = adapter.getView(i);
            // row is never null here, because position 0 always satisfies the modulo test and
            // creates the first row.
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            itemViews.add(view);
            bindView(view, i);
        }
    }

    /**
     * 单元格加入表格后调用
     */
    protected void bindView(View view, int position) {
    }
}
