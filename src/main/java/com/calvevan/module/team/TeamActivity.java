/*
 * Shows team statistics: four totals (real-name, person, downline user and VIP counts), plus the
 * same four counts for today and for yesterday. initData shows a spinner and sends two independent
 * requests, one for the totals and one for the daily figures. Each request writes its values into
 * its own text views. Tapping ll_1 opens MemberDetailsActivity.
 */
package com.calvevan.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

public class TeamActivity extends YunActivity {

    private static final String TAG = "TeamActivity";

    private MTitleBar titleBar;
    /**
     * Twelve counters, in three groups of four: totals, today and yesterday.
     */
    private TextView tv_realNameCount, tv_personCount, tv_downUserCount, tv_realNameCount_today, tv_personCount_today, tv_downUserCount_today, tv_realNameCount_yesterday, tv_personCount_yesterday, tv_downUserCount_yesterday, tv_VIPCount_today, tv_VIPCount_yesterday,tv_VIPCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.titleBar);
        tv_realNameCount = findViewById(R.id.tv_realNameCount);
        tv_personCount = findViewById(R.id.tv_personCount);
        tv_downUserCount = findViewById(R.id.tv_downUserCount);

        tv_realNameCount_today = findViewById(R.id.tv_realNameCount_today);
        tv_personCount_today = findViewById(R.id.tv_personCount_today);
        tv_downUserCount_today = findViewById(R.id.tv_downUserCount_today);

        tv_realNameCount_yesterday = findViewById(R.id.tv_realNameCount_yesterday);
        tv_personCount_yesterday = findViewById(R.id.tv_personCount_yesterday);
        tv_downUserCount_yesterday = findViewById(R.id.tv_downUserCount_yesterday);

        tv_VIPCount_today=findViewById(R.id.tv_VIPCount_today);
        tv_VIPCount_yesterday=findViewById(R.id.tv_VIPCount_yesterday);
        tv_VIPCount=findViewById(R.id.tv_VIPCount);
        findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(new Intent(TeamActivity.this, MemberDetailsActivity.class));
            }
        });
    }

    @Override
    public void initData() throws Exception {
        // Only requestTeam's callback hides this spinner, on both of its branches.
        // requestTodayDetail never touches it, so the order in which the two responses arrive does
        // not affect the spinner.
        getUtils().progress(true);
        requestTeam();
        requestTodayDetail();
    }

    private void requestTeam() {
        getRequestManager().postSelectTeam(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("团队：" + parser.getJson());
                if (parser.isSuccess()) {
                    if (!parser.isEmptyJsonObject("data")) {
                        // Values are shown exactly as the parser returns them, with no number
                        // formatting. The VIP total comes from the key "VIPCount".
                        String realNameCount = parser.getString("realNameCount");
                        String personCount = parser.getString("personCount");
                        String downUserCount = parser.getString("downUserCount");
                        String vipCount = parser.getString("VIPCount");
                        tv_downUserCount.setText(downUserCount);
                        tv_realNameCount.setText(realNameCount);
                        tv_personCount.setText(personCount);
                        tv_VIPCount.setText(vipCount);
                    }
                    // The spinner is hidden even when data is empty; the views then keep their
                    // layout text.
                    getUtils().progress(false);

                } else {
                    // Failure here always shows a toast. Unlike requestTodayDetail, it does not
                    // check for "400001" and log the user out.
                    getUtils().toast(parser.getMsg());
                    getUtils().progress(false);

                }

            }
        });
    }

    private void requestTodayDetail() {
        getRequestManager().postSelectTodayDetail(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("今日昨日详情：" + parser.getJson());
                if (parser.isSuccess()) {
                    // Eight keys are read, each prefixed "today" or "yesterday" and followed by
                    // the same four count names as the totals.
                    if (!parser.isEmptyJsonObject("data")) {
                        tv_realNameCount_today.setText(parser.getString("todayRealNameCount"));
                        tv_personCount_today.setText(parser.getString("todayPersonCount"));
                        tv_downUserCount_today.setText(parser.getString("todayDownUserCount"));
                        tv_VIPCount_today.setText(parser.getString("todayVIPCount"));

                        tv_personCount_yesterday.setText(parser.getString("yesterdayPersonCount"));
                        tv_realNameCount_yesterday.setText(parser.getString("yesterdayRealNameCount"));
                        tv_downUserCount_yesterday.setText(parser.getString("yesterdayDownUserCount"));
                        tv_VIPCount_yesterday.setText(parser.getString("yesterdayVIPCount"));
                    }

                } else {
                    // Code "400001" sends the user out through LoginActivity.outlogin(); other
                    // failures show the server message.
                    if (parser.getCode().equals("400001")) {
                        LoginActivity.outlogin();
                    } else {
                        getUtils().toast(parser.getMsg());
                    }
                }

            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("团队")
                .build());
    }

}
