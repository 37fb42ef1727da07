package com.core.utils.crash;

import android.content.Context;

public abstract class MCrash implements Thread.UncaughtExceptionHandler {
    private Context context;

    public MCrash(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the process-wide default handler, so an earlier handler no longer receives uncaught
     * exceptions.
     */
    public void start() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
