package com.calvevan.module.rate;

import com.calvevan.TestServer;

import server.AppServer;

/** Server calls made the way the app's other screens make them, to set up what a wallet test's screen reads. */
public final class Calls {

    private Calls() {
    }

    /** Reward videos watched to the end (HomepageFragment's addSignLog): 0.10 of balance each. */
    public static void watchVideos(int count) throws Exception {
        for (int i = 0; i < count; i++) TestServer.post("/market/sign-log/addSignLog");
    }

    /** A bank card bound as AddCardActivity binds it, as the default card or not. */
    public static void bindCard(String cardNo, boolean asDefault) throws Exception {
        TestServer.post("/user/sms/sendSmsCode", "phone", TestServer.PHONE, "smsTypeEnum", "BIND_CARD");
        TestServer.post("/user/bankInfo/add", "bankCard", cardNo, "defSettle", asDefault ? "1" : "0",
                "phone", TestServer.PHONE, "smsCode", AppServer.smsCode(TestServer.PHONE));
    }

    /** The payment password set as PayPwdActivity sets it. */
    public static void payPassword(String password) throws Exception {
        TestServer.post("/user/sms/sendSmsCode", "phone", TestServer.PHONE, "smsTypeEnum", "PORGRTPWD");
        TestServer.post("/user/member/userForgetPassword", "phone", TestServer.PHONE, "password", password,
                "smsCode", AppServer.smsCode(TestServer.PHONE), "passwordType", "1");
    }
}
