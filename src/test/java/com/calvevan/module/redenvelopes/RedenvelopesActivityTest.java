/*
 * Covers the red packet screen's latest packet and how it is grabbed, the coupon list, and the
 * operation manual, each read from the test server after a fresh signed-in member is set up. grab
 * taps the save button, then the claim image in the dialog that tap shows, so it relies on that
 * dialog being the latest one.
 */
package com.calvevan.module.redenvelopes;

import static com.calvevan.Screens.text;
import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedenvelopesActivityTest {

    private static void grab(RedenvelopesActivity screen) {
        screen.findViewById(R.id.tv_baocun).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_lingqu).performClick();
    }

    @Test
    public void theLatestRedPacketIsShownAndGrabbedOnce() throws Exception {
        TestServer.freshWithSignedInMember();
        RedenvelopesActivity screen = Robolectric.buildActivity(RedenvelopesActivity.class).setup().get();
        // The packet count text is the signal that the latest packet has loaded.
        MainLooper.idleUntil(() -> "10个".equals(text(screen, R.id.tv_num)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hongbao).getVisibility());
        assertEquals("限时红包", text(screen, R.id.tv_title));
        assertEquals("20.00", text(screen, R.id.tv_totalAmount));

        grab(screen);
        waitForToast("恭喜您抢到2.00元");
        MainLooper.idleUntil(() -> "9个".equals(text(screen, R.id.tv_num)));
        // One 2.00 grab out of the 20.00 total leaves 20.00 − 2.00 = 18.00 in 9 of the 10 packets.
        assertEquals("18.00", text(screen, R.id.tv_remainAmount));

        grab(screen);
        waitForToast("您已经抢过这个红包了");
        // A repeat grab by the same member changes nothing, so the count stays at 9.
        assertEquals("9个", text(screen, R.id.tv_num));
    }

    @Test
    public void theCouponsAreListed() throws Exception {
        TestServer.freshWithSignedInMember();
        RecyclerView list = Robolectric.buildActivity(XiaofeiActivity.class).setup().get().findViewById(R.id.lv);
        MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("￥10", Screens.text(list, 0, R.id.tv_amount));
        assertEquals(" 全场通用", Screens.text(list, 0, R.id.tv_type));
        assertEquals("￥5", Screens.text(list, 1, R.id.tv_amount));
        // Both type texts start with a space; the second coupon's holds nothing after it.
        assertEquals(" ", Screens.text(list, 1, R.id.tv_type));
    }

    @Test
    public void theOperationManualIsShown() throws Exception {
        TestServer.freshWithSignedInMember();
        OperationActivity screen = Robolectric.buildActivity(OperationActivity.class).setup().get();
        MainLooper.idleUntil(() -> text(screen, R.id.tv_content).length() > 0);
        // The manual is checked by its opening line and one later line rather than in full.
        assertTrue(text(screen, R.id.tv_content).startsWith("一、每日观看视频完成签到，签到奖励金米。"));
        assertTrue(text(screen, R.id.tv_content).contains("三、余额可提现到绑定的银行卡。"));
    }
}
