/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.config.SdkConfig (the SDK is not served
 * here): the splash timing settings; no server sends any here, so these are the local defaults.
 */
package com.kwad.sdk.core.config;

public class SdkConfig {

    private static int splashMaxSeconds = 5;
    private static int splashCountdownSeconds = 5;
    private static String splashCountdownText = "跳过 ";
    private static String splashTimerText = "";

    private SdkConfig() {
    }

    public static int getSplashMaxSeconds() {
        return splashMaxSeconds;
    }

    public static int getSplashCountdownSeconds() {
        return splashCountdownSeconds;
    }

    public static String getSplashCountdownText() {
        return splashCountdownText;
    }

    public static String getSplashTimerText() {
        return splashTimerText;
    }
}
