/*
 * Covers the Mine tab: the member's details and balance, each entry row's target screen, and the
 * customer-service dialog's call, copy and inviter actions. openMine launches the main screen,
 * switches to the fourth tab, takes that fragment's view and waits until the phone field is
 * filled. Every test calls MainScreen.start before openMine. Started screens are checked both by
 * the intent's class name and by opening them.
 */
package com.calvevan.module.main.fragment;

import static com.calvevan.Screens.open;
import static com.calvevan.Screens.shownDialog;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainActivity;
import com.calvevan.module.MainScreen;
import com.calvevan.module.Dialog.CustomerDialog;
import com.calvevan.module.jinmi.JinmiActivity;
import com.calvevan.module.login.ProblemActivity;
import com.calvevan.module.login.RealNameActivity;
import com.calvevan.module.login.UserAgreementActivity2;
import com.calvevan.module.rate.Calls;
import com.calvevan.module.rate.RateActivity;
import com.calvevan.module.redenvelopes.OperationActivity;
import com.calvevan.module.redenvelopes.XiaofeiActivity;
import com.calvevan.module.setting.SettingActivity;
import com.calvevan.module.share.ShareActivity;
import com.calvevan.module.team.TeamActivity;
import com.calvevan.module.upgrade.UpgradehehuoActivity;
import com.calvevan.module.version.YunVersionActivity;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnFragmentTest {

    private MainActivity main;
    private View mine;

    private void openMine() throws Exception {
        main = MainScreen.launch().get();
        // Tab 04 is clicked so that the Mine page is the one shown.
        main.findViewById(R.id.tab04).performClick();
        mine = MainScreen.<OwnFragment>page(main, 4).getView();
        TextView phone = mine.findViewById(R.id.tv_phone);
        // A non-empty phone field is the sign that the member data has arrived.
        MainLooper.idleUntil(() -> phone.getText().length() > 0);
    }

    /** The customer-service dialog, once it has the server's numbers. */
    private View openCustomerService() throws Exception {
        mine.findViewById(R.id.ll_customer).performClick();
        // The dialog is found by the name CustomerDialog; the root of its phone field is kept, so
        // later lookups cover the whole dialog.
        View content = shownDialog(main, "CustomerDialog").findViewById(R.id.tv_phone).getRootView();
        // The dialog fills its numbers from the server, so the test waits for the phone line
        // before tapping.
        MainLooper.idleUntil(() -> text(content, R.id.tv_phone).equals("拨打:4000000000"));
        return content;
    }

    @Test
    public void theMineTabShowsTheMembersDetails() throws Exception {
        MainScreen.start();
        openMine();
        assertEquals("18888888888", text(mine, R.id.tv_phone));
        assertEquals("888888", text(mine, R.id.tv_sharecode));
        assertEquals("0.00", text(mine, R.id.tv_balance));
        assertEquals("0.00", text(mine, R.id.tv_goldmeter));
        // Besides showing the share code, loading the tab stores it in shared preferences under
        // shareCode.
        assertEquals("888888", SPUtils.init(main).getString("shareCode"));

        // a video watched on the home tab earns 0.10, shown when the tab is opened again
        Calls.watchVideos(1);
        // Leaving for tab01 and coming back is what makes the tab reload, which the wait below
        // depends on.
        main.findViewById(R.id.tab01).performClick();
        main.findViewById(R.id.tab04).performClick();
        MainLooper.idleUntil(() -> "0.10".equals(text(mine, R.id.tv_balance)));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainScreen.start();
        openMine();
        // Parallel arrays, as in the home tab test: the order of ids must match the order of
        // screens.
        int[] ids = {R.id.ll_setting, R.id.ll_wallet, R.id.ll_team, R.id.ll_invite, R.id.ll_jinmi, R.id.ll_coupon,
                R.id.ll_manual, R.id.ll_realname, R.id.ll_problem, R.id.ll_rule, R.id.ll_partner, R.id.ll_applist};
        Class<?>[] screens = {SettingActivity.class, RateActivity.class, TeamActivity.class, ShareActivity.class,
                JinmiActivity.class, XiaofeiActivity.class, OperationActivity.class, RealNameActivity.class,
                ProblemActivity.class, UserAgreementActivity2.class, UpgradehehuoActivity.class, YunVersionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            // Each intent is taken off Robolectric's queue, so the next round of the loop reads
            // the next click's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(screens[i], open(next).getClass());
        }
    }

    @Test
    public void customerServiceCallsAndCopiesTheWeChatId() throws Exception {
        MainScreen.start();
        openMine();
        View dialog = openCustomerService();
        assertEquals("+V:service-wx", text(dialog, R.id.tv_wechat));

        // Tapping the phone row starts a dial intent with just the digits that follow the label's
        // prefix.
        dialog.findViewById(R.id.ll_phone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getData().toString());

        // The next row copies the id without its +V: prefix and confirms with a toast.
        dialog.findViewById(R.id.ll_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service-wx", clipboard.getText().toString());
        assertEquals("微信号已复制到粘贴板，请使用", toast());
    }

    @Test
    public void theInviterCanBeCalledOnlyByAMemberWhoHasOne() throws Exception {
        MainScreen.start();
        openMine();
        // The default member has no inviter, so this row only shows a toast and starts nothing.
        openCustomerService().findViewById(R.id.ll_inviterPhone).performClick();
        assertEquals("暂未开放", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Registers a second member with the default member's share code as inviter and signs in
        // as them; the row then dials the default member.
        MainScreen.register("13900000001", "888888");
        TestServer.signIn(main, "13900000001", "123456");
        // openMine runs again after the sign-in so the tab reloads with the new member's details.
        openMine();
        assertEquals("13900000001", text(mine, R.id.tv_phone));
        openCustomerService().findViewById(R.id.ll_inviterPhone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:18888888888", call.getData().toString());
    }
}
