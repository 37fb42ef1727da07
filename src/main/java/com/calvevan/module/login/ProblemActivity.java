/*
 * Shows a help screen. initView finds the title bar and text view and makes the text scrollable,
 * then initTitleBar loads the title into the bar that initView found, so initView has to run
 * first. No code here sets the text or loads data.
 */
package com.calvevan.module.login;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;

public class ProblemActivity extends YunActivity {
    private MTitleBar mTitleBar;
    private TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        init();
    }

    @Override
    public void initView() throws Exception {
        mTitleBar = findViewById(R.id.titleBar);
        tvAgreement = findViewById(R.id.tv_agreement);

        // Lets the TextView scroll its own content when the text is taller than the view.
        tvAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initTitleBar() throws Exception {
        mTitleBar.load(new YunTitleBarAdapter.Builder(this)
                .setTitle("常见问题")
                .build());
    }

    @Override
    public void initData() throws Exception {

    }
}
