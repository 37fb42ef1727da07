package com.calvevan;

import android.content.Context;

import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.core.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import server.AppServer;

/** Starts the server replacement (stubs/server) on the port that surefire points Url.HOST at. */
public final class TestServer {

    /** The member the server's catalogue seeds (invite code 888888). */
    public static final String PHONE = "18888888888";
    public static final String PASSWORD = "888888";

    private TestServer() {
    }

    /** A running server with the state of a fresh install. */
    public static void fresh() {
        // the server counts by the day: no test starts in the last minute before midnight
        long toMidnight = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis();
        if (toMidnight < 60_000) LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(toMidnight + 1_000));
        AppServer.start(Integer.getInteger("server.port", 18765));
        AppServer.reset();
    }

    /** A fresh server and the seeded member signed in; returns the token. */
    public static String freshWithSignedInMember() throws Exception {
        fresh();
        return signIn(RuntimeEnvironment.getApplication());
    }

    /** Signs the seeded member in. */
    public static String signIn(Context context) throws Exception {
        return signIn(context, PHONE, PASSWORD);
    }

    /**
     * Signs a member in with LoginActivity's request and stores what LoginActivity stores: the token in UserDB and
     * in SP "TOKEN", then the member's details' id and phone in SP "userId" and "phone".
     */
    public static String signIn(Context context, String phone, String password) throws Exception {
        YunParser answer = post("/user/member/login", "phone", phone, "password", password);
        answer.getJsonObject("data");
        UserInfo user = new UserInfo();
        user.setToken(answer.getString("token"));
        user.setAccountNumber(phone);
        UserDB.getInstance(context).init(user);
        SPUtils.init(context).putString("TOKEN", user.getToken());
        YunParser details = post("/user/member/appDetailById");
        details.getJsonObject("data");
        SPUtils.init(context).putString("userId", details.getString("id"));
        SPUtils.init(context).putString("phone", details.getString("phone"));
        return user.getToken();
    }

    /** A JSON POST of the given keys and values to a server path, with the stored token, as the app's screens send it. */
    public static YunParser post(String path, Object... keysAndValues) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        YunParser[] answer = new YunParser[1];
        YunRequest request = new YunRequest(app);
        request.setUrl(Url.HOST + path);
        String token = UserDB.getInstance(app).getUserInfo().getToken();
        if (token != null && !token.isEmpty()) {
            request.addToken(token);
        }
        request.addJsonParams(body);
        request.callback(parser -> answer[0] = parser);
        request.postJson();
        MainLooper.idleUntil(() -> answer[0] != null);
        return answer[0];
    }
}
