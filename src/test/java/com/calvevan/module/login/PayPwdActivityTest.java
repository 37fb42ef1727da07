package com.calvevan.module.login;

import static com.calvevan.module.login.Screens.next;
import static com.calvevan.module.login.Screens.open;
import static com.calvevan.module.login.Screens.tapForToast;
import static com.calvevan.module.login.Screens.title;
import static com.calvevan.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.setting.SettingActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The message of a withdrawal with this payment password, sent as PayDialog sends it. */
    private String withdraw(String token, String payPassword) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("amount", "1.0");
        params.put("payPassword", payPassword);
        YunParser[] answer = new YunParser[1];
        YunRequest request = new YunRequest(app);
        request.addToken(token);
        request.setUrl(Url.HOST + "/user/withdraw/pay");
        request.addJsonParams(params);
        request.callback(parser -> answer[0] = parser);
        request.postJson();
        MainLooper.idleUntil(() -> answer[0] != null);
        return answer[0].getMsg();
    }

    @Test
    public void thePaymentPasswordIsSetBySmsFromTheSettingsAndThenTakesEffect() throws Exception {
        TestServer.fresh();
        String token = TestServer.signIn(app);
        assertEquals("请先设置支付密码", withdraw(token, "112233"));

        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.ll_updatapaypassword).performClick();
        PayPwdActivity reset = open(next(settings));
        assertEquals("重置支付密码", title(reset));
        assertEquals("请输入手机号", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPhone, TestServer.PHONE);
        assertEquals("验证码已发送", tapForToast(reset, R.id.btnSMS));
        type(reset, R.id.etCode, AppServer.smsCode(TestServer.PHONE));
        type(reset, R.id.etPwd, "112233");
        type(reset, R.id.etPwd2, "112234");
        assertEquals("密码不一致", tapForToast(reset, R.id.btnReg));
        type(reset, R.id.etPwd2, "112233");
        assertEquals("密码修改成功", tapForToast(reset, R.id.btnReg));
        assertTrue(reset.isFinishing());

        // the payment password now passes; the withdrawal stops at the missing bank card
        assertEquals("支付密码错误", withdraw(token, "000000"));
        assertEquals("请先绑定您的银行卡信息", withdraw(token, "112233"));
    }
}
