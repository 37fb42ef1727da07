/*
 * Shows a notice's title and body, both taken from Intent extras "name" and "content", with the
 * time field hidden. The HTML body is converted by Html2Text before it is displayed. initData
 * writes to tvTitle and tvContent, so it depends on initView having found them first.
 */
package com.calvevan.module.suan;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;

/**
 *
 * 公告详情
 *
 */
public class ContentActivity extends YunActivity {

    /** 标题 */
    private MTitleBar titleBar;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;


    String content;
    String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = findViewById(R.id.titleBar);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setVisibility(View.GONE);
        tvContent = findViewById(R.id.tv_content);
        // Lets long content scroll inside the TextView itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("详情")
                .build());
    }

    @Override
    public void initData() throws Exception {
        content = getIntent().getStringExtra("content");
        name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        // The content extra must be present, since html2text reads its length.
        tvContent.setText(Html2Text.html2text(content));
    }



}
