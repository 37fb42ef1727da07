/*
 * Checkout screen for an order whose orderCode and typeEnum are read from SPUtils on creation.
 * initData posts them to the choosePayType endpoint, whose reply sets the shown amount, fills the
 * payment grid and picks the first method as payType; tapping a cell changes payType. The pay
 * button routes by payType: "2" to a WeChat request, "1" and "4" to an Alipay request, "3" to a
 * coin payment, each posting to confirmPay. Alipay results come back on a worker thread and reach
 * the main thread through mHandler, which shows a toast.
 */
package com.calvevan.module.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;
import com.calvevan.wxapi.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouYinTaiActivity extends YunActivity {
    private MTitleBar titleBar;
    GridView gridview;
    ChoosePayAdapter choosePayAdapter;
    /**
     * Replaced wholesale by the parsed reply; the grid click handler indexes into it, so it has to
     * be the same list the adapter shows.
     */
    List<SupportPayTypeBean> supportPayTypeBeans=new ArrayList<>();

    TextView tv_productPrice;

    /**
     * payType holds the chosen method's code and stays null until the pay-type reply arrives; the
     * text "选择支付" marks an empty method list.
     */
    String orderCode,typeEnum,payAmount,payType;
    private static final String TAG = "ShouYinTaiActivity";
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay pay result map, SDK_AUTH_FLAG an
     * auth result map.
     */
    private  static  final  int SDK_PAY_FLAG=1;
    private static final int SDK_AUTH_FLAG = 2;

    TextView pay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyintai);
        // Both values come from SPUtils and identify the order in every request this screen sends.
        orderCode= SPUtils.init(this).getString("orderCode");
        typeEnum= SPUtils.init(this).getString("typeEnum");
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar=findViewById(R.id.titleBar);
        gridview=findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                choosePayAdapter.setSelectItem(i);
                // Invalidating makes the grid rebuild its cells so the marker moves to the tapped
                // position; since supportPayTypeBeans has the adapter's order, index i also names
                // the tapped method for payType.
                choosePayAdapter.notifyDataSetInvalidated();
                SupportPayTypeBean supportPayTypeBean=supportPayTypeBeans.get(i);
                payType=supportPayTypeBean.getPayType();
            }
        });
        tv_productPrice=findViewById(R.id.tv_productPrice);

        pay=findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType is only set once requestSupportPayTypeInfo's reply has arrived, so this
                // handler relies on that reply coming first.
                if (payType.equals("2")){//判断是否安装微信
                    boolean B= isWxAppInstalled(getActivity());
                    if (!B){
                        getUtils().toast("检测到你还未安装微信，请先安装最新版本！");
                        return;
                    }
                    postwechatPay();
                }else if (payType.equals("1") ){
                    // Codes "1" and "4" both need the Alipay app, checked by package name, and
                    // share postPay, which branches on the code again.
                    boolean B= AppUtils.isAppInstalled("com.eg.android.AlipayGphone");
                    if (!B){
                        getUtils().toast("检测到你还未安装支付宝，请先安装最新版本！");
                        return;
                    }
                    postPay();//去支付
                }else if(payType.equals("4") ){
                    boolean B= AppUtils.isAppInstalled("com.eg.android.AlipayGphone");
                    if (!B){
                        getUtils().toast("检测到你还未安装支付宝，请先安装最新版本！");
                        return;
                    }
                    postPay();//去支付
                }else if(payType.equals("3") ){
                    // The coin payment needs no app check; its reply is only shown as a message.
                    postPayjinbi();//金币支付
                }
            }
        });

    }

    //微信支付准备
    private void startWechatPay(WxPayBean bean){
        // Builds a WeChat pay request from a WxPayBean, with the app id fixed in code and the
        // package value fixed at Sign=WXPay as the WeChat protocol expects; sendReq hands it to
        // the WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp();
        request.sign= bean.getSign();
        api.sendReq(request);
    }

    public static boolean isWxAppInstalled(Context context) {
        // Registers the app id with the SDK before asking whether WeChat is installed; the result
        // drives the early return in the pay button.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WX_APP_ID");//填写自己的appid
        boolean installed = wxapi.isWXAppInstalled();
        return installed;
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and can show toasts for results posted from the payment worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only resultStatus decides the toast: "9000" gives the success message, any
                    // other status, null included, the failure one.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getUtils().toast("购买成功！");
                    } else {
                        getUtils().toast("购买失败！");
                    }
                    break;
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        getUtils().toast("购买成功！");
                    } else {
                        // 授权失败
                        getUtils().toast("购买失败！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() throws Exception {
        //获取支付方式
        requestSupportPayTypeInfo();
    }

    /**
     * Asks the server which methods can pay this order. A successful reply such as data {payAmount
     * "99.00", payWayVos [{payType "1", ...}]} shows 99.00 as the price, builds one grid cell per
     * entry and sets payType to "1".
     */
    private void requestSupportPayTypeInfo() {
        Map<String,Object> mapData=new HashMap<>();
        mapData.put("orderCode",orderCode);
        mapData.put("typeEnum",typeEnum);

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/pay-way/choosePayType");
        request.addJsonParams(mapData);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("选择支付方式："+parser.getJson());
                // The progress indicator is hidden whatever the outcome.
                getUtils().progress(false);
                if(parser.isSuccess()){
                    // An empty data object leaves the grid, price and payType untouched.
                    if (!parser.isEmptyJsonObject("data")){
                        try {
                            JSONObject jsonObject=new JSONObject(parser.getJson());
                            String data=jsonObject.getString("data");
                            JSONObject jsonObject1=new JSONObject(data);
                            payAmount=jsonObject1.getString("payAmount");
                            tv_productPrice.setText(payAmount);
                            String payWayVos=jsonObject1.getString("payWayVos");
                            // List and adapter are replaced rather than updated, so the selection
                            // starts over at position 0.
                            supportPayTypeBeans= JSON.parseArray(payWayVos,SupportPayTypeBean.class);
                            choosePayAdapter=new ChoosePayAdapter(ShouYinTaiActivity.this,supportPayTypeBeans);
                            gridview.setAdapter(choosePayAdapter);
                            // The first method is preselected to match the adapter's default
                            // highlight; with no methods payType gets the "选择支付" marker that
                            // postPay rejects.
                            if (supportPayTypeBeans.size()>0){//默认选择第一个
                                payType=supportPayTypeBeans.get(0).getPayType();
                            }else {
                                payType="选择支付";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }else {
                    // Code "400001" logs the user out through LoginActivity.outlogin; any other
                    // failure shows the server's message.
                    if (parser.getCode().equals("400001")){
                        LoginActivity.outlogin();
                    }else{
                        getUtils().toast(parser.getMsg());
                    }
                }
            }
        });
        request.postJson();
    }


    /**
     * 金币去支付
     */
    private void postPayjinbi(){
        // Posts the chosen payType to confirmPay; the server settles the payment itself, so the
        // reply is only shown as a toast and the progress indicator is hidden on both paths.
        getUtils().progress(true);
        Map<String,Object> map=new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("payType", payType);
        map.put("typeEnum", typeEnum);

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/pay-way/confirmPay");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("去支付 金币："+parser.getJson());
                if (parser.isSuccess()){
                    getUtils().progress(false);
                    getUtils().toast(parser.getMsg());
                }else {
                    getUtils().toast(parser.getMsg());
                    getUtils().progress(false);
                }
            }
        });
        request.postJson();

    }

    private void postPay(){
        // Stops before any request when the method list was empty.
        if ("选择支付".equals(payType)){
            getUtils().toast("暂无支付方式");
            return;
        }
        getUtils().progress(true);
        Map<String,Object> map=new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("payType", payType);
        map.put("typeEnum", typeEnum);

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/pay-way/confirmPay");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("去支付："+parser.getJson());
                if (parser.isSuccess()){
                    if (!parser.isEmptyJsonObject("data")){
                        try {
                            JSONObject jsonObject=new JSONObject(parser.getJson());
                            String data=jsonObject.getString("data");
                            JSONObject jsonObject1=new JSONObject(data);
                            // The form string is the signed order info that PayTask.payV2 hands to
                            // the Alipay flow.
                            String form=jsonObject1.getString("form");
                            if (payType.equals("1") ){
                                // payV2 blocks until the user leaves the Alipay flow, so it runs
                                // on a new thread and posts its result map to mHandler as
                                // SDK_PAY_FLAG; the progress indicator is hidden as soon as the
                                // thread starts.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        // The second argument asks the SDK to show its own loading
                                        // indicator while it works.
                                        Map<String, String> result = alipay.payV2(form, true);
                                        Log.i("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                getUtils().progress(false);
                            }else if (payType.equals("4")){
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(form, true);
                                        Log.i("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                        finish();
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                getUtils().progress(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }else {
                    getUtils().progress(false);
                    getUtils().toast(parser.getMsg());
                }
            }
        });
        request.postJson();

    }

    private void postwechatPay(){
        getUtils().progress(true);
        Map<String,Object> map=new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("payType", payType);
        map.put("typeEnum", typeEnum);

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/pay-way/confirmPay");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("去支付："+parser.getJson());

                if (parser.isSuccess()){
                    if (!parser.isEmptyJsonObject("data")){
                        try {
                            JSONObject jsonObject=new JSONObject(parser.getJson());
                            String data=jsonObject.getString("data");
                            JSONObject jsonObject1=new JSONObject(data);
                            // Unlike startWechatPay, the request fields here come from the server
                            // reply: appId, partnerid, prepayid, nonceStr and timeStamp, with the
                            // package value fixed at Sign=WXPay.
                            IWXAPI api = WXAPIFactory.createWXAPI(ShouYinTaiActivity.this, "YOUR_WX_APP_ID");
                            api.registerApp("YOUR_WX_APP_ID");

                            PayReq request = new PayReq();
                            request.appId = jsonObject1.getString("appId");
                            request.partnerId =jsonObject1.getString("partnerid");
                            request.prepayId= jsonObject1.getString("prepayid");
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr= jsonObject1.getString("nonceStr");
                            request.timeStamp=jsonObject1.getString("timeStamp");
                            request.sign="MD5";
                            // sendReq only starts the payment in the WeChat app; this method does
                            // not wait for its outcome.
                            api.sendReq(request);
                            getUtils().progress(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // On failure the progress indicator is hidden and the server's message shown.
                    getUtils().progress(false);
                    getUtils().toast(parser.getMsg());
                }
            }
        });
        request.postJson();
    }

    @Override
    public void initTitleBar() throws Exception {
        YunTitleBarAdapter adapter = new YunTitleBarAdapter.Builder(getContext())
                .setTitle("收银台")
                .build();

        // titleBar is assigned in initView, so this has to run after it.
        titleBar.load(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
