/*
 * Shows the newest red envelope and lets the user grab from it. huoqu fetches the envelope, fills
 * the text views and stores hbId and num; when the server sends no data, it swaps the envelope
 * panel for the tv_no notice instead. It runs from initData, from the title bar's refresh button
 * and after each successful grab. Tapping tv_baocun checks the stored remaining count and opens a
 * dialog whose claim button sends hbrecordgrab with the stored hbId. Both buttons therefore act on
 * the last envelope fetched.
 */
package com.calvevan.module.redenvelopes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

public class RedenvelopesActivity extends YunActivity {
    private MTitleBar titleBar;
    TextView tv_title, tv_content, tv_num, tv_totalAmount, tv_remainAmount, tv_no;
    TextView tv_baocun;
    /**
     * Both hold raw strings from the last successful fetch that had data, and both are null before
     * it.
     */
    String hbId, num;
    LinearLayout ll_hongbao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redenvelopes);

        init();
    }

    @Override
    public void initView() throws Exception {
        tv_no = (TextView) findViewById(R.id.tv_no);
        // Hidden until a fetch decides between showing the envelope panel or this notice.
        tv_no.setVisibility(View.GONE);
        ll_hongbao = (LinearLayout) findViewById(R.id.ll_hongbao);
        titleBar = (MTitleBar) findViewById(R.id.title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_totalAmount = (TextView) findViewById(R.id.tv_totalAmount);
        tv_remainAmount = (TextView) findViewById(R.id.tv_remainAmount);
        tv_baocun = (TextView) findViewById(R.id.tv_baocun);
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num must be a decimal string here. Before any envelope has loaded it is null,
                // and Integer.valueOf throws NumberFormatException. A count of 0 shows the
                // all-grabbed toast instead of the dialog.
                if (Integer.valueOf(num) > 0) {
                    setDialog();
                } else {
                    getUtils().toast("红包已经被抢光了");
                }


            }
        });
    }

    private void setDialog() {
        final Dialog dialog = new Dialog(this,R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_qiang, null);


        root.findViewById(R.id.iv_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        root.findViewById(R.id.iv_lingqu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the envelope is fetched again, so the counts and amounts on screen
                // reflect the grab. The server's message is shown in either case.
                getRequestManager().hbrecordgrab(hbId, new YunRequestCallback() {

                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("抢红包" + parser.getJson());
                        if (parser.isSuccess()) {
                            huoqu();
                        }
                        getUtils().toast(parser.getMsg());
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the
                // result.
                dialog.dismiss();
            }
        });


        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Full screen width. With gravity CENTER and x and y at 0, the dialog sits in the middle
        // of the screen.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度

        // Measuring with 0 for both specs means UNSPECIFIED, so the root reports its natural
        // content height, which becomes the window height below.
        root.measure(0, 0);

        lp.height = root.getMeasuredHeight();

        lp.alpha = 9f; // 透明度

        dialogWindow.setAttributes(lp);
        dialog.show();

    }


    @Override
    public void initData() throws Exception {
        huoqu();
    }

    private void huoqu() {
        getRequestManager().hbrecordnew(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("获取红包" + parser.getJson());
                if (parser.isSuccess()) {
                    // An empty data object means no envelope is available, which is shown by the
                    // tv_no notice.
                    if (!parser.isEmptyJsonObject("data")) {
                        tv_title.setText(parser.getString("title"));
                        tv_content.setText(parser.getString("content"));
                        hbId = parser.getString("id");
                        num = parser.getString("num");
                        // A num of "3" is shown as "3个".
                        tv_num.setText(parser.getString("num") + "个");
                        tv_totalAmount.setText(parser.getString("totalAmount"));
                        tv_remainAmount.setText(parser.getString("remainAmount"));
                        tv_no.setVisibility(View.GONE);
                        ll_hongbao.setVisibility(View.VISIBLE);
                    } else {
                        ll_hongbao.setVisibility(View.GONE);
                        tv_no.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the views keep whatever they showed before.
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("限时红包").setRightText("刷新").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huoqu();
            }
        }).build());
    }

}
