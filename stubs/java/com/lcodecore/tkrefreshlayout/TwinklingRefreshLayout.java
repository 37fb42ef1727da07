/*
 * Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (the library is not served
 * here): a FrameLayout around one content child. Pulling the content down at its top starts a
 * refresh, pulling it up at its end starts a load-more; startRefresh() starts a refresh from code.
 * A progress indicator shows until finishRefreshing()/onFinishRefresh() or
 * finishLoadmore()/onFinishLoadMore() is called.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the library's own header and footer views and its height and overscroll settings, this
 * stub shows two small ProgressBars. Pulling translates the content, and releasing far enough
 * starts a refresh or a load-more. The refreshing and loadingMore flags block new pulls and new
 * starts until the matching finish call clears them.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private final int touchSlop;
    private final int triggerDistance;

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int pullMode = NONE;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is fixed, unlike the library's settable header and bottom heights.
        // On a density-2 screen it is 120 px, and since the content moves at half the finger's
        // speed, the content must be translated 60 px, after a 120 px drag, when the finger lifts.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createIndicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerView = createIndicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar createIndicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        params.topMargin = margin;
        params.bottomMargin = margin;
        bar.setVisibility(GONE);
        addView(bar, params);
        return bar;
    }

    /** The content: the first child that is not one of the indicators. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void startRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing || loadingMore) {
                    return;
                }
                refreshing = true;
                headerView.setVisibility(VISIBLE);
                headerView.bringToFront();
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void startLoadMore() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing || loadingMore) {
                    return;
                }
                loadingMore = true;
                footerView.setVisibility(VISIBLE);
                footerView.bringToFront();
                if (listener != null) {
                    listener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    public void onFinishRefresh() {
        finishRefreshing();
    }

    public void onFinishLoadMore() {
        finishLoadmore();
    }

    private void detectPull(float dy, View content) {
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            pullMode = PULL_DOWN;
        } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            pullMode = PULL_UP;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullMode = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullMode == NONE) {
            detectPull(ev.getY() - downY, content);
        }
        return pullMode != NONE || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullMode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == NONE) {
                    detectPull(dy, content);
                }
                // The content follows the finger at half speed, only in the direction of the pull.
                if (pullMode == PULL_DOWN) {
                    content.setTranslationY(Math.max(0, dy / 2));
                } else if (pullMode == PULL_UP) {
                    content.setTranslationY(Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationY()) >= triggerDistance / 2f;
                content.animate().translationY(0).setDuration(200).start();
                int mode = pullMode;
                pullMode = NONE;
                if (trigger && mode == PULL_DOWN) {
                    startRefresh();
                } else if (trigger && mode == PULL_UP) {
                    startLoadMore();
                }
                return true;
            default:
                return true;
        }
    }
}
