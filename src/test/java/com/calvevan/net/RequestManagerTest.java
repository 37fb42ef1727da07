package com.calvevan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private YunParser answer;
    private Boolean newerVersion;

    @Test
    public void aSignedInUserReadsTheirDetailsAndHearsOfNoNewerVersion() throws Exception {
        TestServer.fresh();
        // sign in as the server's seeded member, with the request LoginActivity sends
        Map<String, String> form = new HashMap<>();
        form.put("phone", "18888888888");
        form.put("password", "888888");
        YunRequest login = new YunRequest(activity);
        login.setUrl(Url.HOST + "/user/member/login");
        login.addJsonParams(form);
        login.callback(parser -> answer = parser);
        login.postJson();
        MainLooper.idleUntil(() -> answer != null);
        assertTrue(answer.isSuccess());
        UserInfo user = new UserInfo();
        answer.getJsonObject("data");
        user.setToken(answer.getString("token"));
        UserDB.getInstance(activity).init(user);

        answer = null;
        RequestManager manager = new RequestManager(activity);
        manager.postSelectInfo((YunRequestCallback) parser -> answer = parser);
        manager.requestVersion(boo -> newerVersion = boo);
        MainLooper.idleUntil(() -> answer != null && newerVersion != null);

        answer.getJsonObject("data");
        assertEquals("18888888888", answer.getString("phone"));
        assertEquals(Boolean.FALSE, newerVersion);
    }
}
