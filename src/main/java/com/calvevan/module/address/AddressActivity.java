/*
 * Lists the user's saved addresses and lets the user either pick one as the current receiver or
 * open it for editing. addlist fetches the list and writes the first entry into shared preferences
 * as the receiver name, phone, id and joined address. Tapping a row overwrites those keys with
 * that row and closes the screen. The add and edit screens are both started with request code 999,
 * and any return with that code clears the list and fetches it again.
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

public class AddressActivity extends YunActivity {

    private MTitleBar titleBar;
    private RecyclerView lv;
    AddressAdapter addressAdapter;
    /**
     * Replaced on each successful load that has a non-empty data field. It stays null until then,
     * which is why onActivityResult checks it before clearing.
     */
    List<AddressBean> addressBeans;
    TextView  tv_create;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        init();

    }

    @Override public void initView() throws Exception {
            titleBar = (MTitleBar) findViewById(R.id.title);
            lv=(RecyclerView)findViewById(R.id.lv);
            tv_create= (TextView) findViewById(R.id.tv_create);
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 999 and reloads the list, whatever result
                // the add screen returns.
                getUtils().jump(AddAddressActivity.class,999);
            }
        });
        // Resets the stored address text to the placeholder each time the view is set up. It stays
        // the placeholder if the load fails or returns an empty data field, because addlist writes
        // it only on success with data.
        SPUtils.init(this).putString("address", "未查询到默认收货地址");
    }

    @Override public void initData() throws Exception {
        addlist();
    }

    private void addlist() {
        getRequestManager().postaddrList(new YunRequestCallback() {
            @Override public void onResult(YunParser parser) throws Exception {
                printLog("地址列表"+parser.getJson());
                if(parser.isSuccess()){
                    // The data field is read as raw JSON text and handed to fastjson to build the
                    // beans. An empty field skips everything below, leaving the previous list and
                    // adapter in place.
                    String data=new JSONObject(parser.getJson()).getString("data");
                    if(!TextUtils.isEmpty(data)){
                      addressBeans=new ArrayList<>();
                        addressBeans = JSON.parseArray(data, AddressBean.class);
                        // A new adapter and layout manager are attached on every load instead of
                        // updating the old adapter's list.
                        addressAdapter=new AddressAdapter(R.layout.item_address,addressBeans,myClickListener,myClickListenerbianji);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        lv.setLayoutManager(linearLayoutManager);
                        lv.setAdapter(addressAdapter);
                        if(addressBeans.size()>0){
                            SPUtils.init(AddressActivity.this).putString("receiverName", addressBeans.get(0).getReceiverName());
                            SPUtils.init(AddressActivity.this).putString("receiverPhone", addressBeans.get(0).getReceiverPhone());
                            SPUtils.init(AddressActivity.this).putString("receiverId", String.valueOf(addressBeans.get(0).getId()));
                            SPUtils.init(AddressActivity.this).putString("address", addressBeans.get(0).getReceiverProvince() + addressBeans.get(0).getReceiverCity() + addressBeans.get(0).getReceiverArea() + addressBeans.get(0).getReceiverAddress());
                        }else{
                            SPUtils.init(AddressActivity.this).putString("receiverName", "");
                            SPUtils.init(AddressActivity.this).putString("receiverPhone", "");
                            SPUtils.init(AddressActivity.this).putString("address", "未查询到默认收货地址");
                        }
                    }

                }else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("地址管理").setBackgroundColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_black).setTitleColor(getResources().getColor(R.color.black)).setTitleColor(getResources().getColor(R.color.black)).setRightTextColor(getResources().getColor(R.color.black)).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the add or edit screen by any route
        // triggers a reload. Clearing first empties the visible rows while the request is in
        // flight.
        if(requestCode==999){
            if (addressBeans != null) {
                addressBeans.clear();
                addressAdapter.notifyDataSetChanged();
            }
            addlist();
        }

    }

    private AddressAdapter.MyClickListener myClickListener =
            new AddressAdapter.MyClickListener() {
                @Override
                public void OnClick(int position, View v) {
                    // position is the tag AddressAdapter put on the row, so it indexes the same
                    // list the adapter was built with.
                    AddressBean addressBean=addressBeans.get(position);
                    SPUtils.init(AddressActivity.this).putString("receiverName", addressBean.getReceiverName());
                    SPUtils.init(AddressActivity.this).putString("receiverPhone", addressBean.getReceiverPhone());
                    SPUtils.init(AddressActivity.this).putString("receiverId", String.valueOf(addressBean.getId()));
                    // Writes the same four keys as the first-entry case in addlist, then closes
                    // the screen with the picked receiver stored.
                    SPUtils.init(AddressActivity.this).putString("address", addressBean.getReceiverProvince() + addressBean.getReceiverCity() + addressBean.getReceiverArea() + addressBean.getReceiverAddress());
                    finish();
                }
            };
    private AddressAdapter.MyClickListenerbianji myClickListenerbianji =
            new AddressAdapter.MyClickListenerbianji() {
                @Override
                public void OnClick(int position, View v) {
                    AddressBean addressBean=addressBeans.get(position);
                  // The id goes out as a string extra named receiverId. Request code 999 makes the
                  // return reload the list.
                  getUtils().jump(new Intent(getActivity(),EditAddressActivity.class).putExtra("receiverId",String.valueOf(addressBean.getId())),999);
                }
            };
}
