/*
 * Shows the saved address list through AddressAdapter2 and lets the edit icon open
 * EditAddressActivity for a row. Both the create button and the edit icon start their screens with
 * request code 999, and returning with that code clears the rows and runs addlist again. Unlike
 * the list screen built on AddressAdapter, initView here does not reset the stored address to the
 * placeholder, so a failed or empty-data load keeps whatever was stored before.
 */
package com.calvevan.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Address list screen whose adapter receives null as the row listener. Only the edit listener is
 * passed in; a load stores the first entry, receiverId included, as the current receiver.
 */
public class AddressActivity2 extends YunActivity {

    private MTitleBar titleBar;
    private RecyclerView lv;
    /**
     * Rebuilt on every load with data. onActivityResult touches it only when addressBeans is
     * non-null, and both are set by the same load.
     */
    AddressAdapter2 addressAdapter;
    List<AddressBean> addressBeans;
    TextView tv_create;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        init();

    }

    @Override
    public void initView() throws Exception {
        titleBar = (MTitleBar) findViewById(R.id.title);
        lv = (RecyclerView) findViewById(R.id.lv);
        tv_create = (TextView) findViewById(R.id.tv_create);
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 999, so returning from the add screen
                // reloads the list whatever the result code.
                getUtils().jump(AddAddressActivity.class, 999);
            }
        });

    }

    @Override
    public void initData() throws Exception {
        addlist();
    }

    private void addlist() {
        // The response is parsed twice: org.json pulls out the data field as text, then fastjson
        // turns that text into AddressBean objects.
        getRequestManager().postaddrList(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("地址列表" + parser.getJson());
                if (parser.isSuccess()) {
                    String data = new JSONObject(parser.getJson()).getString("data");
                    // An empty data field skips everything below, so the previous adapter and
                    // stored receiver stay as they were.
                    if (!TextUtils.isEmpty(data)) {
                        addressBeans = new ArrayList<>();
                        addressBeans = JSON.parseArray(data, AddressBean.class);
                        // The layout manager and adapter are set anew on each load instead of the
                        // old adapter being refreshed.
                        addressAdapter = new AddressAdapter2(R.layout.item_address, addressBeans, null, myClickListenerbianji);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        lv.setLayoutManager(linearLayoutManager);
                        lv.setAdapter(addressAdapter);
                        // The first entry is stored as name, phone, id and joined address. An
                        // empty list clears name and phone and restores the placeholder text.
                        if (addressBeans.size() > 0) {
                            SPUtils.init(AddressActivity2.this).putString("receiverName", addressBeans.get(0).getReceiverName());
                            SPUtils.init(AddressActivity2.this).putString("receiverPhone", addressBeans.get(0).getReceiverPhone());
                            SPUtils.init(AddressActivity2.this).putString("receiverId", String.valueOf(addressBeans.get(0).getId()));
                            SPUtils.init(AddressActivity2.this).putString("address", addressBeans.get(0).getReceiverProvince() + addressBeans.get(0).getReceiverCity() + addressBeans.get(0).getReceiverArea() + addressBeans.get(0).getReceiverAddress());
                        } else {
                            // receiverId is left untouched here, so it keeps any earlier value.
                            SPUtils.init(AddressActivity2.this).putString("receiverName", "");
                            SPUtils.init(AddressActivity2.this).putString("receiverPhone", "");
                            SPUtils.init(AddressActivity2.this).putString("address", "未查询到默认收货地址");
                        }
                    }

                } else {
                    // A failed request only shows the message, so the list on screen and the
                    // stored values stay as they were.
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("地址管理").setBackgroundColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_black).setTitleColor(getResources().getColor(R.color.black)).setTitleColor(getResources().getColor(R.color.black)).setRightTextColor(getResources().getColor(R.color.black)).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing and notifying before addlist removes the old rows at once, and the reload then
        // replaces the adapter.
        if (requestCode == 999) {
            if (addressBeans != null) {
                addressBeans.clear();
                addressAdapter.notifyDataSetChanged();
            }
            addlist();
        }

    }

    private AddressAdapter2.MyClickListener myClickListener =
            new AddressAdapter2.MyClickListener() {
                @Override
                public void OnClick(int position, View v) {
                    AddressBean addressBean = addressBeans.get(position);
                    SPUtils.init(AddressActivity2.this).putString("receiverName", addressBean.getReceiverName());
                    SPUtils.init(AddressActivity2.this).putString("receiverPhone", addressBean.getReceiverPhone());
                    SPUtils.init(AddressActivity2.this).putString("address", addressBean.getReceiverProvince() + addressBean.getReceiverCity() + addressBean.getReceiverArea() + addressBean.getReceiverAddress());
                    finish();
                }
            };
    private AddressAdapter2.MyClickListenerbianji myClickListenerbianji =
            new AddressAdapter2.MyClickListenerbianji() {
                @Override
                public void OnClick(int position, View v) {
                    // position comes from the adapter's edit listener and indexes addressBeans,
                    // the list the adapter was built from. The id goes out as a string extra named
                    // receiverId.
                    AddressBean addressBean = addressBeans.get(position);
                    getUtils().jump(new Intent(getActivity(), EditAddressActivity.class).putExtra("receiverId", String.valueOf(addressBean.getId())), 999);
                }
            };
}
