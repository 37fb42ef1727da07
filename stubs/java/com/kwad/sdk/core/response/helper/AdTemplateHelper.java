/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.helper.AdTemplateHelper (the SDK is
 * not served here).
 */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateHelper {

    private AdTemplateHelper() {
    }

    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }
}
