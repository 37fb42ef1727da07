/*
 * Lists member details in a RefreshView with pull-to-refresh and load-more both turned off. The
 * adapter is built empty in onCreate, attached in initView, and filled once when initData's
 * request returns.
 */
package com.calvevan.module.team;

import android.os.Bundle;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.team.adapter.MemberDetailsAdapter;
import com.calvevan.module.team.bean.MemberDetailsBean;
import com.calvevan.net.RequestManager;
import com.calvevan.widget.RefreshView;

import java.util.ArrayList;

public class MemberDetailsActivity extends YunActivity {

    private MTitleBar titleBar;
    private RefreshView refreshView;
    private MemberDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberdetails);
        // The adapter is created before init() because initView hands it to refreshView.
        adapter = new MemberDetailsAdapter(R.layout.item_memberdetails, null);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.title);
        refreshView = findViewById(R.id.refreshview);
        // The listener does nothing, and refresh and load-more are disabled below, so the list
        // loads only once.
        refreshView.setRefreshListener(new RefreshView.OnRefreshListener() {
            @Override
            public void onLoadData() {

            }
        });
        refreshView.setRefreshEnable(false);
        refreshView.setLoadMoreEnable(false);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Nothing reloads on resume; data is fetched only through initData.
        super.onResume();
    }

    @Override
    public void initData() throws Exception {
        getDetailsData();
    }

    private void getDetailsData() {
        getRequestManager().requestSelectMemberList(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object object) {
                // The callback's object is cast unchecked to ArrayList<MemberDetailsBean>, so any
                // other type throws a ClassCastException here.
                beans = (ArrayList<MemberDetailsBean>) object;
                refreshView.handleSuccess(adapter, beans);
            }
        });
    }


    ArrayList<MemberDetailsBean> beans;

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("会员明细")
                .build());
    }


}
