/*
 * Robolectric tests of the login screen: a successful sign-in, the checks that keep the user on
 * the form, and the remember-password option. Before each test the server is reset and the local
 * user database is cleared, so every test starts signed out. signIn is the shared path: it types
 * the phone and password, optionally ticks remember, ticks the agreement, taps login and asserts
 * that the main screen was started.
 */
package com.calvevan.module.login;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.tapForToast;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.MainActivity;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.core.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The application context gives the tests access to UserDB and SPUtils.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        TestServer.fresh();
        UserDB.getInstance(app).clear();
    }

    /** Signs in on the login screen; returns it once it has opened the main screen. */
    public static LoginActivity signIn(String phone, String password, boolean remember) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, password);
        if (remember) {
            login.findViewById(R.id.ll_remember_pwd).performClick();
        }
        // The agreement tick is required; without it login stops with a toast.
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        return login;
    }

    @Test
    public void aMemberSignsInAndReachesTheMainScreen() throws Exception {
        LoginActivity login = signIn(TestServer.PHONE, TestServer.PASSWORD, false);

        assertTrue(login.isFinishing());
        UserInfo user = UserDB.getInstance(app).getUserInfo();
        assertFalse(user.getToken().isEmpty());
        assertEquals(TestServer.PHONE, user.getAccountNumber());
        // Signing in without remember leaves the stored password empty.
        assertTrue(TextUtils.isEmpty(user.getPwd()));
        SPUtils sp = SPUtils.init(app);
        // The token is stored both in UserDB and in SPUtils under "TOKEN", along with the phone
        // and a non-empty userId.
        assertEquals(user.getToken(), sp.getString("TOKEN"));
        assertEquals(TestServer.PHONE, sp.getString("phone"));
        assertFalse(sp.getString("userId").isEmpty());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserOnTheLoginScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Each tap shows the first unmet requirement, in this order: phone, password, agreement,
        // then the server's password check.
        assertEquals("请输入手机号", tapForToast(login, R.id.btnLogin));
        type(login, R.id.etPhone, TestServer.PHONE);
        assertEquals("请输入密码", tapForToast(login, R.id.btnLogin));
        type(login, R.id.etPwd, "123123");
        assertEquals("请先阅读并同意协议", tapForToast(login, R.id.btnLogin));
        // Tapping tv_agree also satisfies the agreement check, so only the wrong password remains.
        login.findViewById(R.id.tv_agree).performClick();
        assertEquals("密码错误", tapForToast(login, R.id.btnLogin));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores no token.
        assertTrue(TextUtils.isEmpty(UserDB.getInstance(app).getUserInfo().getToken()));
        // WeChat is not installed here
        assertEquals("检测到你还未安装微信，请先安装最新版本！", tapForToast(login, R.id.ll_wechatlogin));
    }

    @Test
    public void aRememberedPasswordFillsTheFormNextTimeUntilItIsUnticked() throws Exception {
        signIn(TestServer.PHONE, TestServer.PASSWORD, false);
        LoginActivity again = open(LoginActivity.class);
        assertEquals(TestServer.PHONE, text(again, R.id.etPhone));
        // The phone is filled in again even without remember, but the password is not.
        assertEquals("", text(again, R.id.etPwd));
        signIn(TestServer.PHONE, TestServer.PASSWORD, true);

        LoginActivity remembered = open(LoginActivity.class);
        assertEquals(TestServer.PHONE, text(remembered, R.id.etPhone));
        // After signing in with remember, the next login screen fills in the password too.
        assertEquals(TestServer.PASSWORD, text(remembered, R.id.etPwd));
        // the tick is shown set; tapping it clears it
        remembered.findViewById(R.id.ll_remember_pwd).performClick();
        remembered.findViewById(R.id.iv_agree).performClick();
        remembered.findViewById(R.id.btnLogin).performClick();
        next(remembered);
        // After signing in with the tick cleared, the next login screen's password field is empty
        // again.
        assertEquals("", text(open(LoginActivity.class), R.id.etPwd));
    }
}
