/*
 * Stand-in for the Kuaishou ad SDK's splash-screen listener (the SDK is not served here): the
 * events a splash ad reports to the app.
 */
package com.kwad.sdk.splashscreen;

public interface SplashScreenListener {
    void onAdShowError(int code, String msg);

    void onAdShowEnd();

    void onAdShowStart();
}
