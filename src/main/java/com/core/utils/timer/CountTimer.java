/*
 * Runs a count on the MTimer handler, one tick every loopMillis (1000 ms by default) with the
 * first tick at once. startCountdown reports count down to 0 and startCount reports 1 up to count.
 * Both then fire the stop callback once, and both share the count field and the optional
 * CountTimerCallback.
 */
package com.core.utils.timer;

public class CountTimer extends MTimer {
    private static final long LOOP_MILLIS = 1000L;

    private int count;
    private int num;
    private CountTimerCallback callback;

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountTimerCallback(CountTimerCallback callback) {
        this.callback = callback;
    }

    public void startCountdown() {
        startCountdown(LOOP_MILLIS);
    }

    public void startCountdown(final long loopMillis) {
        start(new Runnable() {
            @Override
            public void run() {
                // With count 3 the ticks report 3, 2, 1, 0 and the fifth tick stops; count ends at
                // -1, so call setCount again before reusing the timer.
                if (count >= 0) {
                    if (callback != null)
                        callback.onCounting(count);

                    count--;
                    loop(this, loopMillis);
                } else {
                    if (timerStopCallback != null) {
                        timerStopCallback.onStop();
                        // Cleared after firing, so a stop callback must be set again for each run.
                        timerStopCallback = null;
                    }
                }
            }
        });
    }

    public void startCount() {
        startCount(LOOP_MILLIS);
    }

    public void startCount(final long loopMillis) {
        num = 0;

        start(new Runnable() {
            @Override
            public void run() {
                // num is incremented before onCounting sees it, so count 3 reports 1, 2, 3 and the
                // fourth tick stops.
                if (num++ < count) {
                    if (callback != null)
                        callback.onCounting(num);
                    loop(loopMillis);
                } else {
                    if (timerStopCallback != null) {
                        timerStopCallback.onStop();
                        timerStopCallback = null;
                    }
                }
            }
        });
    }

    public interface CountTimerCallback {
        void onCounting(int num);
    }
}
