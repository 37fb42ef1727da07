/*
 * Stand-in for the Kuaishou ad SDK's
 * com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener (the SDK is not served here):
 * the playback events of an ad video.
 */
package com.kwad.sdk.contentalliance.detail.video;

public interface VideoPlayStateListener {
    void onVideoPreparing();

    void onVideoPlayError(int what, int extra);

    void onVideoPlayProgress(long durationMs, long playDuration);

    void onVideoPrepared();

    void onVideoPlayStart();

    void onVideoPlaying();

    void onVideoPaused();

    void onVideoCompleted();

    void onVideoBufferingPaused();

    void onVideoBufferingPlaying();
}
