/*
 * Stand-in for the Fn ad SDK's com.fn.sdk.FnAdSDK (the SDK is not served here): a plain ad service
 * stand-in; it contacts no ad server, and in debug mode logs the configuration it is given.
 */
package com.fn.sdk;

import android.content.Context;
import android.util.Log;

import com.fn.sdk.config.FnConfig;

public class FnAdSDK {

    private FnAdSDK() {
    }

    public static void initFnSDK(Context context, FnConfig config) {
        if (config.isDebug()) {
            Log.d("FnAdSDK", "init appId=" + config.getAppId() + " test=" + config.isTest());
        }
    }
}
