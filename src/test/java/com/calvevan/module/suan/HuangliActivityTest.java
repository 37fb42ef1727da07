/*
 * Drives the almanac screens under Robolectric against the test server. One test goes from the
 * gate screen's reward-video confirm to HuangliActivity2, picks today's date, and checks the day's
 * text against the server's own answer. It then finds the single lookup used up. The other test
 * takes the paid route and checks that no screen opens. The static answer helper is shared with
 * the other suan tests.
 */
package com.calvevan.module.suan;

import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.net.YunParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HuangliActivityTest {

    /** Taps a button of the android.app AlertDialog shown (the pay questions, the date picker). */
    static void answer(int button) throws Exception {
        // Polls the main looper until the newest dialog is a showing AlertDialog, so the helper
        // can be called right after the tap that should open one.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posts to the main looper, so it is done before the caller makes
        // its checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardVideoOpensTheAlmanacOfThePickedDate() throws Exception {
        TestServer.freshWithSignedInMember();
        HuangliActivity gate = Robolectric.buildActivity(HuangliActivity.class).setup().get();
        Thread.sleep(1100);
        gate.findViewById(R.id.tv_look).performClick();
        // The reward-video confirm is a custom dialog, so the wait is for its tvConfirm view
        // rather than for an AlertDialog.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(HuangliActivity2.class.getName(), next.getComponent().getClassName());

        HuangliActivity2 almanac = Robolectric.buildActivity(HuangliActivity2.class, next).setup().get();
        almanac.findViewById(R.id.iv_sousuo).performClick();
        waitForToast("请选择日期");
        almanac.findViewById(R.id.ll_sele).performClick();
        // Confirming the date picker unchanged leaves today's date, which tv then shows as
        // LocalDate.toString writes it: year, month and day, zero padded.
        answer(AlertDialog.BUTTON_POSITIVE);
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), Screens.text(almanac, R.id.tv));

        almanac.findViewById(R.id.iv_sousuo).performClick();
        // Asks the server for the same day directly, so the expected text comes from the server's
        // data rather than from fixed strings.
        YunParser day = TestServer.post("/third-server/jiSuApi/getDate", "year", today.getYear(), "month", today.getMonthValue(),
                "day", today.getDayOfMonth());
        day.getJsonObject("data");
        TextView shown = almanac.findViewById(R.id.tv_1);
        MainLooper.idleUntil(() -> shown.getText().length() > 0);
        // Expected layout: the week after 周, then the star sign, then the yi and ji lists with
        // commas turned into 、, so a,b shows as a、b.
        assertEquals("周" + day.getString("week") + "\n星座:" + day.getString("star") + "\n\n易:" + day.getString("yi").replace(",", "、")
                + "\n\n忌:" + day.getString("ji").replace(",", "、"), shown.getText().toString());
        // The third search, after the one that showed the day, toasts that lookups are used up, so
        // the date-less search at the start did not count.
        almanac.findViewById(R.id.iv_sousuo).performClick();
        waitForToast("查询次数已用完");
    }

    @Test
    public void thePaidWayStaysClosedWhilePaymentAnswersUnpaid() throws Exception {
        TestServer.freshWithSignedInMember();
        HuangliActivity gate = Robolectric.buildActivity(HuangliActivity.class).setup().get();
        gate.findViewById(R.id.tv_pay).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Queries the pay record for type 1 straight from the server, then runs posted work so any
        // reaction of the gate has happened before it checks that no activity was started.
        TestServer.post("/third-server/test-pay-log/findPayTest", "type", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gate).getNextStartedActivity());
    }
}
