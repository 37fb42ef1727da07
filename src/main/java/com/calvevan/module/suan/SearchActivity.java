/*
 * Lets the user search entries by keyword, paying first when needed, and pages through the results
 * in a pull-to-refresh list. A search click asks the server under code "3" whether the user has
 * already paid. If not, a dialog offers payment. Either path resets page to 1 and calls
 * getselectByProductNameData. That method shares productName and page with the refresh layout's
 * listeners: pull-to-refresh reuses the last keyword, and load-more advances page. Tapping a row
 * opens ContentActivity with that row's name and content.
 */
package com.calvevan.module.suan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class SearchActivity extends YunActivity {

    private ImageView iv_back;
    EditText et_shopName;
    private ImageView iv_sousuo;
    private RecyclerView lv;
    TwinklingRefreshLayout refreshView;
    private DremAdapter adapter;
    /**
     * Page number of the last requested result page. It is reset to 1 on every new search or
     * refresh, raised by load-more, and lowered again when a page comes back empty.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Built empty before init() runs; rows arrive later only through setNewData or addData in
        // getselectByProductNameData.
        adapter = new DremAdapter(R.layout.item_notice, null);
        init();
    }

    @Override
    public void initTitleBar() throws Exception {

    }

    @Override
    public void initView() throws Exception {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_shopName = (EditText) findViewById(R.id.et_shopName);
        iv_sousuo = (ImageView) findViewById(R.id.iv_sousuo);

        iv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in the field rather than a local because refresh and
                // load-more reuse it long after this click, across the dialog and network round
                // trips.
                productName = et_shopName.getText().toString().trim();
                if (TextUtils.isEmpty(productName)) {
                    getUtils().toast("请输入关键词搜索");
                    return;
                }
                // The user id is read under the key "userId", and the same code "3" is sent
                // unchanged to both the paid check and the payment call.
                String userId = SPUtils.init(getActivity()).getString("userId");
                getRequestManager().findPayTestData("3", userId, new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("查询用户是否已支付" + parser.getJson());
                        if (parser.isSuccess()) {
                            String data = parser.getString("data");
                            // A data value of "1" skips the dialog and searches at once, and any
                            // other value shows the confirmation dialog. A failed check does
                            // nothing, so the click then has no visible effect.
                            if (data.equals("1")) {
                                page = 1;
                                getselectByProductNameData(true);
                            } else {
                                new AlertDialog.Builder(SearchActivity.this).setMessage("解梦需要消费金米,是否继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String userId = SPUtils.init(getActivity()).getString("userId");
                                        // Only a successful payment starts the search. On failure
                                        // the dialog is already gone and no search request is
                                        // made.
                                        getRequestManager().payTestData("3", userId, new YunRequestCallback() {
                                            @Override
                                            public void onResult(YunParser parser) throws Exception {
                                                printLog("支付测一测" + parser.getJson());
                                                if (parser.isSuccess()) {
                                                    page = 1;
                                                    getselectByProductNameData(true);
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }
                        }
                    }
                });


            }
        });

        refreshView = (TwinklingRefreshLayout) findViewById(R.id.refreshview);
        lv = (RecyclerView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Until a keyword has been searched, productName is empty. A pull, including the
                // one started by startRefresh below, then just ends the animation without sending
                // a request.
                if ("".equals(productName)) {
                    refreshView.finishRefreshing();
                } else {
                    page = 1;
                    getselectByProductNameData(true);
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request and stepped back by the callback if that
                // page returns nothing. For example, page 2 becomes 3, comes back empty, and
                // returns to 2, so the next pull asks for 3 again.
                page++;
                getselectByProductNameData(false);
            }
        });

        refreshView.startRefresh();


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by position in the adapter's current data, which holds
                // every page loaded since the last refresh.
                DremBean bean = (DremBean) adapter.getData().get(position);

                getUtils().jump(new Intent(getActivity(), ContentActivity.class)
                        .putExtra("name", bean.getName())
                        .putExtra("content", bean.getContent()));

            }
        });
    }


    ArrayList<DremBean> list = new ArrayList<>();
    String productName = "";

    /**
     * Requests page number page for productName and applies the result. A refresh replaces all
     * adapter rows and ends the refresh animation. A load-more appends a non-empty page, steps
     * page back on an empty one, and ends the load-more animation either way.
     */
    private void getselectByProductNameData(boolean isRefresh) {
        getRequestManager().requestgetdreamData(productName, page, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                // The response is cast to a DremBean list and replaces list instead of
                // accumulating in it; only the adapter keeps the full set of loaded rows.
                list = (ArrayList<DremBean>) obj;
                if (isRefresh) {
                    adapter.setNewData(list);
                    refreshView.finishRefreshing();
                    getUtils().toast("已刷新数据");
                } else {
                    if (list != null && !list.isEmpty()) {
                        adapter.addData(list);
                    } else {
                        getUtils().toast("已无更多数据");
                        // Undoes the increment made in onLoadMore, so page keeps pointing at the
                        // last page that had data.
                        page--;
                    }
                    refreshView.finishLoadmore();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() throws Exception {

        // The back icon only finishes this activity; no result is set for the caller.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
