/*
 * Shows gold-rice exchange products in a two-column grid and hands a tapped one to the add-to-cart
 * dialog. The refresh layout drives paging: pull-to-refresh sets page to 1 and replaces the rows,
 * while load-more raises page and appends. getrelationData asks RequestManager for that page,
 * passes each DuihuanBean's product to the adapter and keeps the wrappers in duihuanBeans in the
 * same order. A tap reads the wrapper at the grid position and writes its ids to SPUtils before
 * showing the dialog. initView ends by starting a refresh, which makes the first load.
 */
package com.calvevan.module.shop;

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
import com.calvevan.module.Dialog.JinmiAddCarDialog;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold-rice shop: a two-column grid of the exchange products, loaded page by page with
 * pull-to-refresh and load-more. Tapping one opens JinmiAddCarDialog for it.
 */
public class JinmiShopActivity extends YunActivity {
    private MTitleBar titleBar;
    private RecyclerView lv;
    private JinmiAdapter adapter;
    /**
     * One-based number of the last page asked for; refresh resets it and load-more raises it.
     */
    private int page = 1;
    TwinklingRefreshLayout refreshView;
    /**
     * Exchange items in the order their products are shown, so grid position i belongs to item i.
     */
    List<DuihuanBean> duihuanBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinmishop);
        // Built with no rows; rows come only from getrelationData.
        adapter = new JinmiAdapter(R.layout.item_jinmishop, null);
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
                page = 1;
                getrelationData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request. An empty reply lowers it again, so the next load-more
                // asks for the same page.
                page++;
                getrelationData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position matches an entry here only because getrelationData fills this list
                // and the adapter in the same order.
                DuihuanBean bean = duihuanBeans.get(position);
                // Type "3" is the gold path of MiaoSureorderActivity: the dialog loads the exchange
                // item by "gid", and the order takes the product from "prodId".
                SPUtils.init(getActivity()).putString("type", "3");
                // The empty value replaces any fid stored earlier by another screen.
                SPUtils.init(getActivity()).putString("fid", "");
                SPUtils.init(getActivity()).putString("gid", bean.getId());
                SPUtils.init(getActivity()).putString("prodId", bean.getProduct().getId());
                new JinmiAddCarDialog().show(getSupportFragmentManager(), "JinmiAddCarDialog");
            }
        });
        // Runs onRefresh, which loads page 1, so the grid fills without a manual pull.
        refreshView.startRefresh();
    }

    private void getrelationData(final boolean isRefresh) {
        getRequestManager().requestrelationlist(page, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                // The manager hands over the page as Object; the cast depends on
                // requestrelationlist delivering a List<DuihuanBean>.
                List<DuihuanBean> list = (List<DuihuanBean>) result;
                List<JinmishopBean> products = new ArrayList<>();
                for (DuihuanBean bean : list) {
                    products.add(bean.getProduct());
                }
                // A refresh replaces both lists together, keeping positions aligned; an empty
                // first page leaves the grid empty with no toast.
                if (isRefresh) {
                    duihuanBeans.clear();
                    duihuanBeans.addAll(list);
                    adapter.setNewData(products);
                    refreshView.finishRefreshing();
                } else {
                    // An empty page means the end of the list: the user gets a toast, and the page
                    // number goes back.
                    if (list.isEmpty()) {
                        getUtils().toast("已无更多数据");
                        page--;
                    } else {
                        duihuanBeans.addAll(list);
                        adapter.addData(products);
                    }
                    // Called in both branches so the load-more footer always stops spinning.
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("金米商城")
                .build());
    }

    @Override
    public void initData() throws Exception {
    }

}
