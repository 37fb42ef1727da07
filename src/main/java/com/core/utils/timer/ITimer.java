/*
 * Contract for scheduling a task once, rescheduling it and cancelling it.
 */
package com.core.utils.timer;

public interface ITimer {

    void start(Runnable runnable, long millis);

    void loop(Runnable runnable, long millis);

    void stop();
}
