/*
 * Exercises YunRequest. The first test checks that a form post's reply reaches its callback on the
 * main thread. The second checks that neither a form post nor a JSON post writes the password
 * value to the log.
 */
package com.calvevan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class YunRequestTest {

    @Test
    public void handsTheServersAnswerToItsCallbackOnTheMainThread() throws Exception {
        TestServer.fresh();
        final YunParser[] answer = new YunParser[1];
        // One-element arrays let the anonymous callback store results that the test reads after
        // the looper has run.
        final Thread[] thread = new Thread[1];
        YunRequest request = new YunRequest(RuntimeEnvironment.getApplication());
        request.setUrl(Url.HOST + "/market/appDownUrl/down");
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) {
                answer[0] = parser;
                thread[0] = Thread.currentThread();
            }
        });
        request.post();

        // post returns before the reply arrives; idleUntil runs the main looper until the callback
        // has fired.
        MainLooper.idleUntil(() -> answer[0] != null);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        // This endpoint answers with "400001", a code that does not count as success.
        assertEquals("400001", answer[0].getCode());
    }

    @Test
    public void aPostWritesNoPasswordToTheLog() {
        YunRequest form = new YunRequest(RuntimeEnvironment.getApplication());
        form.setUrl(Url.HOST + "/user/realName/auth/realName");
        form.setParams(new HashMap<>(Collections.singletonMap("password", "secret1")));
        form.post();
        YunRequest json = new YunRequest(RuntimeEnvironment.getApplication());
        json.setUrl(Url.HOST + "/user/member/login");
        json.addJsonParams(Collections.singletonMap("password", "secret2"));
        json.postJson();
        // Both password values begin with "secret", so one contains check covers both posts; the
        // logs are read straight after the post calls, without waiting for a reply.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("secret"));
        }
    }
}
