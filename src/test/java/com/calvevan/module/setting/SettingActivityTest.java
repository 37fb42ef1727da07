/*
 * Drives the settings screen: its invite code, copy and version rows, an update downloaded from
 * the test server and handed to the package installer, each navigation row, and logout. The first
 * test reaches settings from the own tab so the invite code is stored before the screen reads it;
 * the others open settings directly. The last test signs in through the login screen so that
 * logging out and starting again shows the remembered credentials.
 */
package com.calvevan.module.setting;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.tapForToast;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvevan.AppStart;
import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainActivity;
import com.calvevan.module.address.AddressActivity2;
import com.calvevan.module.app.App;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.login.LoginActivity;
import com.calvevan.module.login.LoginActivityTest;
import com.calvevan.module.login.PayPwdActivity;
import com.calvevan.module.login.PrivacyAgreementActivity;
import com.calvevan.module.login.UpdatePwdActivity;
import com.calvevan.module.login.UserAgreementActivity;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSettingsFromTheOwnTabShowAndCopyTheInviteCodeAndFindTheAppCurrent() throws Exception {
        TestServer.freshWithSignedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.lp_vp);
        // The tab button is tapped only once the pager has its adapter.
        MainLooper.idleUntil(() -> pages.getAdapter() != null);
        main.findViewById(R.id.tab04).performClick();
        // the own tab stores the invite code it reads from the member's details
        MainLooper.idleUntil(() -> "888888".equals(SPUtils.init(app).getString("shareCode")));
        main.findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = open(next(main));

        assertEquals("设置", title(settings));
        // the title bar's defaults: the app's colour, with a white title, back arrow and right action
        assertEquals(app.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) settings.findViewById(R.id.layoutRoot).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals("888888", text(settings, R.id.tv_sharecode));
        // With the server offering no newer version, the update row below reports that 1.0 is
        // current.
        assertEquals("当前版本：1.0", text(settings, R.id.version));
        assertEquals("邀请码已复制到粘贴板，请使用", tapForToast(settings, R.id.tv_copy));
        // Copying also puts the same 888888 on the system clipboard.
        assertEquals("888888", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("当前已是最新版本", tapForToast(settings, R.id.ll_versionupdate));
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        TestServer.freshWithSignedInMember();
        byte[] apk = {'P', 'K', 3, 4, 20, 0};
        // The server is told to offer version 2.0 with these bytes, so the download can be
        // compared byte for byte below.
        AppServer.setVersion("2.0", apk);
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.ll_versionupdate).performClick();

        // A one-element array lets the lambda keep the intent it finds across polls.
        Intent[] install = new Intent[1];
        MainLooper.idleUntil(() -> {
            Intent next = shadowOf(settings).getNextStartedActivity();
            // Other started activities are skipped; only an ACTION_VIEW intent counts as the
            // hand-off to the installer.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file under App.DIR_ROOT must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(App.DIR_ROOT + "欢乐购.apk")));
    }

    @Test
    public void eachRowOpensItsScreenAndLogoutReturnsToLogin() throws Exception {
        TestServer.fresh();
        // Clearing the stored users means the login screen's later prefill can come only from this
        // sign-in.
        UserDB.getInstance(app).clear();
        LoginActivityTest.signIn(TestServer.PHONE, TestServer.PASSWORD, true);
        SettingActivity settings = open(SettingActivity.class);
        // rows and screens are paired by index, so each row is checked against the screen its tap
        // starts.
        int[] rows = {R.id.ll_dizhi, R.id.ll_yinsiagreement, R.id.ll_useragreement, R.id.ll_updatapassword,
                R.id.ll_updatapaypassword};
        Class<?>[] screens = {AddressActivity2.class, PrivacyAgreementActivity.class, UserAgreementActivity.class,
                UpdatePwdActivity.class, PayPwdActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(settings).getComponent().getClassName());
        }

        settings.findViewById(R.id.tv_outlogin).performClick();
        // Logout starts the login screen from the application, not from the settings screen.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that flag alone, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // the next start asks to sign in again, with the remembered phone and password filled in
        Activity again = AppStart.launch();
        assertEquals(LoginActivity.class, again.getClass());
        assertEquals(TestServer.PHONE, text(again, R.id.etPhone));
        assertEquals(TestServer.PASSWORD, text(again, R.id.etPwd));
    }
}
