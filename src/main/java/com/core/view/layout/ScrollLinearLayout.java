/*
 * Turns touches into scroll reports. It registers itself as its own MotionEventListener, so each
 * move is reduced to one of four directions plus a step distance and passed to an
 * OnScrollListener. A down records the reference point. A move updates direction, distance and
 * state, and an up sets the stopped state and reports the last direction. The OnScrollListener
 * must be set before touches arrive, and its return values decide whether the parent consumes each
 * event.
 */
package com.core.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.core.view.layout.listener.MotionEventListener;
import com.core.view.layout.listener.OnScrollListener;

/**
 * 监测滚动方向，共4个方向
 * 监测滚动距离，并回调相应的接口
 */

public class ScrollLinearLayout extends MotionEventLinearLayout implements MotionEventListener{

    private static final String TAG = ScrollLinearLayout.class.getSimpleName();
	
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_RIGHT = 3;

	public static final int SCROLL_STATE_INIT = 0;
	public static final int SCROLL_STATE_SCROLLING = 1;
	public static final int SCROLL_STATE_STOP = 2;

	private float startX,startY;
	/**
	 * Holds -1 until the first move, then one of the DIRECTION_ constants. It is not cleared on
	 * down, so a tap with no move reports the previous gesture's direction.
	 */
	private int direction = -1;
	private int scrollState = SCROLL_STATE_INIT;
    private float distance = 0;
    private float minScrollDistance = 5;

    public ScrollLinearLayout(Context context) {
    	// Chains to the three-argument constructor, which is the parent's only public one and the
    	// only place the self-listener is registered.
    	this(context, null);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Routes the parent's dispatched actions into the on-Action methods below.
        setMotionEventListener(this);
    }

    public float getMinScrollDistance() {
        return minScrollDistance;
    }

    public void setMinScrollDistance(float minScrollDistance) {
        this.minScrollDistance = minScrollDistance;
    }

    public float getDistance() {
        return distance;
    }

    public int getDirection() {
        return direction;
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    public boolean onActionDown(float x, float y) {
        // Down only sets the reference point for the first move and leaves direction, distance and
        // state as they were.
        startX = x;
        startY = y;
        return listener.onFingerDown();
    }

    @Override
    public boolean onActionMove(float x, float y) {
        // Deltas are taken from the previous event, not from the down point, so distance is the
        // step of a single move. For example, (100,200) then (103,180) gives deltaX -3 and deltaY
        // 20, which is UP with distance 20.
        float deltaX = startX - x;
        float deltaY = startY - y;
        startX = x;
        startY = y;

        float absX = Math.abs(deltaX);
        float absY = Math.abs(deltaY);

        // Ties go to the horizontal branch. Equal deltas of 4 and 4 give LEFT or RIGHT, and a move
        // with no change reports RIGHT with distance 0.
        if (absX < absY){
            distance = absY;
            if (deltaY>0){
                direction = DIRECTION_UP;
            }else {
                direction = DIRECTION_DOWN;
            }
        }else {
            distance = absX;
            if (deltaX > 0){
                direction = DIRECTION_LEFT;
            }else {
                direction = DIRECTION_RIGHT;
            }
        }

        scrollState = SCROLL_STATE_SCROLLING;
        return listener.onScrolling(direction, distance);
    }

    @Override
    public boolean onActionUp(float x, float y) {
        // The state stays STOP until the next move sets SCROLLING again; a down alone does not
        // change it.
        scrollState = SCROLL_STATE_STOP;
        return listener.onFingerUp(direction);
    }

    @Override
    public boolean onActionCancel(float x, float y) {
        // Cancel is never consumed and does not touch the scroll state.
        return false;
    }

    private OnScrollListener listener;
    public void setOnScrollListener(OnScrollListener listener){
        this.listener = listener;
    }
}
