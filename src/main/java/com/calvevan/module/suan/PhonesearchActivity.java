/*
 * Looks up the fortune reading for a typed mobile number, with access gated by a per-user payment
 * for item type "2". The button first asks the server whether this user has already paid. If so,
 * it runs the lookup at once; otherwise it confirms with a dialog, pays, and runs the lookup
 * straight after a successful payment, with no second prompt. The lookup posts the user id and
 * number to the mobileLuck endpoint with the stored token. A successful reply reveals the result
 * panel and fills its six text views from fields of the returned JSON.
 */
package com.calvevan.module.suan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.view.MEditText;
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

import org.json.JSONObject;

public class PhonesearchActivity extends YunActivity {
    private MEditText etPhone;
    private Button btnReg;
    TextView tv_mobile, tv_address, tv_luck, tv_character, tv_characterdetail, tv_content;
    private MTitleBar titleBar;
    /**
     * lldata is the container for the six result views and is only made visible once a lookup
     * succeeds.
     */
    LinearLayout lldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonesearch);
        init();
    }

    @Override
    public void initView() {
        lldata = findViewById(R.id.lldata);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address = findViewById(R.id.tv_address);
        tv_luck = findViewById(R.id.tv_luck);
        tv_content = findViewById(R.id.tv_content);
        tv_character = findViewById(R.id.tv_character);
        tv_characterdetail = findViewById(R.id.tv_characterdetail);

        titleBar = findViewById(R.id.titleBar);
        etPhone = findViewById(R.id.etPhone);
        btnReg = findViewById(R.id.btnReg);
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before calling the server; the number's format is left
                // for the endpoint to judge.
                if (etPhone.isEmpty()) {
                    getUtils().toast("请输入手机号");
                } else {
                    String userId = SPUtils.init(getActivity()).getString("userId");
                    // Item type "2" marks this fortune test, and the same code is passed to
                    // payTestData below so that the check and the charge refer to one purchase.
                    getRequestManager().findPayTestData("2", userId, new YunRequestCallback() {
                        @Override
                        public void onResult(YunParser parser) throws Exception {
                            printLog("查询用户是否已支付" + parser.getJson());
                            if (parser.isSuccess()) {
                                // A data value of "1" means this user has already paid, so the
                                // lookup runs without charging again.
                                if (parser.getString("data").equals("1")) {
                                    //                                已支付
                                    requestSearch();
                                } else {
                                    //                                否则再支付
                                    new AlertDialog.Builder(PhonesearchActivity.this).setMessage("测吉凶需要消费金米,是否继续？")
                                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    String userId = SPUtils.init(getActivity()).getString("userId");
                                                    // The user id is re-read inside the dialog callback,
                                                    // in the same way as on the outer click.
                                                    getRequestManager().payTestData("2", userId, new YunRequestCallback() {
                                                        @Override
                                                        public void onResult(YunParser parser) throws Exception {
                                                            printLog("支付测一测" + parser.getJson());
                                                            // Here the lookup runs directly after a successful
                                                            // charge; if the charge fails, nothing further
                                                            // happens on this path.
                                                            if (parser.isSuccess()) {
                                                                requestSearch();
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        // initTitleBar uses titleBar, which is assigned in initView, so it depends on initView
        // having run first.
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("手机号测吉凶")
                .build());
    }

    @Override
    public void initData() {

    }

    //手机号码测吉凶
    private void requestSearch() {
        String userId = SPUtils.init(getActivity()).getString("userId");
        printLog("请求...");
        // The spinner is cleared inside the callback before the success check, so it goes away
        // whether the lookup succeeds or fails.
        getUtils().progress(true);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // The number is sent as the text read from the edit field, unchanged.
        map.put("mobile", etPhone.getContent());
        YunRequest request = new YunRequest(getContext());
        // The token of the stored user record is attached alongside the user id, so both the
        // session and the body identify the caller.
        request.setUrl(Url.HOST + "/third-server/jiSuApi/mobileLuck");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("手机号码测吉凶：" + parser.getJson());
                getUtils().progress(false);
                if (parser.isSuccess()) {
                    String data = parser.getString("data");
                    // The panel is revealed before parsing, so if a field below is missing, the
                    // panel can show with results from an earlier lookup still in it.
                    lldata.setVisibility(View.VISIBLE);
                    // Every pair of backslash characters is stripped from the string-encoded data
                    // before it is parsed as a JSON object.
                    JSONObject jsonObject = new JSONObject(data.replace("\\\\", ""));
                    String mobile = jsonObject.getString("mobile");
                    tv_mobile.setText("手机号：" + mobile);
                    tv_address.setText("地区：" + jsonObject.getString("province"));
                    tv_luck.setText("吉凶：" + jsonObject.getString("luck"));
                    tv_content.setText("吉凶分析：" + jsonObject.getString("content"));
                    tv_character.setText("主人个性：" + jsonObject.getString("character"));
                    tv_characterdetail.setText("具体表现：" + jsonObject.getString("characterdetail"));
                }
                // The server message is shown as a toast for both successful and failed lookups.
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }


}
