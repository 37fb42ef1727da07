/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.utils.VolumeManager (the SDK is not served here):
 * the mute / unmute listener type.
 */
package com.kwad.sdk.utils;

public class VolumeManager {

    public interface VolumeListener {
        void onMute();

        void onUnmute();
    }
}
