/*
 * Fetches the member's coupons once in initData and lists them. The callback reads the raw "data"
 * field from the response JSON and parses it with fastjson into XiaofeiBean objects. It binds them
 * to the RecyclerView through a new XiaofeiAdapter with a vertical layout manager. On a failed
 * request, only the server message is toasted.
 */
package com.calvevan.module.redenvelopes;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Describe 消费券
 */
public class XiaofeiActivity extends YunActivity {
    private MTitleBar titleBar;
    private RecyclerView lv;
    List<XiaofeiBean> xiaofeiBeans;
    XiaofeiAdapter xiaofeiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaofei);

        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = (MTitleBar) findViewById(R.id.title);
        lv = (RecyclerView) findViewById(R.id.lv);
    }

    @Override
    public void initData() throws Exception {
        addlist();

    }

    private void addlist() {
        getRequestManager().queryCouponByMemberId(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("消费券" + parser.getJson());
                if (parser.isSuccess()) {
                    // The whole response is parsed again with org.json to get the data value as a
                    // string. getString throws JSONException when the key is missing, and the
                    // exception propagates out of onResult.
                    JSONObject jsonObject = new JSONObject(parser.getJson());
                    String data = jsonObject.getString("data");
                    // An empty string leaves the RecyclerView without an adapter, so nothing is
                    // listed.
                    if (!TextUtils.isEmpty(data)) {
                        xiaofeiBeans = new ArrayList<>();
                        xiaofeiBeans = JSON.parseArray(data, XiaofeiBean.class);
                        // Each call builds a fresh adapter and layout manager rather than updating
                        // existing ones.
                        xiaofeiAdapter = new XiaofeiAdapter(R.layout.item_xiaofei, xiaofeiBeans);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        lv.setLayoutManager(linearLayoutManager);
                        lv.setAdapter(xiaofeiAdapter);
                    }

                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("消费券").build());
    }

}
