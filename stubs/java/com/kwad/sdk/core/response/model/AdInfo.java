/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.model.AdInfo (the SDK is not served
 * here): the splash part of an ad's description.
 */
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdSplashInfo adSplashInfo = new AdSplashInfo();

    public static class AdSplashInfo {
        /** 2 plays with sound, 3 with sound when the media volume is up, others silent. */
        public int mute;
        public String speakerIconUrl;
        public String speakerMuteIconUrl;
        public boolean skipTimerVisible;
    }
}
