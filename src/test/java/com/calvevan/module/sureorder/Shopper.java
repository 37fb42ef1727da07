package com.calvevan.module.sureorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.core.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the shopping tests share: a signed-in member, the next screen, a bottom sheet, an address. */
public final class Shopper {

    private Shopper() {
    }

    /** A fresh server and the seeded member signed in, the token stored both where LoginActivity stores it. */
    public static void signIn() throws Exception {
        TestServer.fresh();
        String token = TestServer.signIn(RuntimeEnvironment.getApplication());
        SPUtils.init(RuntimeEnvironment.getApplication()).putString("TOKEN", token);
    }

    /** Opens the screen of that type once from has started it (passing over what else it started). */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] found = new Intent[1];
        MainLooper.idleUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The dialog of the DialogFragment shown under tag, once the server has answered what it asked. */
    public static Dialog sheet(FragmentActivity screen, String tag) throws Exception {
        MainLooper.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Waits until the latest toast (MToast shows its text in its own view) reads text. */
    public static void toasted(String text) throws Exception {
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    /** Answers the latest AlertDialog with its positive button. */
    public static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Saves an address for the member with the app's own request. */
    public static void saveAddress(Activity screen, String name, boolean isDefault) throws Exception {
        YunParser[] answer = new YunParser[1];
        new RequestManager(screen).postsaveOrUpdateAddr("", isDefault ? "1" : "0", "", name, "13912345678",
                "北京", "北京市", "东城区", "长安街1号", (YunRequestCallback) parser -> answer[0] = parser);
        MainLooper.idleUntil(() -> answer[0] != null);
    }
}
