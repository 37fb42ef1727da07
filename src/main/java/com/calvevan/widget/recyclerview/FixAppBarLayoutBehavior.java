/*
 * Changes AppBarLayout scrolling so that each ACTION_DOWN reaching onInterceptTouchEvent first
 * aborts any animation still running in the private scroller of a superclass, which it reads by
 * reflection. The normal intercept logic then runs unchanged. If the field lookup fails, it yields
 * null and the touch is handled just as the base behavior handles it.
 */
package com.calvevan.widget.recyclerview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The lookup starts from the runtime class, so for a direct instance it targets this
            // class's grandparent; a subclass would shift that by one level.
            Object scroller = getSuperSuperField(this, "mScroller");
            if (scroller != null && scroller instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) scroller;
                overScroller.abortAnimation();
            }
        }
        // The intercept result always comes from the base behavior.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Reads a field declared two superclass levels above the runtime class of target. Returns null
     * and prints the stack trace if the field is missing or cannot be read.
     */
    private Object getSuperSuperField(Object target, String name) {
        Object retObject = null;
        try {
            Class<?> superSuperClass = target.getClass().getSuperclass().getSuperclass();
            Field field = superSuperClass.getDeclaredField(name);
            field.setAccessible(true);
            retObject = field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }

}
