/*
 * Shows a centered payment-password dialog and submits a withdrawal of the amount stored under
 * "cashOut" in SPUtils. initView wires three controls: confirm checks the password and calls
 * cashOut, the forgot link opens PayPwdActivity, and the close area dismisses the dialog. cashOut
 * posts amount, type and password as JSON. On success it stores the response's data.form under
 * "shuoming" and replaces this dialog with InstructionDialog; on failure it toasts the server
 * message and dismisses. showAllowingStateLoss is an alternative to show() that adds the fragment
 * with commitAllowingStateLoss.
 */
package com.calvevan.module.Dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.view.MToast;
import com.core.view.dialog.MessageDialog;
import com.calvevan.R;
import com.calvevan.module.login.PayPwdActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends DialogFragment {
    EditText et_Pwd;
    private LinearLayout ll_guanbi;
    TextView tv_ok;
    TextView tv_tixian;
    TextView tv_wangji;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_pay);
        // Both flags are off, so neither an outside touch nor the back key closes the dialog; only
        // the close area or a server response does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.alpha =  9f; //透明度
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // The amount is read once, when the views are built, and serves both the label and the
        // request; a non-numeric value makes Double.parseDouble throw inside the confirm click
        // handler.
        final String cashOut = SPUtils.init(getActivity()).getString("cashOut");
        ll_guanbi =  dialog.findViewById(R.id.ll_guanbi);
        tv_tixian =  dialog.findViewById(R.id.tv_tixian);
        tv_tixian.setText("提现 "+cashOut);
        tv_ok =  dialog.findViewById(R.id.tv_ok);
        tv_wangji =  dialog.findViewById(R.id.tv_wangji);
        et_Pwd =  dialog.findViewById(R.id.et_Pwd);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a password of only spaces counts as empty, and cashOut sends the
                // same trimmed text.
                if (TextUtils.isEmpty(et_Pwd.getText().toString().trim())){
                    MToast.getInstance(PayDialog.this.getContext()).show("请输入支付密码");
                    return;
                }
                cashOut(Double.parseDouble(cashOut));
            }
        });
        tv_wangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PayPwdActivity.class);
                startActivity(intent);
            }
        });
        ll_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog.this.getDialog().dismiss();
            }
        });
    }

    private void cashOut(double cashOut){
        Map<String, String> params = new HashMap<>();
        // The double is turned into text by concatenation, so a stored "100" goes out as "100.0".
        params.put("amount", cashOut +"");
        params.put("type", SPUtils.init(getActivity()).getString("tixiantype"));
        params.put("payPassword", et_Pwd.getText().toString().trim());
        YunRequest request = new YunRequest(getContext());
        request.setTag("提现");
        request.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        request.setUrl(Url.HOST + "/user/withdraw/pay");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                Log.d("提现", parser.getJson());
                if (parser.isSuccess()){
                    // A success with an empty data object does nothing, and the dialog stays open.
                    if (!parser.isEmptyJsonObject("data")){
                        try {
                            // The raw JSON is parsed again here, and data is read as a string and
                            // then parsed as an object; a missing form key throws JSONException,
                            // which is only printed, leaving the dialog open.
                            JSONObject jsonObject = new JSONObject(parser.getJson());
                            String data = jsonObject.getString("data");
                            JSONObject obj = new JSONObject(data);
                            String form = obj.getString("form");
                            // form is saved before InstructionDialog is shown, so the value is in
                            // place when that dialog is created.
                            SPUtils.init(getActivity()).putString("shuoming",form);
                            new InstructionDialog().show(getActivity().getSupportFragmentManager(),"InstructionDialog");
                            dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // On failure the dialog closes after the message, so the user has to reopen it
                    // to try again.
                    MToast.getInstance(getActivity()).show(parser.getMsg());
                    dismiss();
                }
            }
        });
        request.postJson();
    }
    /**
     * 确认弹窗
     *
     * @param title                   标题
     * @param content                 内容
     * @param leftText                按钮1文本
     * @param rightText               按钮2文本
     * @param listener                点击回调方法
     * @param isConsumeOutsideTheShow 外部触摸是否消耗事件，消耗时点击dialog以外区域，dialog不会消失
     */
    public void message(String title, String content,
                        String leftText, String rightText, MessageDialog.OnDialogButtonClickListener listener,
                        boolean isConsumeOutsideTheShow) {
        // isConsumeOutsideTheShow is passed straight to setCancelable on the shared MessageDialog
        // instance.
        MessageDialog.getInstance(getContext()).setTitle(title).setContent(content)
                .setButton(leftText, rightText, listener).setCancelable(isConsumeOutsideTheShow).show();
    }
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 通过反射设置 DialogFragment 内部状态，以便用 commitAllowingStateLoss 显示
        try {
            // Clearing mDismissed and setting mShownByMe gives DialogFragment the same internal
            // state that show() would set, so a later dismiss works normally; if either field is
            // missing, the error is only printed and the add still goes ahead.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed avoids the exception a normal commit throws after the
        // activity's state has been saved.
        ft.commitAllowingStateLoss();
    }
}
