/*
 * Tests the search-style screens against the test server. Each paid screen first toasts on empty
 * input, then asks its pay question through the shared AlertDialog helper. With the test payment
 * answered unpaid, it must show no results. The dream entry screen is checked on its own by
 * feeding it the extras a result row would pass, taken from the first dream the server returns for
 * the keyword.
 */
package com.calvevan.module.suan;

import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.net.YunParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dream search, the phone-number luck and the star-sign fortune sit behind the paid check, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Confirms the showing AlertDialog and checks that the latest dialog's message is the expected
     * pay question. It then posts the unpaid test payment (type 0) and runs the main looper so the
     * screen reacts before the caller's assertions.
     */
    private static void payQuestion(String question) throws Exception {
        HuangliActivityTest.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(question, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        TestServer.post("/third-server/test-pay-log/payTest", "type", "0");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDreamSearchAsksForPaymentAndShowsNothingUnpaid() throws Exception {
        TestServer.freshWithSignedInMember();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.iv_sousuo).performClick();
        // The first tap has no keyword and must be turned away with this toast.
        waitForToast("请输入关键词搜索");
        ((EditText) search.findViewById(R.id.et_shopName)).setText("下雨");
        search.findViewById(R.id.iv_sousuo).performClick();
        payQuestion("解梦需要消费金米,是否继续？");
        // Unpaid, the result list stays empty: its adapter holds zero rows.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.lv)).getAdapter().getItemCount());
    }

    @Test
    public void aDreamEntryShowsItsNameAndText() throws Exception {
        TestServer.freshWithSignedInMember();
        // Takes the first dream of page 1, with a page size of 10, straight from the server.
        YunParser found = TestServer.post("/third-server/jiSuApi/dream", "keyWord", "下雨", "pageNum", "1", "pageSize", "10");
        JSONObject dream = found.getJsonArray("data").getJSONObject(0);
        // what SearchActivity's row tap passes on
        Intent entry = new Intent().putExtra("name", dream.getString("name")).putExtra("content", dream.getString("content"));
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, entry).setup().get();
        assertEquals("梦见下雨", Screens.text(screen, R.id.tv_title));
        // trim drops any whitespace the view holds around the content before the comparison.
        assertEquals("梦见下雨，预示近来心情将得到舒缓，烦恼渐消。", Screens.text(screen, R.id.tv_content).trim());
    }

    @Test
    public void aPhoneNumberLuckAsksForPaymentAndShowsNothingUnpaid() throws Exception {
        TestServer.freshWithSignedInMember();
        PhonesearchActivity screen = Robolectric.buildActivity(PhonesearchActivity.class).setup().get();
        screen.findViewById(R.id.btnReg).performClick();
        waitForToast("请输入手机号");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("13800138000");
        screen.findViewById(R.id.btnReg).performClick();
        payQuestion("测吉凶需要消费金米,是否继续？");
        // The result block must not be VISIBLE; both GONE and INVISIBLE pass.
        assertTrue(screen.findViewById(R.id.lldata).getVisibility() != View.VISIBLE);
    }
}
