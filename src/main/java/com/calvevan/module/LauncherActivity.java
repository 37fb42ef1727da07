/*
 * Runs the launch screen: it sets up the ad SDK, asks for storage, phone-state and location
 * permissions, and then opens LoginActivity or MainActivity depending on the stored token.
 * onCreate sets up the SDK and then calls init(). The permission dialogs lead to the system
 * request, whose result either finishes the screen or returns to onResume. onResume starts routing
 * only once all three permissions are granted. The splash-ad callbacks and the agreement dialog's
 * agree button use the same one-second, token-based routing, through handler/runnable or
 * handler2/runnable2.
 */
package com.calvevan.module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.Config;
import com.calvevan.base.YunActivity;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.login.PrivacyAgreementActivity;
import com.calvevan.module.login.UserAgreementActivity;
import com.fn.sdk.FnAdSDK;
import com.fn.sdk.api.splash.FnSplashAd;
import com.fn.sdk.api.splash.FnSplashAdListener;
import com.fn.sdk.config.FnConfig;

public class LauncherActivity extends YunActivity {

    /**
     * Carries the delayed routing posted from onResume and from the ad error and close callbacks;
     * runnable keeps the most recently posted task.
     */
    private Handler handler=new Handler();
    /**
     * Used only by enterApp, so agreement routing runs on its own handler.
     */
    private Handler handler2=new Handler();
    private  Runnable runnable;
    private Runnable runnable2;
    /**
     * Host view handed to the splash ad SDK in loadAd.
     */
    FrameLayout container;
    RelativeLayout llTop;
    /**
     * Assigned in startDialog; enterApp and startFinish cancel it, so they depend on startDialog
     * having run first.
     */
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        // The ad SDK is set up before init() so it is ready for any splash load; test(false) and
        // debug(true) are passed as shown.
        FnAdSDK.initFnSDK(this, new FnConfig.Builder().appId(Config.appId).test(false).debug(true).build());
        init();

    }



    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView() {
        llTop=findViewById(R.id.llTop);
        container=findViewById(R.id.container);
        // Runtime permission checks only apply from API 23 on; onResume uses the same test before
        // it routes.
        if (Build.VERSION.SDK_INT >= 23) {

            // Each missing permission gets its own non-cancelable dialog, and the three checks run
            // one after another, so up to three dialogs can stack with the last one on top.
            if(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                new AlertDialog.Builder(LauncherActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUtils().toast("需要开启权限以便正常使用app");
                                // Refusing here closes the launcher instead of continuing without
                                // the permission.
                                finish();
                            }
                        })
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Hands off to the system prompt; its answer comes back in
                                // onRequestPermissionsResult, and the return to the foreground
                                // runs onResume again.
                                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                            }
                        }).setMessage("请先开启文件存储").setCancelable(false)
                        .show();
            }

            if(!checkPermission(Manifest.permission.READ_PHONE_STATE)){
                new AlertDialog.Builder(LauncherActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUtils().toast("需要开启手机信息权限以便正常使用app");
                                finish();
                            }
                        })
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, 201);
                            }
                        }).setMessage("请先开启手机信息权限").setCancelable(false)
                        .show();
            }
            // VERSION_CODES.M is 23, so inside the outer check this test always passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
                    new AlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getUtils().toast("需要位置信息权限以便正常使用app");
                                    finish();
                                }
                            })
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                                }
                            }).setMessage("请先开启位置权限").setCancelable(false)
                            .show();
                }
            }
        }
    }

    private void loadAd() {
        // Loads a splash ad into container; closing the ad or failing to load it leads on to the
        // same token routing as onResume.
        FnSplashAd splashAd = new FnSplashAd();
        splashAd.loadAd(this, container, Config.splashId, new FnSplashAdListener() {
            @Override
            public void onLoaded() {
                Toast.makeText(LauncherActivity.this, "onLoaded", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String message, String placement) {
                // Only code and message fill the two format slots; placement appears only in the
                // log line below.
                String err = String.format("error [%d - %s]", code, message, placement);
                Toast.makeText(LauncherActivity.this, err, Toast.LENGTH_SHORT).show();
                Log.e("LauncherActivity", err + " - detail:"+ placement);

                // Waits one second after a load failure, then opens LoginActivity for a null or
                // empty token and MainActivity otherwise.
                handler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        String token = getUserDB().getUserInfo().getToken();
                        if (token==null||token.isEmpty()) {
                            getUtils().jumpFinish(LoginActivity.class);
                        }else {
                            getUtils().jumpFinish(MainActivity.class);
                        }
                    }
                }, 1000);

            }

            @Override
            public void onExposure() {
                Toast.makeText(LauncherActivity.this, "onExposure", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClose() {
                Toast.makeText(LauncherActivity.this, "onClose", Toast.LENGTH_SHORT).show();

                // After the ad closes, routes by token after the same one-second delay.
                handler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        String token = getUserDB().getUserInfo().getToken();
                        if (token==null||token.isEmpty()) {
                            getUtils().jumpFinish(LoginActivity.class);
                        }else {
                            getUtils().jumpFinish(MainActivity.class);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onClick() {
                Toast.makeText(LauncherActivity.this, "onClick", Toast.LENGTH_SHORT).show();
            }


        });
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            // All three grants are required. For example, with storage and location granted but
            // phone state denied, nothing is posted, and the denial path in
            // onRequestPermissionsResult finishes the screen instead.
            if(checkPermission(Manifest.permission.READ_PHONE_STATE)&&checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) ){
                handler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A token of "" counts as logged out, just like null, and opens
                        // LoginActivity.
                        String token = getUserDB().getUserInfo().getToken();
                        if (token==null||token.isEmpty()) {
                            getUtils().jumpFinish(LoginActivity.class);
                        }else {
                            getUtils().jumpFinish(MainActivity.class);
                        }
                    }
                }, 1000);
            }
        }
    }



    /**
     * True only when the current context already holds the permission.
     */
    private boolean checkPermission(String permission) {
        return (ContextCompat.checkSelfPermission(
                getContext(), permission) ==
                PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission(String[] permission, int code) {
        // 请求权限
        ActivityCompat.requestPermissions(this, permission, code);
    }

    /**
     * Request codes 101 and 201 carry no meaning. A grant continues from onResume; a denial ends
     * the screen as the dialog's 取消 does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry finishes the screen. An empty grantResults array skips the loop
        // and leaves the screen open.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                getUtils().toast("需要开启权限以便正常使用app");
                finish();
                return;
            }
        }
    }

    /**
     * 展示弹窗
     */
    private void startDialog() {
        // Content is set on the window after show(), so the custom layout replaces the default
        // AlertDialog content that show() installs.
        dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        // 防止点击弹窗外部消失
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces every existing window flag with dim-behind alone; a
            // dimAmount of 0.5 darkens the screen behind the dialog by half.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);

            tv_cancel.setOnClickListener(v -> startFinish());
            tv_agree.setOnClickListener(v -> enterApp());
            // The app name appears three times, and the text holds exactly two 《 marks, which the
            // span offsets below rely on.
            String string="欢迎您使用"+getResources().getText(R.string.app_name)+", 在您使用时，需要连接数据网络或者WIFI，产生的流量请咨询当地运营商，"+getResources().getText(R.string.app_name)+"非常重视您的隐私保护和个人信息保护，在使用"+getResources().getText(R.string.app_name)+"服务前，请认真阅读《用户服务协议》和《隐私政策》全部条款。同意并接受全部条款后开始使用我们的服务。";
            tv_1.setText(string);
            SpannableStringBuilder spannableStringBuilder= new SpannableStringBuilder();
            spannableStringBuilder.append(string);
            // The first 《 opens the 8-character 《用户服务协议》 and the last one opens the 6-character
            // 《隐私政策》, which gives the span lengths first+8 and last+6.
            int first = string.indexOf("《");
            int last=string.lastIndexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getUtils().jump(UserAgreementActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(false); //下划线
                }
            },first,first+8, 0);


            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getUtils().jump(PrivacyAgreementActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(false); //下划线
                }
            },last,last+6, 0);

            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            // Replaces the plain text set above with the spanned copy carrying both links.
            tv_1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        }
    }

    //同意协议进入app
    private void enterApp() {
        // Routes by token after one second, closes the dialog, and stores "1" under "dialogshow";
        // startFinish stores "0" instead.
        handler2.postDelayed(runnable2 = new Runnable() {
            @Override
            public void run() {
                String token = getUserDB().getUserInfo().getToken();
                if (token==null||token.isEmpty()) {
                    getUtils().jumpFinish(LoginActivity.class);
                }else {
                    getUtils().jumpFinish(MainActivity.class);
                }
            }
        }, 1000);
        dialog.cancel();
        SPUtils.init(getActivity()).putString("dialogshow","1");
    }

    //拒绝协议结束程序
    private void startFinish() {
        // Declining records "0", closes the dialog and ends the activity.
        SPUtils.init(getActivity()).putString("dialogshow","0");
        dialog.cancel();
        getActivity().finish();
    }

}
