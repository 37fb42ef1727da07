/*
 * Checks that the wake lock taken by BaseActivity.screenOn is no longer held once the activity has
 * been destroyed. Screen fills the required init hooks with empty bodies so BaseActivity can be
 * built.
 */
package com.core.base.activity;

import static org.junit.Assert.assertFalse;

import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override public void initView() {}
        @Override public void initData() {}
        @Override public void initTitleBar() {}
    }

    @Test
    public void screenOnLockEndsWithTheScreen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        controller.get().screenOn();
        // The most recent wake lock recorded by the shadow is the one screenOn just acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Runs the full pause, stop and destroy sequence, so releasing the lock in any of those
        // callbacks passes.
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }
}
