/*
 * Stand-in for the Kuaishou ad SDK's splash video player (the SDK is not served here): keeps the
 * play-state and volume listeners and the audio and showing state; pause() tells the listeners.
 */
package com.kwad.sdk.splashscreen;

import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.utils.VolumeManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashVideoPlayer {

    private final List<VideoPlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final List<VolumeManager.VolumeListener> volumeListeners = new CopyOnWriteArrayList<>();
    private boolean audioEnabled;
    private boolean adShowing;

    public void addVideoPlayStateListener(VideoPlayStateListener listener) {
        playStateListeners.add(listener);
    }

    public void removeVideoPlayStateListener(VideoPlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    public void addVolumeListener(VolumeManager.VolumeListener listener) {
        volumeListeners.add(listener);
    }

    public void removeVolumeListener(VolumeManager.VolumeListener listener) {
        volumeListeners.remove(listener);
    }

    /** byUser tells whether the change comes from the user's tap. */
    public void setAudioEnabled(boolean enabled, boolean byUser) {
        audioEnabled = enabled;
    }

    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    public void pause() {
        for (VideoPlayStateListener listener : playStateListeners) {
            listener.onVideoPaused();
        }
    }
}
