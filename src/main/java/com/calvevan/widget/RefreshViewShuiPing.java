/*
 * Presents the same paged list as RefreshView, a TwinklingRefreshLayout holding a RecyclerView and
 * an EmptyView, but scrolls its items horizontally from its own layout. Data is requested through
 * OnRefreshListener and returned through handleSuccess or handleFailure. Those handlers advance or
 * keep the page counter start, switch load-more on or off by page size, and end whichever
 * indicator isRefresh says is running. Calling any setLayoutManager overload replaces the
 * horizontal manager set during construction with a grid.
 */
package com.calvevan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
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

public class RefreshViewShuiPing extends FrameLayout implements View.OnClickListener {

    private RecyclerView recycler_view;
    private EmptyView emptyView;
    private TwinklingRefreshLayout refreshLayout;
    private View view_load_all_finish;
    private TextView tv_finish_hint;

    /**
     * Next page to ask for, counted from 1. The value 1 tells handleSuccess to replace rather than
     * append.
     */
    private int start = 1;
    /**
     * Expected items per page. A shorter page disables further load-more.
     */
    private int rows = 20;
    /**
     * Records whether the running request was a pull-to-refresh (true) or a load-more (false), so
     * the right indicator is finished.
     */
    private Boolean isRefresh = true;
    private String emptyDataTips = "暂无数据";
    /**
     * Remembered so a caller's choice to disable load-more survives later pages.
     */
    private Boolean loadMoreEnable = true;
    private Boolean showMoreDataView = true;

    private Boolean isClickReloadData = true; // 点击重新加载数据

    public RefreshViewShuiPing(Context context) {
        this(context, null);
    }

