/*
 * Orders a gold rice item from the home screen's second item, through the shop list, its
 * add-to-cart sheet and the order screen shared with flash sales, to the cashier. The order screen
 * stores the type GOLD, and the cashier then offers a single pay way, payType 3, for the 10.00
 * total.
 */
package com.calvevan.module.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.module.upgrade.SupportPayTypeBean;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JinmiShopActivityTest {

    @Test
    public void aGoldRiceItemIsOrderedFromTheHomeScreenAndIsPaidInGoldRiceOnly() throws Exception {
        Activity main = Shopper.homeScreenWithAnAddress();

        main.findViewById(R.id.ll_item2).performClick();
        JinmiShopActivity shop = Screens.next(main, JinmiShopActivity.class);
        RecyclerView lv = shop.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 2);
        // The second of the two rows, the 10.00 honey item, is the one ordered.
        Screens.row(lv, 1).performClick();
        Dialog sheet = Screens.shownDialog(shop, "JinmiAddCarDialog");
        MainLooper.idleUntil(() -> "10.00".equals(Screens.text(sheet, R.id.tv_productPrice)));
        assertEquals("蜂蜜 500g", Screens.text(sheet, R.id.tv_name));
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Screens.next(shop, MiaoSureorderActivity.class);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> "10.00".equals(total.getText().toString()));
        // The order screen stores GOLD under typeEnum through SPUtils.
        assertEquals("GOLD", SPUtils.init(order).getString("typeEnum"));
        order.findViewById(R.id.tv_create).performClick();

        ShouYinTaiActivity cashier = Screens.next(order, ShouYinTaiActivity.class);
        GridView ways = cashier.findViewById(R.id.gridview);
        // The pay ways are read only once the grid has its adapter from the server's answer.
        MainLooper.idleUntil(() -> ways.getAdapter() != null);
        assertEquals("10.00", Screens.text(cashier, R.id.tv_productPrice));
        assertEquals(1, ways.getAdapter().getCount());
        assertEquals("3", ((SupportPayTypeBean) ways.getAdapter().getItem(0)).getPayType());
    }
}
