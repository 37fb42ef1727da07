/*
 * Adds single selection to ETableView. Each cell built by load gets a click listener that selects
 * its position, restyles every cell and then notifies the optional listener. Restyling goes
 * through showState, which asks an ETableAdapter for the clicked or default look; with any other
 * adapter nothing is restyled. selectedPosition starts at -1, so no cell is selected until a click
 * or setItemView.
 */
package com.core.view.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * 可点击的表格（如导航栏）：点击或 setItemView 选中一个单元格，
 * 选中的由 ETableAdapter.setClickedView 显示，其余由 setDefaultView 显示
 */
public class TableView extends ETableView {

    private int selectedPosition = -1;
    private AdapterView.OnItemClickListener onItemClickListener;

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overload only narrows the type; the inherited setAdapter still accepts any
     * MTableAdapter, which is why showState checks the type.
     */
    public void setAdapter(ETableAdapter<?> adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 点击回调的 parent 为 null，id 与 position 相同
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 生成单元格，与 load 相同
     */
    public void create() {
        load();
    }

    /**
     * 选中 position 处的单元格
     */
    public void setItemView(int position) {
        // An out-of-range position leaves every cell in its default look. load does not reset the
        // selection, so cells rebuilt later take the selected look again in bindView.
        selectedPosition = position;
        for (int i = 0; i < getItemViews().size(); i++) {
            showState(getItemViews().get(i), i);
        }
    }

    @Override
    protected void bindView(final View view, final int position) {
        showState(view, position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is restyled before the listener runs, so the listener sees the
                // cells already updated.
                setItemView(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, view, position, position);
                }
            }
        });
    }

    private void showState(View view, int position) {
        if (!(getAdapter() instanceof ETableAdapter)) {
            return;
        }
        ETableAdapter<?> adapter = (ETableAdapter<?>) getAdapter();
        if (position == selectedPosition) {
            adapter.setClickedView(view, position);
        } else {
            adapter.setDefaultView(view, position);
        }
    }
}
