/*
 * Adds load-more and refresh triggers to the scroll-tracking list by handling its own top and
 * bottom callbacks. A footer view shows while loading. onLoading and onLoaded toggle it along with
 * the isLoading flag, and onLoaded restores the scroll offset saved at the last scroll state
 * change. initFooter must run before onLoading, onLoaded or allLoad, since they use the footer
 * view directly. The load and refresh listeners are both optional.
 */
package com.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public abstract class ECListView extends ScrollStateListView implements ScrollStateListView.OnScrollStateChangedListener {
	private static final String TAG = "ECListView";

	public ECListView(Context context) {
		// Both shorter constructors chain to the three-argument one, because only that parent
		// constructor registers the scroll listener.
		this(context, null);
	}

	public ECListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ECListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollStateChangedListener(this);
	}
	
	private View footerView;
	private boolean isLoading = false;

	public void initFooter(View view) {
        // Resets the offset that onLoaded restores, so an onLoaded before any scroll state change
        // puts the first row at top 0.
        setTopViewCoordinate(0);
		removeFooter();
		setFooterView(view);
		// The footer starts hidden, and addFooter then attaches it.
		getFooterView().setVisibility(View.GONE);
		addFooter();
	}

	public View getFooterView() {
		return footerView;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

    public void addFooter(){
	    // Keeps at most one footer attached. Adding is skipped while any footer is present, and
	    // removal targets the current footerView, so a swap must remove first, as initFooter and
	    // allLoad do.
	    if (this.getFooterViewsCount() == 0){
            addFooterView(getFooterView());
        }
    }

	public void removeFooter(){
	    if (this.getFooterViewsCount() > 0) {
            removeFooterView(getFooterView());
        }
	}
	
	public void onLoading() {
		isLoading = true;
		getFooterView().setVisibility(View.VISIBLE);
	}

    public void onLoaded(){
        isLoading = false;
        getFooterView().setVisibility(View.GONE);
        // Re-pins the first visible row at the pixel offset saved by the last scroll state change,
        // so the list does not jump when the footer hides.
        setSelectionFromTop(getFirstVisibleItem(), getTopViewCoordinate());
    }

	public void allLoad(View view) {
	    // Replaces the footer with the given view as it is, without changing its visibility.
	    removeFooter();
	    setFooterView(view);
	    addFooter();
	}

    public void backTop(){
        setTopViewCoordinate(0);
        setSelection(0);
    }

    /**
     * 滚动到底部回调函数
     */
    @Override
    public void onScrollBottom(int scrollState) {
        Log.d(TAG, "onScrollBottom: ");
        // Loading starts only when scrolling has settled and the first child is partly scrolled
        // off the top. A list sitting at its start does not load. isLoading blocks repeats until
        // onLoaded runs.
        if (scrollState == SCROLL_STATE_IDLE
                && getTopViewCoordinate() < 0
                && !isLoading
                && loadListener != null){
            onLoading();
            loadListener.onLoading();
        }
    }

    /**
     * 滚动到顶部回调函数
     */
    @Override
    public void onScrollTop(int scrollState) {
        Log.d(TAG, "onScrollTop: ");
        // Refresh fires only while the finger is dragging, not during a fling or at idle.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL){
            Log.d(TAG, "onScrollTop: scrollState = " + scrollState);
            if (refreshListener != null){
                refreshListener.onRefreshing();
            }
        }
    }

    private OnLoadListener loadListener;
    public interface OnLoadListener{
        public void onLoading();
    }

    public void setOnLoadListener(OnLoadListener listener){
        this.loadListener = listener;
    }

    private OnRefreshListener refreshListener;
    public interface OnRefreshListener{
        public void onRefreshing();
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }
}
