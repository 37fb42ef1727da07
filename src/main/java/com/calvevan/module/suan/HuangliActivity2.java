/*
 * Shows almanac details for a date the user picks, allowing one successful query per screen
 * instance. Tapping the date row opens a CustomDatePicker limited to the range from 1990 up to the
 * moment the screen was built. The handler writes only the yyyy-MM-dd part of the chosen value
 * into tv. The search icon checks that a date is set and that the Clickable flag is still true,
 * then posts the year, month and day to the getDate endpoint. A successful reply clears Clickable
 * and renders the weekday, star sign, and the lists of favourable and unfavourable activities into
 * tv_1.
 */
package com.calvevan.module.suan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HuangliActivity2 extends YunActivity {
    LinearLayout ll_item1;
    private MTitleBar titleBar;
    private TextView tv;
    LinearLayout ll_sele;
    /**
     * Clickable starts true and is set to false only after a successful search, so any later tap
     * on the search icon in this instance shows the "query count used up" toast instead of another
     * request.
     */
    boolean Clickable = true;
    private String now;
    ImageView iv_sousuo;
    TextView tv_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli);
        init();
    }

    @Override
    public void initView() {
        ll_item1=findViewById(R.id.ll_item1);
        tv_1=findViewById(R.id.tv_1);

        titleBar = findViewById(R.id.titleBar);
        tv = findViewById(R.id.tv);
        ll_sele = findViewById(R.id.ll_sele);
        iv_sousuo = findViewById(R.id.iv_sousuo);
        iv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv.getText().toString())) {
                    getUtils().toast("请选择日期");
                } else {
                    if (!Clickable) {
                        getUtils().toast("查询次数已用完");
                    } else {
                        requestSearch();
                    }
                }
            }
        });
        ll_sele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current time when no date has been chosen yet; otherwise
                // it opens on the date already in tv.
                if (TextUtils.isEmpty(tv.getText().toString().trim()))
                    customDatePicker.show(now);
                else
                    customDatePicker.show(tv.getText().toString());
            }
        });
        initDatePicker();
    }

    private CustomDatePicker customDatePicker;
    private void initDatePicker() {
        // now is captured once here, so both the picker's upper bound and its default selection
        // stay fixed at the time the screen was created.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                Log.d("yyyyy", time);
                // The picker returns "yyyy-MM-dd HH:mm", and splitting on the space keeps only the
                // date part, because requestSearch slices tv's text by fixed positions.
                tv.setText(time.split(" ")[0]);
            }
        }, "1990-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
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

    @Override
    public void initData() {

    }

    private void requestSearch() {
        String userId = SPUtils.init(getActivity()).getString("userId");
        printLog("请求...");
        getUtils().progress(true);
        Map<String, Object> map = new HashMap<>();
        // These slices rely on tv holding exactly yyyy-MM-dd: characters 0 to 3 are the year, 5
        // and 6 the month, and everything from index 8 the day, which leaves the leading zeros in
        // month and day.
        map.put("year", tv.getText().toString().substring(0, 4));
        map.put("month", tv.getText().toString().substring(5, 7));
        map.put("day", tv.getText().toString().substring(8));
        map.put("userId", userId);
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/third-server/jiSuApi/getDate");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("黄历查询：" + parser.getJson());
                getUtils().progress(false);
                if (parser.isSuccess()) {
                    // The flag is cleared before the body is parsed, so the one allowed query
                    // counts as used even if the parsing below throws.
                    Clickable = false;
                    String data = parser.getString("data");
                    // Every pair of backslash characters in the data string is removed before
                    // parsing, because the data field arrives as a string, not as a nested object.
                    JSONObject jsonObject = new JSONObject(data.replace("\\\\", ""));
                    String week=jsonObject.getString("week");
                    String star=jsonObject.getString("star");
                    String yi=jsonObject.getString("yi");
                    String ji=jsonObject.getString("ji");
                    // The comma-separated activity lists are re-joined with the Chinese
                    // enumeration comma for display.
                    yi=yi.replaceAll(",","、");
                    ji=ji.replaceAll(",","、");
                    tv_1.setText("周"+week+"\n星座:"+star+"\n\n易:"+ yi+"\n\n忌:"+ ji);
                }
                // The server message is shown as a toast on success and failure alike, after the
                // spinner has already been hidden.
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }



}
