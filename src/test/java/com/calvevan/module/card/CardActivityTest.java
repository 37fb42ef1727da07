package com.calvevan.module.card;

import static com.calvevan.module.rate.Calls.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.rate.Calls;
import com.calvevan.widget.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(AddCardActivity form, String phone, String card, String code) {
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_card)).setText(card);
        ((EditText) form.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void aCardAddedWithAnSmsCodeIsListedMadeDefaultAndDeleted() throws Exception {
        Calls.signedIn();
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
        CardActivity cards = controller.get();
        RecyclerView list = ((RefreshView) cards.findViewById(R.id.refreshview)).getRecyclerView();

        cards.findViewById(R.id.layoutRight).performClick();
        Intent add = shadowOf(cards).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("default", 0));
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class, add).setup().get();
        fill(form, TestServer.PHONE, "6228481234567890", "");
        form.findViewById(R.id.btnSMS).performClick();
        toastSays("验证码已发送");
        ((EditText) form.findViewById(R.id.et_code)).setText(AppServer.smsCode(TestServer.PHONE));
        form.findViewById(R.id.tv_submit).performClick();
        MainLooper.idleUntil(form::isFinishing);

        controller.pause().resume();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国农业银行", Calls.text(list, 0, R.id.tv_bank));
        assertEquals("62 **** **** **** 90", Calls.text(list, 0, R.id.tv_card_num));
        assertEquals(View.VISIBLE, Calls.row(list, 0).findViewById(R.id.tv_default).getVisibility());

        Calls.post("/user/sms/sendSmsCode", "phone", TestServer.PHONE, "smsTypeEnum", "BIND_CARD");
        Calls.post("/user/bankInfo/add", "bankCard", "6222021234567890123", "defSettle", "0",
                "phone", TestServer.PHONE, "smsCode", AppServer.smsCode(TestServer.PHONE));
        controller.pause().resume();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        Calls.row(list, 1).performClick();
        confirm();
        toastSays("操作成功");
        MainLooper.idleUntil(() -> Calls.row(list, 1).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Calls.row(list, 0).findViewById(R.id.tv_default).getVisibility());

        Calls.row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国工商银行", Calls.text(list, 0, R.id.tv_bank));
    }

    @Test
    public void theAddCardFormWantsPhoneCardAndTheRightCode() throws Exception {
        Calls.signedIn();
        AddCardActivity form = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        form.findViewById(R.id.btnSMS).performClick();
        toastSays("请输入正确的手机号");
        fill(form, TestServer.PHONE, "", "");
        form.findViewById(R.id.tv_submit).performClick();
        toastSays("请输入正确的银行卡号");
        fill(form, TestServer.PHONE, "6228481234567890", "");
        form.findViewById(R.id.tv_submit).performClick();
        toastSays("请输入验证码");

        form.findViewById(R.id.btnSMS).performClick();
        toastSays("验证码已发送");
        fill(form, TestServer.PHONE, "6228481234567890", "000000".equals(AppServer.smsCode(TestServer.PHONE)) ? "111111" : "000000");
        form.findViewById(R.id.tv_submit).performClick();
        toastSays("验证码错误");
        assertFalse(form.isFinishing());
    }
}
