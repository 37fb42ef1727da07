/*
 * Confirms an order for one product SKU and then submits it. After setup, it loads the user's
 * address list, and each address flagged as default fills the receiver views, sets receiverId and
 * calls createorder. createorder posts the product, quantity and address to the confirm endpoint
 * and shows the total, the server's address and the item list. Picking another address goes
 * through AddressActivity, which hands its choice back through SPUtils keys read in
 * onActivityResult, and then the order is confirmed again. Submitting stores the returned order
 * numbers under "orderCode" in SPUtils before opening the cashier screen. Several values, such as
 * prodId, fid, type and gid, are read from SPUtils rather than from the Intent.
 */
package com.calvevan.module.sureorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.address.AddressActivity;
import com.calvevan.module.address.AddressBean;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoSureorderActivity extends YunActivity {

    SureOrderAdapter sureOrderAdapter;
    private MTitleBar titleBar;
    TextView tv_num;
    TextView tv_create;
    //收货人名字
    TextView tv_receiverName;
    //收货人电话
    TextView tv_receiverPhone;
    //收货地址
    TextView tv_address;
    ImageView head_img;
    //产品名称
    TextView tv_productName;
    //产品的价格
    TextView tv_productPrice;
    //产品规格
    TextView tv_productSpecName;
    private RecyclerView lv;
    List<ShopCartItemVosBean> shopCartItemVosBeans;
    String num;
    TextView tv_num2;
    /**
     * The address id used by createorder. It is set from the default address, from the SPUtils
     * value after address selection, and then overwritten by the id the confirm reply returns.
     */
    String receiverId = "";
    //合计金额
    TextView tv_totalProductPrice;
    String skuId ;
    LinearLayout ll_select_address;
    List<AddressBean> addressBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaosureorder);
        StatusBarUtil.setColor(MiaoSureorderActivity.this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(MiaoSureorderActivity.this);
        // The SKU comes from the launching Intent and is sent unchanged in every confirm request.
        skuId = getIntent().getStringExtra("skuId");

        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.title);
        lv = findViewById(R.id.lv);
        tv_create = findViewById(R.id.tv_create);
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text in tv_address blocks submission, so an order is only
                // submitted once some address has been shown.
                if ("未查询到默认收货地址".equals(tv_address.getText().toString().trim())) {
                    getUtils().toast("请选择您的地址信息");
                    return;
                }
                getUtils().progress(true);
                //提交订单
                getRequestManager().submit(new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("提交订单，返回支付流水号：" + parser.getJson());
                        getUtils().progress(false);
                        if (parser.isSuccess()) {
                            // If data is empty, the spinner is already hidden and nothing else
                            // happens: there is no toast and no navigation.
                            if (!parser.isEmptyJsonObject("data")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(parser.getJson());
                                    String orderNumber = jsonObject.getString("data");
                                    JSONObject jsonObject1 = new JSONObject(orderNumber);
                                    // The data field is itself a JSON string, so it is parsed a
                                    // second time to reach orderNumbers, which is then passed on
                                    // through SPUtils instead of the Intent.
                                    orderNumber = jsonObject1.getString("orderNumbers");
                                    SPUtils.init(getActivity()).putString("orderCode", orderNumber);
                                    // Request code 888 is not handled in onActivityResult, so
                                    // returning from the cashier only reaches the super call.
                                    getUtils().jump(ShouYinTaiActivity.class, 888);
                                    getUtils().progress(false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            getUtils().progress(false);
                            getUtils().toast(parser.getMsg());
                        }
                    }
                });
            }
        });
        ll_select_address = findViewById(R.id.ll_select_address);
        ll_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 999 is the one onActivityResult checks to pick up the chosen
                // address.
                getUtils().jump(AddressActivity.class,999);

            }
        });
        tv_receiverName = findViewById(R.id.tv_receiverName);
        tv_receiverPhone = findViewById(R.id.tv_receiverPhone);
        tv_address = findViewById(R.id.tv_address);
        head_img = findViewById(R.id.head_img);
        tv_productName = findViewById(R.id.tv_productName);
        tv_productPrice = findViewById(R.id.tv_productPrice);
        tv_productSpecName = findViewById(R.id.tv_productSpecName);
        tv_num = findViewById(R.id.tv_num);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_totalProductPrice = findViewById(R.id.tv_totalProductPrice);
        // The quantity is read here, so createorder relies on initView having run before it sends
        // num.
        num = getIntent().getStringExtra("num");
    }

    @Override
    public void initData() throws Exception {
        // A shared "type" of "3" is stored as typeEnum GOLD and any other value as PRODUCT;
        // createorder uses the same "3" test to decide whether to send gid.
        if ("3".equals(SPUtils.init(getActivity()).getString("type"))) {
            SPUtils.init(getActivity()).putString("typeEnum","GOLD");
        }else {
            SPUtils.init(getActivity()).putString("typeEnum","PRODUCT");
        }
        addlist();
    }

    private void addlist() {
        getRequestManager().postaddrList(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("地址列表" + parser.getJson());
                if (parser.isSuccess()) {
                    JSONObject jsonObject = new JSONObject(parser.getJson());
                    String data = jsonObject.getString("data");
                    if(!TextUtils.isEmpty(data)){
                        addressBeans = new ArrayList<>();
                        addressBeans = JSON.parseArray(data,AddressBean.class);

                        // Every entry with defaultAddr equal to 1 fills the views and calls
                        // createorder, so two defaults would send two confirm requests. If there
                        // is no default, no confirm request is sent from here.
                        for (int i = 0;i<addressBeans.size();i++){
                            AddressBean bean = addressBeans.get(i);
                            if(bean.getDefaultAddr() == 1){
                                tv_address.setText(bean.getReceiverProvince() + bean.getReceiverCity() + bean.getReceiverArea() + bean.getReceiverAddress());
                                tv_receiverName.setText(bean.getReceiverName());
                                // The phone is masked as its first three characters, four
                                // asterisks and its last four, so "12345678901" becomes
                                // "123****8901". A number shorter than four characters makes
                                // substring throw.
                                tv_receiverPhone.setText(bean.getReceiverPhone().substring(0, 3) + "****" + bean.getReceiverPhone().substring(bean.getReceiverPhone().length() - 4));
                                receiverId = String.valueOf(bean.getId());
                                createorder();
                            }
                        }


                    }

                } else {
                    getUtils().toast(parser.getMsg());

                }
            }
        });

    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("确认订单")
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_black)
                .setTitleColor(getResources().getColor(R.color.black))
                .setTitleColor(getResources().getColor(R.color.black))
                .setRightTextColor(getResources().getColor(R.color.black))
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from AddressActivity, including backing
        // out, re-reads the SPUtils values left there.
        if(requestCode == 999){
            if("未查询到默认收货地址".equals(SPUtils.init(this).getString("address"))){
                tv_address.setText("未查询到默认收货地址");
            }else {

                // With no placeholder stored, the saved receiverId replaces the current one and
                // the order is confirmed again for that address.
                receiverId = SPUtils.init(this).getString("receiverId");
                createorder();
            }
        }
    }

    private void createorder() {
        getUtils().progress(true);
        OrderParamBean orderParamBean = new OrderParamBean();
        OrderParamBean.OrderItemBean orderItemBean = new OrderParamBean.OrderItemBean();
        orderItemBean.setProdId(SPUtils.init(getActivity()).getString("prodId"));
        orderItemBean.setSkuId(skuId);
        orderItemBean.setProdCount(num);
        orderParamBean.setOrderItem(orderItemBean);
        orderParamBean.setAddrId(receiverId);
        // The free id is always sent as an empty string.
        orderParamBean.setFreeId("");
        orderParamBean.setFid(SPUtils.init(getActivity()).getString("fid"));
        orderParamBean.setType(SPUtils.init(getActivity()).getString("type"));
        if("3".equals(SPUtils.init(getActivity()).getString("type"))){
            orderParamBean.setGid(SPUtils.init(getActivity()).getString("gid"));
        }
        printLog("orderParamBean==" + JSON.toJSONString(orderParamBean));
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/order/confirm");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(orderParamBean);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("结算，生成订单信息：" + parser.getJson());
                // The spinner is hidden only inside the two branches, so a success reply whose
                // data is empty also closes it at the next line.
                if (parser.isSuccess()) {
                    getUtils().progress(false);
                    if (!parser.isEmptyJsonObject("data")) {
                        try {
                            JSONObject jsonObject = new JSONObject(parser.getJson());
                            String data = jsonObject.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            //总金额
                            String total = dataJson.getString("total");
                            tv_totalProductPrice.setText(total);
                            String userAddr = dataJson.getString("userAddr");
                            if (!TextUtils.isEmpty(userAddr)) {
                                JSONObject addr = new JSONObject(userAddr);
                                //收货人姓名
                                String receiverName = addr.getString("receiverName");
                                // The address id from the server replaces receiverId, so a later
                                // confirm or submit uses the address the server accepted.
                                receiverId = addr.getString("id");
                                tv_receiverName.setText(receiverName);
                                //收货人手机号
                                String receiverPhone = addr.getString("receiverPhone");
                                // This uses the same first-three, four-asterisks, last-four
                                // masking as the default-address path.
                                tv_receiverPhone.setText(receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(receiverPhone.length() - 4));
                                //详细地址
                                String receiverProvince = addr.getString("receiverProvince");
                                String receiverCity = addr.getString("receiverCity");
                                String receiverArea = addr.getString("receiverArea");
                                String receiverAddress = addr.getString("receiverAddress");
                                tv_address.setText(receiverProvince + receiverCity + receiverArea + receiverAddress);
                            }
                            //商品详情
                            String shopCartItemVos = dataJson.getString("shopCartItemVos");
                            if (!TextUtils.isEmpty(shopCartItemVos)) {
                                shopCartItemVosBeans = new ArrayList<>();
                                shopCartItemVosBeans = JSON.parseArray(shopCartItemVos, ShopCartItemVosBean.class);
                                // A new adapter and layout manager are attached on every confirm,
                                // so the list shows only the latest reply's items.
                                sureOrderAdapter = new SureOrderAdapter(R.layout.item_sureorder, shopCartItemVosBeans);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                lv.setLayoutManager(layoutManager);
                                lv.setAdapter(sureOrderAdapter);

                            }
                            getUtils().progress(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    getUtils().progress(false);
                    // Code "400001" logs the user out instead of showing the message; any other
                    // failure code is toasted.
                    if (parser.getCode().equals("400001")){
                        LoginActivity.outlogin();
                    }else {
                        getUtils().toast(parser.getMsg());
                    }
                }
            }
        });
        request.postJson();
    }
}
