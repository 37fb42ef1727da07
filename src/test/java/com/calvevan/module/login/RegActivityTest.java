/*
 * Exercises registration. A signed-out user goes from the login screen to the form, gets an SMS
 * code from the server and registers with an inviter code. The user then signs in with the new
 * password through LoginActivityTest's helper. The second test walks the form's checks in the
 * order the screen applies them, then the server's refusals for a known phone, a wrong code and an
 * unknown inviter.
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
public class RegActivityTest {

    /**
     * Must not be registered on a fresh server; both tests can use it because each one starts from
     * a fresh server.
     */
    private static final String NEW_PHONE = "13900000001";

    /**
     * Runs before each test: it resets the server and clears the stored user, so the app starts
     * signed out.
     */
    @Before
    public void signedOut() {
        TestServer.fresh();
        UserDB.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void aNewUserRegistersWithAnSmsCodeAndAnInviteCodeThenSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tvReg).performClick();
        RegActivity reg = open(next(login));
        assertEquals("注册", title(reg));

        type(reg, R.id.etPhone, NEW_PHONE);
        assertEquals("验证码已发送", tapForToast(reg, R.id.btnSMS));
        type(reg, R.id.etCode, AppServer.smsCode(NEW_PHONE));
        type(reg, R.id.etPwd, "135790");
        type(reg, R.id.etPwd2, "135790");
        type(reg, R.id.etInviter, "888888");
        assertEquals("注册成功", tapForToast(reg, R.id.btnReg));
        assertTrue(reg.isFinishing());

        // Signing in with the new password shows that the server stored the account.
        LoginActivityTest.signIn(NEW_PHONE, "135790", false);
    }

    @Test
    public void theFormAndTheServerRefuseWhatIsMissingOrWrong() throws Exception {
        RegActivity reg = open(RegActivity.class);
        assertEquals("请输入手机号", tapForToast(reg, R.id.btnSMS));
        type(reg, R.id.etPhone, TestServer.PHONE);
        // The already registered test phone is refused at the code-sending step, before any code
        // is sent.
        assertEquals("该手机号已注册", tapForToast(reg, R.id.btnSMS));

        type(reg, R.id.etPhone, NEW_PHONE);
        type(reg, R.id.etPwd, "135790");
        type(reg, R.id.etPwd2, "135791");
        // Fields are fixed one at a time, so each toast shows the next check in order: the
        // password match first, then the code, then the inviter.
        assertEquals("密码不一致", tapForToast(reg, R.id.btnReg));
        type(reg, R.id.etPwd2, "135790");
        assertEquals("请输入验证码", tapForToast(reg, R.id.btnReg));
        type(reg, R.id.etCode, "000000");
        assertEquals("请输入邀请人手机号", tapForToast(reg, R.id.btnReg));
        type(reg, R.id.etInviter, "888888");
        // No code has been sent to this phone yet, so with every field filled the server rejects
        // the code.
        assertEquals("验证码错误", tapForToast(reg, R.id.btnReg));

        // A real code is fetched so that the next refusal can only come from the inviter.
        assertEquals("验证码已发送", tapForToast(reg, R.id.btnSMS));
        type(reg, R.id.etCode, AppServer.smsCode(NEW_PHONE));
        type(reg, R.id.etInviter, "13000000000");
        assertEquals("邀请人不存在", tapForToast(reg, R.id.btnReg));
        assertFalse(reg.isFinishing());
    }
}
