/*
 * Stand-in for the Kuaishou ad SDK's page-visibility helper (the SDK is not served here): keeps the
 * listeners told when the splash page shows or hides.
 */
package com.kwad.sdk.core.visible;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageVisibleHelper {

    private final List<PageVisibleListener> listeners = new CopyOnWriteArrayList<>();

    public void addPageVisibleListener(PageVisibleListener listener) {
        listeners.add(listener);
    }

    public void removePageVisibleListener(PageVisibleListener listener) {
        listeners.remove(listener);
    }
}
