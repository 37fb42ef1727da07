/*
 * Switches the main screen to the second tab, waits until the school fragment's banner pager has
 * an adapter, and checks that it holds a single page.
 */
package com.calvevan.module.main.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.MainActivity;
import com.calvevan.module.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolFragmentTest {

    @Test
    public void theSchoolTabShowsItsBanner() throws Exception {
        MainActivity main = MainScreen.open();
        main.findViewById(R.id.tab02).performClick();
        SchoolFragment school = MainScreen.page(main, 2);
        ViewGroup banner = school.getView().findViewById(R.id.banner);
        // The banner's first child is its pager, whose adapter stays null until the banner is
        // filled, hence the wait below.
        ViewPager images = (ViewPager) banner.getChildAt(0);
        MainLooper.idleUntil(() -> images.getAdapter() != null);
        assertEquals(1, images.getAdapter().getCount());
    }
}
