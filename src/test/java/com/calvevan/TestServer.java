package com.calvevan;

import android.content.Context;

import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;

import java.util.HashMap;
import java.util.Map;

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
        AppServer.start(Integer.getInteger("server.port", 18765));
        AppServer.reset();
    }

    /** Signs the seeded member in with LoginActivity's request and stores the token where the app reads it. */
    public static String signIn(Context context) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", PHONE);
        form.put("password", PASSWORD);
        final YunParser[] answer = new YunParser[1];
        YunRequest login = new YunRequest(context);
        login.setUrl(Url.HOST + "/user/member/login");
        login.addJsonParams(form);
        login.callback(parser -> answer[0] = parser);
        login.postJson();
        MainLooper.idleUntil(() -> answer[0] != null);
        answer[0].getJsonObject("data");
        UserInfo user = new UserInfo();
        user.setToken(answer[0].getString("token"));
        user.setAccountNumber(PHONE);
        UserDB.getInstance(context).init(user);
        return user.getToken();
    }
}
