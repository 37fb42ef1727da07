package com.core.view.layout.listener;

/**
 * 滑动回调，direction 见 ScrollLinearLayout.DIRECTION_*，返回 true 时消费该事件
 */
public interface OnScrollListener {
    boolean onFingerDown();

    boolean onScrolling(int direction, float distance);

    boolean onFingerUp(int direction);
}
