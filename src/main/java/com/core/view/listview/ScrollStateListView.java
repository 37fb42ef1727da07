/*
 * Tracks scroll position for subclasses. onScroll records the first visible position, the position
 * just past the last visible row and the item count. Each scroll state change saves the first
 * child's top and reports reaching the top or the bottom to one OnScrollStateChangedListener. Only
 * the three-argument constructor registers the list as its own AbsListView.OnScrollListener, so
 * the shorter ones leave tracking off.
 */
package com.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.core.view.listview.base.MListView;

/**
 * 此类为自定义的ListView，主要实现重写某些函数来实现实时记录listView的适配器position及其他
 * 可多多拓展
 */

public abstract class ScrollStateListView extends MListView implements AbsListView.OnScrollListener{

	public ScrollStateListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public ScrollStateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollStateListView(Context context) {
		super(context);
	}

	private int topViewCoordinate;

	public int getTopViewCoordinate() {
		return topViewCoordinate;
	}

	public void setTopViewCoordinate(int topViewCoordinate) {
		this.topViewCoordinate = topViewCoordinate;
	}

	private int firstVisibleItem;

	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	private int lastVisibleItem;
	private int totalItemCount;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no children there is no top to record, and no callback fires.
		if (getChildCount() <= 0){
			return;
		}
		// The top is saved before the callbacks so they read the offset for this state change.
		setTopViewCoordinate((getChildAt(0) != null) ? getChildAt(0).getTop() : 0);
        //滚动到顶部回调函数
        if (getFirstVisibleItem() == 0 && listener != null){
            // When every row fits on screen, both the top and bottom checks can fire on the same
            // change.
            listener.onScrollTop(scrollState);
        }

        //滚动到底部回调函数
        if (lastVisibleItem == totalItemCount && listener != null){
            listener.onScrollBottom(scrollState);
        }
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// This value is one past the last visible position. For example, first 17 with 3 visible
		// gives 20, which equals a count of 20 once the last row shows.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
    }

    private OnScrollStateChangedListener listener;
    public interface OnScrollStateChangedListener{
	    public void onScrollTop(int scrollState);
	    public void onScrollBottom(int scrollState);
    }

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener){
	    this.listener = listener;
    }
}
