package com.calvevan.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.MainLooper;
import com.calvevan.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What a user does and sees on the screens of issue 6's tests. */
public final class Screens {

    private Screens() {
    }

    /** Opens the screen an intent names, as the system does. */
    public static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <A extends Activity> A open(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next screen that from starts, once it has started it. */
    public static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        MainLooper.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.titleBar).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps the view and returns the text of the toast that follows. */
    public static String tapForToast(Activity screen, int id) throws Exception {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return latestToast();
    }

    /** The latest toast's text, from its own TextView where it has one (MToast) or as made by makeText. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
