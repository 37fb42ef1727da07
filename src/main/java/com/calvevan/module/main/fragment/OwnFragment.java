/*
 * Shows the signed-in user's details and sends each tap on an entry row to its screen. initView
 * inflates the layout, sizes the status-bar spacer, keeps the four text views and makes this
 * fragment the click listener of every row. userinfo posts a details request from onResume, and
 * again from setUserVisibleHint when the tab becomes visible while resumed. Its callback fills the
 * text views and writes the share code, balance and gold meter to SPUtils. On code 400001 it logs
 * the user out; on any other failure it shows the server message. onClick maps each row id to an
 * activity, or to the customer dialog.
 */
package com.calvevan.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.utils.DisplayUtil;
import com.core.utils.SPUtils;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.Dialog.CustomerDialog;
import com.calvevan.module.jinmi.JinmiActivity;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.login.ProblemActivity;
import com.calvevan.module.login.RealNameActivity;
import com.calvevan.module.login.UserAgreementActivity2;
import com.calvevan.module.rate.RateActivity;
import com.calvevan.module.redenvelopes.OperationActivity;
import com.calvevan.module.redenvelopes.XiaofeiActivity;
import com.calvevan.module.setting.SettingActivity;
import com.calvevan.module.share.ShareActivity;
import com.calvevan.module.team.TeamActivity;
import com.calvevan.module.upgrade.UpgradehehuoActivity;
import com.calvevan.module.version.YunVersionActivity;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import org.json.JSONObject;

/**
 * "Mine" tab: the signed-in user's phone, invite code, balance and gold rice, read from the user
 * details each time the tab resumes or is shown, and the entries to the user's own screens.
 */
public class OwnFragment extends YunFragment implements View.OnClickListener {
    public static final String TAG = OwnFragment.class.getName();
    /**
     * The request callback writes to these, so initView must have bound them before a reply can
     * arrive.
     */
    TextView tv_statusbarheight, tv_phone, tv_sharecode, tv_balance, tv_goldmeter;

    /**
     * Left empty; the details refresh runs only from onResume and setUserVisibleHint.
     */
    @Override
    public void updateData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied at
        // inflate time.
        View view = inflater.inflate(R.layout.fragment_own, null, false);
        tv_statusbarheight = view.findViewById(R.id.tv_statusbarheight);
        // The status bar is translucent on every tab, so the spacer keeps the header below it.
        ViewGroup.LayoutParams layoutParams = tv_statusbarheight.getLayoutParams();
        // Pixel height taken from the activity, so the spacer exactly matches the status bar on
        // that device.
        layoutParams.height = DisplayUtil.getStatusBarHeight(getActivity());
        tv_statusbarheight.setLayoutParams(layoutParams);

        tv_phone = view.findViewById(R.id.tv_phone);
        tv_sharecode = view.findViewById(R.id.tv_sharecode);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_goldmeter = view.findViewById(R.id.tv_goldmeter);

        // Every row shares this one listener, and onClick picks the action by view id; a new row
        // needs both a line here and a case there.
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_wallet).setOnClickListener(this);
        view.findViewById(R.id.ll_team).setOnClickListener(this);
        view.findViewById(R.id.ll_invite).setOnClickListener(this);
        view.findViewById(R.id.ll_jinmi).setOnClickListener(this);
        view.findViewById(R.id.ll_coupon).setOnClickListener(this);
        view.findViewById(R.id.ll_manual).setOnClickListener(this);
        view.findViewById(R.id.ll_realname).setOnClickListener(this);
        view.findViewById(R.id.ll_problem).setOnClickListener(this);
        view.findViewById(R.id.ll_rule).setOnClickListener(this);
        view.findViewById(R.id.ll_partner).setOnClickListener(this);
        view.findViewById(R.id.ll_applist).setOnClickListener(this);
        view.findViewById(R.id.ll_customer).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The user details are requested in onResume, so they are fresh after every screen the
        // tab opens.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any screen this tab opened.
        userinfo();
    }

    /** The tabs stay resumed, so the details are read again each time this tab is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check leaves the first load to onResume when the hint arrives before the
        // fragment is resumed, so the request is not sent before the views exist.
        if (isVisibleToUser && isResumed()) {
            userinfo();
        }
    }

    /**
     * Shows the user details and stores the invite code (read by SettingActivity), the balance
     * (read by the wallet's withdraw page) and the gold rice.
     */
    private void userinfo() {
        // Asynchronous; each call sends a fresh request, so replies from onResume and from a
        // visibility change can both arrive and the later one wins.
        getRequestManager().postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("用户信息：" + parser.getJson());
                if (parser.isSuccess()) {
                    // An empty data object changes nothing, so the values shown earlier stay on
                    // screen.
                    if (!parser.isEmptyJsonObject("data")) {
                        tv_phone.setText(parser.getString("phone"));
                        String shareCode = parser.getString("shareCode");
                        SPUtils.init(getActivity()).putString("shareCode", shareCode);
                        tv_sharecode.setText(shareCode);
                        // memberAccount arrives as a JSON string holding balance and goldMeter
                        JSONObject memberAccount = new JSONObject(parser.getString("memberAccount"));
                        // JSONObject.getString throws if the key is missing. Because onResult may
                        // throw, the exception leaves the callback and the fields below are not
                        // set.
                        String balance = memberAccount.getString("balance");
                        SPUtils.init(getActivity()).putString("balance", balance);
                        tv_balance.setText(balance);
                        String goldMeter = memberAccount.getString("goldMeter");
                        SPUtils.init(getActivity()).putString("goldMeter", goldMeter);
                        tv_goldmeter.setText(goldMeter);
                    }
                } else if (parser.getCode().equals("400001")) {
                    // Code 400001 signs the user out through LoginActivity.
                    LoginActivity.outlogin();
                } else {
                    // Any other failure shows the server's message and leaves the shown values as
                    // they were.
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting://设置
                getUtils().jump(SettingActivity.class);
                break;
            case R.id.ll_wallet://电子钱包
                getUtils().jump(RateActivity.class);
                break;
            case R.id.ll_team://团队
                getUtils().jump(TeamActivity.class);
                break;
            case R.id.ll_invite://邀请好友
                getUtils().jump(ShareActivity.class);
                break;
            case R.id.ll_jinmi://金米账户
                getUtils().jump(JinmiActivity.class);
                break;
            case R.id.ll_coupon://消费券
                getUtils().jump(XiaofeiActivity.class);
                break;
            case R.id.ll_manual://饭票操作
                getUtils().jump(OperationActivity.class);
                break;
            case R.id.ll_realname://实名认证
                getUtils().jump(RealNameActivity.class);
                break;
            case R.id.ll_problem://常见问题
                getUtils().jump(ProblemActivity.class);
                break;
            case R.id.ll_rule://推广规范
                getUtils().jump(UserAgreementActivity2.class);
                break;
            case R.id.ll_partner://升级合伙人
                getUtils().jump(UpgradehehuoActivity.class);
                break;
            case R.id.ll_applist://一键更新
                getUtils().jump(YunVersionActivity.class);
                break;
            case R.id.ll_customer://客服
                // Shown through the host activity's fragment manager under the tag
                // "CustomerDialog".
                new CustomerDialog().show(getActivity().getSupportFragmentManager(), "CustomerDialog");
                break;
        }
    }
}
