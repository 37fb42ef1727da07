/*
 * Per-phase touch callbacks that receive the event coordinates.
 */
package com.core.view.layout.listener;

/**
 * 触摸事件回调，返回 true 时消费该事件
 */
public interface MotionEventListener {
    boolean onActionDown(float x, float y);

    boolean onActionMove(float x, float y);

    boolean onActionUp(float x, float y);

    boolean onActionCancel(float x, float y);
}
