/*
 * A PagerAdapter whose pages are plain Views. instantiateItem asks the subclass's getView for a
 * view, adds it to the container and returns that same view as the page key. Because of this,
 * isViewFromObject can compare by identity and destroyItem can cast the key back to a View and
 * remove it. getItemPosition reports every page as gone, so notifyDataSetChanged makes ViewPager
 * destroy and rebuild all pages.
 */
package com.core.view.pager.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager 适配器
 */
public abstract class MPagerAdapter extends PagerAdapter {
    private Context context;

    public MPagerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 实例化pager条目
     *
     * @param container container中添加条目，必须与instantiateItem中的view对应
     * @param position  条目在页卡中的位置
     * @return 条目对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(context), container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * view对应条目是否相关，一般默认相等
     *
     * @param view   条目
     * @param object 条目
     * @return 是否相等
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The returned view must not already have a parent, since instantiateItem adds it to the
     * container and ViewGroup.addView rejects a child that is already attached.
     */
    public abstract View getView(LayoutInflater inflater, ViewGroup container, int position);

    /**
     * 防止当调用notifyDataSetChanged方法时刷新的数据一直不变
     *
     * @param object 条目
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE; //返回这个常量专门用来修复以上的错误
    }
}
