/*
 * Swaps a status placeholder with a bound content view: loading() and loadFail() make this view
 * visible and the bound view GONE, and loadSuccess() reverses both. The view builds its own
 * children in code, an optional image above a grey centered text, and starts hidden. bind() should
 * come before the first state call, because with no bound view the state methods only toggle this
 * view. The failure image appears only when setEmptyDataResId has supplied a drawable.
 */
package com.calvevan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据/加载中/加载失败 视图
 * <p>
 * It stands in for the bound content view (the refresh layout of RefreshView): loading() and
 * loadFail() show this view and hide the content, loadSuccess() does the opposite. A tap calls the
 * reload listener. It starts hidden, so the content shows until a state is set.
 */
public class EmptyView extends LinearLayout {

    private ImageView iv_empty;
    private TextView tv_empty;
    private View contentView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iv_empty = new ImageView(getContext());
        // Stays hidden until loadFail finds a drawable on it; loading() hides it again.
        iv_empty.setVisibility(GONE);
        addView(iv_empty, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_empty = new TextView(getContext());
        tv_empty.setTextColor(Color.parseColor("#999999"));
        tv_empty.setGravity(Gravity.CENTER);
        addView(tv_empty, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * 绑定内容视图
     */
    public void bind(View contentView) {
        this.contentView = contentView;
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        // The listener goes on the whole view, so a tap anywhere on it fires, including while the
        // loading text shows.
        setOnClickListener(listener);
    }

    public void setEmptyViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before this view is attached it has no params, so new full-width ones are made; a parent
        // converts them if needed when the view is added.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    /**
     * 空数据/失败时显示的图片
     */
    public void setEmptyDataResId(int resId) {
        iv_empty.setImageResource(resId);
    }

    public void loading() {
        iv_empty.setVisibility(GONE);
        tv_empty.setText("加载中...");
        showSelf(true);
    }

    public void loadFail(String msg) {
        iv_empty.setVisibility(iv_empty.getDrawable() != null ? VISIBLE : GONE);
        tv_empty.setText(msg);
        showSelf(true);
    }

    public void loadSuccess() {
        showSelf(false);
    }

    private void showSelf(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(show ? GONE : VISIBLE);
        }
    }
}
