/*
 * Tests the cashier screen, reached through the order screen. cashierFor stores the product the
 * way the product sheets do, saves a default address, opens MiaoSureorderActivity for one unit of
 * a SKU and submits it. Each test therefore starts at a cashier showing the order total. One test
 * pays in gold rice; the other tries Alipay, WeChat and gold rice in turn.
 */
package com.calvevan.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.rate.Calls;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShouYinTaiActivityTest {

    @Test
    public void goldPaysAnOrderOnlyWhenTheBalanceCoversIt() throws Exception {
        TestServer.freshWithSignedInMember();
        // Order type 3 with gid 402 gets a single pay way, the one that checks the gold rice
        // balance.
        ShouYinTaiActivity cashier = cashierFor("3", "402", "106", "1061", "10.00");
        GridView ways = cashier.findViewById(R.id.gridview);
        assertEquals(1, ways.getAdapter().getCount());

        // A new member's balance is below 10.00, so the first attempt is refused.
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("金米余额不足");

        // three videos watched and the day's sign-in earn 10.00 in gold rice
        Calls.watchVideos(3);
        TestServer.post("/market/sign-in/sign");

        // With the balance now at 10.00 the order is paid, and a second tap finds it already paid.
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("支付成功");
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("订单已支付");
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        TestServer.freshWithSignedInMember();
        // Order type 2 with no gid offers three ways; the first, used by default, is Alipay.
        ShouYinTaiActivity cashier = cashierFor("2", "", "101", "1011", "39.90");
        GridView ways = cashier.findViewById(R.id.gridview);
        assertEquals(3, ways.getAdapter().getCount());

        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("检测到你还未安装支付宝，请先安装最新版本！");
        // Installs a package under the Alipay package name so the installed check passes. The
        // payment still does not complete in the test, which leaves the order unpaid.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(cashier.getPackageManager()).installPackage(alipay);
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("支付未完成，订单未支付");

        // Selects the second way, WeChat, whose app is not installed.
        ways.performItemClick(null, 1, 1);
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("检测到你还未安装微信，请先安装最新版本！");

        // the order is still unpaid: the gold balance is what stops it now
        ways.performItemClick(null, 2, 2);
        cashier.findViewById(R.id.pay).performClick();
        Screens.waitForToast("金米余额不足");
    }

    /** Confirms and submits an order of one prodId/skuId as the AddCar sheets leave it, and opens its cashier. */
    private static ShouYinTaiActivity cashierFor(String type, String gid, String prodId, String skuId, String total)
            throws Exception {
        // The flash sale id is left empty, and gid is stored next to the product.
        Shopper.chosenProduct(type, "", prodId);
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("gid", gid);
        // The address is saved through a bare Activity, used only as the context of the request.
        Shopper.saveAddress(Robolectric.buildActivity(Activity.class).setup().get(), "张三", true);
        // With num 1, the order total is the single SKU's price, for example 39.90 for SKU 1011.
        MiaoSureorderActivity order = Robolectric.buildActivity(MiaoSureorderActivity.class, new Intent()
                .putExtra("skuId", skuId).putExtra("num", "1")).setup().get();
        // Returns only once both the order and the cashier show the total.
        return Shopper.submitToTheCashier(order, total);
    }
}
