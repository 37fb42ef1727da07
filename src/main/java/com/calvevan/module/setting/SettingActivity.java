/*
 * Settings screen, with rows that open the address, privacy, user agreement, login password and
 * payment password screens, plus a logout action. It shows the invitation code stored under
 * "shareCode" in SPUtils and copies it to the clipboard on request. The current version name comes
 * from PackageUtils, and tapping the version row asks RequestManager for an update. Everything is
 * wired in initView from local storage and package info, so initData has nothing to load and no
 * network call happens until the update row is tapped.
 */
package com.calvevan.module.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.PackageUtils;
import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.Dialog.CustomerDialog;
import com.calvevan.module.address.AddressActivity2;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.login.PayPwdActivity;
import com.calvevan.module.login.PrivacyAgreementActivity;
import com.calvevan.module.login.UpdatePwdActivity;
import com.calvevan.module.login.UserAgreementActivity;
import com.calvevan.net.RequestManager;

public class SettingActivity extends YunActivity {

    private MTitleBar titleBar;
    private LinearLayout ll_updatapassword,ll_updatapaypassword,ll_useragreement,ll_yinsiagreement,ll_versionupdate;
    private TextView tv_outlogin,version;
    private static final String TAG = "SettingActivity";
    LinearLayout ll_dizhi;
    TextView tv_copy;
    TextView tv_sharecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();

    }

    @Override
    public void initView() throws Exception {
        tv_sharecode = findViewById(R.id.tv_sharecode);
        ll_dizhi = findViewById(R.id.ll_dizhi);

        ll_dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(AddressActivity2.class);
            }
        });
        tv_copy = findViewById(R.id.tv_copy);

        // Read once when the view is set up; if the stored code changes while the screen is open,
        // the displayed text is not refreshed.
        String shareCode =  SPUtils.init(getActivity()).getString("shareCode");
        tv_sharecode.setText(shareCode);

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, so the copied value is the one currently stored rather
                // than the one shown on screen.
                String shareCode =  SPUtils.init(getActivity()).getString("shareCode");
                //创建ClipboardManager对象
                ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(shareCode);
                // The activity is passed to CustomerDialog.isInstallWeChat before the confirmation
                // toast is shown.
                CustomerDialog.isInstallWeChat(getActivity());
                getUtils().toast("邀请码已复制到粘贴板，请使用");
            }
        });

        titleBar = findViewById(R.id.titleBar);
        tv_outlogin = findViewById(R.id.tv_outlogin);
        ll_yinsiagreement = findViewById(R.id.ll_yinsiagreement);
        ll_yinsiagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUtils().jump(PrivacyAgreementActivity.class);
            }
        });
        ll_useragreement = findViewById(R.id.ll_useragreement);
        ll_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUtils().jump(UserAgreementActivity.class);
            }
        });
        ll_updatapaypassword = findViewById(R.id.ll_updatapaypassword);
        ll_versionupdate = findViewById(R.id.ll_versionupdate);
        version = findViewById(R.id.version);
        ll_updatapassword = findViewById(R.id.ll_updatapassword);
        tv_outlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is a static call on LoginActivity; this screen does not finish itself
                // here.
                LoginActivity.outlogin();
            }
        });
        ll_updatapassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(UpdatePwdActivity.class);
            }
        });
        ll_updatapaypassword .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(PayPwdActivity.class);
            }
        });

        ll_versionupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
        // The label is built from the package's version name at view setup and is not refreshed
        // afterwards.
        version.setText("当前版本："+ PackageUtils.getVerName(getContext()));
    }

    /**
     * The callback only reports whether an update exists; only the no-update case is handled here,
     * with a toast, and when an update exists this callback does nothing.
     */
    private void checkVersion() {
        getRequestManager().requestVersion(new RequestManager.RequestManagerCallback() {
            @Override
            public void onReceived(boolean hasUpdate) {
                if(!hasUpdate){
                    getUtils().toast("当前已是最新版本");
                }
            }
        });
    }
    /**
     * Left empty because every value on this screen is read in initView.
     */
    @Override
    public void initData() throws Exception {

    }



    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("设置")
                .build());
    }

}
