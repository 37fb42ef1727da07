/*
 * Checks that CrashHelper, once started, passes a crash on to the default handler it replaced. A
 * recording handler is installed first, and the previous handler is restored in finally so later
 * tests keep theirs.
 */
package com.core.utils.crash;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHelperTest {

    @Test
    public void crashReachesTheHandlerItReplaced() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        try {
            CrashHelper helper = CrashHelper.getInstance(RuntimeEnvironment.getApplication());
            helper.start();
            RuntimeException crash = new RuntimeException("crash");
            helper.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
