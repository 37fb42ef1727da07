/*
 * Resets the payment password with an SMS code. The code button checks the phone, starts its
 * countdown and posts the phone with a fixed SMS type to the send-code endpoint, then shows
 * whatever message comes back. Submit checks the fields in order, then posts phone, new password,
 * code and passwordType "1" to userForgetPassword; the screen closes only on success, and the
 * server message is shown in both cases.
 */
package com.calvevan.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.core.utils.StatusBarUtil;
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

public class PayPwdActivity extends YunActivity {

    private static final String TAG = PayPwdActivity.class.getSimpleName();

    private MTitleBar titleBar;
    private MEditText etPhone;
    private MEditText etPwd;
    private MEditText etPwd2;
    private MEditText etCode;
    private SMSButton btnSMS;
    private Button btnReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary),0);
        StatusBarUtil.setLightMode(this);

        init();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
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
                } else {
                    // The countdown starts before the request is sent and keeps running even if
                    // sending the code fails.
                    btnSMS.startCountdown();
                    requestCode(etPhone.getContent());
                }
            }
        });

        btnReg = findViewById(R.id.btnReg);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (etPhone.isEmpty()) {
                    getUtils().toast("请输入手机号");
                } else if (etPwd.isEmpty()) {
                    getUtils().toast("请输入支付密码");
                } else if (etPwd2.isEmpty()) {
                    getUtils().toast("请再次确认你的支付密码");
                } else if (!etPwd.equalsContent(etPwd2)) {
                    getUtils().toast("密码不一致");
                } else if (etCode.isEmpty()) {
                    getUtils().toast("请输入验证码");
                } else {
                    requestUpdatePwd();
                }
            }
        });

    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setTitle("重置支付密码")
                .build());
    }

    @Override
    public void initData() {

    }

    private void requestCode(String phone) {
        printLog("验证码请求...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        // The SMS type constant is sent together with the phone; requestUpdatePwd does not send it
        // again.
        map.put("smsTypeEnum","PORGRTPWD");


        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/sms/sendSmsCode");
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("验证码回调：" + parser.getJson());
                // The server message is shown for success and failure alike, and the countdown is
                // not reset on failure.
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }
    //修改密码
    private void requestUpdatePwd() {
        printLog("更新密码请求...");
        // The spinner is hidden at the start of the callback, before the result is checked.
        getUtils().progress(true);
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getContent());
        map.put("password", etPwd.getContent());
        map.put("smsCode", etCode.getContent());
        // passwordType is sent as the string "1", alongside the same phone and code that the SMS
        // request used.
        map.put("passwordType", "1");

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/member/userForgetPassword");
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {

                printLog("更新密码回调：" + parser.getJson());
                getUtils().progress(false);
                if (parser.isSuccess()) {
                    // On success the activity finishes, but the toast below still runs, so the
                    // server message is shown in both cases.
                    finish();
                }

                getUtils().toast(parser.getMsg());

            }
        });
        request.postJson();
    }
}
