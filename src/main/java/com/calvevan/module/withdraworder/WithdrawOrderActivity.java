/*
 * Screen that lists withdrawal orders page by page, filtered by an order state picked in a
 * drop-down grid. The grid only records the chosen index in statePosition; the confirm button,
 * pull-to-refresh and load-more all go through getqueryTheBillData, which maps that index to a
 * server status code and requests the current page. The shared page counter is reset to 1 for a
 * refresh or a new filter and raised for load-more. The callback then either replaces the
 * adapter's data or appends to it.
 */
package com.calvevan.module.withdraworder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.RequestManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WithdrawOrderActivity extends YunActivity {

    private MTitleBar titleBar;

    private WithdrawOrderAdapter adapter;
    private RecyclerView lv;

    private static final String TAG = WithdrawOrderActivity.class.getSimpleName();
    TwinklingRefreshLayout refreshView;


    DropDownMenu mDropDownMenu;
    StatesAdapter statesAdapter;

    private String headers[] = {"订单状态"};

    private List<View> popupViews = new ArrayList<>();

    /**
     * Order matters: getqueryTheBillData matches these labels by text, and index 0 also means the
     * tab shows the header instead of a state name.
     */
    private String[] states = {"不限", "未完成", "处理中", "完成", "失败"};

    /**
     * Index into states of the last tapped grid item; it is applied only when the confirm button
     * is pressed.
     */
    private int statePosition = 0;
    String paymentOrderStatus = "ALL";//	订单状态  ALL:所有的    FAIL:失败订单  PROCESSING 处理中订单, SUCCESS 已完成订单, UNFINISHED：未完成订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraworder);
        // The adapter is built before init() so that initView can attach it to the list.
        adapter = new WithdrawOrderAdapter(R.layout.item_withdraworder, null);
        init();
    }
    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.titleBar);

        mDropDownMenu = findViewById(R.id.dropDownMenu);

        View view = getLayoutInflater().inflate(R.layout.custom_layout, null);
        GridView constellation = ButterKnife.findById(view, R.id.constellation);

        statesAdapter = new StatesAdapter(this, Arrays.asList(states));
        constellation.setAdapter(statesAdapter);

        TextView ok = ButterKnife.findById(view, R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中了哪些状态，取事件数据
                mDropDownMenu.setTabText(statePosition == 0 ? headers[0] : states[statePosition]);
                mDropDownMenu.closeMenu();
                // A new filter starts from the first page again, so the results replace the list
                // rather than being appended to it.
                page = 1;
                getqueryTheBillData(true);
            }
        });

        popupViews.add(view);

        constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping only highlights the item and stores the index; nothing is requested
                // until the confirm button is pressed.
                statesAdapter.setCheckItem(position);
                statePosition = position;
            }
        });


        refreshView = findViewById(R.id.refreshview);

        lv=new RecyclerView(this);

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, lv);


        lv=findViewById(R.id.lv);

        lv.setAdapter(adapter);

        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page=1;
                getqueryTheBillData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Moves ahead before the request; if the page comes back empty, the callback steps
                // page back so the next load-more asks for the same page again.
                page++;
                getqueryTheBillData(false);
            }
        });

        // Starts the refresh animation so the first page is loaded through the refresh listener
        // above.
        refreshView.startRefresh();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawOrderBean withdrawOrderBean= (WithdrawOrderBean)adapter.getData().get(position);
            }
        });

    }

    /**
     * Page number sent to the server, shared by refresh (reset to 1) and load-more (incremented).
     */
    private int page=1;


    @Override
    public void initData() throws Exception {
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("提现订单").build());
    }
    /**
     * 查询订单数据
     */
    private void getqueryTheBillData(final boolean isRefresh) {//如果为true则为刷新操作，否则为加载操作
        // Converts the selected label into the status code the request expects, for example index
        // 2 "处理中" becomes "PROCESSING".
        if (states[statePosition].equals("不限")) {
            paymentOrderStatus = "ALL";
        } else if (states[statePosition].equals("未完成")) {
            paymentOrderStatus = "UNFINISHED";
        } else if (states[statePosition].equals("处理中")) {
            paymentOrderStatus = "PROCESSING";
        } else if (states[statePosition].equals("完成")) {
            paymentOrderStatus = "SUCCESS";
        } else if (states[statePosition].equals("失败")) {
            paymentOrderStatus = "FAIL";
        }
        getRequestManager().requestqueryWithdrawOrderData(page,paymentOrderStatus, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                ArrayList<WithdrawOrderBean> list= (ArrayList<WithdrawOrderBean> ) obj;
                // A refresh replaces the whole list and stops the pull-down indicator.
                if (isRefresh) {
                    adapter.setNewData(list);
                    refreshView.finishRefreshing();
                    getUtils().toast("已刷新数据");
                } else {
                    if (list==null||list.isEmpty()) {
                        getUtils().toast("已无更多数据");
                        // Example: page was 3, load-more raised it to 4, the result is empty, so
                        // page returns to 3.
                        page--;
                    }else {
                        adapter.addData(list);
                    }
                    // The load-more indicator is stopped whether or not more data arrived.
                    refreshView.finishLoadmore();
                }
            }
        });
    }
    @Override
    public void onBackPressed(){
        // While the filter menu is open, Back closes it instead of leaving the screen.
        if(mDropDownMenu.isShowing()){
            mDropDownMenu.closeMenu();
        }else{
            super.onBackPressed();
        }
    }
}
