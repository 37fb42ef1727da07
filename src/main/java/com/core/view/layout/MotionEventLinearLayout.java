/*
 * Intercepts every touch event at dispatch and offers the down, move, up and cancel actions, with
 * their x and y, to one MotionEventListener before the LinearLayout handles them. When the
 * listener returns true the event counts as handled and normal dispatch is skipped; otherwise, and
 * for any other action, super.dispatchTouchEvent runs. The listener has to be set before the first
 * of these actions arrives, because dispatch calls it directly.
 */
package com.core.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.core.view.layout.listener.MotionEventListener;

public class MotionEventLinearLayout extends LinearLayout {

    private static final String TAG = MotionEventLinearLayout.class.getSimpleName();

    /**
     * Only the three-argument constructor is public, so subclasses and inflation go through it.
     */
    private MotionEventLinearLayout(Context context) {
        super(context);
    }

    private MotionEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared whole, so multi-touch pointer actions, which carry an index, match
        // none of the cases and go straight to super.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "ACTION_DOWN");
                // A true result consumes the event: children and this layout's own touch handling
                // never receive it.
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
     * Holds one listener; a later call to the setter replaces it.
     */
    private MotionEventListener listener;
    public void setMotionEventListener(MotionEventListener listener){
        this.listener = listener;
    }
}
