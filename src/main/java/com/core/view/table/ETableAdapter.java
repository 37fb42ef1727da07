/*
 * TableView calls setClickedView on the selected cell and setDefaultView on every other cell, both
 * when cells are built and on each selection change.
 */
package com.core.view.table;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 可点击表格（TableView）的适配器：被点击的单元格用 setClickedView 显示，其余用 setDefaultView
 */
public abstract class ETableAdapter<T> extends MTableAdapter<T> {

    public ETableAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    protected abstract void setClickedView(View view, int position);

    protected abstract void setDefaultView(View view, int position);
}
