/*
 * Registration screen: the user asks for an SMS code for a phone number, enters a password twice,
 * the code and an inviter phone, then submits. The SMS button checks only the phone, starts its
 * countdown and sends the code request. The register button validates every field in a fixed order
 * before requestReg posts them as JSON. Both requests toast the server message, and a successful
 * registration closes the screen.
 */
package com.calvevan.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.core.view.MEditText;
import com.core.view.countdown.SMSButton;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
*
* @类描述：注册
*/
public class RegActivity extends YunActivity {
    private static final String TAG = RegActivity.class.getSimpleName();
    private MTitleBar titleBar;
    /**
     * MEditText supplies isEmpty, getContent and equalsContent, which the click handlers use to
     * validate and requestReg uses to build its parameters.
     */
    private MEditText etPhone, etPwd, etPwd2, etCode, etInviter;
    private Button btnReg;//注册按钮
    private SMSButton btnSMS;//获取验证码按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        init();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        etInviter = findViewById(R.id.etInviter);
        etPhone = findViewById(R.id.etPhone);
        etPwd = findViewById(R.id.etPwd);
        etPwd2 = findViewById(R.id.etPwd2);
        etCode = findViewById(R.id.etCode);
        btnSMS = findViewById(R.id.btnSMS);
        btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPhone.isEmpty()) {
                    getUtils().toast("请输入手机号");
                    return;
                }
                // The countdown starts before the request goes out and nothing in the callback
                // stops it, so it keeps running even when sending fails.
                btnSMS.startCountdown();
                requestCode(etPhone.getContent());
            }
        });
        btnReg = findViewById(R.id.btnReg);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure and show one toast. For example, with every
                // field blank only the phone message appears.
                if (etPhone.isEmpty()) {
                    getUtils().toast("请输入手机号");
                    return;
                }
                if (etPwd.isEmpty()) {
                    getUtils().toast("请输入密码");
                    return;
                }
                if (etPwd2.isEmpty()) {
                    getUtils().toast("请再次确认你的密码");
                    return;
                }
                // Both password fields are already known to be non-empty here, so this message
                // only means the two values differ.
                if (!etPwd.equalsContent(etPwd2)) {
                    getUtils().toast("密码不一致");
                    return;
                }
                if (etCode.isEmpty()) {
                    getUtils().toast("请输入验证码");
                    return;
                }
                // The inviter phone is required, so requestReg is only reached with it filled in.
                if (etInviter.isEmpty()) {
                    getUtils().toast("请输入邀请人手机号");
                    return;
                }
                requestReg();
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("注册")
                .build());
    }

    @Override
    public void initData() {

    }

    /**
     * 注册验证码
     */
    private void requestCode(String phone) {
        printLog("验证码请求...");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // A fixed REGISTER type is sent along with the phone number read at click time.
        params.put("smsTypeEnum", "REGISTER");
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/sms/sendSmsCode");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("验证码回调：" + parser.getJson());
                // The server message is shown without checking for success, so a failed send is
                // reported only through that message.
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }

    /**
     * 注册
     *
     */
    private void requestReg() {
        String yaoqing = etInviter.getContent();
        if(etInviter.isEmpty()){
           yaoqing = "18888888888";
        }
        printLog("yaoqing"+yaoqing);
        printLog("注册请求...");
        // Progress is shown here and hidden as the first step of the callback, on every result.
        getUtils().progress(true);
        Map<String, String> params = new HashMap<>();
        // The inviter is sent as shareCode. The password is sent once, because its match with the
        // confirm field was checked on click.
        params.put("shareCode", yaoqing);
        params.put("password", etPwd.getContent());
        params.put("phone", etPhone.getContent());
        params.put("smsCode", etCode.getContent());

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/member/register");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("注册回调：" + parser.getJson());
                getUtils().progress(false);
                // On success finish() runs first, and the toast after it still shows the server
                // message. On failure the screen stays open with the entered values so the user
                // can correct them.
                if (parser.isSuccess()) {
                    finish();
                }
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }

}
