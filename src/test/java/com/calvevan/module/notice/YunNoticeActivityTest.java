package com.calvevan.module.notice;

import static com.calvevan.module.login.Screens.latestToast;
import static com.calvevan.module.login.Screens.next;
import static com.calvevan.module.login.Screens.open;
import static com.calvevan.module.login.Screens.text;
import static com.calvevan.module.login.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YunNoticeActivityTest {

    private static final String LATEST = "每日观看视频完成签到，可领取金米奖励。";

    /** Lets the list lay its rows out until it shows count of them. */
    private static RecyclerView rows(YunNoticeActivity list, int count) throws Exception {
        RecyclerView lv = list.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getChildCount() == count;
        });
        return lv;
    }

    @Test
    public void theHomeNoticeBarOpensTheNoticeListAndANoticesDetail() throws Exception {
        TestServer.fresh();
        TestServer.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.idleUntil(() -> main.findViewById(R.id.marqueeMessage) != null
                && LATEST.equals(((TextView) main.findViewById(R.id.marqueeMessage)).getText().toString()));
        main.findViewById(R.id.ll_notice).performClick();
        YunNoticeActivity list = open(next(main));

        assertEquals("通知列表", title(list));
        RecyclerView lv = rows(list, 2);
        assertEquals("已刷新数据", latestToast());
        assertEquals("欢迎使用欢乐购", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-01-02 09:00:00", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        lv.getChildAt(0).performClick();
        YunNoticeContentActivity detail = open(next(list));
        assertEquals("通知详情", title(detail));
        assertEquals("欢迎使用欢乐购", text(detail, R.id.tv_title));
        assertEquals("2024-01-02 09:00:00", text(detail, R.id.tv_time));
        assertEquals(LATEST, text(detail, R.id.tv_content));
    }

    @Test
    public void loadingPastTheLastPageSaysSoAndARefreshReplacesTheRows() throws Exception {
        TestServer.fresh();
        TestServer.signIn(RuntimeEnvironment.getApplication());
        YunNoticeActivity list = open(YunNoticeActivity.class);
        rows(list, 2);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        int shown = ShadowToast.shownToastCount();
        refresh.startLoadMore();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("已无更多数据", latestToast());
        refresh.startRefresh();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown + 1);
        assertEquals("已刷新数据", latestToast());
        rows(list, 2);
    }
}
