/*
 * Tests the share tab. The test builds a card for each image and checks that the card's QR code
 * decodes to the member's share link. It then checks that the buttons under the shown card write
 * the card to a picture file and either show a toast or log the file's path. The public static
 * helpers drawUntil, qrText and card let other tests wait for a drawn card and read its code. card
 * waits twice: first for the pager's adapter, then for the current fragment's view with both
 * images set.
 */
package com.calvevan.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.module.MainActivity;
import com.calvevan.module.MainScreen;
import com.calvevan.module.app.App;
import com.calvevan.module.share.ShareFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareNewFragmentTest {

    /** Lets the main looper run, frames included, until the condition holds. */
    public static void drawUntil(Callable<Boolean> condition) throws Exception {
        // 30 s deadline; each round runs 20 ms of looper time, frames included, and also sleeps 20
        // ms of real time so work on other threads can progress.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            // Fails with "timed out" once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The text of the QR code an image view shows. */
    public static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, row by row, as getPixels fills it with the width as stride; a 300 by
        // 300 image needs 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for QRCodeReader; decode throws if
        // it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The shown share card of a share pager, once drawn with its QR code and picture. */
    public static View card(ViewPager cards) throws Exception {
        drawUntil(() -> cards.getAdapter() != null);
        // The current position's fragment is fetched through getItem; the casts require a
        // FragmentPagerAdapter whose pages are ShareFragments.
        ShareFragment card = (ShareFragment) ((FragmentPagerAdapter) cards.getAdapter()).getItem(cards.getCurrentItem());
        drawUntil(() -> card.getView() != null
                && ((ImageView) card.getView().findViewById(R.id.ivUrl)).getDrawable() != null
                && ((ImageView) card.getView().findViewById(R.id.ivImage)).getDrawable() != null);
        return card.getView();
    }

    private ViewPager openShareTab() throws Exception {
        MainActivity main = MainScreen.open();
        main.findViewById(R.id.tab03).performClick();
        ShareNewFragment share = MainScreen.page(main, 3);
        return share.getView().findViewById(R.id.vpShare);
    }

    @Test
    public void eachServerImageMakesACardWithTheShareLinksQrCode() throws Exception {
        ViewPager cards = openShareTab();
        View card = card(cards);
        assertEquals(2 + 2, cards.getAdapter().getCount());
        assertEquals(AppServer.start(0) + "/market/share/page?shareCode=888888", qrText(card.findViewById(R.id.ivUrl)));
    }

    /** Taps a button under the shown card of the share tab; returns the picture file it stores the card in. */
    private File tapUnderTheShownCard(int button) throws Exception {
        ViewPager cards = openShareTab();
        card(cards);
        File saved = new File(App.DIR_ROOT, "share.png");
        // Deleted first so that a non-empty file can only come from this tap; the buttons sit in
        // the pager's parent, not in the card.
        saved.delete();
        ((View) cards.getParent()).findViewById(button).performClick();
        return saved;
    }

    @Test
    public void saveStoresTheShownCardAsAPicture() throws Exception {
        File saved = tapUnderTheShownCard(R.id.btnSave);
        drawUntil(() -> "二维码图片已保存到相册".equals(Screens.toast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareHandsTheCardPictureToWeChat() throws Exception {
        File saved = tapUnderTheShownCard(R.id.btnShare);
        // Waits for the file, then scans the lines logged under the ShareSDK tag for its path.
        drawUntil(() -> saved.length() > 0);
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            shared |= item.msg.contains(saved.getPath());
        }
        assertTrue(shared);
    }
}
