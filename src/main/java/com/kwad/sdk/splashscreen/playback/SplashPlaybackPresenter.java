/*
 * Runs a video splash ad: it shows the player, drives the skip or timer text from playback
 * progress, toggles sound, reports show and impression events, and tells the splash listener when
 * the ad ends. onBind reads the caller context and registers the video, volume and page-visibility
 * listeners that onUnbind removes. Every callback uses splashScreen, so onBind must run first.
 * soundOn is shared by the click handler, the volume listener and the play callbacks, which each
 * re-apply it to the player. The flags showStarted, impressionReported and finished make their
 * events fire at most once per presenter.
 */
package com.kwad.sdk.splashscreen.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.core.config.SdkConfig;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.visible.PageVisibleListener;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.splashscreen.SplashCallerContext;
import com.kwad.sdk.utils.DeviceUtil;
import com.kwad.sdk.utils.RingerModeHelper;
import com.kwad.sdk.utils.StringUtil;
import com.kwad.sdk.utils.VolumeManager;
import com.kwad.sdk.widget.SkipView;

import org.json.JSONObject;

public class SplashPlaybackPresenter extends Presenter implements PageVisibleListener {

    protected SplashCallerContext splashScreen;

    private SkipView skipView;
    private ImageView soundView;
    /**
     * Shared by the click handler, the volume listener and the play callbacks, each of which
     * applies it to the player.
     */
    private volatile boolean soundOn = false;
    private boolean showStarted = false;
    private boolean impressionReported = false;
    /**
     * Set on destroy so later play errors are not forwarded to the listener.
     */
    private boolean destroyed = false;
    private AdInfo adInfo;
    /**
     * Runs the skip view's text updates, so onUnbind can drop those alone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onBind() {
        super.onBind();

        splashScreen = (SplashCallerContext) getCallerContext();
        adInfo = AdTemplateHelper.getAdInfo(splashScreen.adTemplate);

        final DetailVideoView detailVideoView = splashScreen.rootView.findViewById(R.id.ksad_splash_video_player);
        detailVideoView.setVisibility(View.VISIBLE);
        if (splashScreen.videoPlayer != null) {
            splashScreen.videoPlayer.addVideoPlayStateListener(videoListener);
        }
        splashScreen.visibleHelper.addPageVisibleListener(this);
        skipView = splashScreen.rootView.findViewById(R.id.ksad_splash_skip_view);
        updateTimerVisibility(skipView, adInfo);
        // mute mode 2 plays with sound, 3 only when the media volume is up, any other mode is silent
        switch (adInfo.adSplashInfo.mute) {
            case 2:
                soundOn = true;
                break;
            case 3:
                soundOn = DeviceUtil.getMusicVolume(splashScreen.rootView.getContext()) > 0;
                break;
            default:
                soundOn = false;
                break;
        }
        // A silent ringer overrides every mute mode; mode 2 with the phone silenced still starts
        // muted.
        if (RingerModeHelper.getInstance(getContext()).isSilentMode()) {
            soundOn = false;
        }
        if (splashScreen.videoPlayer != null) {
            splashScreen.videoPlayer.setAudioEnabled(soundOn, false);
            // Registered so a system mute also turns the ad silent.
            splashScreen.videoPlayer.addVolumeListener(volumeListener);
        }

        //sound
        soundView = splashScreen.rootView.findViewById(R.id.ksad_splash_sound);
        soundView.setVisibility(View.VISIBLE);

        // The icon URL follows soundOn. With no URL the bundled selector drawable is used, and
        // setSelected picks its on or off state.
        String soundUrl = null;
        if (soundOn) {
            soundUrl = adInfo.adSplashInfo.speakerIconUrl;
        } else {
            soundUrl = adInfo.adSplashInfo.speakerMuteIconUrl;
        }
        if (!TextUtils.isEmpty(soundUrl)) {
            KSImageLoader.loadImage(soundView, soundUrl, splashScreen.adTemplate);
        } else {
            soundView.setImageDrawable(getContext().getResources().getDrawable(R.drawable
                    .ksad_splash_sound_selector));
        }
        soundView.setSelected(soundOn);
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips soundOn and repeats the icon choice from onBind before
                // re-applying audio to the player.
                soundOn = !soundOn;
                String soundUrl = null;
                if (soundOn) {
                    soundUrl = adInfo.adSplashInfo.speakerIconUrl;
                } else {
                    soundUrl = adInfo.adSplashInfo.speakerMuteIconUrl;
                }
                if (!TextUtils.isEmpty(soundUrl)) {
                    KSImageLoader.loadImage(soundView, soundUrl, splashScreen.adTemplate);
                } else {
                    soundView.setImageDrawable(getContext().getResources().getDrawable
                            (R.drawable.ksad_splash_sound_selector));
                }
                soundView.setSelected(soundOn);
                if (splashScreen.videoPlayer != null) {
                    splashScreen.videoPlayer.setAudioEnabled(soundOn, true);
                }
            }
        });
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // Listeners added in onBind are removed here so the player stops calling into the unbound
        // presenter.
        if (splashScreen.videoPlayer != null) {
            splashScreen.videoPlayer.removeVideoPlayStateListener(videoListener);
            splashScreen.videoPlayer.removeVolumeListener(volumeListener);
        }

        // Pending text updates are dropped so none runs after unbind; other views' posts stay.
        handler.removeCallbacksAndMessages(null);
        splashScreen.visibleHelper.removePageVisibleListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }

    // 发送曝光事件
    @Override
    public void onPageVisible() {
        // Only the first visible event reports, so returning to the page does not count a second
        // impression.
        if (!impressionReported) {
            impressionReported = true;
            AdReportManager.reportImpression(splashScreen.adTemplate, (JSONObject) null);
        }
    }

    @Override
    public void onPageInvisible() {
        // Playback pauses whenever the page leaves view; nothing in this presenter resumes it.
        if (splashScreen.videoPlayer != null) {
            splashScreen.videoPlayer.pause();
        }
    }

    // 音量变化
    private VolumeManager.VolumeListener volumeListener = new VolumeManager.VolumeListener() {
        @Override
        public void onMute() {
            // soundOn is cleared at once; the player and the icon are updated in a runnable posted
            // to soundView.
            soundOn = false;

            if (soundView != null) {
                soundView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (splashScreen.videoPlayer != null) {
                            splashScreen.videoPlayer.setAudioEnabled(soundOn, false);
                        }

                        if (splashScreen != null) {

                            final AdInfo info = AdTemplateHelper.getAdInfo(splashScreen.adTemplate);
                            String url = soundOn ? info.adSplashInfo.speakerIconUrl : info.adSplashInfo.speakerMuteIconUrl;

                            if (!TextUtils.isEmpty(url)) {
                                KSImageLoader.loadImage(soundView, url, splashScreen.adTemplate);
                            } else {
                                soundView.setImageDrawable(getContext().getResources().getDrawable
                                        (R.drawable.ksad_splash_sound_selector));
                            }
                            // Always shows the unselected, muted state, matching soundOn false.
                            soundView.setSelected(false);
                        }
                    }
                });
            }
        }

        // Unmuting the device leaves the ad silent until the user taps the sound icon.
        @Override
        public void onUnmute() {
        }
    };

    // 播放状态变化
    private VideoPlayStateListener videoListener = new VideoPlayStateListener() {
        private boolean finished;
        // These config values are read once, when the presenter creates this listener.
        private int maxSeconds = SdkConfig.getSplashMaxSeconds();
        private String countdownPrefix = SdkConfig.getSplashCountdownText();
        private String timerPrefix = SdkConfig.getSplashTimerText();
        private int countdownSeconds = SdkConfig.getSplashCountdownSeconds();

        @Override
        public void onVideoPreparing() {
        }

        @Override
        public void onVideoPlayError(final int what, int extra) {
            // Forwarded with code 0 on every error while not destroyed; there is no once-only flag
            // here.
            if (splashScreen.splashListener != null && !destroyed) {
                splashScreen.splashListener.onAdShowError(0, "onVideoPlayError");
            }
        }

        @Override
        public void onVideoPlayProgress(final long durationMs, final long playDuration) {
            // Countdown mode counts down from the configured countdownSeconds with
            // countdownPrefix. Otherwise the timer uses the video length in whole seconds, capped
            // at maxSeconds, with timerPrefix; for example maxSeconds 5 and a 30000 ms video give
            // 5.
            int secondsLeft = countdownSeconds;
            String prefixText = countdownPrefix;
            final boolean isCountdownSkip = isCountdownSkip();
            if (!isCountdownSkip) {
                secondsLeft = Math.min(maxSeconds, (int) durationMs / 1000);
                prefixText = timerPrefix;
            }

            final int secondsLeftFinal = secondsLeft;
            final String prefixTextFinal = prefixText;
            // The text is set through the main-thread handler, the skip view's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: 5 seconds left and playDuration 2300 give (5000 - 2300) / 1000 = 2
                    // after integer division. The floor of 1 keeps the text from showing 0.
                    int secondCounting = (int) ((secondsLeftFinal * 1000 - playDuration) / 1000);
                    secondCounting = secondCounting >= 1 ? secondCounting : 1;
                    final String text = prefixTextFinal + secondCounting;
                    if (isCountdownSkip) {
                        skipView.setSkipText(text);
                    } else {
                        skipView.setTimerText(text);
                    }
                }
            });

            // The end fires about half a second before the last second: with secondsLeft 5,
            // playDuration 3600 gives 3.6 + 0.5 = 4.1 > 4. When secondsLeft is 0, as for a video
            // under one second in timer mode, only onVideoCompleted can end the ad.
            if (secondsLeft > 0 && (playDuration / 1000.f + 0.5 > (secondsLeft - 1))
                    && splashScreen.splashListener != null) {
                // countdownEnded is kept on the caller context, so onCountdownEnd runs only on the
                // first crossing.
                if (!splashScreen.countdownEnded) {
                    splashScreen.onCountdownEnd();
                }
                splashScreen.countdownEnded = true;

                // finished is shared with onVideoCompleted, so the listener gets onAdShowEnd at
                // most once, whichever path comes first.
                if (!finished && splashScreen.splashListener != null) {
                    splashScreen.splashListener.onAdShowEnd();
                    finished = true;
                }
            }
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoPlayStart() {
            if (splashScreen.videoPlayer != null) {
                // Re-applies soundOn so a change made before playback started takes effect.
                splashScreen.videoPlayer.setAudioEnabled(soundOn, false);
            }
        }

        @Override
        public void onVideoPlaying() {
            // The first playing event reports the play start. When a listener is set, it also
            // tells the listener the show began and marks the player as showing an ad; later
            // events are ignored.
            if (!showStarted) {
                reportSplashShow();

                if (splashScreen.splashListener != null) {
                    splashScreen.splashListener.onAdShowStart();

                    if (splashScreen.videoPlayer != null) {
                        splashScreen.videoPlayer.setAdShowing(true);
                        splashScreen.videoPlayer.setAudioEnabled(soundOn, true);
                    }
                }
                showStarted = true;
            }
        }

        @Override
        public void onVideoPaused() {
        }

        @Override
        public void onVideoCompleted() {
            if (!finished && splashScreen.splashListener != null) {
                splashScreen.splashListener.onAdShowEnd();
                finished = true;
            }
        }

        @Override
        public void onVideoBufferingPaused() {
        }

        @Override
        public void onVideoBufferingPlaying() {
        }
    };


    private void updateTimerVisibility(SkipView skipView, AdInfo adInfo) {
        boolean visible = false;
        if (!isCountdownSkip()) {
            // The timer button shows only outside countdown mode, and then only if the ad info
            // allows it.
            visible = AdInfoHelper.isSkipTimerVisible(adInfo);
        }
        skipView.setTimerBtnVisible(visible);
    }

    private void reportSplashShow() {
        AdReportManager.reportPlayStart(splashScreen.adTemplate);
    }

    private boolean isCountdownSkip() {
        // Before onBind assigns splashScreen, countdown mode is off.
        if (splashScreen == null) {
            return false;
        }
        // Countdown mode needs caller support, a positive configured countdown and non-empty
        // countdown text. These values are read from SdkConfig on each call.
        return splashScreen.supportsCountdownSkip() && (SdkConfig.getSplashCountdownSeconds() > 0)
                && !StringUtil.isNullOrEmpty(SdkConfig.getSplashCountdownText());
    }
}
