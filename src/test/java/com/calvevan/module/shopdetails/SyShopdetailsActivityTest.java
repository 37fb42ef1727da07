package com.calvevan.module.shopdetails;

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
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyShopdetailsActivityTest {

    @Test
    public void aProductFromTheHomeListIsOrderedInItsSecondSpecificationAndReachesTheCashier() throws Exception {
        Shopper.signIn();
        Activity main = AppStart.launch();
        Shopper.saveAddress(main, "张三", true);
        RecyclerView home = main.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        Shopper.tapRow(home, 0);

        SyShopdetailsActivity detail = Shopper.next(main, SyShopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "39.90".equals(price.getText().toString()));
        assertEquals("默认：5kg", ((TextView) detail.findViewById(R.id.tv_skuname1)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Shopper.sheet(detail, "SyAddCarDialog");
        GridView specs = sheet.findViewById(R.id.gridview);
        MainLooper.idleUntil(() -> specs.getAdapter() != null);
        specs.performItemClick(null, 1, 1);
        assertEquals("75.80", ((TextView) sheet.findViewById(R.id.tv_productPrice)).getText().toString());
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Shopper.next(detail, MiaoSureorderActivity.class);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> "75.80".equals(total.getText().toString()));
        order.findViewById(R.id.tv_create).performClick();

        ShouYinTaiActivity cashier = Shopper.next(order, ShouYinTaiActivity.class);
        TextView amount = cashier.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "75.80".equals(amount.getText().toString()));
    }

    @Test
    public void theSheetPutsTheProductInTheBasketAndAnUnknownProductIsReported() throws Exception {
        Shopper.signIn();
        SPUtils sp = SPUtils.init(RuntimeEnvironment.getApplication());
        sp.putString("type", "2");
        sp.putString("fid", "");
        sp.putString("prodId", "101");
        SyShopdetailsActivity detail = Robolectric.buildActivity(SyShopdetailsActivity.class).setup().get();
        detail.findViewById(R.id.ll_guige).performClick();
        Dialog sheet = Shopper.sheet(detail, "SyAddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        sheet.findViewById(R.id.tv_add).performClick();
        Shopper.toasted("已加入购物车");

        sp.putString("prodId", "999");
        Robolectric.buildActivity(SyShopdetailsActivity.class).setup();
        Shopper.toasted("商品不存在");
    }
}
