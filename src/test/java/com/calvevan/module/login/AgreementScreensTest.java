/*
 * A Robolectric test that each agreement, privacy, promotion-rules and FAQ screen opens with its
 * title and text. The first two are reached from login-screen taps, building the intent each tap
 * started. The last two are opened directly by class.
 */
package com.calvevan.module.login;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.text;
import static com.calvevan.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementScreensTest {

    @Test
    public void theAgreementPrivacyPromotionAndFaqScreensShowTheirText() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_agreement).performClick();
        // next(login) returns the intent the tap started, and open builds that activity.
        Activity agreement = open(next(login));
        assertEquals("用户服务协议", title(agreement));
        login.findViewById(R.id.tv_yinsiagreement).performClick();
        Activity privacy = open(next(login));
        assertEquals("隐私政策", title(privacy));
        // The privacy text is checked by its opening words. The agreement text only has to contain
        // the app's name.
        assertTrue(text(privacy, R.id.tv_agreement).startsWith("1 信息使用\n\t\t(a)欢乐购不会向任何无关第三方"));
        assertTrue(text(agreement, R.id.tv_agreement).contains("欢乐购"));

        Activity rules = open(UserAgreementActivity2.class);
        assertEquals("推广规范", title(rules));
        assertTrue(text(rules, R.id.tv_agreement).startsWith("一、推广原则"));
        Activity faq = open(ProblemActivity.class);
        assertEquals("常见问题", title(faq));
        assertTrue(text(faq, R.id.tv_agreement).startsWith("1. 忘记登录密码怎么办？"));
    }
}
