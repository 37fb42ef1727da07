/*
 * Robolectric tests of ordering an item from the free list. A full pass goes from the home screen
 * through the free list, product detail and add-to-cart sheet to the order screen and the cashier.
 * The second test covers a zero quantity in the sheet and an order placed with no address. Each
 * screen is reached with Screens.next from the previous one. The sheet is found as the dialog
 * tagged "AddCarDialog".
 */
package com.calvevan.module.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.shopdetails.ShopdetailsActivity;
import com.calvevan.module.sureorder.Shopper;
import com.calvevan.module.sureorder.SureorderActivity;
import com.calvevan.module.upgrade.ShouYinTaiActivity;

import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeActivityTest {

    @Test
    public void aFreeItemIsOrderedFromTheHomeScreenAndReachesTheCashier() throws Exception {
        // Shopper.homeScreenWithAnAddress gives the starting screen, and ll_item1 on it opens
        // FreeActivity.
        Activity main = Shopper.homeScreenWithAnAddress();

        main.findViewById(R.id.ll_item1).performClick();
        FreeActivity free = Screens.next(main, FreeActivity.class);
        RecyclerView lv = free.findViewById(R.id.lv);
        // The free list is expected to hold two items once loaded.
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 2);
        Screens.row(lv, 0).performClick();

        ShopdetailsActivity detail = Screens.next(free, ShopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "9.90".equals(price.getText().toString()));
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Screens.shownDialog(detail, "AddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        // One tap of ll_jia raises the quantity. The total of 19.80 is 2 × 9.90, so the sheet
        // started at 1.
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.tv_buy).performClick();

        SureorderActivity order = Screens.next(detail, SureorderActivity.class);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> total.length() > 0);
        assertEquals("19.80", total.getText().toString());
        // The receiver phone on the order is shown masked.
        assertEquals("139****5678", Screens.text(order, R.id.tv_receiverPhone));
        order.findViewById(R.id.tv_create).performClick();

        ShouYinTaiActivity cashier = Screens.next(order, ShouYinTaiActivity.class);
        TextView amount = cashier.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> amount.length() > 0);
        // The cashier shows the same 19.80 the order screen computed.
        assertEquals("19.80", amount.getText().toString());
    }

    @Test
    public void theSheetRefusesANoughtQuantityAndTheOrderWantsAnAddress() throws Exception {
        TestServer.freshWithSignedInMember();
        // The prodId, freeId and isfree preferences are set before the detail screen opens, and
        // prodId and freeId match its extras.
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("prodId", "103");
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("freeId", "201");
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("isfree", "0");
        ShopdetailsActivity detail = Robolectric.buildActivity(ShopdetailsActivity.class, new Intent()
                .putExtra("freeId", "201").putExtra("prodId", "103")).setup().get();
        detail.findViewById(R.id.tv_add).performClick();
        Dialog sheet = Screens.shownDialog(detail, "AddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_name)).length() > 0);

        sheet.findViewById(R.id.tv_add).performClick();
        Screens.waitForToast("已加入购物车");
        // After two taps of ll_jian the count reads 0.
        sheet.findViewById(R.id.ll_jian).performClick();
        sheet.findViewById(R.id.ll_jian).performClick();
        assertEquals("0", Screens.text(sheet, R.id.number));
        sheet.findViewById(R.id.tv_buy).performClick();
        // Buying with a count of 0 only shows a toast, and no activity starts.
        Screens.waitForToast("购买数量不能为0");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // One tap of ll_jia makes the count nonzero, so buy now opens the order screen.
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.tv_buy).performClick();
        SureorderActivity order = Screens.next(detail, SureorderActivity.class);
        order.findViewById(R.id.tv_create).performClick();
        // With no address saved, creating the order shows a toast and starts no activity.
        Screens.waitForToast("请选择您的地址信息");
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
