/*
 * Builds the smallest view tree SplashPlaybackPresenter needs: a video view, a skip view and a
 * sound icon under a root. The presenter is bound through a SplashCallerContext holding an empty
 * AdTemplate, that root and a visibility helper. The test then taps the sound icon, and unbinds
 * the presenter while a runnable of the test's own is waiting on the root.
 */
package com.kwad.sdk.splashscreen.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.visible.PageVisibleHelper;
import com.kwad.sdk.splashscreen.SplashCallerContext;
import com.kwad.sdk.widget.SkipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPlaybackPresenterTest {

    /** With no player, a sound tap only flips the icon; unbinding leaves other views' posts. */
    @Test
    public void soundTapWithoutPlayerAndUnbindKeepOthersWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        DetailVideoView video = new DetailVideoView(activity);
        // The presenter finds its views under the root by these ids, so each view needs the
        // matching id.
        video.setId(R.id.ksad_splash_video_player);
        SkipView skip = new SkipView(activity);
        skip.setId(R.id.ksad_splash_skip_view);
        ImageView sound = new ImageView(activity);
        sound.setId(R.id.ksad_splash_sound);
        root.addView(video);
        root.addView(skip);
        root.addView(sound);
        // Setting the root as content attaches the views, so posts on the root run when the looper
        // idles.
        activity.setContentView(root);
        SplashCallerContext caller = new SplashCallerContext();
        caller.adTemplate = new AdTemplate();
        caller.rootView = root;
        caller.visibleHelper = new PageVisibleHelper();
        SplashPlaybackPresenter presenter = new SplashPlaybackPresenter();
        presenter.bind(activity, caller);

        sound.performClick();
        // The sound tap with no player shows up only as the icon's selected state.
        assertTrue(sound.isSelected());

        final boolean[] ran = {false};
        // Posted before onUnbind; idling the looper afterwards shows the runnable was still in the
        // root's queue and ran.
        root.post(() -> ran[0] = true);
        presenter.onUnbind();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
