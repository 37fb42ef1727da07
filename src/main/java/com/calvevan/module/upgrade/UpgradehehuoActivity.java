/*
 * Lists upgrade grades of type "2", which the log text labels as partner grades, in a sideways
 * list. Tapping a grade shows a fixed benefit text and redraws the list with that item marked. The
 * upgrade button sends the chosen grade and its price to the order service and then opens
 * ShouYinTaiActivity. The list handler and the upgrade button share selectedPosition, and
 * shengjiBeans holds the grades that the button reads. Each resume also stores the user's isVip
 * flag in shared preferences.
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

public class UpgradehehuoActivity extends YunActivity {
    private final static String TAG= "UpgradeActivity";
    private RefreshViewShuiPing refreshView;
    private UpgradeAdapter adapter;
    TextView tv_des;//项目说明
    TextView tv_statusbarheight;
    private   TextView tv_upgrade;
    ImageView iv_back;
    /**
     * Starts empty and is replaced as a whole when the grade list arrives, so the upgrade button
     * does nothing until then.
     */
    private List<UpGradeBean>shengjiBeans =new ArrayList<>();
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgradehehuo);
        init();
    }

    @Override
    public void initTitleBar() throws Exception {

    }

    @Override
    public void initView() throws Exception {
        // The status bar becomes translucent, so the bar-height placeholder below is sized to keep
        // the layout from sliding under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_statusbarheight = (TextView) findViewById(R.id.tv_statusbarheight);
        ViewGroup.LayoutParams params = tv_statusbarheight.getLayoutParams();
        // The status bar height is measured at runtime because it differs between devices.
        params.height = StatusBarUtil.getStatusBarHeight(getActivity());
        tv_statusbarheight.setLayoutParams(params);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshView =   findViewById(R.id.refreshview);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the grade cards scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refreshView.setLayoutManager(manager);
        MyDecoration decoration = new MyDecoration();
        refreshView.addItemDecoration(decoration);
        // Created with no data; requestGradeInfo fills it later through handleSuccess.
        adapter = new UpgradeAdapter(R.layout.item_upgrade, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so the upgrade button later orders this same item from shengjiBeans.
                selectedPosition =position;
                UpGradeBean upGradeBean=(UpGradeBean) adapter.getData().get(position);
                // The text is chosen by substring, tested in the order F1, F2, F3, so a name
                // containing both "F1" and "F2" gets the F1 text. A name with none of them leaves
                // the previous text on screen.
                if(upGradeBean.getGradeName().contains("F1")){
                    tv_des.setText("(1）知识内容： 终身制VIP+价值13980的健康与财富线上 《训练营》（二选一）+两个线下价值3980 元的《超级演说家特训营》或《精英领导力 特训营》（每年两期）择一； " +
                            "\n(2）金牌服务： 享受高级家庭理财顾问或高级康养导师 （价值36500）的一年全年陪伴； " +
                            "\n(3）尊享VIP全部权益福利。");
                }else if(upGradeBean.getGradeName().contains("F2")){
                    tv_des.setText("(1）知识内容：\n" +
                            "      终身制VIP+价值13980的健康与财富线上\n" +
                            "     《训练营》各一期+价值16980的健康与财\n" +
                            "      富线上《中阶课》各一+价值19980的健康\n" +
                            "      与财富线上《高阶课》（二选一）+两个线\n" +
                            "      下《超级演说家特训营》和《精英领导力特\n" +
                            "      训营》（每年两期任选，可复训一次）\n" +
                            "(2）金牌服务：\n" +
                            "      价值19800的康养文旅游学（一年两次）；\n" +
                            "      享受高级家庭理财顾问、高级康养导师（\n" +
                            "      价值109500）三年全年陪伴、知名易学大\n" +
                            "      师（价值10W）两年陪同及1对1顾问指导\n" +
                            "      3次；\n" +
                            "(3）尊享VIP全部权益福利。");
                }else if(upGradeBean.getGradeName().contains("F3")){
                    tv_des.setText("(1）知识内容：\n" +
                            "      终身制VIP（含精品课、进阶课）；两个\n" +
                            "      线下特训营（核心5人，每年两期任选，\n" +
                            "      可复训一次）\n" +
                            "(2）金牌服务：价值19800的康养文旅游学\n" +
                            "    （一年两次，两人同行）；享受高级家\n" +
                            "      庭理财顾问、高级康养导师（价值无限）\n" +
                            "      终身陪伴、知名易学大师（价值15W）\n" +
                            "      三年陪同及1对1顾问指导3次/年；\n" +
                            "(3）尊享VIP全部权益福利。");
                }
                // The selection is stored in the adapter and the whole list is rebound, so every
                // visible item is redrawn with the new selection.
                UpgradehehuoActivity.this.adapter.setSelectedPosition(position);
                UpgradehehuoActivity.this.adapter.notifyDataSetChanged();
            }
        });
        tv_upgrade = (TextView) findViewById(R.id.tv_upgrade);
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards the lookup below until the grade request has succeeded.
                if (shengjiBeans.isEmpty()) {
                    return;
                }
                // selectedPosition is an int field and starts at 0, so if nothing was tapped the
                // first grade is ordered.
                UpGradeBean upGradeBean = shengjiBeans.get(selectedPosition);
                String grade=  upGradeBean.getGrade();
                String gradeAmount=  upGradeBean.getPrice();
                // The price is sent as the server returned it; the response's totalAmount is what
                // gets stored for checkout.
                createOrder(grade,gradeAmount);
            }
        });
        spinner = (Spinner) findViewById(R.id.spinner);
    }

    @Override
    public void initData() throws Exception {

        // Loads the grade list for this screen.
        requestGradeInfo();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the stored isVip value is refreshed after
        // each visit to another screen, such as after paying.
        userinfo();
    }

    private void userinfo() {
        getRequestManager().postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("用户信息：" + parser.getJson());
                if (parser.isSuccess()) {
                    // An empty data object leaves the stored isVip value unchanged.
                    if (parser.isEmptyJsonObject("data")) {

                    } else {
                        String isVip = parser.getString("isVip");
                        SPUtils.init(getActivity()).putString("isVip", isVip);
                    }
                }else if(parser.getCode().equals("400001")){
                    LoginActivity.outlogin();
                }else if(parser.getCode().equals("400001")){
                    LoginActivity.outlogin();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    private void requestGradeInfo() {
        // The "2" selects the grade type; createOrder later sends each item's own grade field.
        getRequestManager().postGradeInfo("2",new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("查询升级等级 (等级类型 1 VIP 2 合伙人 )：" + parser.getJson());
                if (parser.isSuccess()) {
                    // The raw JSON is parsed again to read "data" as a string, which fastjson then
                    // maps to a list of UpGradeBean.
                    JSONObject object = new JSONObject(parser.getJson());
                    String data = object.getString("data");
                    shengjiBeans =    JSON.parseArray(data,UpGradeBean.class);
                    // The whole list arrives in one reply, so pull-to-refresh and load-more are
                    // turned off after it is shown.
                    refreshView.handleSuccess(adapter, shengjiBeans);
                    refreshView.setRefreshEnable(false);
                    refreshView.setLoadMoreEnable(false);
                    refreshView.setAdapter(adapter);
                    // The first grade's text is shown at once, matching the default
                    // selectedPosition of 0, so the text and the grade that would be ordered agree
                    // before any tap.
                    if(shengjiBeans.get(0).getGradeName().contains("F1")){
                        tv_des.setText("(1）知识内容： 终身制VIP+价值13980的健康与财富线上 《训练营》（二选一）+两个线下价值3980 元的《超级演说家特训营》或《精英领导力 特训营》（每年两期）择一； " +
                                "\n(2）金牌服务： 享受高级家庭理财顾问或高级康养导师 （价值36500）的一年全年陪伴； " +
                                "\n(3）尊享VIP全部权益福利。");
                    }else if(shengjiBeans.get(0).getGradeName().contains("F2")){
                        tv_des.setText("(1）知识内容：\n" +
                                "      终身制VIP+价值13980的健康与财富线上\n" +
                                "     《训练营》各一期+价值16980的健康与财\n" +
                                "      富线上《中阶课》各一+价值19980的健康\n" +
                                "      与财富线上《高阶课》（二选一）+两个线\n" +
                                "      下《超级演说家特训营》和《精英领导力特\n" +
                                "      训营》（每年两期任选，可复训一次）\n" +
                                "(2）金牌服务：\n" +
                                "      价值19800的康养文旅游学（一年两次）；\n" +
                                "      享受高级家庭理财顾问、高级康养导师（\n" +
                                "      价值109500）三年全年陪伴、知名易学大\n" +
                                "      师（价值10W）两年陪同及1对1顾问指导\n" +
                                "      3次；\n" +
                                "(3）尊享VIP全部权益福利。");
                    }else if(shengjiBeans.get(0).getGradeName().contains("F3")){
                        tv_des.setText("(1）知识内容：\n" +
                                "      终身制VIP（含精品课、进阶课）；两个\n" +
                                "      线下特训营（核心5人，每年两期任选，\n" +
                                "      可复训一次）\n" +
                                "(2）金牌服务：价值19800的康养文旅游学\n" +
                                "    （一年两次，两人同行）；享受高级家\n" +
                                "      庭理财顾问、高级康养导师（价值无限）\n" +
                                "      终身陪伴、知名易学大师（价值15W）\n" +
                                "      三年陪同及1对1顾问指导3次/年；\n" +
                                "(3）尊享VIP全部权益福利。");
                    }
                }else if(parser.getCode().equals("400001")){
                    LoginActivity.outlogin();
                }  else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });

    }


    /**
     * Written by the item click handler and read by the upgrade button; both run on the UI thread.
     */
    int selectedPosition;
    /**
     * 申请升级等级
     */
    private void createOrder(String grade,String gradeAmount) {
        // The body carries an empty orderDesc, the grade code under "upgrade" and the price string
        // under "upgradeAmount".
        Map<String, Object> orderparams = new HashMap<>();
        orderparams.put("orderDesc", "");
        orderparams.put("upgrade", grade);
        orderparams.put("upgradeAmount", gradeAmount);
        YunRequest request = new YunRequest(getContext());
        // Built by hand with the login token rather than through getRequestManager() like the two
        // requests above.
        request.setUrl(Url.HOST + "/order/upgradeOrder/creatUpgradeOrder");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(orderparams);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("创建订单：" + parser.getJson());
                // The progress indicator is turned off before any branch, so it goes away on
                // success, logout and error alike.
                getUtils().progress(false);
                if (parser.isSuccess()) {
                    // A success reply with an empty data object does nothing: no checkout and no
                    // message.
                    if (parser.isEmptyJsonObject("data")) {

                    } else {
                        try {
                            JSONObject object = new JSONObject(parser.getJson());
                            String data = object.getString("data");
                            JSONObject jsonObject = new JSONObject(data);
                            String orderCode = jsonObject.getString("orderCode");
                            String totalAmount = jsonObject.getString("totalAmount");
                            // orderCode, totalAmount and typeEnum "USER_UPGRADE" are all saved
                            // before the jump, so they are already in preferences when
                            // ShouYinTaiActivity starts.
                            SPUtils.init(UpgradehehuoActivity.this).putString("totalAmount", totalAmount);
                            SPUtils.init(UpgradehehuoActivity.this).putString("orderCode", orderCode);
                            SPUtils.init(getActivity()).putString("typeEnum", "USER_UPGRADE");
                            getUtils().jump(ShouYinTaiActivity.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else if(parser.getCode().equals("400001")){
                    LoginActivity.outlogin();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
        // The callback is attached before this call, so the reply is not missed.
        request.postJson();
    }


    /**
     * Spaces the horizontal grade cards apart.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each item gets 15 px on its left and right and none above or below, so two
            // neighbouring cards sit 15 + 15 = 30 px apart. The first and last cards have 15 px to
            // the list edge.
            outRect.set(15, 0, 15, 0);
        }
    }

}
