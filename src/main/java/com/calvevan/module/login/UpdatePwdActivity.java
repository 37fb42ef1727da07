/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and the new password
 * typed twice. The layout is set in onCreate before init(). The SMS button checks only the phone
 * field, starts its countdown and posts a code request. The submit button checks each field in
 * order and only then posts the reset request. Both requests are JSON posts to paths under
 * Url.HOST; their callbacks log the raw reply and toast the server's message, and a successful
 * reset closes the page.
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
 * 更新密码页
 */

public class UpdatePwdActivity extends YunActivity {

    private static final String TAG = UpdatePwdActivity.class.getSimpleName();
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
        // Set before init(), so any lookup by id made during it finds the views of
        // activity_update_pwd.
        setContentView(R.layout.activity_update_pwd);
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
            public void onClick(View v) {
                if (etPhone.isEmpty()) {
                    getUtils().toast("请输入手机号");
                    return;
                }
                // The countdown starts as soon as the phone field is non-empty, before the request
                // is sent. Its outcome never touches the button: the callback below does not stop
                // or reset it.
                btnSMS.startCountdown();
                requestCode(etPhone.getContent());
            }
        });

        btnReg = findViewById(R.id.btnReg);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first failure, so only one toast
                // shows. For example, mismatched passwords together with an empty code report only
                // the mismatch.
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
                // Compares the text of the two password fields; it is reached only when both are
                // non-empty.
                if (!etPwd.equalsContent(etPwd2)) {
                    getUtils().toast("密码不一致");
                    return;
                }
                if (etCode.isEmpty()) {
                    getUtils().toast("请输入验证码");
                    return;
                }
                requestUpdatePwd();
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter
                .Builder(getContext())
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setTitle("忘记密码")
                .build());
    }

    @Override
    public void initData() {

    }

    /**
     * Posts the phone to ask for a code. The reply's message is toasted whether or not the send
     * worked, and nothing else on the page changes.
     */
    private void requestCode(String phone) {
        printLog("验证码请求...");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Fixed type value sent with every code request made from this page.
        params.put("smsTypeEnum", "PORGRTPWD");
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/sms/sendSmsCode");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("验证码回调：" + parser.getJson());
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }

    private void requestUpdatePwd() {
        printLog("更新密码请求...");
        // The progress indicator opened here is closed only inside the callback, so it stays up
        // until the server replies.
        getUtils().progress(true);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getContent());
        params.put("password", etPwd.getContent());
        params.put("smsCode", etCode.getContent());
        params.put("passwordType", "0");
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/member/userForgetPassword");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("更新密码回调：" + parser.getJson());
                getUtils().progress(false);
                // The page closes only on success; on failure the fields stay filled for another
                // try. The server's message is toasted in both cases.
                if (parser.isSuccess()) {
                    finish();
                }
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }
}
