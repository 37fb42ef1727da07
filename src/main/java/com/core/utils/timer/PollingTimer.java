/*
 * Calls the polling callback again and again on the MTimer handler until stop() is called. The
 * first call waits the delay given to start and later calls wait loopMillis. The pause flag does
 * not halt polling; it is only handed to the callback.
 */
package com.core.utils.timer;

public class PollingTimer extends MTimer {
    private boolean isPause;
    private long loopMillis;
    private PollingTimerCallback callback;

    public void startPolling(long millis, PollingTimerCallback callback) {
        setLoopMillis(millis);
        setPollingTimerCallback(callback);
        start();
    }

    public void start(long millis) {
        start(new Runnable() {
            @Override
            public void run() {
                // With no callback set, nothing is reposted, so polling ends after this tick.
                if (callback != null) {
                    callback.onPolling(isPause);

                    loop(loopMillis);
                }
            }
        }, millis);
    }

    public void start() {
        start(0);
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setLoopMillis(long loopMillis) {
        this.loopMillis = loopMillis;
    }

    public void setPollingTimerCallback(PollingTimerCallback callback) {
        this.callback = callback;
    }

    public interface PollingTimerCallback {
        void onPolling(boolean isPause);
    }
}
