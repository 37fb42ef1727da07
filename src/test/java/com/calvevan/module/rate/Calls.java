package com.calvevan.module.rate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;
import com.calvevan.module.app.UserDB;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.core.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.AppServer;

/** Server calls made the way the app's other screens make them, to set up what a test's screen reads. */
public final class Calls {

    private Calls() {
    }

    /** A fresh server, the seeded member signed in and what LoginActivity keeps in SP (TOKEN, userId, phone). */
    public static void signedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestServer.fresh();
        SPUtils.init(app).putString("TOKEN", TestServer.signIn(app));
        YunParser details = post("/user/member/appDetailById");
        details.getJsonObject("data");
        SPUtils.init(app).putString("userId", details.getString("id"));
        SPUtils.init(app).putString("phone", details.getString("phone"));
    }

    public static YunParser post(String path, Object... kv) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        final YunParser[] answer = new YunParser[1];
        YunRequest request = new YunRequest(app);
        request.setUrl(Url.HOST + path);
        request.addToken(UserDB.getInstance(app).getUserInfo().getToken());
        request.addJsonParams(body);
        request.callback(parser -> answer[0] = parser);
        request.postJson();
        MainLooper.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Reward videos watched to the end (HomepageFragment's addSignLog): 0.10 of balance each. */
    public static void watchVideos(int n) throws Exception {
        for (int i = 0; i < n; i++) post("/market/sign-log/addSignLog");
    }

    /** A bank card bound as AddCardActivity binds it. */
    public static void bindCard(String cardNo) throws Exception {
        post("/user/sms/sendSmsCode", "phone", TestServer.PHONE, "smsTypeEnum", "BIND_CARD");
        post("/user/bankInfo/add", "bankCard", cardNo, "defSettle", "1", "phone", TestServer.PHONE,
                "smsCode", AppServer.smsCode(TestServer.PHONE));
    }

    /** The payment password set as PayPwdActivity sets it. */
    public static void payPassword(String password) throws Exception {
        post("/user/sms/sendSmsCode", "phone", TestServer.PHONE, "smsTypeEnum", "PORGRTPWD");
        post("/user/member/userForgetPassword", "phone", TestServer.PHONE, "password", password,
                "smsCode", AppServer.smsCode(TestServer.PHONE), "passwordType", "1");
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The text of view id in row i of a list. */
    public static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Lets the main looper run until the latest toast (MToast: text in a custom view) reads text. */
    public static void toastSays(String text) throws Exception {
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }
}
