/*
 * Shows flash-sale items in a two-column grid that can be reloaded by pull-to-refresh. The adapter
 * is created in onCreate before init(), so initView can attach the click listener and hand the
 * adapter to the RefreshView. The first load (initData) and every refresh both go through
 * getpromotionhomeData, whose callback passes the list and adapter to refreshView.handleSuccess.
 * Tapping an item writes its ids to SPUtils and opens MiaoshopdetailsActivity with the same fid as
 * an extra.
 */
package com.calvevan.module.rob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.main.bean.SeckillBean;
import com.calvevan.module.shopdetails.MiaoshopdetailsActivity;
import com.calvevan.net.RequestManager;
import com.calvevan.widget.RefreshView;

import java.util.ArrayList;

public class RobshopActivity extends YunActivity {

    private MTitleBar titleBar;
    private RefreshView refreshView;
    private RobAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob);
        // Must exist before init(), because initView registers the item listener on it and sets it
        // on the RefreshView; it starts with no data until the first response arrives.
        adapter = new RobAdapter(R.layout.item_robshop,null);
        init();
    }


    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.title);
        refreshView = findViewById(R.id.refreshview);

        refreshView.setRefreshListener(new RefreshView.OnRefreshListener() {
            @Override
            public void onLoadData() {
                getpromotionhomeData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which holds SeckillBean
                // objects supplied by handleSuccess.
                SeckillBean item = (SeckillBean) adapter.getData().get(position);
                // These three values are written synchronously before the jump, so they are
                // already stored by the time the next screen starts.
                SPUtils.init(getActivity()).putString("type","1");
                SPUtils.init(getActivity()).putString("fid",String.valueOf(item.getId()));
                SPUtils.init(getActivity()).putString("prodId",String.valueOf(item.getProduct().getId()));
                getUtils().jump(new Intent(getActivity(), MiaoshopdetailsActivity.class).putExtra("fid", String.valueOf(item.getId())));
            }
        });
        // Load-more is off, so only the initial load and pull-to-refresh ever request data.
        refreshView.setLoadMoreEnable(false);
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getActivity(),2);
        refreshView.setLayoutManager(layoutManager);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() throws Exception {
        getpromotionhomeData();
    }



    /**
     * Shared by initData and the refresh listener, so both paths request and display the list the
     * same way.
     */
    private void getpromotionhomeData() {
        getRequestManager().requestgetpromotionhomeData(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object o) {
                // Assumes the callback delivers an ArrayList of SeckillBean; any other object type
                // would throw a ClassCastException here.
                ArrayList<SeckillBean> beans = (ArrayList<SeckillBean>) o;
                refreshView.handleSuccess(adapter,beans);
            }
        });
    }
    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("限时抢购")
                .build());
    }


}
