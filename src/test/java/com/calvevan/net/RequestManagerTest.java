package com.calvevan.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private YunParser answer;
    private Boolean newerVersion;

    @Test
    public void aSignedInUserReadsTheirDetailsAndHearsOfNoNewerVersion() throws Exception {
        TestServer.freshWithSignedInMember();

        RequestManager manager = new RequestManager(activity);
        manager.postSelectInfo((YunRequestCallback) parser -> answer = parser);
        manager.requestVersion(boo -> newerVersion = boo);
        MainLooper.idleUntil(() -> answer != null && newerVersion != null);

        answer.getJsonObject("data");
        assertEquals("18888888888", answer.getString("phone"));
        assertEquals(Boolean.FALSE, newerVersion);
    }
}
