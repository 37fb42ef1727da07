/*
 * Stand-in for the Fn ad SDK's com.fn.sdk.api.reward.FnRewardAdListener (the SDK is not served
 * here): the events of a rewarded video ad.
 */
package com.fn.sdk.api.reward;

public interface FnRewardAdListener {
    void onError(int code, String message, String detail);

    void onLoaded();

    void onCached();

    void onShow();

    void onExpose();

    void onClick();

    void onReward(String logId);

    void onComplete();

    void onClose();
}
