/*
 * Shows the order confirmation screen for one product and submits the order. onCreate reads prodId
 * and skuId; initData loads the address list, and the default address triggers createorder.
 * createorder posts to the confirm endpoint, then fills the total, the address and the item list
 * from the response. Choosing another address goes through AddressActivity, and onActivityResult
 * reads the choice back from SPUtils. The shared receiverId field carries the chosen address into
 * each confirm request. Submitting stores the returned order numbers in SPUtils and then opens
 * ShouYinTaiActivity.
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

public class SureorderActivity extends YunActivity {
    private MTitleBar titleBar;
    private RecyclerView lv;

    TextView tv_create, tv_receiverName, tv_receiverPhone, tv_address, tv_productName, tv_productPrice, tv_productSpecName, tv_num, tv_num2, tv_totalProductPrice;
    ImageView head_img;
    LinearLayout ll_select_address;
    SureOrderAdapter adapter;


    /**
     * receiverId starts empty and can be set in three places: from the default address in addlist,
     * from SPUtils after the picker returns, or from userAddr.id in a confirm response.
     * createorder sends it as addrId.
     */
    String prodId, skuId, num, receiverId = "";
    String price, imagesUrl, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sureorder);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // prodId and skuId are read before init() so that createorder has them whenever it runs.
        prodId = getIntent().getStringExtra("prodId");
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
                // Only this exact placeholder text, which onActivityResult writes when the picker
                // returns no address, blocks submission with a toast. Any other address text goes
                // on to the submit request.
                if ("未查询到默认收货地址".equals(tv_address.getText().toString().trim())) {
                    getUtils().toast("请选择您的地址信息");
                } else {
                    getUtils().progress(true);
                    // On success with non-empty data, data.orderNumbers is saved under "orderCode"
                    // and "PRODUCT" under "typeEnum" in SPUtils before the jump. A JSONException
                    // is only printed, and the spinner has already been hidden by then.
                    getRequestManager().submit(new YunRequestCallback() {
                        @Override
                        public void onResult(YunParser parser) throws Exception {
                            printLog("提交订单，返回支付流水号：" + parser.getJson());
                            getUtils().progress(false);
                            if (parser.isSuccess()) {
                                if (!parser.isEmptyJsonObject("data")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(parser.getJson());
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        String orderNumbers = jsonObject1.getString("orderNumbers");
                                        SPUtils.init(getActivity()).putString("orderCode", orderNumbers);
                                        SPUtils.init(getActivity()).putString("typeEnum", "PRODUCT");
                                        // Request code 888 is not matched in onActivityResult, so
                                        // returning from the cashier screen changes nothing here.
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
            }
        });
        ll_select_address = findViewById(R.id.ll_select_address);
        ll_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 999 is the one onActivityResult checks to reload the order after an
                // address is picked.
                getUtils().jump(AddressActivity.class, 999);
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

        price = getIntent().getStringExtra("price");
        // num is later sent as the item's prodCount in createorder.
        num = getIntent().getStringExtra("num");
        imagesUrl = getIntent().getStringExtra("imagesUrl");
        name = getIntent().getStringExtra("name");

    }

    @Override
    public void initData() throws Exception {
        addlist();
    }

    /**
     * Fetches the user's addresses and parses data into AddressBean objects with fastjson. Each
     * entry whose defaultAddr is 1 fills the address views, sets receiverId and calls createorder.
     * When no entry is marked default, no confirm request is made and the views keep their current
     * text.
     */
    private void addlist() {
        getRequestManager().postaddrList(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("地址列表" + parser.getJson());
                if (parser.isSuccess()) {
                    JSONObject jsonObject = new JSONObject(parser.getJson());
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        addressBeans = new ArrayList<>();
                        addressBeans = JSON.parseArray(data, AddressBean.class);
                        for (int i = 0; i < addressBeans.size(); i++) {
                            AddressBean bean = addressBeans.get(i);
                            if (bean.getDefaultAddr() == 1) {
                                // Province, city, area and street are joined with no separator.
                                tv_address.setText(bean.getReceiverProvince() + bean.getReceiverCity() + bean.getReceiverArea() + bean.getReceiverAddress());
                                tv_receiverName.setText(bean.getReceiverName());
                                // Mask the middle digits of the phone number
                                tv_receiverPhone.setText(bean.getReceiverPhone().substring(0, 3) + "****" + bean.getReceiverPhone().substring(bean.getReceiverPhone().length() - 4));
                                // The numeric id is stored as a string because OrderParamBean
                                // takes addrId as a string.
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

    /**
     * Holds the most recently parsed address list; only addlist writes or reads it.
     */
    List<AddressBean> addressBeans;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the address picker
        if (requestCode == 999) {
            // The picker's result is read from SPUtils, not from the returned Intent, and
            // resultCode is not checked. When "address" holds the placeholder, that text is shown,
            // which then blocks submission; otherwise receiverId is taken from SPUtils and the
            // confirm request is sent again.
            if ("未查询到默认收货地址".equals(SPUtils.init(this).getString("address"))) {
                tv_address.setText("未查询到默认收货地址");
            } else {
                receiverId = SPUtils.init(this).getString("receiverId");
                createorder();
            }
        }

    }

    /**
     * Builds an OrderParamBean with a single item (prodId, skuId, num as count), addrId from
     * receiverId, freeId from SPUtils and type "0". It then posts it as JSON, with the user's
     * token, to Url.HOST + "/order/order/confirm".
     */
    private void createorder() {
        getUtils().progress(true);
        OrderParamBean orderParamBean = new OrderParamBean();
        OrderParamBean.OrderItemBean orderItemBean = new OrderParamBean.OrderItemBean();
        orderItemBean.setProdId(prodId);
        orderItemBean.setSkuId(skuId);
        orderItemBean.setProdCount(num);
        orderParamBean.setOrderItem(orderItemBean);
        orderParamBean.setAddrId(receiverId);
        orderParamBean.setFreeId(SPUtils.init(getActivity()).getString("freeId"));
        orderParamBean.setType("0");
        printLog("orderParamBean==" + JSON.toJSONString(orderParamBean));
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/order/confirm");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(orderParamBean);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("结算，生成订单信息：" + parser.getJson());
                if (parser.isSuccess()) {
                    getUtils().progress(false);

                    // If data is empty on success, only the spinner is hidden and the screen is
                    // left as it was.
                    if (!parser.isEmptyJsonObject("data")) {
                        try {
                            JSONObject jsonObject = new JSONObject(parser.getJson());
                            String data = jsonObject.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            String total = dataJson.getString("total");
                            tv_totalProductPrice.setText(total);
                            // A userAddr in the response replaces whatever addlist or the picker
                            // put in the address views and in receiverId.
                            String userAddr = dataJson.getString("userAddr");
                            if (!TextUtils.isEmpty(userAddr)) {
                                JSONObject addr = new JSONObject(userAddr);
                                String receiverName = addr.getString("receiverName");
                                receiverId = addr.getString("id");
                                tv_receiverName.setText(receiverName);
                                String receiverPhone = addr.getString("receiverPhone");
                                // The phone is masked by keeping the first three and last four
                                // characters. For example, "12345678901" becomes "123" + "****" +
                                // "8901" = "123****8901".
                                tv_receiverPhone.setText(receiverPhone.substring(0, 3) + "****" + receiverPhone.substring(receiverPhone.length() - 4));
                                String receiverProvince = addr.getString("receiverProvince");
                                String receiverCity = addr.getString("receiverCity");
                                String receiverArea = addr.getString("receiverArea");
                                String receiverAddress = addr.getString("receiverAddress");
                                tv_address.setText(receiverProvince + receiverCity + receiverArea + receiverAddress);
                            }
                            String shopCartItemVos = dataJson.getString("shopCartItemVos");

                            // Each confirm response builds a new SureOrderAdapter and layout
                            // manager, so the list shows only the latest response's items.
                            if (!TextUtils.isEmpty(shopCartItemVos)) {
                                shopCartItemVosBeans = new ArrayList<>();
                                shopCartItemVosBeans = JSON.parseArray(shopCartItemVos, ShopCartItemVosBean.class);
                                adapter = new SureOrderAdapter(R.layout.item_sureorder, shopCartItemVosBeans);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                lv.setLayoutManager(linearLayoutManager);
                                lv.setAdapter(adapter);
                            }
                            getUtils().progress(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    getUtils().progress(false);
                    // Code "400001" logs the user out through LoginActivity.outlogin(); any other
                    // failure shows the server message.
                    if (parser.getCode().equals("400001")) {
                        LoginActivity.outlogin();
                    } else {
                        getUtils().toast(parser.getMsg());
                    }

                }
            }
        });
        // The request is sent only after its callback is attached above.
        request.postJson();
    }

    /**
     * Holds the item list bound to the current SureOrderAdapter.
     */
    List<ShopCartItemVosBean> shopCartItemVosBeans;
}
