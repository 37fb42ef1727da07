/*
 * ViewPager whose swipe handling can be switched off by one flag.
 */
package com.core.view.pager.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager，可禁止手势滑动（setNoScroll），禁止后仍可用 setCurrentItem 切换
 */
public class MViewPager extends ViewPager {

    /**
     * Checked on every touch event, so toggling takes effect immediately.
     */
    private boolean noScroll = false;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滑动时不拦截，触摸交给子 View
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, super is never called, so no drag starts, and returning false leaves the
        // event unconsumed so it passes up to the parent.
        return !noScroll && super.onTouchEvent(ev);
    }
}
