package com.calvevan.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.net.YunParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** The main screen as a signed-in member sees it. */
public final class MainScreen {

    private MainScreen() {
    }

    /** A fresh server and the seeded member's main screen. */
    public static MainActivity open() throws Exception {
        return start().get();
    }

    public static ActivityController<MainActivity> start() throws Exception {
        TestServer.freshWithSignedInMember();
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

    /** Registers phone (password 123456) with the SMS code the server sends, invited by the given code. */
    public static void register(String phone, String inviteCode) throws Exception {
        TestServer.post("/user/sms/sendSmsCode", "phone", phone, "smsTypeEnum", "REGISTER");
        YunParser done = TestServer.post("/user/member/register", "shareCode", inviteCode, "password", "123456",
                "phone", phone, "smsCode", AppServer.smsCode(phone));
        if (!done.isSuccess()) {
            throw new AssertionError(done.getMsg());
        }
    }
}
