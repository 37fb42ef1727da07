/*
 * A Robolectric test of the gold-rice screen's balance and its two logs. The balance is earned by
 * watching three videos through Calls and signing in, then spent on an order made with server
 * calls. A fresh screen then shows the new balance and the spending log.
 */
package com.calvevan.module.jinmi;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.rate.Calls;
import com.calvevan.net.YunParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JinmiActivityTest {

    @Test
    public void theGoldRiceBalanceAndItsIncomeAndSpendingLogs() throws Exception {
        TestServer.freshWithSignedInMember();
        Calls.watchVideos(3);
        TestServer.post("/market/sign-in/sign");
        JinmiActivity screen = Robolectric.buildActivity(JinmiActivity.class).setup().get();
        TextView gold = screen.findViewById(R.id.tv_1);
        RecyclerView income = screen.findViewById(R.id.lv);
        // The screen loads asynchronously, so the test waits until both the 10.00 balance and the
        // single income row are shown.
        MainLooper.idleUntil(() -> "10.00".equals(gold.getText().toString()) && income.getAdapter().getItemCount() == 1);
        assertEquals("签到奖励", Screens.text(income, 0, R.id.tv_sourceDesc));
        assertEquals("+ 10.00", Screens.text(income, 0, R.id.tv_jine));

        // a gold-rice item bought with the 10 gold rice, as the gold-rice shop's order screens buy it
        TestServer.post("/user/receiver/saveOrUpdateAddr", "receiverName", "张三", "receiverPhone", TestServer.PHONE,
                "receiverAddress", "一号路", "defaultAddr", "1");
        // The order is confirmed as type "3" for gid 402, with one item of count "1".
        TestServer.post("/order/order/confirm", "type", "3", "gid", "402", "orderItem", Collections.singletonMap("prodCount", "1"));
        YunParser submitted = TestServer.post("/order/order/submit");
        submitted.getJsonObject("data");
        // The order number from the submit response is paid with payType "3", the payment that
        // spends the 10 gold rice.
        TestServer.post("/order/pay-way/confirmPay", "orderCode", submitted.getString("orderNumbers"), "payType", "3");

        JinmiActivity again = Robolectric.buildActivity(JinmiActivity.class).setup().get();
        TextView left = again.findViewById(R.id.tv_1);
        RecyclerView spent = again.findViewById(R.id.lv2);
        // A new screen is opened so the balance and logs load again: 10.00 − 10.00 leaves 0.00,
        // and lv2 holds one spending row.
        MainLooper.idleUntil(() -> "0.00".equals(left.getText().toString()) && spent.getAdapter().getItemCount() == 1);
        // Tapping tv_yue shows refreshview2, which holds the spending list, and hides the income
        // list in refreshview.
        again.findViewById(R.id.tv_yue).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.refreshview2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.refreshview).getVisibility());
        assertEquals("金米兑换", Screens.text(spent, 0, R.id.tv_sourceDesc));
        assertEquals("- 10.00", Screens.text(spent, 0, R.id.tv_jine));
    }
}
