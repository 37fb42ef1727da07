/*
 * Fires a callback a set number of times on the MTimer handler, waiting a randomized delay between
 * ticks, then fires the stop callback once. Each delay is randomTime plus a random whole number of
 * seconds below randomBound.
 */
package com.core.utils.timer;

import java.util.Random;

public class RandomTimer extends MTimer {
    public static final long DEFAULT_RANDOM_TIME = 10 * 1000;
    public static final int DEFAULT_RANDOM_BOUND = 10;

    private long randomTime = DEFAULT_RANDOM_TIME;
    private int randomBound = DEFAULT_RANDOM_BOUND;

    private int total;
    private int count;
    private RandomTimerCallback callback;

    public void start() {
        start(0);
    }

    public void start(long millis) {
        count = 0;

        start(new Runnable() {
            @Override
            public void run() {
                // The delay is drawn before the check and passed to onRunning, so the callback
                // learns how long it is until the next tick. With total 2 the ticks report count 0
                // and 1 and the third tick stops; total left at 0 stops at once.
                long randomMillis = getRandomTime();
                if (count < total) {
                    if (callback != null) {
                        callback.onRunning(count, randomMillis);
                    }

                    count++;
                    loop(randomMillis);
                } else {
                    if (timerStopCallback != null) {
                        timerStopCallback.onStop();
                        timerStopCallback = null;
                    }
                }
            }
        }, millis);
    }

    /**
     * 随机次数
     *
     * @param total
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setRandomTimerCallback(RandomTimerCallback callback) {
        this.callback = callback;
    }

    /**
     * 随机时间
     *
     * @param randomTime
     */
    public void setRandomTime(long randomTime) {
        // Sets the bound to 0, which makes every delay exactly randomTime.
        setRandomTime(randomTime, 0);
    }

    /**
     * 随机时间和补偿时间
     *
     * @param randomTime
     */
    public void setRandomTime(long randomTime, int randomBound) {
        this.randomTime = randomTime;
        this.randomBound = randomBound;
    }

    private long getRandomTime() {
        return getRandomTime(randomTime, randomBound);
    }

    private long getRandomTime(long randomTime, int randomBound) {
        if (randomBound == 0)
            return randomTime;

        // With randomTime 10000 and bound 10 the delay is 10000 to 19000 ms in 1000 ms steps; a
        // negative bound makes nextInt throw IllegalArgumentException.
        return randomTime + new Random().nextInt(randomBound) * 1000;
    }

    public interface RandomTimerCallback {
        void onRunning(int count, long millis);
    }
}
