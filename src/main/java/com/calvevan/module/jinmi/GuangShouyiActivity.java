/*
 * Lists entries from requestselectLogByMemberId in a paged, pull-to-refresh list rendered by
 * GuanggaoAdapter, under a colored title bar with a white back icon. Refresh sets page to 1 and
 * replaces the rows; load-more increments page and appends, undoing the increment when a page
 * returns nothing. initView creates the adapter and finds titleBar, so it must run before
 * initTitleBar. onClick has only a default branch, so no view gets special handling.
 */
package com.calvevan.module.jinmi;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.rate.GuanggaoAdapter;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class GuangShouyiActivity extends YunActivity implements View.OnClickListener {
    private MTitleBar titleBar;
    private RecyclerView lv;
    private GuanggaoAdapter adapter;

    private int page = 1;
    TwinklingRefreshLayout refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggaoshouyi);
        init();
    }

    @Override
    public void initView() {
        titleBar = (MTitleBar) findViewById(R.id.titleBar);
        refreshView = (TwinklingRefreshLayout) findViewById(R.id.refreshview);
        lv = (RecyclerView) findViewById(R.id.lv);
        // Starts with null data; rows arrive on the first refresh.
        adapter = new GuanggaoAdapter(R.layout.item_guanggao, null);
        lv.setAdapter(adapter);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                selectByOrderStatusData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                selectByOrderStatusData(false);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is set up.
        refreshView.startRefresh();

    }

    /**
     * On load-more, a null or empty reply toasts and keeps the existing rows while page steps
     * back, e.g. 2 to 3 and back to 2; a refresh replaces the rows with whatever comes back.
     */
    private void selectByOrderStatusData(boolean isRefresh) {
        getRequestManager().requestselectLogByMemberId(page,  new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {

                // Raw ArrayList: the element type is whatever the request manager returns for this
                // call.
                ArrayList list = (ArrayList) result;
                if (isRefresh) {
                    adapter.setNewData(list);
                    refreshView.finishRefreshing();
                    getUtils().toast("已刷新数据");
                } else {
                    if (list == null || list.isEmpty()) {
                        getUtils().toast("已无更多数据");
                        page--;
                    } else {
                        adapter.addData(list);
                    }

                    refreshView.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initTitleBar() throws Exception {
        // Uses the primary color with white title text and a white back icon.
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setBackgroundColor(getResources().getColor(R.color.colorPrimary)).setTitleColor(getResources().getColor(R.color.white)).setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("广告收益")
                .build());
    }

    @Override
    public void initData() {


    }

}
