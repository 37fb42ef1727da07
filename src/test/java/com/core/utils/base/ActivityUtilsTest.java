/*
 * Checks that ActivityUtils tracks two activities under the tag "order". Removing the destroyed
 * newer one leaves the older one registered, and close("order") then finishes it.
 */
package com.core.utils.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @Test
    public void removingOneActivityKeepsTheOtherOfItsClass() {
        Activity older = Robolectric.buildActivity(Activity.class).create().get();
        ActivityController<Activity> newer = Robolectric.buildActivity(Activity.class).create();
        ActivityUtils utils = new ActivityUtils(older);
        utils.add(older, "order");
        utils.add(newer.get(), "order");
        // The newer activity is destroyed before it is removed, so remove must take out only that
        // instance and keep the other of the same class.
        utils.remove(newer.destroy().get());
        utils.close("order");
        assertTrue(older.isFinishing());
    }
}
