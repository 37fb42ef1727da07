/*
 * Tests the upgrade screens. The VIP upgrade, opened from the home screen, and the partner upgrade
 * each load their grades into a horizontal RefreshViewShuiPing. Each orders the chosen grade
 * through tv_upgrade and lands on the cashier with that grade's price. The last test checks that
 * the button starts nothing before the grade list is there.
 */
package com.calvevan.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.AppStart;
import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.widget.RefreshViewShuiPing;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Test
    public void aVipUpgradeIsOrderedFromTheHomeScreenAndReachesTheCashier() throws Exception {
        TestServer.freshWithSignedInMember();
        Activity main = AppStart.launch();
        main.findViewById(R.id.iv_vip).performClick();
        UpgradeActivity upgrade = Screens.next(main, UpgradeActivity.class);
        RefreshViewShuiPing grades = upgrade.findViewById(R.id.refreshview);
        // Waits until the adapter is set and holds exactly one grade.
        MainLooper.idleUntil(() -> grades.getRecyclerView().getAdapter() != null
                && ((BaseQuickAdapter) grades.getRecyclerView().getAdapter()).getData().size() == 1);

        upgrade.findViewById(R.id.tv_upgrade).performClick();
        ShouYinTaiActivity cashier = Screens.next(upgrade, ShouYinTaiActivity.class);
        // The upgrade screen has written the purchase type to SP for the cashier by the time the
        // cashier opens.
        assertEquals("USER_UPGRADE", SPUtils.init(upgrade).getString("typeEnum"));
        TextView amount = cashier.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "99.00".equals(amount.getText().toString()));
        // a purchase: Alipay and WeChat only, no gold rice
        GridView ways = cashier.findViewById(R.id.gridview);
        // Exactly two pay ways are offered, with WeChat at index 1.
        assertEquals(2, ways.getAdapter().getCount());
        assertEquals("微信", ((SupportPayTypeBean) ways.getAdapter().getItem(1)).getPayName());
    }

    @Test
    public void aPartnerGradeShowsItsBenefitsAndTheChosenOneIsOrdered() throws Exception {
        TestServer.freshWithSignedInMember();
        UpgradehehuoActivity upgrade = Robolectric.buildActivity(UpgradehehuoActivity.class).setup().get();
        RefreshViewShuiPing grades = upgrade.findViewById(R.id.refreshview);
        TextView benefits = upgrade.findViewById(R.id.tv_des);
        // Waits for the first grade's benefits text; selecting the third row (index 2) must then
        // replace it.
        MainLooper.idleUntil(() -> benefits.length() > 0);
        String first = benefits.getText().toString();
        Screens.row(grades.getRecyclerView(), 2).performClick();
        assertTrue(!first.equals(benefits.getText().toString()));

        upgrade.findViewById(R.id.tv_upgrade).performClick();
        ShouYinTaiActivity cashier = Screens.next(upgrade, ShouYinTaiActivity.class);
        TextView amount = cashier.findViewById(R.id.tv_productPrice);
        // Ordering the third grade brings the cashier to 2999.00.
        MainLooper.idleUntil(() -> "2999.00".equals(amount.getText().toString()));
    }

    @Test
    public void theUpgradeButtonWaitsForTheGradeList() throws Exception {
        TestServer.freshWithSignedInMember();
        for (Class<? extends Activity> type : new Class[]{UpgradeActivity.class, UpgradehehuoActivity.class}) {
            // Only create() runs, and the tap follows at once without waiting for the grade list,
            // so no screen may be started.
            Activity upgrade = Robolectric.buildActivity(type).create().get();
            upgrade.findViewById(R.id.tv_upgrade).performClick();
            assertNull(shadowOf(upgrade).getNextStartedActivity());
        }
    }
}
