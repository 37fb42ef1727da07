/*
 * Tests the star-sign screens. The list screen loads twelve signs, and its first row leads to a
 * pay question that, answered unpaid, opens nothing. The fortune screen is given the extras the
 * list would send and must show the sign's name. After a year is picked in its date dialog, it
 * shows the server's fortune for that date. firstPicker finds a picker in the dialog so the test
 * can set it without touch events.
 */
package com.calvevan.module.suan;

import static com.calvevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.net.YunParser;
import com.calvevan.widget.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class XingzuoActivityTest {

    /**
     * Depth-first search in child order: it returns the view itself if it is a NumberPicker, else
     * the first one found below it, or null when the tree holds none. The first picker in that
     * order is the one the test sets as the year.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSignsAreListedAndTheirFortuneAsksForPayment() throws Exception {
        TestServer.freshWithSignedInMember();
        XingzuoActivity signs = Robolectric.buildActivity(XingzuoActivity.class).setup().get();
        RecyclerView list = ((RefreshView) signs.findViewById(R.id.refreshview)).getRecyclerView();
        // Waits for the full list of twelve rows before reading row 0.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("白羊座", Screens.text(list, 0, R.id.tv_astroname));

        Screens.row(list, 0).performClick();
        // Confirms the pay question, answers the test payment as unpaid (type 0) and runs posted
        // work before checking that no screen was started.
        HuangliActivityTest.answer(AlertDialog.BUTTON_POSITIVE);
        TestServer.post("/third-server/test-pay-log/payTest", "type", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(signs).getNextStartedActivity());
    }

    @Test
    public void aSignsFortuneFollowsThePickedDate() throws Exception {
        TestServer.freshWithSignedInMember();
        // what XingzuoActivity passes on for 白羊座 once paid
        Intent sign = new Intent().putExtra("astroid", "1").putExtra("date", "3-21~4-19");
        XingzuoyunActivity screen = Robolectric.buildActivity(XingzuoyunActivity.class, sign).setup().get();
        // Waits until the screen's own load has filled in the sign's name.
        MainLooper.idleUntil(() -> text(screen, R.id.tv_mobile).length() > 0);
        assertEquals("白羊座", text(screen, R.id.tv_mobile));

        screen.findViewById(R.id.ll_sele).performClick();
        NumberPicker year = firstPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // setValueInternal with true both sets 2000 and fires the picker's change listener, as a
        // user scroll would; the public setValue does not notify.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal",
                ClassParameter.from(int.class, 2000), ClassParameter.from(boolean.class, true));
        HuangliActivityTest.answer(AlertDialog.BUTTON_POSITIVE);
        String picked = text(screen, R.id.tv);
        // Only the year prefix is checked, so any text starting with 2000- passes, whatever month
        // and day follow.
        assertEquals("2000-", picked.substring(0, 5));

        // The fortune for exactly the picked date is fetched from the server to build the expected
        // lines.
        YunParser fortune = TestServer.post("/third-server/jiSuApi/astroFortune", "astroid", "1", "date", picked);
        fortune.getJsonObject("data");
        fortune.getJsonObject("year");
        String summary = "综合运势：" + fortune.getString("summary");
        // Waits for the summary line before checking the other three lines.
        MainLooper.idleUntil(() -> summary.equals(text(screen, R.id.tv_characterdetail)));
        assertEquals("爱情运势：" + fortune.getString("love"), text(screen, R.id.tv_address));
        assertEquals("财运运势：" + fortune.getString("money"), text(screen, R.id.tv_luck));
        assertEquals("工作运势：" + fortune.getString("career"), text(screen, R.id.tv_character));
        // the sign's name is labelled as such; the fortunes name themselves and stand without a label
        assertEquals("星座：", ((TextView) ((ViewGroup) screen.findViewById(R.id.tv_mobile).getParent()).getChildAt(0))
                .getText().toString());
        // All three fortune lines must sit directly inside ll_item1, while the sign's name sits
        // beside its own label.
        View fields = screen.findViewById(R.id.ll_item1);
        for (int id : new int[]{R.id.tv_address, R.id.tv_luck, R.id.tv_character}) {
            assertEquals(fields, screen.findViewById(id).getParent());
        }
    }
}
