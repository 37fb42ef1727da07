/*
 * Checks that the pager adapter builds a text view for a title and reports that page's index back
 * from getItemPosition.
 */
package com.calvevan.module.main.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExamplePagerAdapterTest {

    @Test
    public void aPageShowsItsTextAndKeepsItsPlace() {
        ExamplePagerAdapter adapter = new ExamplePagerAdapter(Arrays.asList("热门", "推荐"));
        // Position 1 selects the second title; the frame layout only serves as the container
        // argument.
        Object page = adapter.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        assertEquals("推荐", ((TextView) page).getText().toString());
        assertEquals(1, adapter.getItemPosition(page));
    }
}
