/*
 * Stand-in for the Fn ad SDK's com.fn.sdk.api.reward.FnRewardAd (the SDK is not served here): a
 * plain stand-in that shows nothing and reports, on the main thread, the events of a rewarded
 * video watched to its end: loaded, cached, show, expose, reward (with a new log id), complete,
 * close.
 */
package com.fn.sdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class FnRewardAd {

    private String userId;
    private String extraInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void loadAd(Activity activity, String adId, final FnRewardAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                listener.onCached();
                listener.onShow();
                listener.onExpose();
                listener.onReward(UUID.randomUUID().toString());
                listener.onComplete();
                listener.onClose();
            }
        });
    }
}
