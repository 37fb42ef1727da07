package com.calvevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What a user does and sees on the app's screens: open, type, read, tap, the toast, the next screen, a list row. */
public final class Screens {

    private Screens() {
    }

    /** Opens the screen an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next screen that from (a screen or the app) starts, once it has started it. */
    public static Intent next(ContextWrapper from) throws Exception {
        Intent[] next = new Intent[1];
        MainLooper.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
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

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of view id in row position of a list. */
    public static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    public static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.titleBar).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps the view and returns the text of the toast that follows. */
    public static String tapForToast(Activity screen, int id) throws Exception {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /**
     * The latest toast's text, or null: from its own TextView where it has one (MToast, so that
     * ShadowToast.getTextOfLatestToast() has none) or as made by makeText.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run until the latest toast reads text. */
    public static void waitForToast(String text) throws Exception {
        MainLooper.idleUntil(() -> text.equals(toast()));
    }

    /** Row position of a list, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the list lay its rows out, frames included, until it shows count of them. */
    public static void waitForRows(RecyclerView list, int count) throws Exception {
        MainLooper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == count;
        });
    }

    /** Answers the latest AlertDialog with its positive button. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of the DialogFragment shown under tag, once it is shown. */
    public static Dialog shownDialog(FragmentActivity screen, String tag) throws Exception {
        MainLooper.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
