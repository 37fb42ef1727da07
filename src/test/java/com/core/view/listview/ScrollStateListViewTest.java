/*
 * Checks that a ScrollStateListView with no scroll-state listener set can lay out its rows and
 * take a scroll-state change; the test passes if onScrollStateChanged does not throw.
 */
package com.core.view.listview;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScrollStateListViewTest {

    @Test
    public void aListWithNoStateListenerScrolls() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with a null attribute set and style 0 through an empty anonymous subclass.
        ScrollStateListView list = new ScrollStateListView(screen, null, 0) {
        };
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        screen.setContentView(list);
        // Idling the main looper runs layout, so both adapter rows exist as children before the
        // scroll call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
