/*
 * Drives the app's web screens under Robolectric against the local test server. The tests check
 * which address each screen loads, what its "Android" JavaScript bridge does for each action, and
 * how the chrome client and progress bar behave. The open helper repeats a real launch:
 * YunWebLoader starts an activity from a throwaway Activity, the captured intent is used to build
 * YunWebActivity, and so the screen gets the same extras a real launch carries. Tests that call
 * the oil-card endpoint first run TestServer.freshWithSignedInMember, so the server answers for a
 * signed-in member.
 */
package com.calvevan.module.web;

import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.net.YunParser;
import com.core.web.impl.EJavascript;
import com.core.web.view.WebProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YunWebActivityTest {

    /**
     * The screen loads this bundled page in place of an address it cannot use; the first test
     * reaches it with an address that has no scheme.
     */
    private static final String NOT_FOUND = "file:///android_asset/web/404.html";

    private static WebView web(Activity screen) {
        // The WebView is the first child of the llWebView container and is fetched by position, so
        // putting another view before it makes this cast fail.
        return (WebView) ((LinearLayout) screen.findViewById(R.id.llWebView)).getChildAt(0);
    }

    /** A web screen opened the way YunWebLoader opens one (HomepageFragment's 特惠加油). */
    private static YunWebActivity open(String url) {
        // This plain Activity only serves as the context the loader starts from; its shadow
        // records the intent the loader fires.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YunWebLoader.init(from).setUrl(url).jump();
        // getNextStartedActivity removes the intent it returns, so each call to open reads only
        // the launch it just made.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(YunWebActivity.class, intent).setup().get();
    }

    @Test
    public void aPageOpensAndABadAddressShowsTheBundled404Page() throws Exception {
        TestServer.freshWithSignedInMember();
        // The endpoint returns the page address under "data", and the first assertion expects the
        // screen to load exactly that string.
        YunParser oil = TestServer.post("/third-server/oilCard/returnOilCard", "phone", TestServer.PHONE);
        YunWebActivity page = open(oil.getString("data"));
        assertEquals(oil.getString("data"), shadowOf(web(page)).getLastLoadedUrl());
        // The bridge is registered under the name "Android"; callFunction takes a JSON string, and
        // its action field selects the behaviour.
        YunWebActivity.WebAppInterface js = (YunWebActivity.WebAppInterface) shadowOf(web(page)).getJavascriptInterface("Android");
        js.callFunction("{\"action\":\"back\"}");
        assertTrue(page.isFinishing());

        assertEquals(NOT_FOUND, shadowOf(web(open("www.example.com/page"))).getLastLoadedUrl());
    }

    @Test
    public void thePageMovesTheProgressBarGetsNoLocationUnaskedAndABadColourIsIgnored() throws Exception {
        TestServer.freshWithSignedInMember();
        YunParser oil = TestServer.post("/third-server/oilCard/returnOilCard", "phone", TestServer.PHONE);
        YunWebActivity page = open(oil.getString("data"));
        WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        boolean[] allowed = {false};
        // The callback only records the allow flag, so allowed stays false whether the prompt is
        // refused or never answered; either way no location is granted.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);

        // the bar steps to the page's progress and fades out once
        WebProgressBar bar = page.findViewById(R.id.progressBar);
        // With the choreographer paused, animation frames run only as the fake clock moves, so
        // each 10 ms idle advances the fade by one step.
        ShadowChoreographer.setPaused(true); // frames run as the clock moves
        chrome.onProgressChanged(web(page), 100);
        float alpha = 1f;
        // 90 steps of 10 ms cover 900 ms; alpha must never rise between steps and must reach
        // exactly 0 by the end.
        for (int i = 0; i < 90; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            assertTrue(bar.getAlpha() <= alpha);
            alpha = bar.getAlpha();
        }
        assertEquals(0f, alpha, 0f);
        // the next page's load shows it again
        chrome.onProgressChanged(web(page), 70);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1f, bar.getAlpha(), 0f);

        // EJavascript is built directly on this screen; the malformed "#12" colour and the empty
        // mode pass only if neither call throws.
        EJavascript js = new EJavascript(page, web(page));
        js.setStatusBarColor("#12");
        js.setStatusBarColorMode("");

        // a web screen finished before it starts closes cleanly
        ActivityController<YunWebActivity> gone = Robolectric.buildActivity(YunWebActivity.class).create();
        gone.get().finish();
        gone.destroy();
    }

    @Test
    public void theShopContainerPushesOpensPaysSharesAndGoesBack() throws Exception {
        TestServer.freshWithSignedInMember();
        // The page lives on the local test server; its port comes from the server.port property,
        // with 18765 used when the property is not set.
        String shop = "http://127.0.0.1:" + System.getProperty("server.port", "18765") + "/third-server/oilCard/page";
        // The container reads its page from h5url and its token from newtoken; pushed pages must
        // carry the same token, T1.
        Intent intent = new Intent().putExtra("h5url", shop).putExtra("newtoken", "T1");
        ActivityController<YunWebActivitywechat> controller = Robolectric.buildActivity(YunWebActivitywechat.class, intent);
        YunWebActivitywechat container = controller.create().start().get();
        // The load is checked right after create and start, so the page is requested before
        // postCreate and resume run.
        assertEquals(shop, shadowOf(web(container)).getLastLoadedUrl());
        controller.postCreate(null).resume().visible();
        YunWebActivitywechat.WebAppInterface js =
                (YunWebActivitywechat.WebAppInterface) shadowOf(web(container)).getJavascriptInterface("Android");

        js.callFunction("{\"action\":\"push\",\"path\":\"/goods?id=1\"}");
        Intent pushed = shadowOf(container).getNextStartedActivity();
        assertEquals(YunWebActivity2.class.getName(), pushed.getComponent().getClassName());
        // The push path gets "&token=" plus the token appended and a "#" put in front, so
        // "/goods?id=1" becomes "#/goods?id=1&token=T1".
        assertEquals("#/goods?id=1&token=T1", pushed.getStringExtra("h5url"));
        assertEquals("T1", pushed.getStringExtra("newtoken"));

        js.callFunction("{\"action\":\"openOtherWeb\",\"path\":\"" + shop + "\"}");
        Intent other = shadowOf(container).getNextStartedActivity();
        // openOtherWeb appends "?phone=" and the member's phone to the given path, and hands the
        // result on as h5url.
        assertEquals(shop + "?phone=" + TestServer.PHONE, other.getStringExtra("h5url"));
        // The started intent is fed to WebActivity to check that the next screen loads that same
        // address and that its own back action finishes it.
        WebActivity pay = Robolectric.buildActivity(WebActivity.class, other).setup().get();
        assertEquals(shop + "?phone=" + TestServer.PHONE, shadowOf(web(pay)).getLastLoadedUrl());
        WebActivity.WebAppInterface payJs = (WebActivity.WebAppInterface) shadowOf(web(pay)).getJavascriptInterface("Android");
        payJs.callFunction("{\"action\":\"back\"}");
        assertTrue(pay.isFinishing());

        js.callFunction("{\"action\":\"shareToWX\",\"path\":\"" + shop + "\"}");
        js.callFunction("{\"action\":\"wxPay\",\"path\":\"{}\"}");
        // With no payment client installed in the test environment, wxPay shows this toast.
        waitForToast("检测到你还未安装微信，请先安装最新版本！");
        js.callFunction("{\"action\":\"aliPay\",\"path\":\"order=1\"}");
        // The aliPay outcome comes back into the page as a javascript:payResult call; either '2'
        // or '0' is accepted, and the container must stay open.
        MainLooper.idleUntil(() -> "javascript:payResult('2')".equals(shadowOf(web(container)).getLastLoadedUrl())
                || "javascript:payResult('0')".equals(shadowOf(web(container)).getLastLoadedUrl()));
        assertFalse(container.isFinishing());

        js.callFunction("{\"action\":\"back\"}");
        assertTrue(container.isFinishing());
    }
}
