/*
 * Checks the wallet screen's two tabs after setting up server state through the calls other
 * screens make: watched videos, a bound card, a payment password and an invitee's paid VIP
 * upgrade. Each test seeds the server, then openWallet builds a screen that stores the balance
 * before it builds the wallet, and page picks out the tab fragment to drive. The withdraw and
 * payDialog helpers chain the 提现 tap, its confirm dialog and the password dialog, so later steps
 * read the dialogs they leave behind.
 */
package com.calvevan.module.rate;

import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.MainScreen;
import com.calvevan.module.jinmi.GuangShouyiActivity;
import com.calvevan.module.jinmi.JinmiActivity;
import com.calvevan.module.jinmi.ShareShouyiActivity;
import com.calvevan.module.upgrade.ShouYinTaiActivity;
import com.calvevan.module.upgrade.UpgradeActivity;
import com.calvevan.module.withdraworder.WithdrawOrderActivity;
import com.calvevan.widget.RefreshViewShuiPing;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    /**
     * Set by each openWallet call; a second call replaces it, so page and payDialog then act on
     * the newest wallet.
     */
    private RateActivity wallet;

    /** Opens the wallet as OwnFragment's 电子钱包 does, after a screen that stores the balance (JinmiActivity). */
    private void openWallet() throws Exception {
        // Clearing the stored balance first makes the wait below end only once JinmiActivity has
        // written a fresh value, not on one left by an earlier open.
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("balance", "");
        Robolectric.buildActivity(JinmiActivity.class).setup();
        MainLooper.idleUntil(() -> !SPUtils.init(RuntimeEnvironment.getApplication()).getString("balance").isEmpty());
        wallet = Robolectric.buildActivity(RateActivity.class).setup().get();
    }

    private <F extends Fragment> F page(Class<F> type) throws Exception {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not yet created are skipped, since callers read widgets from
            // the returned fragment's view.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps 提现 with this amount and confirms 确认立即提现?, past the one-second double-tap guard. */
    private void withdraw(Rate2Fragment tab, String amount) throws Exception {
        // Sleeping on every call lets one test withdraw several times in a row without the later
        // taps being ignored.
        Thread.sleep(1100);
        ((EditText) tab.getView().findViewById(R.id.et_money)).setText(amount);
        tab.getView().findViewById(R.id.tv_tixian).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog payDialog(String password) throws Exception {
        Dialog pay = Screens.shownDialog(wallet, "PayDialog");
        ((EditText) pay.findViewById(R.id.et_Pwd)).setText(password);
        pay.findViewById(R.id.tv_ok).performClick();
        // The dialog is returned so a caller can type another password into it and tap again.
        return pay;
    }

    /**
     * A member invited by the seeded one orders a VIP upgrade with UpgradeActivity's 升级; the order is then marked
     * paid as a pay provider's notice would mark it, and a second 升级 is refused, the grade being held.
     */
    private void anInviteePaysAVipUpgrade() throws Exception {
        // Registers with 888888, the seeded member's invite code as the settings screen shows it,
        // so this new member is the seeded one's invitee.
        MainScreen.register("13900000001", "888888");
        TestServer.signIn(RuntimeEnvironment.getApplication(), "13900000001", "123456");
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        RefreshViewShuiPing grades = upgrade.findViewById(R.id.refreshview);
        MainLooper.idleUntil(() -> grades.getRecyclerView().getAdapter() != null);
        upgrade.findViewById(R.id.tv_upgrade).performClick();
        Screens.next(upgrade, ShouYinTaiActivity.class);
        // The order code is read from where the upgrade flow stored it; the refused second 升级 then
        // confirms the payment took effect.
        AppServer.paid(SPUtils.init(upgrade).getString("orderCode"), "1");
        upgrade.findViewById(R.id.tv_upgrade).performClick();
        waitForToast("您已是该等级或更高等级");
        // Signs back in as the seeded member, whose wallet the test opens next.
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theEarningsTabShowsTheTotalAndOpensTheAdAndShareEarnings() throws Exception {
        TestServer.freshWithSignedInMember();
        Calls.watchVideos(2);
        anInviteePaysAVipUpgrade();
        openWallet();
        Rate1Fragment tab = page(Rate1Fragment.class);
        TextView total = tab.getView().findViewById(R.id.tv_1);
        // Two videos at 0.10 each give 0.20, and the invitee's upgrade adds the 9.90 share earning
        // checked below: 0.20 + 9.90 = 10.10.
        MainLooper.idleUntil(() -> "10.10".equals(total.getText().toString()));

        tab.getView().findViewById(R.id.ll_item1).performClick();
        Intent ads = shadowOf(wallet).getNextStartedActivity();
        assertEquals(GuangShouyiActivity.class.getName(), ads.getComponent().getClassName());
        RecyclerView adList = Robolectric.buildActivity(GuangShouyiActivity.class, ads).setup().get().findViewById(R.id.lv);
        // One reward row per watched video, so two rows.
        MainLooper.idleUntil(() -> adList.getAdapter().getItemCount() == 2);
        assertEquals("奖励金额:0.10", Screens.text(adList, 0, R.id.tv_jine));
        assertEquals("已入账", Screens.text(adList, 0, R.id.tv_sourceDesc));

        tab.getView().findViewById(R.id.ll_item2).performClick();
        Intent shares = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ShareShouyiActivity.class.getName(), shares.getComponent().getClassName());
        // Toasts are reset so the wait below can only match the share list's own refresh toast.
        ShadowToast.reset();
        RecyclerView shareList = Robolectric.buildActivity(ShareShouyiActivity.class, shares).setup().get().findViewById(R.id.lv);
        waitForToast("已刷新数据");
        MainLooper.idleUntil(() -> shareList.getAdapter().getItemCount() == 1);
        assertEquals("+ 9.90", Screens.text(shareList, 0, R.id.tv_jine));
        assertEquals("分享收益", Screens.text(shareList, 0, R.id.tv_sourceDesc));

        tab.getView().findViewById(R.id.ll_item3).performClick();
        waitForToast("暂未开放");
    }

    @Test
    public void aWithdrawalWithThePaymentPasswordShowsItsResultAndItsOrder() throws Exception {
        TestServer.freshWithSignedInMember();
        Calls.watchVideos(3);
        Calls.bindCard("6222021234567890123", true);
        Calls.payPassword("123456");
        openWallet();
        Rate2Fragment tab = page(Rate2Fragment.class);
        // Three videos give 3 × 0.10 = 0.30, already shown when the tab is first read; the wait
        // below is for tab.beans, which a later server answer fills.
        assertEquals("当前可提现金额:0.30", ((TextView) tab.getView().findViewById(R.id.tv_ke)).getText().toString());
        MainLooper.idleUntil(() -> tab.beans != null);

        withdraw(tab, "0.10");
        payDialog("123456");
        Dialog result = Screens.shownDialog(wallet, "InstructionDialog");
        // The result names the card by the last four digits of the bound 6222021234567890123.
        assertEquals("提现申请已提交：0.10元将转入中国工商银行(0123)，预计1-3个工作日到账",
                Screens.text(result, R.id.tv_shuoming));

        tab.getView().findViewById(R.id.tv_jilu).performClick();
        assertEquals(WithdrawOrderActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWithdrawFormChecksCardAmountAndPaymentPassword() throws Exception {
        TestServer.freshWithSignedInMember();
        Calls.watchVideos(2);
        Calls.payPassword("123456");
        openWallet();
        Rate2Fragment tab = page(Rate2Fragment.class);
        MainLooper.idleUntil(() -> tab.beans != null);
        withdraw(tab, "0.10");
        // With no card bound, even 0.10 out of the 0.20 available is refused.
        waitForToast("请先绑定您的银行卡信息！");

        Calls.bindCard("6222021234567890123", true);
        // A new wallet is opened after binding so its form reads the bound card; the wait below
        // needs a non-empty beans list.
        openWallet();
        Rate2Fragment form = page(Rate2Fragment.class);
        MainLooper.idleUntil(() -> form.beans != null && !form.beans.isEmpty());
        // With 0.20 available, an empty amount, 0.30 above it and 0 are each refused with their
        // own toast, and the password dialog is never added.
        withdraw(form, "");
        waitForToast("请输入提现金额");
        withdraw(form, "0.30");
        waitForToast("输入的数字不可大于可提现金额");
        withdraw(form, "0");
        waitForToast("请输入正确的数字");
        assertNull(wallet.getSupportFragmentManager().findFragmentByTag("PayDialog"));

        // 0.20 equals the whole available amount and passes the checks, so the password dialog
        // opens.
        withdraw(form, "0.20");
        Dialog pay = payDialog("");
        waitForToast("请输入支付密码");
        ((EditText) pay.findViewById(R.id.et_Pwd)).setText("654321");
        pay.findViewById(R.id.tv_ok).performClick();
        // 654321 differs from the 123456 set by Calls.payPassword, so the withdrawal is refused
        // and no result dialog is added.
        waitForToast("支付密码错误");
        assertNull(wallet.getSupportFragmentManager().findFragmentByTag("InstructionDialog"));
    }
}
