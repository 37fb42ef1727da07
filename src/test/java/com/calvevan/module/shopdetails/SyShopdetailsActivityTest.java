package com.calvevan.module.shopdetails;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyShopdetailsActivityTest {

    @Test
    public void aProductFromTheHomeListIsOrderedInItsSecondSpecificationAndReachesTheCashier() throws Exception {
        Activity main = Shopper.homeScreenWithAnAddress();
        RecyclerView home = main.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        Screens.row(home, 0).performClick();

        SyShopdetailsActivity detail = Screens.next(main, SyShopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "39.90".equals(price.getText().toString()));
        assertEquals("默认：5kg", ((TextView) detail.findViewById(R.id.tv_skuname1)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Screens.shownDialog(detail, "SyAddCarDialog");
        GridView specs = sheet.findViewById(R.id.gridview);
        MainLooper.idleUntil(() -> specs.getAdapter() != null);
        specs.performItemClick(null, 1, 1);
        assertEquals("75.80", Screens.text(sheet, R.id.tv_productPrice));
        sheet.findViewById(R.id.tv_buy).performClick();

        Shopper.submitToTheCashier(Screens.next(detail, MiaoSureorderActivity.class), "75.80");
    }

    @Test
    public void theSheetPutsTheProductInTheBasketAndAnUnknownProductIsReported() throws Exception {
        TestServer.freshWithSignedInMember();
        Shopper.chosenProduct("2", "", "101");
        SyShopdetailsActivity detail = Robolectric.buildActivity(SyShopdetailsActivity.class).setup().get();
        detail.findViewById(R.id.ll_guige).performClick();
        Dialog sheet = Screens.shownDialog(detail, "SyAddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        sheet.findViewById(R.id.tv_add).performClick();
        Screens.waitForToast("已加入购物车");

        Shopper.chosenProduct("2", "", "999");
        Robolectric.buildActivity(SyShopdetailsActivity.class).setup();
        Screens.waitForToast("商品不存在");
    }
}
