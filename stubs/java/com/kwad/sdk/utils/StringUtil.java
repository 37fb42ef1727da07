/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.utils.StringUtil (the SDK is not served here).
 */
package com.kwad.sdk.utils;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
