package com.calvevan.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.app.UserInfo;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.core.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.AppServer;

/**
 * The main screen as a signed-in member sees it. Signing in stores what LoginActivity stores: the token in UserDB
 * and in SP "TOKEN", and the phone in SP "phone".
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** A fresh server and the seeded member's main screen. */
    public static MainActivity open() throws Exception {
        return start().get();
    }

    public static ActivityController<MainActivity> start() throws Exception {
        TestServer.fresh();
        Context app = RuntimeEnvironment.getApplication();
        String token = TestServer.signIn(app);
        SPUtils.init(app).putString("TOKEN", token);
        SPUtils.init(app).putString("phone", TestServer.PHONE);
        return launch();
    }

    /** The main screen of whoever is signed in, once its pages are built. */
    public static ActivityController<MainActivity> launch() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pages = main.get().findViewById(R.id.lp_vp);
        MainLooper.idleUntil(() -> pages.getAdapter() != null);
        return main;
    }

    /** The fragment on tab page 1..4 (the pager's positions for tab01..tab04). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F page(MainActivity main, int page) {
        ViewPager pages = main.findViewById(R.id.lp_vp);
        return (F) ((FragmentPagerAdapter) pages.getAdapter()).getItem(page);
    }

    /** The text of the app's latest toast (MToast shows it in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    public static void clearToast() {
        ShadowToast.reset();
    }

    /** A JSON POST to the server, as the app's screens send it. */
    public static YunParser call(String path, String token, Map<String, String> body) throws Exception {
        YunParser[] answer = new YunParser[1];
        YunRequest request = new YunRequest(RuntimeEnvironment.getApplication());
        request.setUrl(Url.HOST + path);
        if (token != null) {
            request.addToken(token);
        }
        request.addJsonParams(body);
        request.callback(parser -> answer[0] = parser);
        request.postJson();
        MainLooper.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put(kv[i], kv[i + 1]);
        }
        return out;
    }

    /** Registers phone (password 123456) with the SMS code the server sends, invited by the given code. */
    public static void register(String phone, String inviteCode) throws Exception {
        call("/user/sms/sendSmsCode", null, map("phone", phone, "smsTypeEnum", "REGISTER"));
        YunParser done = call("/user/member/register", null, map("shareCode", inviteCode, "password", "123456",
                "phone", phone, "smsCode", AppServer.smsCode(phone)));
        if (!done.isSuccess()) {
            throw new AssertionError(done.getMsg());
        }
    }

    /** Signs a member registered with register() in and stores the session as LoginActivity does. */
    public static String signIn(String phone) throws Exception {
        YunParser answer = call("/user/member/login", null, map("phone", phone, "password", "123456"));
        answer.getJsonObject("data");
        String token = answer.getString("token");
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setToken(token);
        user.setAccountNumber(phone);
        UserDB.getInstance(app).init(user);
        SPUtils.init(app).putString("TOKEN", token);
        SPUtils.init(app).putString("phone", phone);
        return token;
    }
}
