/*
 * A full-width overlay banner showing a message, which the user can drag up and down. The touch
 * handler moves the window and records the last touch action, and the click listener uses that
 * record to ignore the click that ends a drag. The constructor installs MessageFloatingAdapter,
 * which show(String) relies on when it casts the adapter.
 */
package com.core.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.core.view.floating.base.FloatingView;

public class MessageFloatingView extends FloatingView implements View.OnTouchListener {


    /**
     * The last MotionEvent action seen in onTouch; ACTION_DOWN resets it, so a tap after a drag
     * still counts as a click.
     */
    private int action;

    public MessageFloatingView(Context context) {
        super(context);
        setOnTouchListener(this);
        setAdapter(new MessageFloatingAdapter());
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay type by API level: TYPE_APPLICATION_OVERLAY from O on, TYPE_PHONE before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // code relies on for y.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // NOT_FOCUSABLE keeps key input with the app below, and NOT_TOUCH_MODAL lets touches
        // outside the banner pass through.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置其实位置
        params.x = 0;
        params.y = 0;
        return params;
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void show(String content) {
        show();
        ((MessageFloatingAdapter) getAdapter()).setContent(content);
    }


    public void setOnFloatingClickListener(final FloatingView.OnFloatingClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ends a drag is dropped, because the preceding ACTION_MOVE is still
                // stored and ACTION_UP does not change it.
                if (MotionEvent.ACTION_MOVE == action) {
                    return;
                }
                listener.onClick();
            }
        });
    }
    private int lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 当屏幕检测到第一个触点按下之后就会触发到这个事件
            case MotionEvent.ACTION_DOWN:
                setAction(MotionEvent.ACTION_DOWN);

                // Raw Y is measured on the screen, so the offset is not affected by the window
                // moving under the finger.
                lastY = (int) event.getRawY();

                break;
            // 当触点在屏幕上移动时触发这个事件
            case MotionEvent.ACTION_MOVE:
                setAction(MotionEvent.ACTION_MOVE);

                int currentY = (int) event.getRawY();
                int offsetY = currentY - lastY;

                lastY = currentY;

                // Example: lastY 100 and a new raw Y of 130 move the window down 30 px. y is then
                // clamped to the range 0 to screenHeight minus view height, e.g. 0 to 1720 for a
                // 1920 px screen and a 200 px view.
                getLayoutParams().y += offsetY;
                if (getLayoutParams().y < 0) {
                    getLayoutParams().y = 0;
                }

                // 获取到手机屏幕的高度
                int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                int floatingViewHeight = v.getHeight();
                if (getLayoutParams().y > screenHeight - floatingViewHeight) {
                    getLayoutParams().y = screenHeight - floatingViewHeight;
                }
                update(getLayoutParams());
                break;
            // 不管屏幕上有多少个点 当屏幕已经没有可触碰的点之后触发这个事件
            case MotionEvent.ACTION_UP:

                break;
        }

        // Returning false leaves the event to the view's own handling, so clicks still reach the
        // listener set in setOnFloatingClickListener.
        return false;
    }
}
