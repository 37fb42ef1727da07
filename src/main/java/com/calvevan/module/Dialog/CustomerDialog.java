/*
 * Bottom dialog that fetches service contact details and lets the user dial the service or inviter
 * number, or copy the service WeChat id and open WeChat. initView attaches one shared listener to
 * four views and then calls selectCustomer, whose callback fills phone, wechat and inviterPhone.
 * The listener reads those fields at click time, so a tap before the response arrives finds them
 * null and gets the not-open toast.
 */
package com.calvevan.module.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.core.utils.SPUtils;
import com.core.view.MToast;
import com.calvevan.R;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

public class CustomerDialog extends DialogFragment {
      /**
       * Service phone, WeChat id and inviter phone; null until the selectCustomer response sets
       * them.
       */
      String phone;
      String wechat;
      String inviterPhone;
      private TextView tv_disssmiss;
      private LinearLayout ll_phone;
    private LinearLayout ll_wechat;
    private LinearLayout ll_inviterPhone;
    private TextView tv_wechat;
    private TextView tv_phone;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No width is set, so the window width comes from the style and layout rather than from
        // the screen width.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_customer);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        wlp.y = 0;
        wlp.alpha = 9f;//  这句就是设置dialog透明度的
        window.setAttributes(wlp);
        initView(dialog);
        return dialog;
    }

    private void initView( Dialog dialog) {
        tv_disssmiss = dialog.findViewById(R.id.tv_disssmiss);
        ll_phone = dialog.findViewById(R.id.ll_phone);
        ll_wechat = dialog.findViewById(R.id.ll_wechat);
        ll_inviterPhone = dialog.findViewById(R.id.ll_inviterPhone);
        tv_wechat = dialog.findViewById(R.id.tv_wechat);
        tv_phone = dialog.findViewById(R.id.tv_phone);
        // All four views share one listener, which tells them apart by view id.
        tv_disssmiss.setOnClickListener(listener);
        ll_phone.setOnClickListener(listener);
        ll_wechat.setOnClickListener(listener);
        ll_inviterPhone.setOnClickListener(listener);
        selectCustomer();
    }

    private void selectCustomer() {
        YunRequest yunRequest = new YunRequest(getContext());
        yunRequest.setUrl(Url.HOST + "/user/userService/queryUserServiceAndUserId");
        yunRequest.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        yunRequest.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser response) throws Exception {
                Log.d("客服",response.getJson());
                if (response.isSuccess()){
                    if (!response.isEmptyJsonObject("data")){
                        // All three values are read here, though only phone and wechat are shown;
                        // inviterPhone is used only by the inviter row.
                        phone = response.getString("servicePhone");
                        wechat = response.getString("serviceWechatNumber");
                        inviterPhone = response.getString("inviterPhone");
                        // Labels get a prefix, so a service phone of 123 shows as "拨打:123".
                        tv_phone.setText("拨打:"+phone);
                        tv_wechat.setText("+V:"+wechat);

                    }
                }else {
                    MToast.getInstance(getContext()).show(response.getMsg());
                }
            }
        });
        yunRequest.get();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_disssmiss:
                    getDialog().dismiss();
                    break;
                case R.id.ll_inviterPhone:
                    //判断号码是否为空
                    if (ObjectUtils.isEmpty(inviterPhone)){
                        MToast.getInstance(getContext()).show("暂未开放");
                    }else {
                        // IntentUtils.getDialIntent opens the dialer with the number filled in;
                        // the user still places the call.
                        startActivity(IntentUtils.getDialIntent(inviterPhone));
                    }
                    break;
                case R.id.ll_phone:
                    //判断号码是否为空
                    if (ObjectUtils.isEmpty(phone)){
                        MToast.getInstance(getContext()).show("暂未开放");
                    }else {
                        startActivity(IntentUtils.getDialIntent(phone));
                    }
                    break;
                case R.id.ll_wechat:
                    //复制到剪切板
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id is copied before the emptiness check, so the clipboard is written
                    // even when wechat is null or empty.
                    clipboardManager.setText(wechat);
                    if (ObjectUtils.isEmpty(wechat)){
                        MToast.getInstance(getContext()).show("暂未开放");
                    }else {
                        // The boolean result is ignored, and the copied toast below appears
                        // whether or not the app was launched.
                        isInstallWeChat(getActivity());
                    MToast.getInstance(getContext()).show("微信号已复制到粘贴板，请使用");

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断微信是否安装
     *
     * @return true 已安装
     */
    public static boolean isInstallWeChat(Activity activity) {
        try {
            // Builds an explicit launcher intent for the app's main activity; success is judged
            // only by startActivity not throwing.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            MToast.getInstance(activity).show("您还未安装微信应用");
            return false;
        }
    }



}
