/*
 * Runs the home tab of the main screen against the test server: the banner and notice marquee, the
 * flash-sale grid, the seven-day sign-in grid, the watch-video loop, the product list and the
 * shortcut row. Each test opens the main screen, takes the home fragment's view, and runs the main
 * looper until server data has filled the widgets. Screens the app starts are read back from
 * Robolectric's record of started activities and then opened, so each target must launch. Video
 * starts go through the app's message dialog, which refuses a confirm repeated within five
 * seconds, so the helper retries once after waiting.
 */
package com.calvevan.module.main.fragment;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.row;
import static com.calvevan.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.MainActivity;
import com.calvevan.module.MainScreen;
import com.calvevan.module.free.FreeActivity;
import com.calvevan.module.notice.YunNoticeActivity;
import com.calvevan.module.redenvelopes.RedenvelopesActivity;
import com.calvevan.module.rob.RobshopActivity;
import com.calvevan.module.shop.JinmiShopActivity;
import com.calvevan.module.shopdetails.MiaoshopdetailsActivity;
import com.calvevan.module.shopdetails.SyShopdetailsActivity;
import com.calvevan.module.suan.HuangliActivity;
import com.calvevan.module.suan.PhonesearchActivity;
import com.calvevan.module.suan.SearchActivity;
import com.calvevan.module.suan.XingzuoActivity;
import com.calvevan.module.upgrade.UpgradeActivity;
import com.calvevan.module.web.YunWebActivity;
import com.core.utils.SPUtils;
import com.core.view.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    /**
     * Set by openHome; nextScreen and confirm read it, so openHome must run first in each test.
     */
    private MainActivity main;
    private View home;

    private void openHome() throws Exception {
        main = MainScreen.open();
        // Page 1 of the main screen is the home fragment; its root view is kept for the id lookups
        // in view().
        home = MainScreen.<HomepageFragment>page(main, 1).getView();
    }

    private <V extends View> V view(int id) {
        return home.findViewById(id);
    }

    /** The screen the app started last, opened as Android would open it; null if none. */
    private Class<?> nextScreen() throws Exception {
        // Each call takes the next recorded start off Robolectric's queue, so successive clicks
        // are checked in order.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return open(next).getClass();
    }

    /** The user confirms the app's message dialog once it shows the message. */
    private void confirm(String message) throws Exception {
        android.app.AlertDialog dialog = MessageDialog.getInstance(main).getDialog();
        TextView content = dialog.findViewById(com.core.R.id.tvContent);
        // Waits for this exact message, so a dialog still showing an earlier message is not
        // confirmed by mistake.
        MainLooper.idleUntil(() -> dialog.isShowing() && message.equals(content.getText().toString()));
        dialog.findViewById(com.core.R.id.tvConfirm).performClick();
    }

    /**
     * Taps what offers the videos and confirms; the app refuses a confirm within 5 s of the last one, and then the
     * user waits and taps again.
     */
    private void startVideos(Runnable tap, String message) throws Exception {
        // At most two attempts: the first may hit the five-second guard left by an earlier
        // confirm, and the second follows a 5000 ms sleep that outlasts it.
        for (int i = 0; i < 2; i++) {
            // Cleared so that toast() reports only a toast from this attempt.
            ShadowToast.reset();
            tap.run();
            confirm(message);
            // Any other toast, or none at all, counts as the videos having started.
            if (!"请不要频繁点击,稍等五秒后重试".equals(toast())) {
                return;
            }
            Thread.sleep(5000);
        }
        throw new AssertionError("the videos did not start");
    }

    private String signCell(GridView grid, int i) {
        // The cell's view is built afresh from the adapter rather than read from the laid-out
        // grid, so it reflects the adapter's current data.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_num)).getText().toString();
    }

    @Test
    public void theBannerAndTheLatestNoticeShowAndTheNoticeOpensTheNoticeList() throws Exception {
        openHome();
        // The banner's first child is its internal pager, whose adapter is null until the banner
        // is filled.
        ViewPager bannerPages = (ViewPager) ((android.view.ViewGroup) view(R.id.banner)).getChildAt(0);
        TextView marquee = view(R.id.marqueeMessage);
        MainLooper.idleUntil(() -> bannerPages.getAdapter() != null && marquee.getText().length() > 0);
        assertEquals(2, bannerPages.getAdapter().getCount());
        assertEquals("每日观看视频完成签到，可领取金米奖励。", marquee.getText().toString());

        view(R.id.ll_notice).performClick();
        assertEquals(YunNoticeActivity.class, nextScreen());
    }

    @Test
    public void aFlashSaleItemOpensItsDetail() throws Exception {
        openHome();
        GridView grid = view(R.id.gridviewseckill);
        MainLooper.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1, the second flash-sale item; the ids the click stored in shared
        // preferences are checked next.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        assertEquals(MiaoshopdetailsActivity.class, nextScreen());
        assertEquals("302", SPUtils.init(main).getString("fid"));
        assertEquals("105", SPUtils.init(main).getString("prodId"));
    }

    @Test
    public void watchingTheSignInVideosMarksTheDaySigned() throws Exception {
        openHome();
        GridView grid = view(R.id.gridview);
        TextView hint = view(R.id.tv_ci);
        // Waits for both the grid and the hint asking for three more videos today.
        MainLooper.idleUntil(() -> grid.getAdapter() != null && hint.getText().toString().equals("今日完成签到还需观看 3 次视频"));
        assertEquals(7, grid.getAdapter().getCount());
        // Monday maps to 0 and Sunday to 6; for example, a Wednesday gives 3 - 1 = 2, the third
        // cell.
        int today = java.time.LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals("看广告", signCell(grid, today));

        // The click goes to today's cell with no view; the offer's message must appear before it
        // is confirmed.
        startVideos(() -> grid.performItemClick(null, today, 0), "需要观看视频完成签到,是否继续？");
        // After the videos, the same dialog shows the completion message, and that is confirmed
        // too.
        confirm("今日签到已完成！");
        // one button only: the offer's 下次再说 is not left on it
        assertEquals(View.GONE, MessageDialog.getInstance(main).getDialog().findViewById(com.core.R.id.tvCancel).getVisibility());
        // the grid is rebuilt from the server's answer
        MainLooper.idleUntil(() -> grid.getAdapter().getCount() == 7 && "已签".equals(signCell(grid, today)));
        assertEquals("今日签到已完成", hint.getText().toString());

        // once the count is reached the grid offers no more videos
        grid.performItemClick(null, (today + 1) % 7, 0);
        // The click before this uses (today + 1) % 7, which wraps Sunday's 6 to Monday's 0, so the
        // refusal is shown for a cell other than today's.
        assertEquals("今日签到已完成", toast());
    }

    @Test
    public void theWatchVideoLoopEarnsUpToTheDaysCap() throws Exception {
        openHome();
        TextView hint = view(R.id.tv_ci);
        MainLooper.idleUntil(() -> hint.getText().length() > 0);
        startVideos(() -> view(R.id.tv_look).performClick(), "观看视频获得收益,是否继续？");
        // Videos keep running after the confirm; the test waits for the cap toast instead of
        // counting runs.
        MainLooper.idleUntil(() -> "今日观看视频次数已达到上限！".equals(toast()));
        assertEquals("今日签到已完成", hint.getText().toString());

        // at the cap the button refuses before asking
        ShadowToast.reset();
        view(R.id.tv_look).performClick();
        assertEquals("今日观看视频次数已达到上限！", toast());
    }

    @Test
    public void aProductOfTheListOpensItsDetail() throws Exception {
        openHome();
        RecyclerView list = view(R.id.lv);
        // Six rows means the list has loaded; row 2 is the third product.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        row(list, 2).performClick();
        assertEquals(SyShopdetailsActivity.class, nextScreen());
        assertEquals("103", SPUtils.init(main).getString("prodId"));
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        openHome();
        // ids and screens are parallel arrays: a click on ids[i] must start screens[i], so both
        // must keep the same order.
        int[] ids = {R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item6, R.id.ll_item7, R.id.ll_item8,
                R.id.ll_item9, R.id.iv_vip, R.id.tv_xianshimore};
        Class<?>[] screens = {FreeActivity.class, JinmiShopActivity.class, RedenvelopesActivity.class,
                HuangliActivity.class, PhonesearchActivity.class, SearchActivity.class, XingzuoActivity.class,
                UpgradeActivity.class, RobshopActivity.class};
        for (int i = 0; i < ids.length; i++) {
            view(ids[i]).performClick();
            assertEquals(screens[i], nextScreen());
        }
        // This shortcut only shows a toast; nextScreen returning null shows that nothing was
        // started.
        view(R.id.ll_item5).performClick();
        assertEquals("暂未开放", toast());
        assertEquals(null, nextScreen());
    }

    @Test
    public void theOilCardShortcutOpensItsPageInTheWebScreen() throws Exception {
        openHome();
        view(R.id.ll_item4).performClick();
        // The started intent is taken first so its target class can be checked before the screen
        // is opened.
        Intent web = next(main);
        assertEquals(YunWebActivity.class.getName(), web.getComponent().getClassName());
        YunWebActivity page = open(web);
        // The expected address is AppServer.start(0)'s base plus the oil-card path, with the
        // signed-in member's phone as the query parameter.
        assertEquals(AppServer.start(0) + "/third-server/oilCard/page?phone=18888888888",
                shadowOf(page.getWebHelper().getWebView()).getLastLoadedUrl());
    }
}
