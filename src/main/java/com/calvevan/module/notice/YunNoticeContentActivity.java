/*
 * Displays one notice in full. initData reads the NoticeInfo passed under the "data" extra by the
 * notice list and fills in the title, the creation time with "T" replaced by a space, and the
 * content. The views it fills are looked up in initView.
 */
package com.calvevan.module.notice;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;

public class YunNoticeContentActivity extends YunActivity{
    private MTitleBar titleBar;

    private TextView tvTitle,tvTime,tvContent;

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
        tvContent = findViewById(R.id.tv_content);

        // Lets the content TextView scroll its own text when a long notice exceeds the view's
        // height.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("通知详情").build());
    }

    @Override
    public void initData() throws Exception {
        NoticeInfo noticeInfo = (NoticeInfo) getIntent().getSerializableExtra("data");

        tvTitle.setText(noticeInfo.getTitle());
        tvTime.setText(noticeInfo.getCreateTime().replace("T"," "));
        tvContent.setText(noticeInfo.getContent());

    }
}
