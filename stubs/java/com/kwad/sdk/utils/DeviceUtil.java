/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.utils.DeviceUtil (the SDK is not served here).
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.media.AudioManager;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public static int getMusicVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
