/*
 * Lists the user's bank cards in a RefreshView and fetches them again on every onResume and every
 * pull-to-refresh. Tapping a card offers to make it the default; tapping its delete icon offers to
 * remove it. Either action reloads the list when RequestManager reports the message "操作成功". The
 * title bar's right action opens AddCardActivity, passing 1 as the default flag when the list is
 * empty and 0 otherwise. RequestManager hands results back as Object, which the callbacks cast to
 * a card list or a message string.
 */
package com.calvevan.module.card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.card.adapter.CardAdapter;
import com.calvevan.module.card.bean.CardBean;
import com.calvevan.net.RequestManager;
import com.calvevan.widget.RefreshView;

import java.util.ArrayList;

//我的银行卡
public class CardActivity extends YunActivity {

    private MTitleBar titleBar;
    private RefreshView refreshView;
    private CardAdapter adapter;
    /**
     * Replaced by each load's result rather than appended to.
     */
    ArrayList<CardBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Created before init(); initView dereferences adapter, so it must exist by the time
        // initView runs.
        adapter = new CardAdapter(R.layout.item_card,null);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from AddCardActivity, which
        // finishes itself on success.
        getCardData();
    }

    @Override
    public void initData() throws Exception {

    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.title);
        refreshView = findViewById(R.id.refreshview);
        refreshView.setRefreshListener(new RefreshView.OnRefreshListener() {
            @Override
            public void onLoadData() {
                getCardData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The bean is taken from the adapter's data at tap time, so the dialog acts on the
                // card that was tapped even if the list reloads before confirming.
                CardBean bean = (CardBean) adapter.getData().get(position);
                new AlertDialog.Builder(CardActivity.this).setMessage("是否替换为默认卡")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                replaceDefCard(bean);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_delete:
                        CardBean bean = (CardBean) adapter.getData().get(position);
                        new AlertDialog.Builder(CardActivity.this).setMessage("是否删除该银行卡")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        delCardData(bean);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        break;
                }

            }
        });
        // Load-more is off, so each request fetches the whole list, starting again from 1 through
        // setStart.
        refreshView.setLoadMoreEnable(false);
        refreshView.setAdapter(adapter);
    }

    private void delCardData(CardBean bean) {
        getRequestManager().requestDelCardData(bean.getCardNo(), new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object data) {
                // For delete and replace, the callback's data is the server message string.
                String msg = (String) data;
                getUtils().toast(msg);
                if ("操作成功".equals(msg)) {
                    getCardData();
                }
            }
        });
    }

    private void getCardData() {
        // Resets the start position to 1 before each load, so a reload shows the list from the
        // beginning.
        refreshView.setStart(1);
        getRequestManager().requestCardData(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object data) {
                // Unchecked cast; requestCardData is expected to deliver an ArrayList of CardBean.
                beans = (ArrayList<CardBean>) data;
                refreshView.handleSuccess(adapter,beans);
            }
        });
    }

    private void replaceDefCard(CardBean bean) {
        getRequestManager().requestReplaceCardData(bean.getCardNo(), new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object data) {
                String msg = (String) data;
                getUtils().toast(msg);
                if ("操作成功".equals(msg)){
                    getCardData();
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("我的银行卡").setRightText("添加银行卡").setRightTextColor(Color.WHITE)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int def;
                        // When the list is empty or null, the flag is 1, so the first card added
                        // is requested as the default; otherwise it is 0.
                        if (adapter.getData() == null || adapter.getData().size() <= 0){
                            def = 1;
                        }else {
                            def = 0;
                        }
                        getUtils().jump(new Intent(CardActivity.this, AddCardActivity.class).putExtra("default", def));
                    }
                }).build());
    }
}
