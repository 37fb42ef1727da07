/*
 * Shows a fixed privacy-policy text under a title bar, and nothing is fetched. onCreate sets the
 * layout and calls init(). initView looks up both views and builds the styled text, and
 * initTitleBar then uses the mTitleBar that initView assigned, so initView must run first.
 * initData does nothing.
 */
package com.calvevan.module.login;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;

public class PrivacyAgreementActivity extends YunActivity {
    private MTitleBar mTitleBar;
    /**
     * Holds the whole policy as one styled text that scrolls inside the view.
     */
    private TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        init();
    }

    @Override
    public void initView() throws Exception {
        mTitleBar = findViewById(R.id.titleBar);
        tvAgreement = findViewById(R.id.tv_agreement);

        // Read once so every section heading shares one color, and so each clause takes the app's
        // name from the string resource; renaming the app changes the text without touching this
        // method.
        int app_color_3 = getResources().getColor(R.color.app_color_3);
        String appName = getResources().getString(R.string.app_name);
        // SpanUtils builds the text by appending segments in order, and setBold and
        // setForegroundColor act on the segment appended just before them. So only the five
        // numbered headings are bold and colored, and for headings 2 and 3 that includes the
        // leading tabs and blank line. The clause bodies keep the default look. Moving a styling
        // call after another append would restyle that segment instead.
        tvAgreement.setText(new SpanUtils()
                .append("1 信息使用\n").setBold().setForegroundColor(app_color_3)
                .append("\t\t").append("(a)").append(appName).append("不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，" +
                        "除非事先得到您的许可，或该第三方和本应用（含本应用关联公司）单独或共同为您提供服务，且在该服务结束后，" +
                        "其将被禁止访问包括其以前能够访问的所有这些资料。\n")
                .append("\t\t").append("(b)").append(appName).append("亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。" +
                        "任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n")
                .append("\t\t").append("(c)为服务用户的目的，").append(appName).append("可能通过使用您的个人信息，向您提供您感兴趣的信息，" +
                        "包括但不限于向您发出产品和服务信息，或者与本应用合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n")
                .append("\t\t\n2 信息披露\n").setBold().setForegroundColor(app_color_3)
                .append("\t\t(a) 经您事先同意，向第三方披露")
                .append("\n")
                .append("\t\t(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息")
                .append("\n")
                .append("\t\t(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露")
                .append("\n")
                .append("\t\t(d) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露")
                .append("\n")
                .append("\t\t(e) 在本应用平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，" +
                        "本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决")
                .append("\n")
                .append("\t\t(f) 其它本应用根据法律、法规或者网站政策认为合适的披露")
                .append("\n")
                .append("\t\t\n3 信息存储和交换\n").setBold().setForegroundColor(app_color_3)
                .append("\t\t").append(appName).append("收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，" +
                        "这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示")
                .append("\n")
                .append("4 信息安全\n").setBold().setForegroundColor(app_color_3)
                .append("\t\t")
                .append("").append(appName).append("帐号均有安全保护功能，请妥善保管您的用户名及密码信息。" +
                        "本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。" +
                        "尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施。\n")
                .append("5 本隐私政策的更改\n").setBold().setForegroundColor(app_color_3)
                .append("\t\t")
                .append("(a)如果决定更改隐私政策，我们会在本政策中、本公司网站中以及我们认为适当的位置发布这些更改，" +
                        "以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。\n")
                .append("\t\t").append("(b)本公司保留随时修改本政策的权利，因此请经常查看。" +
                        "如对本政策作出重大更改，本公司会通过网站通知的形式告知。\n")

                .create());
        // Lets the TextView scroll its own content when the text is taller than the view.
        tvAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initTitleBar() throws Exception {
        // Sets only the title; the background color, title color and back icon that
        // RealNameActivity and RegActivity pass explicitly are not set here.
        mTitleBar.load(new YunTitleBarAdapter.Builder(this)
                .setTitle("隐私政策")
                .build());
    }

    @Override
    public void initData() throws Exception {

    }
}
