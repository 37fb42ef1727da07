/*
 * Checks the real-name verification screen. A valid name and ID number are accepted, the screen
 * closes, and the member details fetched afterwards report the verified status. The second test
 * steps through the refusals for a blank name, a blank ID and a malformed ID. It then clears the
 * stored user and shows that the same tap sends the user to the login screen.
 */
package com.calvevan.module.login;

import static com.calvevan.Screens.next;
import static com.calvevan.Screens.open;
import static com.calvevan.Screens.tapForToast;
import static com.calvevan.Screens.title;
import static com.calvevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.TestServer;
import com.calvevan.module.app.UserDB;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    /**
     * Application context used to reach the stored user database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMemberPassesTheRealNameCheckAndTheirDetailsSaySo() throws Exception {
        TestServer.freshWithSignedInMember();
        RealNameActivity check = open(RealNameActivity.class);
        assertEquals("实名认证", title(check));
        type(check, R.id.et_userName, "张三");
        // This ID differs from the refused one in the second test only in its final check
        // character, X here and 1 there.
        type(check, R.id.et_idCard, "11010519491231002X");
        assertEquals("实名认证成功", tapForToast(check, R.id.btnRel));
        assertTrue(check.isFinishing());

        // A one-element array lets the lambda store the parser, since locals captured by a lambda
        // must be effectively final.
        YunParser[] details = new YunParser[1];
        new RequestManager(check).postSelectInfo((YunRequestCallback) parser -> details[0] = parser);
        // The request answers asynchronously, so the main looper is run until the callback has
        // filled the slot.
        MainLooper.idleUntil(() -> details[0] != null);
        // Its return value is dropped; the realStatus read below relies on this call having been
        // made first.
        details[0].getJsonObject("data");
        assertEquals("1", details[0].getString("realStatus"));
    }

    @Test
    public void missingOrWrongDetailsAreRefusedAndASignedOutUserIsSentToLogin() throws Exception {
        TestServer.freshWithSignedInMember();
        RealNameActivity check = open(RealNameActivity.class);
        assertEquals("请输入您的姓名", tapForToast(check, R.id.btnRel));
        type(check, R.id.et_userName, "张三");
        assertEquals("请输入您的身份证号", tapForToast(check, R.id.btnRel));
        type(check, R.id.et_idCard, "110105194912310021");
        assertEquals("身份证号码有误", tapForToast(check, R.id.btnRel));
        assertFalse(check.isFinishing());

        // Once the stored user is gone, the same button leads to login rather than a verification
        // request.
        UserDB.getInstance(app).clear();
        check.findViewById(R.id.btnRel).performClick();
        assertEquals(LoginActivity.class.getName(), next(app).getComponent().getClassName());
    }
}
