/*
 * Checks where the app's start leads under Robolectric against the test server. An empty user
 * store leads to the login screen, a stored token leads to the main screen, and a refused
 * permission closes the launcher with a toast. Each test resets the server first, and
 * AppStart.launch answers the launcher's permission prompt.
 */
package com.calvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvevan.module.LauncherActivity;
import com.calvevan.module.MainActivity;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void aNewInstallStartsAtTheLoginScreen() throws Exception {
        TestServer.fresh();
        // TestServer.fresh resets only the server, so UserDB is cleared here to keep a token left
        // by an earlier test from routing past login.
        UserDB.getInstance(RuntimeEnvironment.getApplication()).clear();
        assertTrue(AppStart.launch() instanceof LoginActivity);
    }

    @Test
    public void aStoredTokenStartsAtTheMainScreenWithItsFourTabs() throws Exception {
        // Stores the token in UserDB and SP as LoginActivity would, which is what routes launch to
        // MainActivity.
        TestServer.freshWithSignedInMember();

        Activity main = AppStart.launch();
        assertTrue(main instanceof MainActivity);
        RadioGroup tabs = main.findViewById(R.id.rg_navigator);
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(tabs.getChildAt(i) instanceof RadioButton);
            assertEquals(View.VISIBLE, tabs.getChildAt(i).getVisibility());
        }
        ViewPager pages = main.findViewById(R.id.lp_vp);
        // Runs the main looper, for at most MainLooper's ten seconds, until the pager has an
        // adapter, so the tab state is read after the screen has set itself up.
        MainLooper.idleUntil(() -> pages.getAdapter() != null);
        assertTrue(tabs.getChildAt(0).isSelected() || ((RadioButton) tabs.getChildAt(0)).isChecked());
    }

    @Test
    public void aDeniedPermissionEndsTheLauncherWithItsReason() throws Exception {
        TestServer.fresh();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Clicks the positive button of the launcher's prompt, which issues the permission request
        // read next; its result is then faked as a single denial.
        Screens.confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must both finish the launcher and show the reason; waitForToast fails by
        // timeout if the toast text differs.
        assertTrue(launcher.isFinishing());
        Screens.waitForToast("需要开启权限以便正常使用app");
    }
}
