/*
 * Shows a horizontal list of upgrade grades loaded from the server, lets the user pick one, and
 * turns that pick into an upgrade order. The grade response replaces shengjiBeans and fills the
 * adapter. Item clicks write the same index into selectedPosition and into the adapter, so the
 * button reads the grade the user sees highlighted. A successful order response saves the order
 * code, total amount and type to SPUtils and then jumps to ShouYinTaiActivity. Each onResume also
 * refreshes the stored isVip flag.
 */
package com.calvevan.module.upgrade;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;
import com.calvevan.widget.RefreshViewShuiPing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeActivity extends YunActivity {

    private static final String TAG = "UpgradeActivity";
    private RefreshViewShuiPing refreshView;
    private UpgradeAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed list on a successful grade response. Until then
     * the upgrade button returns early.
     */
    private List<UpGradeBean> shengjiBeans = new ArrayList<>();
    private TextView tv_upgrade;
    private Spinner spinner;
    ImageView iv_back;
    TextView tv_statusbarheight;
    /**
     * Index into shengjiBeans that the item click sets. It defaults to 0, like the adapter's own
     * highlight, so tapping upgrade before any pick orders the first grade.
     */
    int selectedPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the findViewById calls in initView run.
        this.setContentView(R.layout.activity_upgrade);
        init();
    }

    @Override
    public void initView() throws Exception {
        // The status bar is made translucent, so the spacer view is given exactly the status bar
        // height to keep the content from sliding under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        tv_statusbarheight = findViewById(R.id.tv_statusbarheight);
        ViewGroup.LayoutParams layoutParams = tv_statusbarheight.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        tv_statusbarheight.setLayoutParams(layoutParams);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshView = this.findViewById(R.id.refreshview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The orientation is horizontal, so grades sit side by side instead of stacking.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refreshView.setLayoutManager(layoutManager);
        refreshView.addItemDecoration(new MyDecoration());
        // The adapter starts with no data. Rows only appear once requestGradeInfo hands it the
        // parsed list.
        adapter = new UpgradeAdapter(R.layout.item_upgrade, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept here for the upgrade button and also in the adapter for
                // drawing. notifyDataSetChanged rebinds every row, which clears the old highlight
                // and draws the new one.
                selectedPosition = position;
                UpGradeBean upGradeBean = (UpGradeBean) adapter.getData().get(position);
                UpgradeActivity.this.adapter.setSelectedPosition(position);
                UpgradeActivity.this.adapter.notifyDataSetChanged();
            }
        });
        tv_upgrade = findViewById(R.id.tv_upgrade);
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击升级按钮
                if (shengjiBeans.isEmpty()) {
                    return;
                }
                UpGradeBean upGradeBean = shengjiBeans.get(selectedPosition);
                String grade = upGradeBean.getGrade();
                String price = upGradeBean.getPrice();
                //创建订单
                createOrder(grade,price);
            }
        });
        spinner = findViewById(R.id.spinner);
    }

    @Override
    public void initData() throws Exception {
        requestGradeInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on create, so the stored VIP flag is current again
        // after coming back from another screen such as checkout.
        userinfo();
    }
    //查询用户信息
    private void userinfo() {
        getRequestManager().postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("用户信息："+parser.getJson());
                if (parser.isSuccess()) {
                    if (parser.isEmptyJsonObject("data")) {
                    } else {
                        // The flag is stored as the raw string from the response. When data is
                        // empty, the previously stored value is left unchanged.
                        String isVip = parser.getString("isVip");
                        SPUtils.init(getActivity()).putString("isVip", isVip);
                    }
                } else if (parser.getCode().equals("400001")) {
                    //登录失效执行 去登录
                    LoginActivity.outlogin();
                }  else if (parser.getCode().equals("400001")) {
                    //登录失效执行 去登录
                    LoginActivity.outlogin();
                }else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }
    //查询升级等级
    private void requestGradeInfo() {
        getRequestManager().postGradeInfo("1", new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("查询升级等级 (等级类型 1 VIP 2 合伙人 )："+parser.getJson());
                //升级列表
                if (parser.isSuccess()) {
                    // The raw JSON is read with org.json only to pull out the data field as text,
                    // which fastjson then maps to UpGradeBean. A missing data field throws
                    // JSONException out of onResult.
                    String resultJson = new JSONObject(parser.getJson()).getString("data");
                    shengjiBeans = JSON.parseArray(resultJson, UpGradeBean.class);
                    refreshView.handleSuccess(adapter, shengjiBeans);
                    // Refresh and load-more are switched off because the whole grade list arrives
                    // in this single response.
                    refreshView.setRefreshEnable(false);
                    refreshView.setLoadMoreEnable(false);
                    refreshView.setAdapter(adapter);
                } else if (parser.getCode().equals("400001")) {
                    //登录失效执行 去登录
                    LoginActivity.outlogin();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    private void createOrder(String grade, String price) {
        // 创建升级支付
        Map<String, Object> orderMap = new HashMap();
        orderMap.put("orderDesc", "");
        orderMap.put("upgrade", grade );
        orderMap.put("upgradeAmount", price);
        YunRequest yunRequest = new YunRequest(getContext());
        yunRequest.setUrl(Url.HOST + "/order/upgradeOrder/creatUpgradeOrder");
        // The user's stored token is attached so the server can tie the order to the signed-in
        // account.
        yunRequest.addToken(getUserDB().getUserInfo().getToken());

        yunRequest.addJsonParams(orderMap);
        yunRequest.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("创建订单："+parser.getJson());
                getUtils().progress(false);
                if (parser.isSuccess()) {
                    if (parser.isEmptyJsonObject("data")) {

                    } else {
                        try {
                            // Data arrives as a string and is parsed a second time into an object
                            // to read orderCode and totalAmount. If either key is missing, the
                            // exception is only printed and no jump happens.
                            String data = new JSONObject(parser.getJson()).getString("data");
                            JSONObject jsonObject = new JSONObject(data);
                            String orderCode = jsonObject.getString("orderCode");
                            String totalAmount = jsonObject.getString("totalAmount");
                            // All three values are written before the jump, so they are already
                            // saved when the next screen starts. For example, typeEnum is always
                            // USER_UPGRADE here.
                            SPUtils.init(UpgradeActivity.this).putString("totalAmount", totalAmount);
                            SPUtils.init(UpgradeActivity.this).putString("orderCode",orderCode);
                            SPUtils.init(getActivity()).putString("typeEnum", "USER_UPGRADE");
                            getUtils().jump(ShouYinTaiActivity.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (parser.getCode().equals("400001")) {
                    //登录失效执行 去登录
                    LoginActivity.outlogin();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }

        });
        // The request is sent only after its URL, token, body and callback are all set.
        yunRequest.postJson();
    }

    @Override
    public void initTitleBar() throws Exception {

    }

    /**
     * Gives every item 15 px on its left and right, so two neighbouring grades end up 30 px apart.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(15, 0, 15, 0);
        }
    }

}
