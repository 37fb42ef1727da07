/*
 * Exercises the ordinary, flash-sale and free product detail screens: ordering a home-list product
 * in its second specification, adding one to the basket, the toast for an unknown product,
 * description pictures, and products lacking pictures or specifications. Shopper.chosenProduct
 * sets which product a directly built screen shows, and the free screen also reads the isfree
 * value and a freeId extra. loaded and showsPictures poll the main looper until a screen's text,
 * or its description's image spans, are in place.
 */
package com.calvevan.module.shopdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.core.utils.SPUtils;
import com.core.view.dialog.EProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SyShopdetailsActivityTest {

    @Test
    public void aProductFromTheHomeListIsOrderedInItsSecondSpecificationAndReachesTheCashier() throws Exception {
        Activity main = Shopper.homeScreenWithAnAddress();
        RecyclerView home = main.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        Screens.row(home, 0).performClick();

        SyShopdetailsActivity detail = Screens.next(main, SyShopdetailsActivity.class);
        TextView price = detail.findViewById(R.id.tv_productPrice);
        // The detail price 39.90 and the default 5kg specification belong to the first home-list
        // product.
        MainLooper.idleUntil(() -> "39.90".equals(price.getText().toString()));
        assertEquals("默认：5kg", ((TextView) detail.findViewById(R.id.tv_skuname1)).getText().toString());
        detail.findViewById(R.id.tv_buy).performClick();
        // The buy button shows the sheet as a dialog tagged SyAddCarDialog.
        Dialog sheet = Screens.shownDialog(detail, "SyAddCarDialog");
        GridView specs = sheet.findViewById(R.id.gridview);
        MainLooper.idleUntil(() -> specs.getAdapter() != null);
        // Picks the item at position 1, the second specification, which the sheet then prices at
        // 75.80, the total later expected at the cashier.
        specs.performItemClick(null, 1, 1);
        assertEquals("75.80", Screens.text(sheet, R.id.tv_productPrice));
        sheet.findViewById(R.id.tv_buy).performClick();

        Shopper.submitToTheCashier(Screens.next(detail, MiaoSureorderActivity.class), "75.80");
    }

    @Test
    public void theSheetPutsTheProductInTheBasketAndAnUnknownProductIsReported() throws Exception {
        TestServer.freshWithSignedInMember();
        Shopper.chosenProduct("2", "", "101");
        SyShopdetailsActivity detail = Robolectric.buildActivity(SyShopdetailsActivity.class).setup().get();
        // The specification row opens the same sheet as the buy button.
        detail.findViewById(R.id.ll_guige).performClick();
        Dialog sheet = Screens.shownDialog(detail, "SyAddCarDialog");
        MainLooper.idleUntil(() -> ((TextView) sheet.findViewById(R.id.tv_productPrice)).length() > 0);
        sheet.findViewById(R.id.tv_add).performClick();
        Screens.waitForToast("已加入购物车");

        Shopper.chosenProduct("2", "", "999");
        // A screen for product 999 only needs to be built; its failed load raises the toast.
        Robolectric.buildActivity(SyShopdetailsActivity.class).setup();
        Screens.waitForToast("商品不存在");
    }

    @Test
    public void eachPictureOfADescriptionShowsItsOwnBitmap() throws Exception {
        TestServer.freshWithSignedInMember();
        Shopper.chosenProduct("1", "301", "101");
        // Each of the three detail screens must draw two distinct description pictures.
        showsPictures(Robolectric.buildActivity(SyShopdetailsActivity.class).setup().get(), 2);
        showsPictures(Robolectric.buildActivity(MiaoshopdetailsActivity.class).setup().get(), 2);
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("isfree", "0");
        showsPictures(Robolectric.buildActivity(ShopdetailsActivity.class,
                new Intent().putExtra("freeId", "202")).setup().get(), 2);
    }

    @Test
    public void aProductWithoutPicturesOrSpecificationsShowsItsDetailAndEndsLoading() throws Exception {
        TestServer.freshWithSignedInMember();
        // 104 has no banner pictures, no specifications, and a description picture whose link answers with a page
        Shopper.chosenProduct("1", "302", "104");
        loaded(Robolectric.buildActivity(SyShopdetailsActivity.class).setup().get(), R.id.tv_name, "洗衣液 3kg");
        SPUtils sp = SPUtils.init(RuntimeEnvironment.getApplication());
        sp.putString("isfree", "0");
        loaded(Robolectric.buildActivity(ShopdetailsActivity.class,
                new Intent().putExtra("freeId", "202")).setup().get(), R.id.tv_name, "洗衣液 3kg");
        sp.putString("isfree", "1");
        loaded(Robolectric.buildActivity(ShopdetailsActivity.class,
                new Intent().putExtra("freeId", "104")).setup().get(), R.id.tv_name, "洗衣液 3kg");
        // flash sale 302's product, 105, has no banner pictures
        loaded(Robolectric.buildActivity(MiaoshopdetailsActivity.class).setup().get(), R.id.tv_flashPromotionLimit, "每人限购量：1");
    }

    private static void loaded(Activity detail, int id, String text) throws Exception {
        MainLooper.idleUntil(() -> text.equals(Screens.text(detail, id)));
        // The progress dialog must be closed once the text shows, so a product missing pictures or
        // specifications still finishes loading.
        assertFalse(EProgressDialog.getInstance(detail).getDialog().isShowing());
    }

    /** Waits until the description's image spans draw as many different bitmaps as it has pictures. */
    private static void showsPictures(Activity detail, int pictures) throws Exception {
        TextView content = detail.findViewById(R.id.tv_content);
        Set<Drawable> shown = new HashSet<>();
        MainLooper.idleUntil(() -> {
            // The set is rebuilt on every poll so it counts only the spans present now.
            shown.clear();
            if (content.getText() instanceof Spanned) {
                for (ImageSpan span : ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)) {
                    // getCurrent gives the drawable actually drawn; the set keeps distinct
                    // drawable objects, so two spans drawing the same one count once.
                    if (span.getDrawable().getCurrent() != null) shown.add(span.getDrawable().getCurrent());
                }
            }
            // The test needs exact equality, so more drawn bitmaps than expected pictures keeps
            // the poll waiting too.
            return shown.size() == pictures;
        });
    }
}
