/*
 * Gives ETableView one cell per element of the data list. getCount and getData read the list, and
 * subclasses build each cell in getView, usually with the shared LayoutInflater.
 */
package com.core.view.table;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 表格适配器：每个数据一个单元格，由 getView 生成
 */
public abstract class MTableAdapter<T> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The list is held as given, so changes to it appear on the table's next load; a null list
     * makes getCount throw.
     */
    private List<T> datas;

    public MTableAdapter(Context context, List<T> datas) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public abstract View getView(int position);

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getCount() {
        return datas.size();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    /**
     * 把图标染成 color 的颜色滤镜
     */
    public ColorFilter getColorFilter(int color) {
        // SRC_IN keeps the icon's alpha shape and fills it with the given color.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
