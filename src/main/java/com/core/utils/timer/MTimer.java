/*
 * Base timer that keeps one stored Runnable on an Android Handler: start replaces and posts it,
 * loop reposts it after a delay, and stop cancels and forgets it. Subclasses share the stored
 * runnable and the protected start and stop callbacks, and each tick reschedules itself through
 * loop.
 */
package com.core.utils.timer;

import android.os.Handler;

public class MTimer implements ITimer {
    private Runnable runnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so ticks
     * run on that thread, and building one on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    protected TimerStartCallback timerStartCallback;
    protected TimerLoopCallback timerLoopCallback;
    protected TimerStopCallback timerStopCallback;

    protected void remove() {
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }

    protected void post(long millis) {
        if (runnable != null)
            handler.postDelayed(runnable, millis);
    }

    @Override
    public void start(Runnable runnable, long millis) {
        if (timerStartCallback != null) {
            timerStartCallback.onStart();
        }

        // Cancels a still pending earlier runnable so a restart does not leave the old task
        // queued.
        remove();

        this.runnable = runnable;
        post(millis);
    }

    public void start(Runnable runnable) {
        start(runnable, 0);
    }

    @Override
    public void loop(Runnable runnable, long millis) {
        if (runnable != null) {
            handler.postDelayed(runnable, millis);
        }
    }

    /**
     * Reposts the stored runnable; after stop() it is null, so this does nothing and the tick
     * chain ends.
     */
    public void loop(long millis) {
        loop(runnable, millis);
    }

    @Override
    public void stop() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public void setTimerStartCallback(TimerStartCallback timerStartCallback) {
        this.timerStartCallback = timerStartCallback;
    }

    public void setTimerLoopCallback(TimerLoopCallback timerLoopCallback) {
        this.timerLoopCallback = timerLoopCallback;
    }

    public void setTimerStopCallback(TimerStopCallback timerStopCallback) {
        this.timerStopCallback = timerStopCallback;
    }

    public interface TimerStartCallback {
        void onStart();
    }

    public interface TimerLoopCallback {
        void onLoop();
    }

    public interface TimerStopCallback {
        void onStop();
    }
}
