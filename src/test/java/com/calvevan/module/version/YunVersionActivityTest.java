package com.calvevan.module.version;

import static com.calvevan.module.login.Screens.open;
import static com.calvevan.module.login.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.app.AppDB;
import com.calvevan.module.app.AppInfo;
import com.calvevan.module.common.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YunVersionActivityTest {

    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void on(EventBean event) {
        posted.add(event.getAction());
    }

    private static AppInfo app(String name, int order) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setOrderId(order);
        return info;
    }

    @Test
    public void theStoredAppsAreListedAndAnUpdateIsAskedFor() throws Exception {
        AppDB db = AppDB.getInstance(RuntimeEnvironment.getApplication());
        db.clearAppInfo();
        db.insert(app("甲应用", 1));
        db.insert(app("乙应用", 2));
        YunVersionActivity screen = open(YunVersionActivity.class);
        assertEquals("一键更新", title(screen));
        RecyclerView lv = screen.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getChildCount() == 2;
        });
        assertEquals("甲应用", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("乙应用", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.tv_update).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("[UPDATE_APP]", posted.toString());
        assertTrue(screen.isFinishing());
    }
}
