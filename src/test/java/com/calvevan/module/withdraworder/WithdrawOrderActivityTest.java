/*
 * Tests the withdrawal order screen's list and its status filter against the test server.
 * withdrawals(n) sets up a signed-in member who has watched videos, bound a card and set a pay
 * password, posts n withdrawals of 0.01, and then builds the screen, so every row comes from
 * server data. filter(state) works the drop-down menu's status tab the way a user would. Loading
 * is asynchronous, so the tests wait with MainLooper.idleUntil or waitForToast before reading the
 * list.
 */
package com.calvevan.module.withdraworder;

import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.rate.Calls;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yyydjk.library.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WithdrawOrderActivityTest {

    /**
     * Set by withdrawals and read by filter, so withdrawals must run before filter.
     */
    private WithdrawOrderActivity screen;
    private RecyclerView list;

    /** n withdrawals of 0.01 each, made as PayDialog makes them. */
    private void withdrawals(int n) throws Exception {
        TestServer.freshWithSignedInMember();
        Calls.watchVideos(3);
        Calls.bindCard("6222021234567890123", true);
        // These three setup calls run before any withdrawal is posted; the pay posts use the same
        // password "123456" set here.
        Calls.payPassword("123456");
        for (int i = 0; i < n; i++) {
            TestServer.post("/user/withdraw/pay", "amount", "0.01", "type", "1", "payPassword", "123456");
        }
        // The screen is built only after the posts, so its first load already sees all n orders.
        screen = Robolectric.buildActivity(WithdrawOrderActivity.class).setup().get();
        list = screen.findViewById(R.id.lv);
    }

    /** Opens the 订单状态 tab, picks a state in its grid and taps ok. */
    private void filter(int state) {
        DropDownMenu menu = screen.findViewById(R.id.dropDownMenu);
        // The status tab is the first child of the menu's first child; filter and the later label
        // assertion both depend on this position.
        View tab = ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        tab.performClick();
        // Tapping the tab opens a popup window, which is reached through the latest popup window
        // recorded on the application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = popup.findViewById(R.id.constellation);
        // The state is passed as both position and id, so a state value is also its index in the
        // grid.
        grid.performItemClick(null, state, state);
        // Toasts are cleared just before ok is tapped, so the waitForToast that follows can only
        // match the toast from this refresh.
        ShadowToast.reset();
        popup.findViewById(R.id.ok).performClick();
    }

    @Test
    public void theOrdersAreListedAndFilteredByStatus() throws Exception {
        withdrawals(2);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0.01", Screens.text(list, 0, R.id.tv_amount));
        // The bound card ends in 0123, and the description shows those last four digits in
        // brackets after the bank name.
        assertEquals("提现到中国工商银行(0123)", Screens.text(list, 0, R.id.tv_orderDesc));
        assertEquals("待完成", Screens.text(list, 0, R.id.tv_orderStatus));
        // that row bound to an order in a state the list has no word for
        ((WithdrawOrderAdapter) list.getAdapter()).setNewData(new ArrayList<>(Collections.singletonList(
                new Gson().fromJson("{amount:0.01,orderStatus:'4'}", WithdrawOrderBean.class))));
        assertEquals("订单状态异常", Screens.text(list, 0, R.id.tv_orderStatus));

        // State 3 matches neither posted order and renames the tab "完成"; state 1 brings both back.
        filter(3);
        waitForToast("已刷新数据");
        assertEquals(0, list.getAdapter().getItemCount());
        DropDownMenu menu = screen.findViewById(R.id.dropDownMenu);
        assertEquals("完成", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        filter(1);
        waitForToast("已刷新数据");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFilterAfterLoadingMoreStartsAgainAtTheFirstPage() throws Exception {
        // 21 orders make one full page of 20 plus one more: the first load more adds the 21st
        // order, and the second finds nothing.
        withdrawals(21);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        ((TwinklingRefreshLayout) screen.findViewById(R.id.refreshview)).startLoadMore();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        ((TwinklingRefreshLayout) screen.findViewById(R.id.refreshview)).startLoadMore();
        waitForToast("已无更多数据");

        filter(1);
        waitForToast("已刷新数据");
        // After paging, a filter reloads from the first page, giving 20 rows rather than 21.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
