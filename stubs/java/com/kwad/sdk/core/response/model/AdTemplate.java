/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.model.AdTemplate (the SDK is not
 * served here): one ad as delivered, holding its AdInfo.
 */
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
}
