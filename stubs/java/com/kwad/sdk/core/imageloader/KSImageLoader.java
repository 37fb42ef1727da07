/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.imageloader.KSImageLoader (the SDK is not
 * served here): loads an ad image URL into an ImageView with Picasso.
 */
package com.kwad.sdk.core.imageloader;

import android.widget.ImageView;

import com.kwad.sdk.core.response.model.AdTemplate;

import it.sephiroth.android.library.picasso.Picasso;

public class KSImageLoader {

    private KSImageLoader() {
    }

    public static void loadImage(ImageView imageView, String url, AdTemplate adTemplate) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
