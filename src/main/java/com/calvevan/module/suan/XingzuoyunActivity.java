/*
 * Shows a constellation's fortune for a chosen day: the constellation id comes from the launching
 * Intent, the day comes from a date picker, and both are posted to a fortune endpoint whose reply
 * fills the text views. The picker's handler writes the picked day into tv and then calls
 * requestSearch, which reads tv back as the date parameter, so tv is the only hand-off between
 * picking and querying. initData also calls requestSearch once before any pick, sending whatever
 * text tv holds at that moment.
 */
package com.calvevan.module.suan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

public class XingzuoyunActivity extends YunActivity {

    private CustomDatePicker customDatePicker;
    private String now;
    private TextView tv;
    LinearLayout ll_item1;
    /**
     * Filled from the reply: tv_mobile gets the constellation name, and tv_address, tv_luck,
     * tv_character and tv_characterdetail get the love, money, career and summary lines.
     */
    TextView tv_mobile,tv_address,tv_luck,tv_content,tv_character,tv_characterdetail;
    String astroid,date;
    LinearLayout ll_sele;
    private MTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingzuoyunshi);
        init();

    }

    @Override
    public void initView() {
        ll_item1 = findViewById(R.id.ll_item1);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address = findViewById(R.id.tv_address);
        tv_luck = findViewById(R.id.tv_luck);
        tv_content = findViewById(R.id.tv_content);
        tv_character = findViewById(R.id.tv_character);
        tv_characterdetail = findViewById(R.id.tv_characterdetail);
        titleBar = findViewById(R.id.titleBar);
        tv=findViewById(R.id.tv);
        ll_sele=findViewById(R.id.ll_sele);
        initDatePicker();
        ll_sele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing has been picked yet, the picker opens on the current time;
                // otherwise it opens on tv's text, which holds only the date part kept by the
                // handler.
                if (TextUtils.isEmpty(tv.getText().toString().trim())) {
                    customDatePicker.show(now);
                } else {
                    customDatePicker.show(tv.getText().toString());
                }
            }
        });
    }

    @Override
    public void initData() {
         requestSearch();//获取星座数据
    }
    private void initDatePicker() {
        // The picker's latest selectable moment, fixed when the picker is built; the earliest one
        // is passed to the constructor below.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.d("yyyyy", time);
                // A result in "yyyy-MM-dd HH:mm" form splits on the space into the date and the
                // time, and only element 0, the date, is kept.
                String [] array = time.split(" ");
                tv.setText(array[0]);
                // Re-queries as soon as tv holds the new date, because requestSearch reads the
                // date from tv rather than from this argument.
                requestSearch();

                // 日期格式为yyyy-MM-dd HH:mm
            }
        }, "1990-01-01 00:00", now); // 开始日期和结束日期
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }


    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_white)
                .setTitle("星座运势查询")
                .build());
    }

    private void requestSearch(){
        // The id is read from the Intent again on every call, so each query uses the id the screen
        // was launched with.
        astroid = getIntent().getStringExtra("astroid");
        String userId= SPUtils.init(getActivity()).getString("userId");
        printLog("请求...");
        getUtils().progress(true);
        Map<String,Object> map=new HashMap<>();
        map.put("userId",userId);
        map.put("astroid",astroid);
        // The request carries no separate date state; it sends whatever tv shows right now.
        map.put("date",tv.getText().toString());
        YunRequest request = new YunRequest(getContext());
        request.setUrl(Url.HOST + "/third-server/jiSuApi/astroFortune");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("星座运势："+parser.getJson());
                // The spinner is hidden before the success check, so it closes whether or not the
                // query worked.
                getUtils().progress(false);
                if(parser.isSuccess()){
                    String data=parser.getString("data");
                    ll_item1.setVisibility(View.VISIBLE);
                    // The reply's data string has each pair of backslash characters removed before
                    // it is parsed as JSON.
                    JSONObject jsonObject=new JSONObject(data.replace("\\\\",""));
                    String astroname=jsonObject.getString("astroname");
                    tv_mobile.setText(astroname);
                    String year=jsonObject.getString("year");
                    // The four fortune lines all come from the nested "year" object, not from the
                    // top level of data.
                    JSONObject yearJson=new JSONObject(year);
                    yearJson.getString("date");
                    String love=yearJson.getString("love");
                    tv_address.setText("爱情运势："+love);
                    String money=yearJson.getString("money");
                    tv_luck.setText("财运运势："+money);
                    String career=yearJson.getString("career");
                    tv_character.setText("工作运势："+career);
                    String summary=yearJson.getString("summary");
                    tv_characterdetail.setText("综合运势："+summary);
                }
                // The server message is toasted on success as well as on failure.
                getUtils().toast(parser.getMsg());
            }
        });
        request.postJson();
    }
}
