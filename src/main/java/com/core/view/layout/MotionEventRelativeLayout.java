/*
 * Sends each down, move, up and cancel touch action, with its coordinates, to one
 * MotionEventListener before the RelativeLayout dispatches it. A true result from the listener
 * ends dispatch there and reports the event as consumed. A false result, or any other action,
 * falls through to the normal RelativeLayout dispatch. setMotionEventListener must run before
 * touches arrive, because every one of the four cases calls the listener.
 */
package com.core.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.core.view.layout.listener.MotionEventListener;

public class MotionEventRelativeLayout extends RelativeLayout {

    private static final String TAG = MotionEventRelativeLayout.class.getSimpleName();

    public MotionEventRelativeLayout(Context context) {
        super(context);
    }

    public MotionEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pointer-down and pointer-up actions include a pointer index, so they never equal these
        // constants and take the default path.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "ACTION_DOWN");
                // Returning here skips super.dispatchTouchEvent, so no child sees this event.
                if (listener.onActionDown(event.getX(), event.getY())){
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "ACTION_MOVE");
                if (listener.onActionMove(event.getX(), event.getY())){
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "ACTION_UP");
                if (listener.onActionUp(event.getX(), event.getY())){
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "ACTION_CANCEL");
                if (listener.onActionCancel(event.getX(), event.getY())){
                    return true;
                }
                break;
        }
        Log.d(TAG, "子类处理");
        return super.dispatchTouchEvent(event);
    }

    /**
     * There is a single slot, so setting a new listener drops the old one.
     */
    private MotionEventListener listener;

    public void setMotionEventListener(MotionEventListener listener){
        this.listener = listener;
    }
}
