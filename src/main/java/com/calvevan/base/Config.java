/*
 * String identifiers for SDK setup; appId is the only one YunApplication passes to FnAdSDK during
 * onCreate.
 */
package com.calvevan.base;

public interface Config {

    String appId = "YOUR_FN_APP_ID";
    String bannerId = "test_andriod_v4_hf";
    String splashId = "test_andriod_v4_kp";
    String flowId = "test_andriod_v4_xxl";
    String interstitialId = "test_andriod_v4_cp";
    String reWardId = "YOUR_REWARD_AD_ID";

    String flsChannelId = "YOUR_FLS_CHANNEL_ID";
}
