/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.helper.AdInfoHelper (the SDK is not
 * served here).
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;

public class AdInfoHelper {

    private AdInfoHelper() {
    }

    public static boolean isSkipTimerVisible(AdInfo adInfo) {
        return adInfo.adSplashInfo.skipTimerVisible;
    }
}
