/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.splashscreen.SplashCallerContext (the SDK is not
 * served here): what the splash presenters share: the ad, the root view, the player, the
 * visibility helper, the app's listener and the countdown state.
 */
package com.kwad.sdk.splashscreen;

import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.visible.PageVisibleHelper;

public class SplashCallerContext {

    public AdTemplate adTemplate;
    public View rootView;
    public SplashVideoPlayer videoPlayer;
    public PageVisibleHelper visibleHelper;
    public SplashScreenListener splashListener;
    public boolean countdownEnded;
    public boolean countdownSkipSupported;

    /** Called once when the countdown runs out; the splash screen that owns this context overrides it. */
    public void onCountdownEnd() {
    }

    public boolean supportsCountdownSkip() {
        return countdownSkipSupported;
    }
}
