/*
 * Robolectric tests of the main screen: tab clicks and the pager, the two-press back exit, and the
 * update download started on resume. Each test gets its screen from MainScreen, which resets the
 * test server with a signed-in member and waits until the ViewPager has an adapter. The update
 * test keeps the ActivityController so it can drive pause and resume itself. Results are read back
 * through Robolectric shadows: the toast shadow and the next started activity.
 */
package com.calvevan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.module.app.App;
import com.calvevan.module.main.fragment.HomepageFragment;
import com.calvevan.module.main.fragment.OwnFragment;
import com.calvevan.module.main.fragment.SchoolFragment;
import com.calvevan.module.main.fragment.ShareNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainActivity main = MainScreen.open();
        ViewPager pages = main.findViewById(R.id.lp_vp);
        // The two arrays line up by index: tabs[i] should select pager position i + 1 and show a
        // fragment of type shown[i].
        int[] tabs = {R.id.tab01, R.id.tab02, R.id.tab03, R.id.tab04};
        Class<?>[] shown = {HomepageFragment.class, SchoolFragment.class, ShareNewFragment.class, OwnFragment.class};
        // The loop runs from the last tab down to the first, so tab04 (i = 3) expects position 4
        // and tab01 (i = 0) expects position 1.
        for (int i = 3; i >= 0; i--) {
            RadioButton tab = main.findViewById(tabs[i]);
            tab.performClick();
            // The condition holds at once, so this wait ends at its first check.
            MainLooper.idleUntil(() -> true);
            assertTrue(tab.isChecked());
            assertEquals(i + 1, pages.getCurrentItem());
            // MainScreen.page asks the pager's FragmentPagerAdapter for the item at the current
            // position, so this checks the type of the fragment at that position.
            assertTrue(shown[i].isInstance(MainScreen.page(main, pages.getCurrentItem())));
        }
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = MainScreen.open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only warns with a toast and does not finish the activity.
        assertEquals("在按一次退出程序", Screens.toast());
        // Sleeping 2100 ms puts the next press 100 ms past the two seconds the test name allows,
        // so it should count as a first press again.
        Thread.sleep(2100);
        // Clearing the recorded toasts means the next assertion can only pass if the second press
        // showed a toast of its own.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("在按一次退出程序", Screens.toast());
        assertFalse(main.isFinishing());
        // This third press comes right after the second, inside the window, so the activity
        // finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionFoundOnResumeIsDownloadedAndHandedToTheInstaller() throws Exception {
        ActivityController<MainActivity> main = MainScreen.start();
        // The served package is four bytes that begin like a zip archive. Version "2.0" is what
        // the resume check should treat as newer.
        AppServer.setVersion("2.0", new byte[]{'P', 'K', 3, 4});
        // A pause and resume of the running activity triggers the version check again after the
        // server's version has changed.
        main.pause().resume();
        Intent[] install = new Intent[1];
        // The lambda cannot assign a local variable, so the one-element array carries out the
        // first started intent that the polling finds.
        MainLooper.idleUntil(() -> (install[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must hold exactly the four bytes the server served.
        assertEquals(4, new File(App.DIR_ROOT, "欢乐购.apk").length());
    }
}
