/*
 * Pads the fragment list held by the parent adapter so it can loop. After the parent constructor
 * stores the fragments, this constructor builds a fresh copy of the first fragment and one of the
 * last. It appends the first copy and inserts the last copy at index 0. Each copy is made by
 * reflection through the no-argument constructor of the original's runtime class and is given the
 * original's arguments Bundle when one is set.
 */
package com.core.view.pager.loop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.core.view.pager.base.MFragmentPagerAdapter;

import java.util.List;

/**
 * 循环适配器
 *
 * 不能依赖直接 notify 刷新数据
 */
public class LoopFragmentPagerAdapter<F extends Fragment> extends MFragmentPagerAdapter<F> {
    private static final String TAG = LoopFragmentPagerAdapter.class.getSimpleName();

    public LoopFragmentPagerAdapter(FragmentManager fragmentManager, List<F> fragments) {
        super(fragmentManager, fragments);
        // Java evaluates both arguments before addFragment runs, so both copies are taken from the
        // unpadded list and getLastFragment reads getCount() before anything is added.
        addFragment(getFirstFragment(), getLastFragment());
    }

    private void addFragment(F firstFragment, F lastFragment) {
        getFragments().add(firstFragment);
        getFragments().add(0, lastFragment);
    }

    protected F getFirstFragment() {
        return getFragment(0);
    }

    protected F getLastFragment() {
        return getFragment(getCount() - 1);
    }

    protected F getFragment(int index) {
        // Unchecked cast: the copy is instantiated from the original's own runtime class, so it
        // has the same type as the list elements.
        F targetF = createFragment((Class<F>) getFragments().get(index).getClass());
        Bundle bundle = getFragments().get(index).getArguments();
        if (bundle != null) {
            targetF.setArguments(bundle);
        }

        return targetF;
    }

    /**
     * newInstance needs an accessible no-argument constructor. If reflection fails, the stack
     * trace is printed and null is returned, and getFragment then calls setArguments on that null
     * whenever the original has a Bundle.
     */
    private F createFragment(Class<F> clazz) {
        try {
            return clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }


}
