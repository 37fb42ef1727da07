package com.calvevan.module.sureorder;

import android.app.Activity;

import com.calvevan.AppStart;
import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.core.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

/** Steps the shopping tests share: the home screen, the product a detail screen leaves chosen, an address, the cashier. */
public final class Shopper {

    private Shopper() {
    }

    /** A fresh server, the seeded member signed in with a default address, and the screen the app starts at. */
    public static Activity homeScreenWithAnAddress() throws Exception {
        TestServer.freshWithSignedInMember();
        Activity main = AppStart.launch();
        saveAddress(main, "张三", true);
        return main;
    }

    /** What the product screens store in SP for the order screens: the order type, flash sale id and product id. */
    public static void chosenProduct(String type, String flashSaleId, String productId) {
        SPUtils sp = SPUtils.init(RuntimeEnvironment.getApplication());
        sp.putString("type", type);
        sp.putString("fid", flashSaleId);
        sp.putString("prodId", productId);
    }

    /** Saves an address for the member with the app's own request. */
    public static void saveAddress(Activity screen, String name, boolean isDefault) throws Exception {
        YunParser[] answer = new YunParser[1];
        new RequestManager(screen).postsaveOrUpdateAddr("", isDefault ? "1" : "0", "", name, "13912345678",
                "北京", "北京市", "东城区", "长安街1号", (YunRequestCallback) parser -> answer[0] = parser);
        MainLooper.idleUntil(() -> answer[0] != null);
    }

    /** Once the order shows total, submits it and returns the cashier once it shows the same amount. */
    public static ShouYinTaiActivity submitToTheCashier(MiaoSureorderActivity order, String total) throws Exception {
        MainLooper.idleUntil(() -> total.equals(Screens.text(order, R.id.tv_totalProductPrice)));
        order.findViewById(R.id.tv_create).performClick();
        ShouYinTaiActivity cashier = Screens.next(order, ShouYinTaiActivity.class);
        MainLooper.idleUntil(() -> total.equals(Screens.text(cashier, R.id.tv_productPrice)));
        return cashier;
    }
}
