/*
 * Shows a list of star signs loaded once from the server and puts each entry's fortune screen
 * behind a payment check. initData fetches the full list through requestpostastroAllList and hands
 * it to the RefreshView. That view has pull-to-refresh and load-more both turned off, so the list
 * is not reloaded while the screen is open. Tapping a row asks the server under code "4" whether
 * the user has paid. A reply of "1" opens XingzuoyunActivity directly; otherwise a dialog offers
 * payment first.
 */
package com.calvevan.module.suan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.calvevan.widget.RefreshView;

import java.util.List;

public class XingzuoActivity extends YunActivity {
    private MTitleBar titleBar;
    private RefreshView refreshView;

    private XingzuoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingzuo);



        // Built empty before init() runs; its rows arrive only through refreshView.handleSuccess
        // in getDetailsData.
        adapter = new XingzuoAdapter(R.layout.item_xingzuo, null);
        init();
    }

    @Override
    public void initTitleBar() throws Exception {
        // titleBar is assigned only in initView, so this method depends on initView having run
        // first; otherwise titleBar is still null here.
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("星座查询")
                .build());

    }

    @Override
    public void initView() throws Exception {
        titleBar = (MTitleBar) findViewById(R.id.title);
        refreshView = (RefreshView) findViewById(R.id.refreshview);

        // An empty listener is registered, and refresh and load-more are disabled just below, so
        // no reload path is wired up.
        refreshView.setRefreshListener(new RefreshView.OnRefreshListener() {
            @Override
            public void onLoadData() {
            }
        });
        refreshView.setRefreshEnable(false);
        refreshView.setLoadMoreEnable(false);

        refreshView.setAdapter(adapter);




        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // bean is final so the nested network and dialog callbacks can still read its
                // astroid and date after the replies arrive.
                final XingzuoBean bean = (XingzuoBean) adapter.getData().get(position);

                String userId = SPUtils.init(getActivity()).getString("userId");
                // The same code "4" goes to both the paid check and the payment call. A failed
                // check leaves the tap with no visible effect.
                getRequestManager().findPayTestData("4", userId, new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("查询用户是否已支付" + parser.getJson());
                        if (parser.isSuccess()) {
                            String data = parser.getString("data");
                            if (data.equals("1")) {
                                // The already-paid path and the after-payment path both open
                                // XingzuoyunActivity with the same two extras, astroid and date,
                                // taken from the tapped row.
                                getUtils().jump(new Intent(getActivity(), XingzuoyunActivity.class).putExtra("astroid",bean.getAstroid()).putExtra("date",bean.getDate()));
                            } else {
                                new AlertDialog.Builder(XingzuoActivity.this).setMessage("查询星座运势需要消费金米,是否继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String userId = SPUtils.init(getActivity()).getString("userId");
                                        getRequestManager().payTestData("4", userId, new YunRequestCallback() {
                                            @Override
                                            public void onResult(YunParser parser) throws Exception {
                                                printLog("支付测一测" + parser.getJson());
                                                // Only a successful payment opens the detail screen;
                                                // a failed one leaves the user on the list with the
                                                // dialog closed.
                                                if (parser.isSuccess()) {
                                                    getUtils().jump(new Intent(getActivity(), XingzuoyunActivity.class).putExtra("astroid",bean.getAstroid()).putExtra("date",bean.getDate()));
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
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Latest list received from the server; each response replaces it rather than merging into it.
     */
    List<XingzuoBean> beans;
    @Override
    public void initData() throws Exception {
        getDetailsData();
    }

    /**
     * Fetches every entry in one request, stores the result in beans, and passes it with the
     * adapter to handleSuccess, which fills the list.
     */
    private void getDetailsData() {
        getRequestManager().requestpostastroAllList( new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                beans = (List<XingzuoBean>) obj;
                refreshView.handleSuccess(adapter, beans);
            }
        });
    }

}
