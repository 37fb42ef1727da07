package com.calvevan.module.rob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvevan.AppStart;
import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.shopdetails.MiaoshopdetailsActivity;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.widget.RefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RobshopActivityTest {

    @Test
    public void aFlashSaleItemIsOrderedFromTheHomeScreenAndReachesTheCashier() throws Exception {
        Shopper.signIn();
        Activity main = AppStart.launch();
        Shopper.saveAddress(main, "张三", true);

        main.findViewById(R.id.tv_xianshimore).performClick();
        RobshopActivity rob = Shopper.next(main, RobshopActivity.class);
        RefreshView list = rob.findViewById(R.id.refreshview);
        MainLooper.idleUntil(() -> list.getRecyclerView().getAdapter() != null
                && ((BaseQuickAdapter) list.getRecyclerView().getAdapter()).getData().size() == 2);
        Shopper.tapRow(list.getRecyclerView(), 0);

        MiaoshopdetailsActivity detail = Shopper.next(rob, MiaoshopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "29.90".equals(price.getText().toString()));
        assertEquals("每人限购量：2", ((TextView) detail.findViewById(R.id.tv_flashPromotionLimit)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Shopper.sheet(detail, "MiaoAddCarDialog");
        MainLooper.idleUntil(() -> "29.90".equals(((TextView) sheet.findViewById(R.id.tv_productPrice)).getText().toString()));
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Shopper.next(detail, MiaoSureorderActivity.class);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> "29.90".equals(total.getText().toString()));
        order.findViewById(R.id.tv_create).performClick();

        ShouYinTaiActivity cashier = Shopper.next(order, ShouYinTaiActivity.class);
        TextView amount = cashier.findViewById(R.id.tv_productPrice);
        MainLooper.idleUntil(() -> "29.90".equals(amount.getText().toString()));
    }

    @Test
    public void moreThanTheLimitPerPersonIsRefusedAndNoOrderIsSubmitted() throws Exception {
        Shopper.signIn();
        SPUtils sp = SPUtils.init(RuntimeEnvironment.getApplication());
        sp.putString("type", "1");
        sp.putString("fid", "301");
        sp.putString("prodId", "101");
        MiaoshopdetailsActivity detail = Robolectric.buildActivity(MiaoshopdetailsActivity.class,
                new Intent().putExtra("fid", "301")).setup().get();
        Shopper.saveAddress(detail, "张三", true);
        detail.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = Shopper.sheet(detail, "MiaoAddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.ll_jia).performClick();
        sheet.findViewById(R.id.tv_buy).performClick();

        MiaoSureorderActivity order = Shopper.next(detail, MiaoSureorderActivity.class);
        Shopper.toasted("每人限购2件");
        assertEquals("", ((TextView) order.findViewById(R.id.tv_totalProductPrice)).getText().toString());
        order.findViewById(R.id.tv_create).performClick();
        Shopper.toasted("请先确认订单");
    }
}