    /**
     * Order matters here: initData reads views from the layout that initView inflates, and it
     * assigns emptyView.
     */
    public RefreshViewShuiPing(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_recycler_refresh_viewshuiping, this);
        recycler_view = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.pagingView);
        // Kept detached from any parent so an adapter can take it as a footer.
        view_load_all_finish = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_all_finish, null);
        tv_finish_hint = view_load_all_finish.findViewById(R.id.tv_finish_hint);


        // A horizontal linear manager replaces the grid used by the vertical variant. Items scroll
        // sideways in one row.
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        //设置为横向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(manager);
        // MyDecoration adds no spacing of its own.
        recycler_view.addItemDecoration(new MyDecoration());



    }

    /**
     * Depends on emptyView having been assigned in initData during construction.
     */
    public void setemptyViewHeight(int height){
        emptyView.setEmptyViewHeight(height);
    }

    /**
     * 加载全部
     * @return
     */
    public View getLoadAllFinishViewParent(){
        return view_load_all_finish;
    }

    /**
     * 加载全部
     * @return
     */
    public TextView getLoadAllFinishView(){
        return tv_finish_hint;
    }
    private void initData(){
            refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    // A refresh restarts paging at 1, so the coming result overwrites the list.
                    super.onRefresh(refreshLayout);
                    isRefresh = true;
                    start = 1;
                    loadData();
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    // Load-more reuses the current start, which the last success already
                    // incremented.
                    super.onLoadMore(refreshLayout);
                    isRefresh = false;
                    loadData();
                }
            });

        emptyView = findViewById(R.id.agent_empty_view);
        // The empty view is linked to the refresh layout, and its reload taps arrive at onClick.
        emptyView.bind(refreshLayout);
        emptyView.setOnReloadListener(this);
    }

    /**
     * 回收控件
     *
     * @return
     */
    public RecyclerView getRecyclerView() {
        return recycler_view;
    }

    /**
     * 刷新控件
     *
     * @return
     */
    public TwinklingRefreshLayout getPagingView() {
        return refreshLayout;
    }

    public EmptyView getemptyView() {
        return emptyView;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) { recycler_view.setAdapter(adapter);
    }

    /**
     * ListView模式
     */
    public void setLayoutManager() {
        // Calling this swaps the horizontal manager for a one-column vertical grid.
        setLayoutManager(1);
    }

    /**
     * RecycleView均按列
     *
     * @param column
     */
    public void setLayoutManager(int column) {
        // Any column count installs a vertical grid in place of the horizontal layout.
        setLayoutManager(new WrapContentGridLayoutManager(getContext(), column));
    }

    /**
     * setLayoutManager
     *
     * @param layout
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recycler_view.setLayoutManager(layout);
    }

    /**
     * 添加EdgeDecoration(默认无颜色，无边距)
     *
     * @param spaceDp
     */
    public void addItemDecoration(int spaceDp) {
        addItemDecoration(spaceDp, false);
    }

    /**
     * 添加EdgeDecoration（自定义颜色，默认无边距）
     *
     * @param spaceDp
     * @param color
     */
    public void addItemDecoration(int spaceDp, int color) {
        addItemDecoration(spaceDp, color, false);
    }

    /**
     * 添加EdgeDecoration(默认无颜色)
     *
     * @param spaceDp
     * @param hasEdge
     */
    public void addItemDecoration(int spaceDp, boolean hasEdge) {
        addItemDecoration(spaceDp, 0, hasEdge);
    }

    /**
     * 添加EdgeDecoration
     *
     * @param spaceDp
     * @param color
     * @param hasEdge 边距
     */
    public void addItemDecoration(int spaceDp, int color, boolean hasEdge) {
        // Converts dp to pixels before building the divider. The overloads default colour to 0 and
        // edges to false.
        int spacePx = DisplayUtil.dp2px(getContext(), spaceDp);
        RecyclerView.ItemDecoration itemDecoration = new GridDividerItemDecoration(spacePx, color, hasEdge);
        addItemDecoration(itemDecoration);
    }

    /**
     * addItemDecoration
     *
     * @param decor
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recycler_view.addItemDecoration(decor);
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        // A value of 1 makes the next success overwrite the adapter data.
        this.start = start;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setRefreshEnable(Boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(Boolean loadMoreEnable) {
        // Takes effect on the layout now, and is checked again after each page.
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
     * Leaves start unchanged, so retrying requests the failed page again. The error text appears
     * in the empty view.
     */
    public void handleFailure(String errorTips) {
        emptyView.loadFail(errorTips);
        if (isRefresh){
            refreshLayout.onFinishRefresh();
        }else {
            refreshLayout.onFinishLoadMore();
        }
    }

    /**
     * With rows 20: a 20-item first page replaces the data, allows load-more and leaves start at
     * 2. A following 5-item page is appended, stops load-more and leaves start at 3.
     */
    public void handleSuccess(BaseQuickAdapter adapter , List list){
        if (start == 1) {
            // A fresh first page removes any load-all footer from earlier data.
            removeFooterLoadAllView(adapter);
            // A null or empty first page shows emptyDataTips as a failure and exits before
            // start++, so paging stays on page 1.
            if (setEmptyData(list)) {
                return;
            } else {
                adapter.setNewData(list);
            }
        } else {
            adapter.addData(list);
        }

        emptyView.loadSuccess();
        // More pages are only offered after a full page, and only while load-more is allowed.
        if ( list.size() < rows || !loadMoreEnable) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }

        if (isRefresh){
            refreshLayout.onFinishRefresh();
        }else {
            refreshLayout.onFinishLoadMore();
        }

        // The counter grows only after a page has been put into the adapter.
        start++;
    }

    /**
     * Reached only for the first page. A null or empty list triggers the empty-data failure and
     * returns true.
     */
    private boolean setEmptyData(List datas) {
        if (datas == null || datas.isEmpty()) {
            handleFailure(emptyDataTips);
            return true ;
        } else {
            return false ;
        }
    }

    private void addFooterLoadAllView(BaseQuickAdapter adapter) {
        if (!showMoreDataView) {
            return;
        }
        if (view_load_all_finish.getParent() != null) {
            adapter.removeFooterView(view_load_all_finish);
        }

        adapter.addFooterView(view_load_all_finish);
    }

    private void removeFooterLoadAllView(BaseQuickAdapter adapter) {
        adapter.removeFooterView(view_load_all_finish);
    }

    @Override
    public void onClick(View v) {
        // Ignores empty-view taps when click-to-reload has been switched off.
        if (!isClickReloadData) {
            return ;
        }

        reLoadData();
    }

    /**
     * Puts the empty view into its loading state and starts again from page 1. isRefresh keeps its
     * last value, which decides the finish call.
     */
    public void reLoadData() {
        emptyView.loading();
        start = 1;
        loadData();
    }

    private void loadData() {
        // No listener means no request, and therefore no later handler call.
        if (listener == null) return;
        listener.onLoadData();
    }

    private OnRefreshListener listener;
    public interface OnRefreshListener {
        void onLoadData();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setEmptyDataTips(String emptyDataTips) {
        this.emptyDataTips = emptyDataTips;
    }
    public void setEmptyDataResId(int resId) {
        // Forwards to the empty view, which exists only after the constructor has run.
        this.emptyView.setEmptyDataResId(resId);
    }
    public String getEmptyDataTips() {
        return emptyDataTips;
    }


    /**
     * Calls only the default getItemOffsets, which sets every offset to zero, so items sit edge to
     * edge.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {
        public MyDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }


}
