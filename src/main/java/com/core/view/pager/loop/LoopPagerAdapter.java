/*
 * A View pager adapter that pads the caller's list in place for looping. The constructor appends
 * the first item and then inserts the original last item at the front, so [A,B,C] becomes
 * [C,A,B,C,A] and getCount counts both extras. An empty list makes data.get(0) throw.
 */
package com.core.view.pager.loop;

import android.content.Context;

import com.core.view.pager.base.MPagerAdapter;

import java.util.List;

/**
 * 循环适配器
 *
 * @param <D> 数据
 */
public abstract class LoopPagerAdapter<D> extends MPagerAdapter {
    private List<D> data;

    public LoopPagerAdapter(Context context, List<D> data) {
        super(context);
        this.data = data;
        data.add(data.get(0)); //将第一个条目赋值给最后
        data.add(0, data.get(data.size() - 2)); //将倒数第二个条目赋值给第一
    }

    /**
     * 页卡条目数
     *
     * @return 页卡条目数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    public List<D> getData() {
        return data;
    }

    public D getItem(int position) {
        return data.get(position);
    }


}
