/*
 * Lets the user unlock the almanac (huangli) query screen, HuangliActivity2, in one of two ways,
 * either by watching a reward ad or by paying. The pay button first asks the server whether this
 * user has already paid for item type "1". If so, it opens the query screen directly; if not, it
 * confirms, calls the pay endpoint for the same item, and on success offers to open the screen.
 * The watch button loads a reward ad, and its completion callback offers the same jump. The user
 * id for both paths is read from shared preferences under "userId" each time it is needed.
 */
package com.calvevan.module.suan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.view.dialog.MessageDialog;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.utils.Util_View;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;

public class HuangliActivity extends YunActivity {
    /**
     * tv_look starts the reward-ad path and tv_pay starts the paid path; both are bound in
     * initView.
     */
    TextView tv_look, tv_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huang);
        init();
    }

    // :begin loading ad
    private void loadAd() {
        // The progress indicator shown here is cleared only by onError or onLoaded, so a load that
        // reaches neither callback leaves it visible.
        getUtils().progress(true);
        FnRewardAd mRewardAd = new FnRewardAd();
        // The stored user id is attached to the ad request so that the ad session is tied to the
        // same account used by the pay path.
        mRewardAd.setUserId(SPUtils.init(getActivity()).getString("userId"));
        mRewardAd.setExtraInfo("extraInfo");
        // Of the listener callbacks below, only onError, onLoaded and onComplete do anything. The
        // screen unlock is offered on onComplete, not on onReward.
        mRewardAd.loadAd(getActivity(), "YOUR_REWARD_AD_ID", new FnRewardAdListener() {

            @Override
            public void onError(int errCode, String msg, String detail) {
                // The log line carries the error code and message, followed by the detail text
                // appended after the formatted part; afterwards the spinner is dismissed so the
                // screen is usable again.
                Log.e("HuangliActivity", String.format("error [" + "%d - %s"+ "]", errCode, msg, detail) + "- detail:" + detail);
                getUtils().progress(false);
            }

            @Override
            public void onLoaded() {
                getUtils().progress(false);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onReward(String logId) {
            }

            @Override
            public void onComplete() {
                // Once the ad has been watched through, the user is asked whether to query now.
                // Confirming opens HuangliActivity2, and declining does nothing, so the ad would
                // have to be watched again to reach the screen from here.
                getUtils().message("温馨提示",  "本次观看结束，是否立即去查询？","下次再说","去查询", false,
                        new MessageDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                getUtils().jump(HuangliActivity2.class);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onCached() {
            }

            @Override
            public void onExpose() {
            }
        });
    }

    @Override
    public void initView() {
        tv_look=findViewById(R.id.tv_look);
        tv_pay=findViewById(R.id.tv_pay);

        //查询收费
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time, not cached in a field, so a login change after the
                // screen opened is picked up.
                String userId = SPUtils.init(getActivity()).getString("userId");
                // Item type "1" identifies the almanac query; the same code is passed to
                // payTestData below, so the check and the payment refer to the same purchase.
                getRequestManager().findPayTestData("1", userId, new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("查询用户是否已支付" + parser.getJson());
                        if (parser.isSuccess()) {
                            // The server answers "1" in the data field when this user has already
                            // paid. Any other value, including "0", falls through to the pay
                            // prompt.
                            if (parser.getString("data").equals("1")) {
//                                已支付
                                getUtils().jump(HuangliActivity2.class);
                            } else {
//                                否则再支付
                                new AlertDialog.Builder(HuangliActivity.this).setMessage("消费金米可兑换查询次数,是否继续？")
                                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String userId = SPUtils.init(getActivity()).getString("userId");
                                                // The id is read again inside the dialog callback
                                                // because the one from the outer click handler lies
                                                // in a different anonymous class scope.
                                                getRequestManager().payTestData("1", userId, new YunRequestCallback() {
                                                    @Override
                                                    public void onResult(YunParser parser) throws Exception {
                                                        printLog("支付测一测" + parser.getJson());
                                                        // Only a successful payment produces the follow-up
                                                        // prompt; a failed payment shows nothing on this
                                                        // path.
                                                        if (parser.isSuccess()) {
                                                            getUtils().message("温馨提示",  "本次消费成功，是否立即去查询？","下次再说","去查询", false,
                                                                    new MessageDialog.OnDialogButtonClickListener() {
                                                                        @Override
                                                                        public void onConfirm() {
                                                                            getUtils().jump(HuangliActivity2.class);
                                                                        }

                                                                        @Override
                                                                        public void onCancel() {

                                                                        }
                                                                    });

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
        });

        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is loaded only when Util_View.isFastClick() returns true, which gates
                // repeated taps from starting several ad loads.
                if(Util_View.isFastClick()){
                    loadAd();
                }

            }
        });

        // titleBar is assigned here, and initTitleBar dereferences it, so initTitleBar has to run
        // after initView.
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("黄历查询")
                .build());
    }
    private CustomDatePicker customDatePicker;
    private String now;
    private MTitleBar titleBar;

    @Override
    public void initData() {

    }

}
