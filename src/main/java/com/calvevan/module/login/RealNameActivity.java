/*
 * Real-name verification screen: the user enters a name and an ID-card number, and the button
 * posts them with the logged-in user's token once both are non-blank. On success the server
 * message is shown and the screen closes. A 400001 result code logs the user out through
 * LoginActivity.outlogin(). Any other failure only shows the server message. A progress indicator
 * covers the whole request.
 */
package com.calvevan.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
* @类描述：实名认证
*/
public class RealNameActivity extends YunActivity {
    private static final String TAG = RealNameActivity.class.getSimpleName();
    private MTitleBar titleBar;
    EditText et_userName;
    EditText et_idCard;
    private Button btnRel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        init();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        et_userName = findViewById(R.id.et_userName);
        et_idCard = findViewById(R.id.et_idCard);
        btnRel = findViewById(R.id.btnRel);
        // Checks use trimmed text, so input of only spaces counts as empty; they stop at the first
        // empty field and show a single toast.
        btnRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_userName.getText().toString().trim())) {
                    getUtils().toast("请输入您的姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_idCard.getText().toString().trim())) {
                    getUtils().toast("请输入您的身份证号");
                    return;
                }
                realname();
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("实名认证")
                .build());
    }

    @Override
    public void initData() {

    }


    /**
     * 实名认证
     */
    private void realname() {
        // Progress is switched on before the request and off as the first step of the callback, so
        // every result path hides it.
        getUtils().progress(true);
        YunRequest request = new YunRequest(getContext());
        Map<String, String> params = new HashMap<>();
        // Both fields are sent trimmed, matching what the click handler validated, together with a
        // fixed type value.
        params.put("userName", et_userName.getText().toString().trim());
        params.put("idCard", et_idCard.getText().toString().trim());
        params.put("type", "JUHE");
        request.setUrl(Url.HOST + "/user/realName/auth/realName");
        // Attaches the token of the user stored in the local user store.
        request.addToken(getUserDB().getUserInfo().getToken());
        // Unlike RegActivity, the parameters go through setParams and post() rather than the JSON
        // calls.
        request.setParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                printLog("用户实名接口：" + parser.getJson());
                getUtils().progress(false);
                // Success shows the server message and finishes the activity, returning to the
                // screen that opened it.
                if (parser.isSuccess()) {
                    getUtils().toast(parser.getMsg());
                    finish();
                } else {
                    // Code 400001 logs the user out instead of showing a message.
                    if (parser.getCode().equals("400001")) {
                        LoginActivity.outlogin();
                    } else if (parser.getCode().equals("400001")) {
                        LoginActivity.outlogin();
                    } else {
                        getUtils().toast(parser.getMsg());
                    }
                }
            }
        });
        request.post();
    }

}
