/*
 * Screen for binding a bank card. The SMS button needs a non-empty phone number; it then starts
 * its countdown and posts a send-code request of type BIND_CARD. Submit needs a non-empty phone,
 * card number and code, then posts them with isDefault and the stored token. The screen closes
 * only when the server's message is exactly "操作成功". isDefault comes from the "default" extra,
 * which CardActivity sets to 1 when the user has no cards yet.
 */
package com.calvevan.module.card;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

//添加银行卡
public class AddCardActivity extends YunActivity implements View.OnClickListener {

    //默认银行卡1，非默认0
    private int isDefault = 1;
    private MTitleBar titleBar;
    private EditText et_name;
    private EditText etPhone;
    private EditText etCard;
    private SMSButton btnSMS;
    private EditText etCode;
    private TextView tvSubmit;

    private EditText etId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Falls back to 1 when the extra is absent, so opening this screen without it asks for a
        // default card.
        isDefault = getIntent().getIntExtra("default", 1);
        init();
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(this).setTitle("添加银行卡").build());
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.titleBar);
        et_name = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etId = findViewById(R.id.et_id);
        etCard = findViewById(R.id.et_card);
        etCode = findViewById(R.id.et_code);
        btnSMS = findViewById(R.id.btnSMS);
        tvSubmit = findViewById(R.id.tv_submit);
        btnSMS.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() throws Exception {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSMS:
                // Only emptiness is checked; any non-empty text passes as a phone number.
                if (etPhone.getText().toString().isEmpty()) {
                    getUtils().toast("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent and does not depend on the
                // request's result.
                btnSMS.startCountdown();
                requestCode(etPhone.getText().toString());
                break;
            case R.id.tv_submit:
                if (etPhone.getText().toString().isEmpty()) {
                    getUtils().toast("请输入正确的手机号");
                    return;
                }
                if (etCard.getText().toString().isEmpty()) {
                    getUtils().toast("请输入正确的银行卡号");
                    return;
                }
                if (etCode.getText().toString().isEmpty()) {
                    getUtils().toast("请输入验证码");
                    return;
                }
                submit();
                break;
        }
    }

    private void requestCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsTypeEnum", "BIND_CARD");
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/sms/sendSmsCode");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                // Whatever message the server returns is shown as a toast; nothing else changes on
                // this screen.
                printLog("验证码回调：" + parser.getJson());
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("bankCard", etCard.getText().toString());
        // Sent as the string "1" or "0".
        params.put("defSettle", isDefault + "");
        params.put("phone", etPhone.getText().toString());
        params.put("smsCode", etCode.getText().toString());
        printLog("添加银行卡...");
        YunRequest request = new YunRequest(getContext());
        request.setTag("添加银行卡");
        // The token is read from UserDB; when no user is stored, this is the null token of a blank
        // UserInfo.
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/bankInfo/add");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("添加银行卡：" + parser.getJson());
                getUtils().toast(parser.getMsg());
                // Success is detected by the exact message text; any other message just shows the
                // toast and leaves the form open for another try.
                if ("操作成功".equals(parser.getMsg())) {
                    finish();
                }
            }
        });
        request.postJson();
    }

}
