/*
 * Signs a user in by phone number and password, or starts WeChat authorization, and is also the
 * screen that outlogin() reopens when the server answers with code 400001. A successful login
 * posts the trimmed phone and password and stores the returned token in both UserDB and SPUtils.
 * It then calls userinfo(), which saves the user id and phone and opens MainActivity; both
 * requests send code 400001 to outlogin(). Two flags shape the flow: agree must be true before any
 * login request is sent, and isSelect decides whether the password is persisted. initView must
 * bind the views before initData runs, because loadLayout writes the remembered account into them.
 */
package com.calvevan.module.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.base.YunApplication;
import com.calvevan.module.MainActivity;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends YunActivity {

    /**
     * Request code passed with the coarse location permission request.
     */
    private static final int REQUEST_CODE_PHONE = 201;
    /**
     * Request code 101 is passed both with the storage request and with the fine location request,
     * so the two can't be told apart by code alone.
     */
    private static final int REQUEST_CODE_STORAGE = 101;
    private static final String TAG = LoginActivity.class.getSimpleName();
  private TextView tvArea;

    private EditText etPhone;
    private EditText etPwd;
    private TextView tvVersion;

    private TextView tvReg;
    private LinearLayout llRememberPwd;
    private ImageView ivRememberPwd;

    private TextView tvUpdatePwd;

    private Button btnLogin;


    private LinearLayout ll_wechatlogin;
    private TextView tvAgreement;//用户协议
    private TextView tv_yinsiagreement;//隐私条款
    private TextView tv_agree;//同意条款文字

    private ImageView iv_agree;//同意条款图标
    /**
     * Starts false and is flipped by a tap on either tv_agree or iv_agree; agreeCheck reads it
     * before a login request is allowed.
     */
    protected boolean agree;//同意条款


    /**
     * Remember-password flag: 1 means checked, any other value means unchecked. loadLayout loads
     * it from the stored UserInfo, llRememberPwd toggles it, and a successful login saves it
     * together with the password or an empty string.
     */
    private int isSelect = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        init();

    }

    @Override
    public void initView() {
        //找到控件
        etPhone = findViewById(R.id.etPhone);
        etPwd = findViewById(R.id.etPwd);

        tvVersion = findViewById(R.id.tvVersion);
        tvReg = findViewById(R.id.tvReg);


        llRememberPwd = findViewById(R.id.ll_remember_pwd);
        ivRememberPwd = findViewById(R.id.iv_remember_pwd);
        tvAgreement = findViewById(R.id.tv_agreement);

        tv_agree = findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the icon share one toggle, so a tap on either flips the same flag
                // and repaints the icon.
                agree = !agree;
                updateView();
            }
        });
        iv_agree = findViewById(R.id.iv_agree);
        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree = !agree;
                updateView();
            }
        });
        // Paints the icon once for the initial agree=false state, so it shows the unchecked colour
        // before any tap.
        updateView();


        tv_yinsiagreement=findViewById(R.id.tv_yinsiagreement);
        ll_wechatlogin=findViewById(R.id.ll_wechatlogin);

        ll_wechatlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The "outlogin" value is written before the install check, so it is stored even
                // when WeChat is missing and no request goes out.
                SPUtils.init(getActivity()).putString("outlogin","重新登录");

                if (!ShouYinTaiActivity.isWxAppInstalled(getActivity())){
                    getUtils().toast("检测到你还未安装微信，请先安装最新版本！");
                }else {
                    try {
                        // The handle is kept in the static Constantsaa.wx_api so other code can
                        // reach the same instance; the third argument tells the SDK to check the
                        // app signature.
                        Constantsaa.wx_api = WXAPIFactory.createWXAPI(LoginActivity.this, Constantsaa.APP_ID, true);
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks for access to the user's profile; the state string
                        // is sent with the request and returned unchanged in WeChat's response.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        Constantsaa.wx_api.sendReq(req);
                    }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                    }
                }
            }
        });

        tvArea = findViewById(R.id.tv_area);

        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getUtils().jump(RegActivity.class);
            }
        });

        tvUpdatePwd = findViewById(R.id.tvUpdatePwd);
        tvUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the password field before opening UpdatePwdActivity, so when the user
                // returns here the old password must be typed again.
                etPwd.setText(""); //清空密码
                getUtils().jump(UpdatePwdActivity.class);
            }
        });

        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Checks run in order: phone, password, then agreement, and the first failure
                // shows its toast. Both fields are trimmed, so input made only of spaces counts as
                // empty. agreeCheck returns true when the agreement is not accepted, so
                // requestLogin runs only when it returns false.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    getUtils().toast("请输入手机号");
                } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    getUtils().toast("请输入密码");
                } else if (!agreeCheck()) {
                    requestLogin();
                }
            }
        });


        llRememberPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 1, including one loaded from storage, becomes 1; only an
                // exact 1 goes back to 0.
                if (isSelect != 1) {
                    isSelect = 1;
                } else {
                    isSelect = 0;
                }
                // Keeps the icon in step with the flag after each tap.
                ivRememberPwd.setImageResource(isSelect == 1 ? R.mipmap.iv_choose : R.mipmap.iv_nochoose);
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUtils().jump(UserAgreementActivity.class);

            }
        });
        tv_yinsiagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(PrivacyAgreementActivity.class);
            }
        });
    }

    void updateView() {
        // Multiplying by BLACK sets every RGB channel to 0, and the added colour then becomes the
        // whole pixel. For example, a pixel (200,150,90) turns into exactly colorPrimary when
        // agreed and app_color_3 otherwise. Alpha is left as it was, so the icon's shape still
        // shows.
        iv_agree.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(agree ? R.color.colorPrimary : R.color.app_color_3)));
    }

    /**
     * Returns true when login must be blocked, after showing the toast, and false when the
     * agreements are accepted.
     */
    protected boolean agreeCheck() {
        if (!agree) {
            getUtils().toast("请先阅读并同意协议");
            return true;
        }
        return false;
    }

    /**
     * 权限申请
     */
    @Override
    public void initData() {
        // Runs before the permission prompts and needs the views from initView, since it fills
        // etPhone, etPwd and ivRememberPwd.
        loadLayout();
        // Runtime permission prompts exist only from API 23; on older versions the manifest
        // permissions are granted at install, and this whole block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each missing permission gets its own dialog that can't be cancelled. show() does not
            // block, so up to four dialogs can be open at the same time.
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUtils().toast("请开启文件存储权限以便正常使用app");
                                // Declining storage closes the login screen; declining any of the
                                // other three permissions only shows a toast.
                                finish();
                            }
                        })
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
                            }
                        })
                        .setMessage("请先开启文件存储")
                        .setCancelable(false)
                        .show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    new AlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getUtils().toast("请开启定位权限以便正常使用app");
                                }
                            })
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PHONE);
                                }
                            })
                            .setMessage("请先开启位置权限")
                            .setCancelable(false)
                            .show();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {//申请手机操作权限
                    new AlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getUtils().toast("请开启手机权限以便正常使用app");
                                }
                            })
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Phone-state requests use the literal code 301 rather than a
                                    // named constant.
                                    requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, 301);
                                }
                            })
                            .setMessage("请先开启手机权限")
                            .setCancelable(false)
                            .show();
                }

            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {//申请定位操作权限
                    new AlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // Declining fine location closes the dialog without any message.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_STORAGE);
                                }
                            })
                            .setMessage("请先开启位置权限")
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }

    /**
     * 检测权限
     *
     * @param permission
     * @return
     */
    private boolean checkPermission(String permission) {
        // Returns true only when the permission is already granted; both denied and not-yet-asked
        // give false.
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 动态申请权限
     *
     * @param permission
     * @param code
     */
    private void requestPermission(String permission[], int code) {
        // The request is asynchronous: the system shows its own prompt, and the outcome arrives
        // later in onRequestPermissionsResult with the same code.
        ActivityCompat.requestPermissions(this, permission, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //读取记住的帐号，判断是否记住密码，密码
    private void loadLayout() {
        // Each call to getUserInfo() reads the stored record again for each field used below.
        isSelect = getUserDB().getUserInfo().getIsRememberPwd();

        String phone = getUserDB().getUserInfo().getAccountNumber();
        // The saved phone is filled in whenever one is stored, whether or not remember-password is
        // on.
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
        String pwd = getUserDB().getUserInfo().getPwd();
        // The password is restored only when it is non-empty and the flag is 1. The checked icon
        // is set only in this branch, so a flag of 1 with an empty password leaves the icon as the
        // layout defines it.
        if (!TextUtils.isEmpty(pwd) && isSelect == 1) {
            etPwd.setText(pwd);
            ivRememberPwd.setImageResource(R.mipmap.iv_choose);
        }
    }


    private void requestLogin() {
        printLog("请求登录");
        // The spinner shown here is hidden at the top of the callback, whatever the result.
        getUtils().progress(true);
        Map<String, String> map = new HashMap<>();
        // Sends the same trimmed values that the click handler checked, so a password with spaces
        // at either end is sent without them.
        map.put("phone", etPhone.getText().toString().trim());
        map.put("password", etPwd.getText().toString().trim());

        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/user/member/login");
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                // 回调内容含 token，只记录返回码
                printLog("登录回调：" + parser.getCode());
                getUtils().progress(false);
                // Three outcomes: success, code 400001, which resets the session through
                // outlogin(), or any other failure, which shows the server message. A success
                // whose data object is empty does nothing more, and the user stays on this screen
                // with the spinner already hidden.
                if (parser.isSuccess()) {

                    if (!parser.isEmptyJsonObject("data")) {

                        UserInfo userInfo = new UserInfo();
                        userInfo.setToken(parser.getString("token"));
                        // the password is kept only when the user asks to have it remembered
                        userInfo.setPwd(isSelect == 1 ? etPwd.getText().toString().trim() : "");
                        // Saving the flag lets loadLayout restore both the checkbox state and the
                        // password on the next visit.
                        userInfo.setIsRememberPwd(isSelect);
                        userInfo.setAccountNumber(etPhone.getText().toString().trim());

                        // The token goes into SPUtils under "TOKEN" as well as into UserDB, which
                        // is why outlogin clears both stores.
                        SPUtils.init(getActivity()).putString("TOKEN",parser.getString("token"));

                        getUserDB().init(userInfo);

                        // Navigation waits for this second request; login alone does not leave the
                        // screen.
                        userinfo();

                    }
                }else if (parser.getCode().equals("400001")){
                    outlogin();
                }

                else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
        // The callback is attached before the request is posted, so it is in place when the reply
        // comes.
        request.postJson();
    }

    private void userinfo(){
        // On success with a non-empty data object, stores id and phone in SPUtils under "userId"
        // and "phone" and then opens MainActivity. Failures follow the same 400001 and toast
        // handling as the login request. No spinner is shown for this request.
        getRequestManager().postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("用户信息：" + parser.getJson());
                if (parser.isSuccess()) {
                    if (!parser.isEmptyJsonObject("data")) {
                        String id = parser.getString("id");
                        SPUtils.init(getActivity()).putString("userId",id);

                        String phone = parser.getString("phone");
                        SPUtils.init(getActivity()).putString("phone",phone);

                        getUtils().jumpFinish(MainActivity.class);


                    }
                }else if (parser.getCode().equals("400001")){
                    outlogin();
                }
                else if (parser.getCode().equals("400001")) {
                    outlogin();
                } else {
                    getUtils().toast(parser.getMsg());
                }

            }
        });

    }

    /**
     * 跳转到登录页面
     * */
    public static void outlogin(){
        // The token is dropped so the next start opens the login screen; a remembered phone and password stay.
        UserInfo userInfo = UserDB.getInstance(YunApplication.yunApplication).getUserInfo();
        // Only the token is blanked; account number, password and the remember flag stay, so
        // loadLayout can refill the form.
        userInfo.setToken("");
        UserDB.getInstance(YunApplication.yunApplication).init(userInfo);
        // Also clears the copy written by requestLogin, so neither store keeps a live token.
        SPUtils.init(YunApplication.yunApplication).putString("TOKEN", "");
        //跳转到登录页面
        Intent intent=new Intent( YunApplication.yunApplication, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context, and
        // FLAG_ACTIVITY_CLEAR_TASK removes the activities already in that task, so Back can't
        // return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        YunApplication.yunApplication.startActivity(intent);
    }

    @Override
    public void initTitleBar() throws Exception {
    }
    @Override
    protected void onResume() {

        super.onResume();}
}
