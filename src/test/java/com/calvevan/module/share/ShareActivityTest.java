/*
 * Checks the invite screen, opened after the main screen: it shows four share cards whose QR code
 * holds the share page link with the member's code 888888, and its save button copies that link.
 * The link is built on AppServer.start(0).
 */
package com.calvevan.module.share;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.module.MainScreen;
import com.calvevan.module.main.fragment.ShareNewFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity openInvite() throws Exception {
        MainScreen.open();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void theInviteScreenShowsTheShareCards() throws Exception {
        ShareActivity invite = openInvite();
        ViewPager cards = invite.findViewById(R.id.vpShare);
        View card = ShareNewFragmentTest.card(cards);
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals(AppServer.start(0) + "/market/share/page?shareCode=888888",
                ShareNewFragmentTest.qrText(card.findViewById(R.id.ivUrl)));
    }

    @Test
    public void saveCopiesTheShareLink() throws Exception {
        ShareActivity invite = openInvite();
        // The card helper is called before saving, as in the first test, though its result is not
        // used here.
        ShareNewFragmentTest.card(invite.findViewById(R.id.vpShare));
        invite.findViewById(R.id.btnSave).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Save copies the same link the QR code holds, then raises its toast.
        assertEquals(AppServer.start(0) + "/market/share/page?shareCode=888888", clipboard.getText().toString());
        assertEquals("链接已复制到粘贴板，请使用", Screens.toast());
    }
}
