/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.report.AdReportManager (the SDK is not
 * served here): a plain ad-service stand-in; the reports go to the log, not to a server.
 */
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

public class AdReportManager {

    private static final String TAG = "AdReportManager";

    private AdReportManager() {
    }

    public static void reportImpression(AdTemplate adTemplate, JSONObject extra) {
        Log.d(TAG, "impression " + adTemplate + (extra == null ? "" : " " + extra));
    }

    public static void reportPlayStart(AdTemplate adTemplate) {
        Log.d(TAG, "play start " + adTemplate);
    }
}
