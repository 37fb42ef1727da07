/*
 * Makes a ViewPager loop over a padded adapter such as LoopPagerAdapter. It registers its own
 * page-change listener and maps a selected padding page to the real page it mirrors. Once
 * scrolling settles, it jumps there without animation. The position field holds the real page
 * index, and lastPosition holds the index last reported, so listener.onPageScrolled fires only
 * when the page index changes. Calling load() after setting the adapter resets that tracking and
 * shows page 1.
 */
package com.core.view.pager.loop;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.core.view.pager.base.MViewPager;

/**
 * LoopViewPager 循环Viewpager
 *
 * @see LoopPagerAdapter 配合Loop adapter使用
 */
public class LoopViewPager extends MViewPager {
    private static final String TAG = LoopViewPager.class.getSimpleName();

    /**
     * Real page index in the padded adapter. It starts at 1 because index 0 holds the copy of the
     * last item.
     */
    private int position = 1;
    private final int DEFAULT_POSITION = -1;
    /**
     * Index last sent to the listener. -1 matches no page, so the next scroll callback always
     * reports.
     */
    private int lastPosition = DEFAULT_POSITION;
    private LoopViewPagerListener listener;

    private Handler loopHandler = new Handler();
    /**
     * 自动切换间隔
     */
    private final long AUTO_TIME = 2000;

    private boolean autoPlay = false;
    private Runnable runnable;

    public LoopViewPager(Context context) {
        super(context);
        addOnPageChangeListener(onPageChangeListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(onPageChangeListener);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        /**
         * 页卡滚动监听。在所有页卡位置变化度，会调此方法
         *
         * @param position             位置
         * @param positionOffset       位移偏移量
         * @param positionOffsetPixels 位移像素值
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reports only when the page index from the scroll changes, not on every offset frame.
            // It also records the raw index reached, which may be a padding page.
            if (lastPosition != position) {
                lastPosition = position;
                if (listener != null) {
                    listener.onPageScrolled(position);
                }
            }
        }

        /**
         * 页卡切换监听。滚动一次切换一次。
         *
         * @param position 位置
         */
        @Override
        public void onPageSelected(int position) {
            loopPageSelected(position);
        }

        /**
         * 页卡滚动状态监听。拖动时，native up down 会跟着变化
         *
         * @param state 滚动状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            loopPageScrollStateChanged(state);
        }
    };


    /**
     * 页卡切换监听。切换一次回调一次。position总比实际多2个，需要剔除首位和尾部的条目位置
     *
     * @param position 位置
     */
    public void loopPageSelected(int position) {
        // With padded count N, index N-1 is the copy of the first item and maps to 1, and index 0
        // is the copy of the last item and maps to N-2. For example, with five pages [C,A,B,C,A],
        // selecting 4 gives 1 and selecting 0 gives 3.
        if (position == getAdapter().getCount() - 1) { // 尾部条目重置到第一
            this.position = 1;
        } else if (position == 0) { // 首部条目重置到倒数第二
            this.position = getAdapter().getCount() - 2;
        } else {
            this.position = position;
        }
    }

    /**
     * 页卡状态切换监听。循环位置重置也会回调。
     * 1 滚动，手触，只有在手触时才有回调move
     * 2 滚动，手触离开，只有在手离开后才有回调
     * 3 滚动，手触离开/或不离开，动画结束时回调
     *
     * @param state 滚动状态，0 为静止
     */
    public void loopPageScrollStateChanged(int state) {
        // Runs only when motion has stopped, so the animation is not cut off. After a normal move
        // from 1 to 2, lastPosition is already 2 and nothing happens. After reaching padding index
        // 4, lastPosition is 4 but position is 1, so the listener gets 1 and the pager jumps back
        // to 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (lastPosition != position) {
                if (listener != null) {
                    listener.onPageScrolled(position);
                }

                load(this.position);
                lastPosition = this.position;
            }
        }
    }

    /**
     * 加载循环
     */
    public void load() {
        // Forgetting the last reported index makes the next scroll callback report again even if
        // it lands on the same page.
        lastPosition = DEFAULT_POSITION;
        load(1);
    }

    /**
     * 加载循环，切换至指定位置。
     *
     * @param position 位置。
     */
    public void load(int position) {
        // The jump is not animated, so swapping a padding page for its real twin happens in a
        // single frame.
        setCurrentItem(position, false); // 填充数据完成。开始重置 第一个和最后一个
    }

    public void setLoopViewPagerListener(LoopViewPagerListener listener) {
        this.listener = listener;
    }

    public interface LoopViewPagerListener {
        void onPageScrolled(int position);
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }
}
