/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.utils.RingerModeHelper (the SDK is not served
 * here): tells whether the ringer is silenced (silent or vibrate).
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.media.AudioManager;

public class RingerModeHelper {

    private final AudioManager audioManager;

    private RingerModeHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static RingerModeHelper getInstance(Context context) {
        return new RingerModeHelper(context);
    }

    public boolean isSilentMode() {
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}
