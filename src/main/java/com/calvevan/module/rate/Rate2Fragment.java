/*
 * Lets the user withdraw part of their balance to a bound bank card. The balance comes from the
 * "balance" entry in SPUtils when the view is built, and initData separately requests the bound
 * cards into beans. Tapping the withdraw button asks for confirmation. tixian then checks for a
 * card, the fast-click gate, and a non-empty positive amount no larger than the balance, and only
 * then opens PayDialog. The agree icon and its label toggle a flag whose value only changes the
 * icon's tint.
 */
package com.calvevan.module.rate;

import android.content.DialogInterface;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.Dialog.PayDialog;
import com.calvevan.module.card.CardActivity;
import com.calvevan.module.card.bean.CardBean;
import com.calvevan.module.utils.Util_View;
import com.calvevan.module.withdraworder.WithdrawOrderActivity;
import com.calvevan.net.RequestManager;

import java.util.ArrayList;

public class Rate2Fragment extends YunFragment implements View.OnClickListener {
    private double cash = 0;

    @Override
    public void updateData() {

    }

    TextView tv_1, tv_agreement, tv_agree;
    LinearLayout ll_card;
    ImageView iv_agree;
    EditText et_money;
    TextView tv_all, tv_ke;
    TextView tv_jilu,tv_tixian;
    /**
     * Balance string read once in initView. It feeds both labels, the fill-all shortcut and the
     * upper bound in tixian, and is not reassigned afterwards.
     */
    String money;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate2, null, false);

        money = SPUtils.init(getActivity()).getString("balance");


        ll_card = (LinearLayout) v.findViewById(R.id.ll_card);
        ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(CardActivity.class);
            }
        });
        tv_jilu = (TextView) v.findViewById(R.id.tv_jilu);
        tv_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(WithdrawOrderActivity.class);
            }
        });
        tv_1 = (TextView) v.findViewById(R.id.tv_1);
        tv_ke= (TextView) v.findViewById(R.id.tv_ke);
        tv_all = (TextView) v.findViewById(R.id.tv_all);
        et_money = (EditText) v.findViewById(R.id.et_money);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the input with the whole balance text, so withdrawing it passes the
                // amount-not-above-balance check exactly.
                et_money.setText(money);
            }
        });
        tv_agreement = (TextView) v.findViewById(R.id.tv_agreement);
        tv_tixian = (TextView) v.findViewById(R.id.tv_tixian);
        tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal runs only from the dialog's confirm button; cancel just closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确认立即提现?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tixian();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                        .create()
                        .show();
            }
        });
        tv_agree = (TextView) v.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree = !agree;
                updateView();

            }
        });
        iv_agree = (ImageView) v.findViewById(R.id.iv_agree);
        iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree = !agree;
                updateView();

            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_1.setText(money);
        tv_ke.setText("当前可提现金额:"+money);
        return v;
    }

    private void tixian() {
        // beans stays null until the card request returns, so a tap before then also shows the
        // bind-card prompt.
        if (beans == null || beans.size() < 1) {
            getUtils().toast("请先绑定您的银行卡信息！");
        } else {

            // The rest runs only when Util_View.isFastClick returns true; otherwise the tap is
            // ignored without any message.
            if (Util_View.isFastClick()) {


                String s = et_money.getText().toString();
                if (s.isEmpty()) {
                    getUtils().toast("请输入提现金额");
                } else {
                    // The typed text and a type value of "1" are saved here, ahead of the numeric
                    // checks, so they are written even when a check below rejects the input.
                    SPUtils.init(getActivity()).putString("cashOut",s);
                    SPUtils.init(getActivity()).putString("tixiantype","1");


                    // Parsing either the input or the stored balance can throw; both cases land in
                    // the catch and show the same invalid-number toast.
                    try {
                        double amount = Double.parseDouble(s);
                        // With a balance of "100", "150" is rejected as too large, "0" or "-5" as
                        // not positive, and "abc" by the catch, while "100" opens PayDialog.
                        if (amount > 0) {
                            if (amount <= Double.parseDouble(money)) {
                                new PayDialog().showAllowingStateLoss(getActivity().getSupportFragmentManager(), "PayDialog");
                            } else {
                                getUtils().toast("输入的数字不可大于可提现金额");
                            }
                        } else {
                            getUtils().toast("请输入正确的数字");
                        }
                    } catch (Exception e) {
                        getUtils().toast("请输入正确的数字");
                    }

                }
            }
        }
    }

    /**
     * Toggled by both the agree icon and its label.
     */
    protected boolean agree;

    void updateView() {
        // A multiply value of 0xFF000000 clears each pixel's RGB before the chosen color is added,
        // so the icon is painted solid in colorPrimary when agreed and in app_color_3 otherwise,
        // keeping its alpha.
        iv_agree.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(agree ? R.color.colorPrimary : R.color.app_color_3)));

    }

    ArrayList<CardBean> beans;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRequestManager().requestCardData(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                // Assigned whatever the callback delivers; a null or empty list makes tixian ask
                // the user to bind a card.
                beans = (ArrayList<CardBean>) result;

            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
