/*
 * Stand-in for the Fn ad SDK's com.fn.sdk.api.splash.FnSplashAdListener (the SDK is not served
 * here): the events of a splash ad.
 */
package com.fn.sdk.api.splash;

public interface FnSplashAdListener {
    void onLoaded();

    void onError(int code, String message, String placement);

    void onExposure();

    void onClose();

    void onClick();
}
