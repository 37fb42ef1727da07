/*
 * Tests the team screens against a fresh test server. The first test registers two members and
 * gives one a real name. It signs in again with the default account and checks the counts, the
 * member rows and the dial intent of a contact tap. The second test checks, on a 320dp wide
 * screen, that each of a row's four counts fits on one line. The third checks that a stored stale
 * token sends the user to login with a toast.
 */
package com.calvevan.module.team;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.row;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.toast;
import static com.calvevan.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainScreen;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.team.adapter.MemberDetailsAdapter;
import com.calvevan.module.team.bean.MemberDetailsBean;
import com.calvevan.widget.RefreshView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void theTeamShowsItsCountsAndItsMembers() throws Exception {
        TestServer.fresh();
        // The two registrations make up the team counted below.
        MainScreen.register("13900000001", "888888");
        MainScreen.register("13900000002", "888888");
        // the second member passes the real-name check
        TestServer.signIn(RuntimeEnvironment.getApplication(), "13900000002", "123456");
        // The real-name check for the second member is done while signed in as that member. The
        // following signIn switches back to the account whose team is shown.
        TestServer.post("/user/realName/auth/realName", "userName", "张三", "idCard", "11010519491231002X");
        TestServer.signIn(RuntimeEnvironment.getApplication());

        TeamActivity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        View root = team.getWindow().getDecorView();
        // Waits for both the total and today's count to be filled before reading any count.
        MainLooper.idleUntil(() -> text(root, R.id.tv_personCount).length() > 0 && text(root, R.id.tv_personCount_today).length() > 0);
        // Expected counts: 2 members, 1 with a real name and no VIP; both registered today, none
        // yesterday.
        assertEquals("2", text(root, R.id.tv_personCount));
        assertEquals("2", text(root, R.id.tv_downUserCount));
        assertEquals("1", text(root, R.id.tv_realNameCount));
        assertEquals("0", text(root, R.id.tv_VIPCount));
        assertEquals("2", text(root, R.id.tv_personCount_today));
        assertEquals("1", text(root, R.id.tv_realNameCount_today));
        assertEquals("0", text(root, R.id.tv_personCount_yesterday));

        team.findViewById(R.id.ll_1).performClick();
        // ll_1 opens the member list, built here from the intent the team screen started.
        MemberDetailsActivity members = open(shadowOf(team).getNextStartedActivity());
        RecyclerView list = ((RefreshView) members.findViewById(R.id.refreshview)).getRecyclerView();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        View second = row(list, 1);
        // A member without a real name shows 未实名 and a phone number with its middle digits masked,
        // spaced exactly as written; the real-named member shows the name.
        assertEquals("未实名", text(first, R.id.tv_name));
        assertEquals("139 ***    * 0001", text(first, R.id.tv_mobile));
        assertEquals("免费会员", text(first, R.id.tv_grade));
        assertEquals("张三", text(second, R.id.tv_name));

        // the phone's dialer
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        // Registers an activity that takes ACTION_DIAL with a tel: URI, so the package manager has
        // a handler for the contact tap.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(dialer);
        packages.addIntentFilterForActivity(dialer, dial);
        second.findViewById(R.id.tv_contact).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial must carry the second member's number as a tel: URI.
        assertEquals("tel:13900000002", call.getData().toString());
    }

    /**
     * Runs with a 320dp wide screen, so the four counts of a row have little room.
     */
    @Test
    @Config(qualifiers = "w320dp")
    public void aMembersCountsFitTheRowOfANarrowScreen() throws Exception {
        TestServer.fresh();
        MainScreen.register("13900000001", "888888");
        TestServer.signIn(RuntimeEnvironment.getApplication());
        MemberDetailsActivity members = Robolectric.buildActivity(MemberDetailsActivity.class).setup().get();
        RecyclerView list = ((RefreshView) members.findViewById(R.id.refreshview)).getRecyclerView();
        // Waits for the server's single row before swapping in data with large counts. Gson's
        // fromJson on a String reads leniently, so the unquoted names and single quotes parse.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // a member with a large community
        ((MemberDetailsAdapter) list.getAdapter()).setNewData(Collections.singletonList(new Gson().fromJson(
                "{downUserCount:12345,personCount:1234567,realNameCount:123456,VIPCount:12345,"
                        + "userInfo:{phone:'13900000001',createTime:'2026-12-01T10:00:00',grade:0}}", MemberDetailsBean.class)));
        // Waits until the RecyclerView has laid out the replaced row.
        waitForRows(list, 1);
        View first = list.getChildAt(0);
        for (int id : new int[]{R.id.tv_fensii, R.id.tv_shequnn, R.id.tv_shimingg, R.id.tv_vip}) {
            TextView count = first.findViewById(id);
            // Each count, up to 1234567, must be one line, and that line's width must fit inside
            // the view's width minus its left and right padding.
            assertEquals(1, count.getLineCount());
            assertTrue(count.getLayout().getLineWidth(0) <= count.getWidth() - count.getTotalPaddingLeft() - count.getTotalPaddingRight());
        }
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() throws Exception {
        TestServer.fresh();
        UserInfo stale = new UserInfo();
        stale.setToken("expired");
        // Stores a user with a token the fresh server never issued.
        UserDB.getInstance(RuntimeEnvironment.getApplication()).init(stale);

        Robolectric.buildActivity(TeamActivity.class).setup();
        // Setting up the team screen alone is enough: the user ends on LoginActivity with the
        // expiry toast.
        assertEquals(LoginActivity.class.getName(), next(RuntimeEnvironment.getApplication()).getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }
}
