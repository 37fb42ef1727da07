package com.calvevan.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDBTest {

    @Test
    public void keepsOnlyTheLastSignedInUserAndForgetsItOnClear() {
        UserDB db = UserDB.getInstance(RuntimeEnvironment.getApplication());
        db.init(user("13800000001", "t1"));
        db.init(user("13800000002", "t2"));

        UserInfo info = db.getUserInfo();
        assertEquals("t2", info.getToken());
        assertEquals("13800000002", info.getAccountNumber());
        assertEquals(1, info.getIsRememberPwd());

        db.clear();
        assertNull(db.getUserInfo().getToken());
    }

    private static UserInfo user(String phone, String token) {
        UserInfo info = new UserInfo();
        info.setAccountNumber(phone);
        info.setToken(token);
        info.setPwd("secret");
        info.setIsRememberPwd(1);
        return info;
    }
}
