/*
 * Robolectric tests of the bank-card screens: adding a card with an SMS code, making another card
 * the default, deleting a card, and validating the add form. The card list is reloaded by pausing
 * and resuming its ActivityController, and the add form is built from the intent the list started.
 * SMS codes come from AppServer for the member's phone, and the second card is bound straight
 * through Calls.bindCard.
 */
package com.calvevan.module.card;

import static com.calvevan.Screens.confirm;
import static com.calvevan.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.rate.Calls;
import com.calvevan.widget.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /**
     * Sets all three form fields at once; an empty string clears a field.
     */
    private static void fill(AddCardActivity form, String phone, String card, String code) {
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_card)).setText(card);
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void aCardAddedWithAnSmsCodeIsListedMadeDefaultAndDeleted() throws Exception {
        TestServer.freshWithSignedInMember();
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
        CardActivity cards = controller.get();
        RecyclerView list = ((RefreshView) cards.findViewById(R.id.refreshview)).getRecyclerView();

        cards.findViewById(R.id.layoutRight).performClick();
        Intent add = shadowOf(cards).getNextStartedActivity();
        // With no cards yet, the add form is started with the extra default set to 1.
        assertEquals(1, add.getIntExtra("default", 0));
        // Robolectric only records the started intent, so the form is built from that intent.
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class, add).setup().get();
        fill(form, TestServer.PHONE, "6228481234567890", "");
        // The form has a phone and a card but no code yet, so the SMS button can send one.
        form.findViewById(R.id.btnSMS).performClick();
        waitForToast("验证码已发送");
        ((EditText) form.findViewById(R.id.et_code)).setText(AppServer.smsCode(TestServer.PHONE));
        form.findViewById(R.id.tv_submit).performClick();
        MainLooper.idleUntil(form::isFinishing);

        // Pausing and resuming the list makes it reload the cards.
        controller.pause().resume();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国农业银行", Screens.text(list, 0, R.id.tv_bank));
        // The card number keeps its first two and last two digits: 6228481234567890 becomes "62
        // **** **** **** 90".
        assertEquals("62 **** **** **** 90", Screens.text(list, 0, R.id.tv_card_num));
        // The first card, added with default 1, shows tv_default.
        assertEquals(View.VISIBLE, Screens.row(list, 0).findViewById(R.id.tv_default).getVisibility());

        Calls.bindCard("6222021234567890123", false);
        controller.pause().resume();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Tapping a row and confirming makes that card the default.
        Screens.row(list, 1).performClick();
        confirm();
        waitForToast("操作成功");
        // The default mark moves to row 1 and leaves row 0.
        MainLooper.idleUntil(() -> Screens.row(list, 1).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Screens.row(list, 0).findViewById(R.id.tv_default).getVisibility());

        // Deleting row 0 removes the card that was default first, leaving the one bound through
        // Calls.
        Screens.row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国工商银行", Screens.text(list, 0, R.id.tv_bank));
    }

    @Test
    public void theAddCardFormWantsPhoneCardAndTheRightCode() throws Exception {
        TestServer.freshWithSignedInMember();
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        form.findViewById(R.id.btnSMS).performClick();
        waitForToast("请输入正确的手机号");
        fill(form, TestServer.PHONE, "", "");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入正确的银行卡号");
        fill(form, TestServer.PHONE, "6228481234567890", "");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("请输入验证码");

        form.findViewById(R.id.btnSMS).performClick();
        waitForToast("验证码已发送");
        // The code is chosen so it can never equal the one the server sent: "111111" if the real
        // code is "000000", otherwise "000000".
        fill(form, TestServer.PHONE, "6228481234567890", "000000".equals(AppServer.smsCode(TestServer.PHONE)) ? "111111" : "000000");
        form.findViewById(R.id.tv_submit).performClick();
        waitForToast("验证码错误");
        assertFalse(form.isFinishing());
    }
}
