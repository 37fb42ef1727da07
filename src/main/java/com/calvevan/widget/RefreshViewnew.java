/*
 * Puts a RecyclerView inside a TwinklingRefreshLayout with an EmptyView and runs page-based
 * loading for it. Pull-to-refresh, load-more and reload clicks on the empty view all lead to
 * loadData, which calls the single OnRefreshListener. The host then fetches the page given by
 * getStart and getRows and reports back through handleSuccess or handleFailure. Those two methods
 * fill the BaseQuickAdapter, update the empty view, finish whichever gesture isRefresh marks as
 * active, and on success advance start, the state that links each request to its response.
 */
package com.calvevan.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.DisplayUtil;
import com.calvevan.R;
import com.calvevan.widget.recyclerview.WrapContentGridLayoutManager;
import com.calvevan.widget.recyclerview.itemDecoration.GridDividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * recyclerview加refresh
 */
public class RefreshViewnew extends FrameLayout implements View.OnClickListener {

    private RecyclerView recycler_view;
    private EmptyView emptyView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * 1-based page number for the next request; refresh and reLoadData reset it to 1, and
     * handleSuccess advances it after each loaded page, so page 1 always replaces the adapter
     * data.
     */
    private int start = 1;
    /**
     * Page size; a returned page holding at least this many items keeps load-more enabled.
     */
    private int rows = 20;
    /**
     * Message shown by the empty view when the first page comes back null or empty.
     */
    private String emptyDataTips = "暂无数据";

    private View view_load_all_finish;
    private TextView tv_finish_hint;

    /**
     * Caller's switch for load-more; handleSuccess can turn load-more on only while this is true.
     */
    private Boolean loadMoreEnable = true;
    private Boolean showMoreDataView = true;
    private Boolean isClickReloadData = true;
    /**
     * True when the pending request came from pull-to-refresh and false for load-more, so the
     * matching finish call ends the right indicator.
     */
    private Boolean isRefresh = true;

    public RefreshViewnew(Context context) {
        this(context, null);
    }

    public RefreshViewnew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because initData registers listeners on the refreshLayout that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_recycler_refresh_viewnew, this);
        recycler_view = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.pagingView);
        // Inflated with no parent so it stays detached from this view until it is added as an
        // adapter footer.
        view_load_all_finish = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_all_finish, null);
        tv_finish_hint = view_load_all_finish.findViewById(R.id.tv_finish_hint);
        // Defaults to a single-column grid.
        setLayoutManager();
    }

    public void setemptyViewHeight(int viewHeight){
        emptyView.setEmptyViewHeight(viewHeight);
    }
    public View getLoadAllFinishViewParent() {
        return view_load_all_finish;
    }

    public TextView getLoadAllFinishView() {
        return tv_finish_hint;
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Resetting to page 1 makes handleSuccess replace the list instead of appending.
                start = 1;
                loadData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // start is left alone because the last successful handleSuccess already moved it
                // to the next page.
                isRefresh = false;
                loadData();
            }
        });

        emptyView = findViewById(R.id.agent_empty_view);
        emptyView.bind(refreshLayout);
        // This view is the reload listener, so empty-view clicks arrive in onClick.
        emptyView.setOnReloadListener(this);
    }

    public RecyclerView getRecyclerView() {
        return recycler_view;
    }

    public TwinklingRefreshLayout getPagingView() {
        return refreshLayout;
    }

    public EmptyView getemptyView() {
        return emptyView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler_view.setAdapter(adapter);
    }

    public void setLayoutManager() {
        setLayoutManager(1);
    }

    public void setLayoutManager(int columns) {
        setLayoutManager(new WrapContentGridLayoutManager(getContext(), columns));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recycler_view.setLayoutManager(layout);
    }

    public void addItemDecoration(int spacing) {
        addItemDecoration(spacing, false);
    }

    public void addItemDecoration(int spacing, int color) {
        addItemDecoration(spacing, color, false);
    }

    public void addItemDecoration(int spacing, boolean includeEdge) {
        addItemDecoration(spacing, 0, includeEdge);
    }

    public void addItemDecoration(int spacing, int color, boolean includeEdge) {
        // Spacing is given in dp and converted to pixels; the overloads without a color pass 0.
        int space = DisplayUtil.dp2px(getContext(), spacing);
        addItemDecoration(new GridDividerItemDecoration(space, color, includeEdge));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recycler_view.addItemDecoration(itemDecoration);
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setRefreshEnable(Boolean enableRefresh) {
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setLoadMoreEnable(Boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        refreshLayout.setEnableLoadmore(loadMoreEnable);
    }

    public void setShowMoreDataView(Boolean showMoreDataView) {
        this.showMoreDataView = showMoreDataView;
    }

    public void setClickReloadData(Boolean clickReloadData) {
        isClickReloadData = clickReloadData;
    }

    /**
     * Also reached for an empty first page through setEmptyData; start is not advanced on this
     * path.
     */
    public void handleFailure(String msg) {
        emptyView.loadFail(msg);
        if (isRefresh) {
            refreshLayout.onFinishRefresh();
        } else {
            refreshLayout.onFinishLoadMore();
        }
    }

    public void handleSuccess(BaseQuickAdapter adapter, List list) {
        // On page 1 the footer is removed first, and an empty result returns early, so load-more
        // state and start stay unchanged.
        if (start == 1) {
            removeFooterLoadAllView(adapter);
            if (setEmptyData(list)) return;
            adapter.setNewData(list);
        } else {
            // Later pages are appended to the existing items.
            adapter.addData(list);
        }

        emptyView.loadSuccess();

        // With rows 20, a page of 20 items keeps load-more on and a page of 15 turns it off; it is
        // also always off while loadMoreEnable is false.
        if (list.size() >= rows && loadMoreEnable) {
            refreshLayout.setEnableLoadmore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
        }

        if (isRefresh) {
            refreshLayout.onFinishRefresh();
        } else {
            refreshLayout.onFinishLoadMore();
        }
        // After page 1 loads, start becomes 2, which the next load-more requests.
        start += 1;
    }

    private boolean setEmptyData(List list) {
        if (list == null || list.isEmpty()) {
            handleFailure(emptyDataTips);
            return true;
        }
        return false;
    }

    private void addFooterLoadAllView(BaseQuickAdapter adapter) {
        if (!showMoreDataView) return;
        // A View can have only one parent, so the footer is detached from any earlier attachment
        // before it is added again.
        if (view_load_all_finish.getParent() != null) {
            adapter.removeFooterView(view_load_all_finish);
        }
        adapter.addFooterView(view_load_all_finish);
    }

    private void removeFooterLoadAllView(BaseQuickAdapter adapter) {
        adapter.removeFooterView(view_load_all_finish);
    }

    @Override
    public void onClick(View view) {
        if (!isClickReloadData) return;
        reLoadData();
    }

    public void reLoadData() {
        // Shows the loading state and restarts from page 1.
        emptyView.loading();
        start = 1;
        loadData();
    }

    private OnRefreshListener listener;

    private void loadData() {
        // With no listener registered, load requests do nothing.
        if (listener == null) return;
        listener.onLoadData();
    }

    public void setEmptyDataTips(String tips) {
        emptyDataTips = tips;
    }

    public void setEmptyDataResId(int resId) {
        emptyView.setEmptyDataResId(resId);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public String getEmptyDataTips() {
        return emptyDataTips;
    }

    /**
     * Implemented by the host to fetch page getStart() of size getRows() and answer with
     * handleSuccess or handleFailure.
     */
    public interface OnRefreshListener {
        void onLoadData();
    }
}
