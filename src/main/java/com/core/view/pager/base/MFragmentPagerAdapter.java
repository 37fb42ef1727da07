/*
 * Pager adapter that serves fragments from a caller-owned list.
 */
package com.core.view.pager.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页卡适配器。直接使用传入的列表（不复制），getFragments 返回的就是这个列表，
 * 对它的增删即改变页卡
 */
public class MFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private List<F> fragments;

    public MFragmentPagerAdapter(FragmentManager fragmentManager, List<F> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public List<F> getFragments() {
        return fragments;
    }

    @Override
    public F getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet; getCount reads the live list size, so notifyDataSetChanged is needed after
        // changing the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
