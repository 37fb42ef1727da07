/*
 * Shows records from requestfindshareTypeAndUserIdData in a paged, pull-to-refresh list rendered
 * by RateAdapter, reusing the activity_guanggaoshouyi layout and its colored title bar. The
 * request carries "1" and "5" plus the userId from SPUtils. Refresh sets page to 1 and replaces
 * the rows; load-more increments page and appends, undoing the increment on an empty page.
 * initView must run before initTitleBar, which uses the titleBar that initView finds.
 */
package com.calvevan.module.jinmi;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.rate.RateAdapter;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class ShareShouyiActivity extends YunActivity implements View.OnClickListener {
    private MTitleBar titleBar;
    private RecyclerView lv;
    private RateAdapter adapter;

    private int page = 1;
    TwinklingRefreshLayout refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the other list screen, so every view id looked up in initView
        // must exist in it.
        setContentView(R.layout.activity_guanggaoshouyi);
        init();
    }

    @Override
    public void initView() {
        titleBar = (MTitleBar) findViewById(R.id.titleBar);
        refreshView = (TwinklingRefreshLayout) findViewById(R.id.refreshview);
        lv = (RecyclerView) findViewById(R.id.lv);
        // Null data at first; startRefresh below fills the first page.
        adapter = new RateAdapter(R.layout.item_rate, null);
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
        // Fires onRefresh so page 1 loads right after setup.
        refreshView.startRefresh();

    }

    /**
     * On load-more, a null or empty reply toasts, keeps the existing rows and rolls page back,
     * e.g. 5 to 4, so the next attempt asks for 5 again; a refresh replaces the rows with whatever
     * arrives.
     */
    private void selectByOrderStatusData(boolean isRefresh) {
        // Read on each call, so the currently stored userId is used.
        String userId = SPUtils.init(getActivity()).getString("userId");
        getRequestManager().requestfindshareTypeAndUserIdData(page, "1", "5",userId,  new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {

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
        // Only a default branch, so any click routed here does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setBackgroundColor(getResources().getColor(R.color.colorPrimary)).setTitleColor(getResources().getColor(R.color.white)).setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("分享收益")
                .build());
    }

    @Override
    public void initData() {


    }

}
