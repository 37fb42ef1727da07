/*
 * Stand-in for the Fn ad SDK's com.fn.sdk.api.splash.FnSplashAd (the SDK is not served here): a
 * plain stand-in that shows nothing in the container and reports, on the main thread, the events
 * of a splash ad shown to its end: loaded, exposure, close.
 */
package com.fn.sdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class FnSplashAd {

    public void loadAd(Activity activity, ViewGroup container, String adId, final FnSplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                listener.onExposure();
                listener.onClose();
            }
        });
    }
}
