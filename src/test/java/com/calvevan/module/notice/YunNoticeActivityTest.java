/*
 * Drives the notice screens under Robolectric against the test server with a signed-in member:
 * from the home screen's notice bar into the notice list and one notice's detail, then the list's
 * load-more and refresh. Each screen is started from the intent the previous one launched, and the
 * test idles the main looper until server answers arrive before asserting.
 */
package com.calvevan.module.notice;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.toast;
import static com.calvevan.Screens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YunNoticeActivityTest {

    private static final String LATEST = "每日观看视频完成签到，可领取金米奖励。";

    @Test
    public void theHomeNoticeBarOpensTheNoticeListAndANoticesDetail() throws Exception {
        TestServer.freshWithSignedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the marquee exists and shows the latest notice text, so the home screen has
        // finished loading its notices before the bar is tapped.
        MainLooper.idleUntil(() -> main.findViewById(R.id.marqueeMessage) != null
                && LATEST.equals(text(main, R.id.marqueeMessage)));
        main.findViewById(R.id.ll_notice).performClick();
        YunNoticeActivity list = open(next(main));

        assertEquals("通知列表", title(list));
        RecyclerView lv = list.findViewById(R.id.lv);
        waitForRows(lv, 2);
        assertEquals("已刷新数据", toast());
        assertEquals("欢迎使用欢乐购", text(lv.getChildAt(0), R.id.tv_title));
        assertEquals("2024-01-02 09:00:00", text(lv.getChildAt(0), R.id.tv_time));

        lv.getChildAt(0).performClick();
        YunNoticeContentActivity detail = open(next(list));
        assertEquals("通知详情", title(detail));
        assertEquals("欢迎使用欢乐购", text(detail, R.id.tv_title));
        assertEquals("2024-01-02 09:00:00", text(detail, R.id.tv_time));
        // The notice opened from the first row carries LATEST as its content, the same text the
        // home marquee showed.
        assertEquals(LATEST, text(detail, R.id.tv_content));
    }

    @Test
    public void loadingPastTheLastPageSaysSoAndARefreshReplacesTheRows() throws Exception {
        TestServer.freshWithSignedInMember();
        YunNoticeActivity list = open(YunNoticeActivity.class);
        RecyclerView lv = list.findViewById(R.id.lv);
        waitForRows(lv, 2);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        // Toasts are counted before each gesture so each wait ends only on a new toast; load-more
        // adds one and the refresh one more, hence shown and then shown + 1.
        int shown = ShadowToast.shownToastCount();
        refresh.startLoadMore();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("已无更多数据", toast());
        refresh.startRefresh();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown + 1);
        assertEquals("已刷新数据", toast());
        // After the refresh the list holds two rows, the same count as the first page.
        waitForRows(lv, 2);
    }
}
