/*
 * Stand-in for the Kuaishou ad SDK's own resource class com.kwad.sdk.R (the SDK is not served
 * here), written as plain int constants. The view ids are ids the SDK's splash views carry (in a
 * package id, 0x7e, that the app's R does not use); the sound icon points at a framework drawable
 * so that it resolves.
 */
package com.kwad.sdk;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int ksad_splash_video_player = 0x7e0b0001;
        public static final int ksad_splash_skip_view = 0x7e0b0002;
        public static final int ksad_splash_sound = 0x7e0b0003;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ksad_splash_sound_selector = android.R.drawable.ic_lock_silent_mode_off;

        private drawable() {
        }
    }
}
