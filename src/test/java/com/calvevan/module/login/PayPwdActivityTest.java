/*
 * Drives the payment-password reset end to end against the in-process test server. It checks the
 * server's answer to a withdrawal before and after the reset. A withdrawal is first refused
 * because no payment password exists. The test then reaches the reset screen from the settings row
 * and walks the form's validation toasts. Afterwards a wrong password is refused, while the right
 * one gets past the password check to the bank-card refusal.
 */
package com.calvevan.module.login;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.tapForToast;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {

    /** The message of a withdrawal with this payment password, sent as PayDialog sends it. */
    private static String withdraw(String payPassword) throws Exception {
        // Only the server's message is returned, so each assertion tells refusals apart by their
        // text; the amount stays the same because only the password is varied.
        return TestServer.post("/user/withdraw/pay", "amount", "1.0", "payPassword", payPassword).getMsg();
    }

    @Test
    public void thePaymentPasswordIsSetBySmsFromTheSettingsAndThenTakesEffect() throws Exception {
        TestServer.freshWithSignedInMember();
        assertEquals("请先设置支付密码", withdraw("112233"));

        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.ll_updatapaypassword).performClick();
        PayPwdActivity reset = open(next(settings));
        assertEquals("重置支付密码", title(reset));
        assertEquals("请输入手机号", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPhone, TestServer.PHONE);
        assertEquals("验证码已发送", tapForToast(reset, R.id.btnSMS));
        // The code is read straight from the server's record for this phone, so this must come
        // after the send tap above.
        type(reset, R.id.etCode, AppServer.smsCode(TestServer.PHONE));
        type(reset, R.id.etPwd, "112233");
        type(reset, R.id.etPwd2, "112234");
        // Every other field is filled at this point, so this toast comes from comparing the two
        // passwords alone.
        assertEquals("密码不一致", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPwd2, "112233");
        assertEquals("密码修改成功", tapForToast(reset, R.id.btnReg));
        assertTrue(reset.isFinishing());

        // the payment password now passes; the withdrawal stops at the missing bank card
        assertEquals("支付密码错误", withdraw("000000"));
        assertEquals("请先绑定您的银行卡信息", withdraw("112233"));
    }
}
