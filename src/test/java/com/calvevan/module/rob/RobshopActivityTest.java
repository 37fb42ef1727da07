/*
 * Orders a flash-sale item through the screens a shopper passes: the home screen's more link, the
 * flash-sale list, the item's detail, its buy sheet and the order screen, which
 * Shopper.submitToTheCashier takes on to the cashier. A second test opens a detail screen directly
 * and checks that going over the per-person limit leaves the order empty and unsubmittable.
 */
package com.calvevan.module.rob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.shopdetails.MiaoshopdetailsActivity;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.calvevan.widget.RefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RobshopActivityTest {

    @Test
    public void aFlashSaleItemIsOrderedFromTheHomeScreenAndReachesTheCashier() throws Exception {
        Activity main = Shopper.homeScreenWithAnAddress();

        main.findViewById(R.id.tv_xianshimore).performClick();
        RobshopActivity rob = Screens.next(main, RobshopActivity.class);
        RefreshView list = rob.findViewById(R.id.refreshview);
        // Waits for both the adapter and its two flash-sale rows, since the list fills after a
        // server answer.
        MainLooper.idleUntil(() -> list.getRecyclerView().getAdapter() != null
                && ((BaseQuickAdapter) list.getRecyclerView().getAdapter()).getData().size() == 2);
        Screens.row(list.getRecyclerView(), 0).performClick();

        MiaoshopdetailsActivity detail = Screens.next(rob, MiaoshopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "29.90".equals(price.getText().toString()));
        assertEquals("每人限购量：2", Screens.text(detail, R.id.tv_flashPromotionLimit));
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Screens.shownDialog(detail, "MiaoAddCarDialog");
        // The sheet fills in its own price, so it is waited for separately from the detail
        // screen's price.
        MainLooper.idleUntil(() -> "29.90".equals(Screens.text(sheet, R.id.tv_productPrice)));
        sheet.findViewById(R.id.tv_buy).performClick();

        // 29.90 is the single item's price and the total expected at the cashier.
        Shopper.submitToTheCashier(Screens.next(detail, MiaoSureorderActivity.class), "29.90");
    }

    @Test
    public void moreThanTheLimitPerPersonIsRefusedAndNoOrderIsSubmitted() throws Exception {
        TestServer.freshWithSignedInMember();
        Shopper.chosenProduct("1", "301", "101");
        MiaoshopdetailsActivity detail = Robolectric.buildActivity(MiaoshopdetailsActivity.class,
                new Intent().putExtra("fid", "301")).setup().get();
        Shopper.saveAddress(detail, "张三", true);
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Screens.shownDialog(detail, "MiaoAddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        // Two taps take the quantity over the limit of 2 that the toast below reports.
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Screens.next(detail, MiaoSureorderActivity.class);
        Screens.waitForToast("每人限购2件");
        // The refused order shows no total, and tv_create then asks for the order to be confirmed
        // instead of submitting it.
        assertEquals("", Screens.text(order, R.id.tv_totalProductPrice));
        order.findViewById(R.id.tv_create).performClick();
        Screens.waitForToast("请先确认订单");
    }
}
