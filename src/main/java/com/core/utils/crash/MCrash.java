package com.core.utils.crash;

import android.content.Context;

public abstract class MCrash implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public MCrash(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The default handler that start() replaced, or null if there was none.
     */
    public Thread.UncaughtExceptionHandler getPrevious() {
        return previous;
    }

    /**
     * Replaces the process-wide default handler and keeps the one it replaced for getPrevious;
     * started again, it keeps the one it had, not itself.
     */
    public void start() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
