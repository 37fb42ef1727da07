/*
 * Shows a paged notice list with pull-to-refresh and load-more, and opens a notice's detail when a
 * row is tapped. A refresh resets page to 1 and replaces the adapter's data; a load-more advances
 * page and appends. Tapping a row passes that NoticeInfo, as a Serializable extra named "data", to
 * YunNoticeContentActivity.
 */
package com.calvevan.module.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通知列表
 */
public class YunNoticeActivity extends YunActivity {
    private RecyclerView listView;
    private TwinklingRefreshLayout refreshLayout;
    private MTitleBar titleBar;
    private NoticeAdapter adapter;
    /**
     * 1-based page number sent with each list request; refresh resets it and load-more moves it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // The adapter is created before init so that initView can attach it to the RecyclerView;
        // it starts with no data.
        adapter = new NoticeAdapter(R.layout.item_notice,null);
        init();
    }

    @Override
    public void initView() throws Exception {


        titleBar = findViewById(R.id.titleBar);
        listView = findViewById(R.id.lv);
        listView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getNoticeData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request, so the request asks for the next page.
                page++;
                getNoticeData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getUtils().jump(YunNoticeContentActivity.class,"data", (Serializable) adapter.getData().get(position));
            }
        });



        // Triggers the first load through the refresh listener above, so the list fills without
        // the user pulling.
        refreshLayout.startRefresh();
    }

    @Override
    public void initTitleBar() throws Exception {
        // Relies on titleBar, which initView looks up.
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("通知列表").build());
    }

    private void getNoticeData(final boolean isRefresh) {

        getRequestManager().requestNoticeList(page, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                ArrayList<NoticeInfo> list = (ArrayList<NoticeInfo>) result;


                if (isRefresh) {
                    adapter.setNewData(list);
                    refreshLayout.finishRefreshing();
                    toast("已刷新数据");
                } else {
                    // An empty page undoes the increment. With page at 3 and nothing returned, it
                    // drops back to 2, and the next load-more asks for page 3 again.
                    if (list == null || list.isEmpty()) {
                        toast("已无更多数据");
                        page--;
                    } else {
                        adapter.addData(list);
                    }
                    // Called on both branches, so the load-more indicator stops whether or not
                    // rows were added.
                    refreshLayout.finishLoadmore();
                }
            }
        });


    }

    @Override
    public void initData() throws Exception {

    }
}
