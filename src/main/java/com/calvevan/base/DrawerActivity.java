/*
 * Base activity that keeps a DrawerLayout and its drawer view, and gives the back key two jobs.
 * initDrawerView must run before any back press, because the open, close and state helpers use the
 * stored references. With the drawer open, back closes it. Otherwise two presses within 1.5
 * seconds send the task to the background, and a slower press shows a prompt toast.
 */
package com.calvevan.base;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

public abstract class DrawerActivity  extends YunActivity {
    private static final String TAG = DrawerActivity.class.getSimpleName();

    /**
     * 抽屉滑动组件
     */
    private DrawerLayout drawerLayout;

    /**
     * 抽屉布局
     */
    private View drawerView;

    /**
     * 当前系统时间
     */
    private long currentTime = 0;

    /**
     * 点击按钮上一次的时间
     */
    private long lastTime = 0;

    /**
     * 消息间隔时间
     */
    private final long WAIT_TIME = 1500;

    protected void initDrawerView(DrawerLayout layoutDrawer, View leftView) {
        this.drawerLayout = layoutDrawer;
        this.drawerView = leftView;
    }

    protected boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(drawerView);
    }

    protected void openDrawer() {
        drawerLayout.openDrawer(drawerView);
    }

    protected void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//具体的操作代码
            if (isDrawerOpen()) {
                closeDrawer();
                // Returns at once, so closing the drawer leaves lastTime untouched.
                return false;
            } else {
                // Presses at 0 ms and 1000 ms differ by 1000 < 1500, so the second one moves the
                // task back; presses 2000 ms apart only show the toast again.
                currentTime = System.currentTimeMillis();
                // 当前时间-点击时间＜1.5s,点击2次退出
                if ((currentTime - lastTime) < WAIT_TIME) {
                    moveTaskToBack(true);
                } else {
                    getUtils().toast("在按一次退出程序");
                }
                lastTime = currentTime;
            }
        }
        // Back is reported as handled here, so the default back behaviour never runs; other keys
        // (volume and the like) go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
