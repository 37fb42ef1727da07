/*
 * Tests the forgotten-password screen reached from the login screen. An SMS code from the test
 * server plus a matching new password resets the account, and the new password then signs in. The
 * second test covers the form's own checks and the server's refusals for an unregistered phone and
 * a wrong code. The screen stays open after each refusal.
 */
package com.calvevan.module.login;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.tapForToast;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.app.UserDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    /**
     * Each test starts signed out on a fresh server, since this screen is reached from login.
     */
    @Before
    public void signedOut() {
        TestServer.fresh();
        UserDB.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvUpdatePwd).performClick();
        UpdatePwdActivity reset = open(next(login));
        assertEquals("忘记密码", title(reset));

        type(reset, R.id.etPhone, TestServer.PHONE);
        assertEquals("验证码已发送", tapForToast(reset, R.id.btnSMS));
        type(reset, R.id.etCode, AppServer.smsCode(TestServer.PHONE));
        type(reset, R.id.etPwd, "246800");
        type(reset, R.id.etPwd2, "246800");
        assertEquals("密码修改成功", tapForToast(reset, R.id.btnReg));
        assertTrue(reset.isFinishing());

        // Signing in with the new password shows that the reset reached the server.
        LoginActivityTest.signIn(TestServer.PHONE, "246800", false);
    }

    @Test
    public void theFormAndTheServerRefuseWhatIsMissingOrWrong() throws Exception {
        UpdatePwdActivity reset = open(UpdatePwdActivity.class);
        assertEquals("请输入手机号", tapForToast(reset, R.id.btnSMS));
        type(reset, R.id.etPhone, "13900000002");
        // Unlike registration, here a phone the server does not know is refused when the code is
        // requested.
        assertEquals("该手机号未注册", tapForToast(reset, R.id.btnSMS));

        type(reset, R.id.etPhone, TestServer.PHONE);
        type(reset, R.id.etPwd, "246800");
        // A blank confirmation has its own message, checked before the mismatch check.
        assertEquals("请再次确认你的密码", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPwd2, "246801");
        assertEquals("密码不一致", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPwd2, "246800");
        type(reset, R.id.etCode, "000000");
        // With the passwords matching, the remaining refusal comes from the server's code check.
        assertEquals("验证码错误", tapForToast(reset, R.id.btnReg));
        assertFalse(reset.isFinishing());
    }
}
