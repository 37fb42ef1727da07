/*
 * Shows products in a two-column grid, loaded page by page through getmianfeiData. Pull-to-refresh
 * resets page to 1 and replaces the grid; load-more advances page and appends, stepping back when
 * a page comes back empty. Tapping an item saves its product and free ids in SPUtils, with isfree
 * set to "0", and opens ShopdetailsActivity with the same ids as extras. initView must run before
 * initTitleBar, which uses the title bar that initView finds.
 */
package com.calvevan.module.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.shopdetails.ShopdetailsActivity;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class FreeActivity extends YunActivity {
    private MTitleBar titleBar;
    private RecyclerView lv;
    private FreeAdapter adapter;
    private int page = 1;
    TwinklingRefreshLayout refreshView;
    ArrayList<FreeBean> list = new ArrayList<FreeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free);
        // initView() attaches this field to the list, so it has to exist before that call.
        adapter = new FreeAdapter(R.layout.item_free, null);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = (MTitleBar) findViewById(R.id.title);
        refreshView = (TwinklingRefreshLayout) findViewById(R.id.refreshview);
        lv = (RecyclerView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        lv.setLayoutManager(manager);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from the first page.
                page = 1;
                getmianfeiData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request; getmianfeiData rolls it back if the page is empty.
                page++;
                getmianfeiData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                FreeBean sp = (FreeBean) adapter.getData().get(i);
                // The ids go into preferences here and, below, into the intent extras as well.
                SPUtils.init(getActivity()).putString("prodId", String.valueOf(sp.getId()));
                SPUtils.init(getActivity()).putString("freeId", String.valueOf(sp.getFreeId()));
                SPUtils.init(getActivity()).putString("isfree", "0");

                getUtils().jump(new Intent(getActivity(), ShopdetailsActivity.class).putExtra("freeId", String.valueOf(sp.getFreeId())).putExtra("prodId", String.valueOf(sp.getId()))
                );
            }
        });
        // Starts a refresh from code, which runs onRefresh above and loads page 1.
        refreshView.startRefresh();
    }


    /**
     * Replaces the list on refresh or appends to it on load-more, then ends the matching spinner.
     * Example: page is 3 and load-more makes it 4; an empty or null reply toasts, resets page to 3
     * and appends nothing, so the next load-more asks for 4 again.
     */
    private void getmianfeiData(boolean isRefresh) {

        getRequestManager().requestgetmianfei(page, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {

                // The unchecked cast assumes the request manager hands back an ArrayList of
                // FreeBean.
                list = (ArrayList<FreeBean>) result;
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
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("9.9包邮")
                .build());
    }

    @Override
    public void initData() throws Exception {
    }

}
