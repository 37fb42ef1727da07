/*
 * Shows the user's goldMeter value and two paged lists of records, switched by the tv_jinmi and
 * tv_yue tabs. Both lists call requestfindTypeAndUserIdData with type "2" and the stored userId,
 * differing only in the third argument ("0" for the first list, "1" for the second), and each
 * keeps its own page counter, adapter and refresh layout. Both lists start loading at once in
 * initView, and tab taps only toggle visibility, so each list keeps its rows while hidden.
 * initData calls userinfo, whose reply fills tv_1, which initView must have found first.
 */
package com.calvevan.module.jinmi;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.rate.RateAdapter;
import com.calvevan.module.shop.JinmiShopActivity;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class JinmiActivity extends YunActivity implements View.OnClickListener {
    /**
     * Spacer view whose height is set to the status bar height.
     */
    TextView tv_statusbarheight;

    private RecyclerView lv, lv2;
    private RateAdapter adapter, adapter2;

    /**
     * page drives the first list and page2 the second; neither affects the other.
     */
    private int page = 1;
    private int page2 = 1;
    TextView tv_jinmi, tv_yue, tv_1, tv_go;

    ImageView iv_back;
    TwinklingRefreshLayout refreshView, refreshView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinmi);
        init();
    }

    /**
     * Fetches member info. On success with non-empty data, it caches balance and goldMeter in
     * SPUtils and shows goldMeter in tv_1. On failure, code 400001 logs the user out and any other
     * code toasts the server message.
     */
    private void userinfo() {
        getRequestManager().postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("用户信息：" + parser.getJson());

                if (parser.isSuccess()) {
                    if (!parser.isEmptyJsonObject("data")) {
                        // memberAccount arrives as a JSON string holding balance and goldMeter
                        JSONObject memberAccount = new JSONObject(parser.getString("memberAccount"));
                        // getString throws JSONException if either key is missing; onResult is
                        // declared to throw, so the remaining steps are skipped.
                        String balance = memberAccount.getString("balance");
                        SPUtils.init(getActivity()).putString("balance", balance);
                        String goldMeter = memberAccount.getString("goldMeter");
                        SPUtils.init(getActivity()).putString("goldMeter", goldMeter);
                        tv_1.setText(goldMeter);
                    }
                } else {
                    if (parser.getCode().equals("400001")) {
                        LoginActivity.outlogin();
                    } else {
                        if (parser.getCode().equals("400001")) {
                            LoginActivity.outlogin();
                        } else {
                            getUtils().toast(parser.getMsg());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() throws Exception {

        StatusBarUtil.setTranslucentForImageView(JinmiActivity.this, 0, null);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(JinmiShopActivity.class);

            }
        });
        tv_statusbarheight = (TextView) findViewById(R.id.tv_statusbarheight);
        // Sizing the spacer to the status bar height keeps the content below it clear of the
        // status bar once the bar is made translucent above.
        ViewGroup.LayoutParams lp = tv_statusbarheight.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(getActivity());
        tv_statusbarheight.setLayoutParams(lp);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's own back button closes the screen; initTitleBar is empty.
                finish();
            }
        });
        tv_jinmi = (TextView) findViewById(R.id.tv_jinmi);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_jinmi.setOnClickListener(this);
        tv_yue.setOnClickListener(this);
        refreshView = (TwinklingRefreshLayout) findViewById(R.id.refreshview);
        lv = (RecyclerView) findViewById(R.id.lv);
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

        // Starts the first list's refresh; the second is started below, so both requests are in
        // flight together.
        refreshView.startRefresh();


        refreshView2 = (TwinklingRefreshLayout) findViewById(R.id.refreshview2);
        lv2 = (RecyclerView) findViewById(R.id.lv2);
        adapter2 = new RateAdapter(R.layout.item_rate, null);
        lv2.setAdapter(adapter2);
        refreshView2.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page2 = 1;
                selectByOrderStatusData2(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page2++;
                selectByOrderStatusData2(false);
            }
        });

        refreshView2.startRefresh();
    }

    /**
     * Loads the first list (third argument "0"). Refresh replaces the rows; load-more appends, and
     * an empty or null page rolls page back, e.g. 4 back to 3, so the next load-more retries page
     * 4.
     */
    private void selectByOrderStatusData(boolean isRefresh) {
        // userId is reread from preferences on every call, so a value stored since the last
        // request is picked up.
        String userId = SPUtils.init(getActivity()).getString("userId");
        getRequestManager().requestfindTypeAndUserIdData(page, "2", "0", userId, new RequestManager.YunRequestManagerCallback() {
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

    /**
     * Mirror of selectByOrderStatusData for the second list: the third argument is "1", and it
     * moves only page2, adapter2 and refreshView2.
     */
    private void selectByOrderStatusData2(boolean isRefresh) {
        String userId = SPUtils.init(getActivity()).getString("userId");
        getRequestManager().requestfindTypeAndUserIdData(page2, "2", "1", userId, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {

                ArrayList list = (ArrayList) result;

                if (isRefresh) {
                    adapter2.setNewData(list);
                    refreshView2.finishRefreshing();
                    getUtils().toast("已刷新数据");
                } else {
                    if (list == null || list.isEmpty()) {
                        getUtils().toast("已无更多数据");
                        page2--;
                    } else {
                        adapter2.addData(list);
                    }

                    refreshView2.finishLoadmore();
                }
            }
        });
    }

    /**
     * Swaps which list is visible and restyles the two tabs: the chosen one gets the
     * comment_bgmain5 background with white text, the other comment_bgwhite5 with c333333 text. No
     * request is made, so switching tabs keeps each list's rows and page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_jinmi:
                refreshView.setVisibility(View.VISIBLE);
                refreshView2.setVisibility(View.GONE);
                tv_jinmi.setBackgroundResource(R.drawable.comment_bgmain5);
                tv_jinmi.setTextColor(getResources().getColor(R.color.white));
                tv_yue.setBackgroundResource(R.drawable.comment_bgwhite5);
                tv_yue.setTextColor(getResources().getColor(R.color.c333333));
                break;
            case R.id.tv_yue:
                refreshView.setVisibility(View.GONE);
                refreshView2.setVisibility(View.VISIBLE);
                tv_yue.setBackgroundResource(R.drawable.comment_bgmain5);
                tv_yue.setTextColor(getResources().getColor(R.color.white));
                tv_jinmi.setBackgroundResource(R.drawable.comment_bgwhite5);
                tv_jinmi.setTextColor(getResources().getColor(R.color.c333333));
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() throws Exception {
        // Only the member info is fetched here; both lists load from initView.
        userinfo();


    }


    @Override
    protected void onResume() {
        // Adds nothing beyond the base behavior, so returning to this screen reloads neither the
        // lists nor goldMeter.
        super.onResume();

    }

    @Override
    public void initTitleBar() throws Exception {
    }

}
