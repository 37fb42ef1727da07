/*
 * Tests the one-tap update screen and AppDB. The first test serves a newer app version and stores
 * two apps. It checks the list, then checks that the update button finishes the screen and leaves
 * the main screen to start the installer. The second test checks that inserting a list skips names
 * already stored, and how an execute state reads back.
 */
package com.calvevan.module.version;

import static com.calvevan.Screens.open;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.MainActivity;
import com.calvevan.module.MainScreen;
import com.calvevan.module.app.AppDB;
import com.calvevan.module.app.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class YunVersionActivityTest {

    /**
     * Builds an AppInfo with only a name and an order id set.
     */
    private static AppInfo app(String name, int order) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setOrderId(order);
        return info;
    }

    @Test
    public void theStoredAppsAreListedAndTheUpdateButtonDownloadsTheNewerApp() throws Exception {
        MainActivity main = MainScreen.open();
        // Makes the test server offer version 2.0, with these bytes as the download.
        AppServer.setVersion("2.0", new byte[]{'P', 'K', 3, 4});
        AppDB db = AppDB.getInstance(RuntimeEnvironment.getApplication());
        // Cleared first, so the list holds exactly the two apps inserted here.
        db.clearAppInfo();
        db.insert(app("甲应用", 1));
        db.insert(app("乙应用", 2));
        YunVersionActivity screen = open(YunVersionActivity.class);
        assertEquals("一键更新", title(screen));
        RecyclerView lv = screen.findViewById(R.id.lv);
        // The rows follow the order ids, with 1 before 2.
        waitForRows(lv, 2);
        assertEquals("甲应用", text(lv.getChildAt(0), R.id.tv_name));
        assertEquals("乙应用", text(lv.getChildAt(1), R.id.tv_name));

        screen.findViewById(R.id.tv_update).performClick();
        // The button finishes the update screen itself; the download is then started from the main
        // screen.
        assertTrue(screen.isFinishing());
        // the main screen runs its version check and hands the download to the installer
        Intent[] install = new Intent[1];
        // Keeps the intent while polling, because getNextStartedActivity removes it from the queue
        // of started intents.
        MainLooper.idleUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The installer intent carries the Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aListAddsOnlyTheMissingAppsAndARunFailedTodayIsNoSuccess() {
        AppDB db = AppDB.getInstance(RuntimeEnvironment.getApplication());
        db.clearAppInfo();
        db.insert(app("甲应用", 1));
        // 甲应用 is already stored, so the list adds only 乙应用 and 丙应用: 1 + 2 = 3 rows.
        db.insert(Arrays.asList(app("甲应用", 1), app("乙应用", 2), app("丙应用", 3)));
        assertEquals(3, db.getAppInfos().size());

        db.updateExecuteState("乙应用", 1);
        db.updateExecuteState("乙应用", 2);
        // After state 1 and then state 2 for 乙应用, the second stored app reads as not successful.
        assertFalse(db.getAppInfos().get(1).isExecuteSuccess());
    }
}
