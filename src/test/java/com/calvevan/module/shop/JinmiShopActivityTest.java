package com.calvevan.module.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.AppStart;
import com.calvevan.MainLooper;
import com.calvevan.R;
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
        Shopper.signIn();
        Activity main = AppStart.launch();
        Shopper.saveAddress(main, "张三", true);

        main.findViewById(R.id.ll_item2).performClick();
        JinmiShopActivity shop = Shopper.next(main, JinmiShopActivity.class);
        RecyclerView lv = shop.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 2);
        Shopper.tapRow(lv, 1);
        Dialog sheet = Shopper.sheet(shop, "JinmiAddCarDialog");
        MainLooper.idleUntil(() -> "10.00".equals(((TextView) sheet.findViewById(R.id.tv_productPrice)).getText().toString()));
        assertEquals("蜂蜜 500g", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Shopper.next(shop, MiaoSureorderActivity.class);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> "10.00".equals(total.getText().toString()));
        assertEquals("GOLD", SPUtils.init(order).getString("typeEnum"));
        order.findViewById(R.id.tv_create).performClick();

        ShouYinTaiActivity cashier = Shopper.next(order, ShouYinTaiActivity.class);
        GridView ways = cashier.findViewById(R.id.gridview);
        MainLooper.idleUntil(() -> ways.getAdapter() != null);
        assertEquals("10.00", ((TextView) cashier.findViewById(R.id.tv_productPrice)).getText().toString());
        assertEquals(1, ways.getAdapter().getCount());
        assertEquals("3", ((SupportPayTypeBean) ways.getAdapter().getItem(0)).getPayType());
    }
}
