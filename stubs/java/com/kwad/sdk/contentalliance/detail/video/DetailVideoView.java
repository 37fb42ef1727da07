/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.contentalliance.detail.video.DetailVideoView (the
 * SDK is not served here): the view a splash video plays in.
 */
package com.kwad.sdk.contentalliance.detail.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DetailVideoView extends FrameLayout {

    public DetailVideoView(Context context) {
        super(context);
    }

    public DetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
