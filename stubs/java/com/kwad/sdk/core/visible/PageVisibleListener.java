/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.visible.PageVisibleListener (the SDK is not
 * served here).
 */
package com.kwad.sdk.core.visible;

public interface PageVisibleListener {
    void onPageVisible();

    void onPageInvisible();
}
