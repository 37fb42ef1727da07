package com.calvevan.module.version;

import static com.calvevan.Screens.open;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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
        waitForRows(lv, 2);
        assertEquals("甲应用", text(lv.getChildAt(0), R.id.tv_name));
        assertEquals("乙应用", text(lv.getChildAt(1), R.id.tv_name));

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
