/*
 * Lists the app records read from getAppDB() in a list that never refreshes, with one update
 * button. Tapping the button posts an UPDATE_APP EventBean on the default EventBus and closes the
 * screen. The update itself is left to whatever subscribes to that event.
 */
package com.calvevan.module.version;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.common.EventBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class YunVersionActivity extends YunActivity {

    private MTitleBar titleBar;
    private RecyclerView listView;

    private TwinklingRefreshLayout refreshLayout;
    private VersionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        // The adapter must exist before initView hands it to the RecyclerView. Its data starts as
        // null and is replaced later by initData through setNewData.
        adapter = new VersionAdapter(R.layout.item_version, null);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.titleBar);
        listView = findViewById(R.id.lv);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBean("UPDATE_APP"));
                // The screen closes right after posting and waits for no response.
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off, since the list comes once from the local
        // database.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }



    @Override
    public void initData() throws Exception {
        adapter.setNewData(getAppDB().getAppInfos());
    }


    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("一键更新").build());
    }


}
