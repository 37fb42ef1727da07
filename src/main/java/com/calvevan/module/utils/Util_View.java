/*
 * Click helpers. One method attaches a single listener to many views. Two throttles report whether
 * enough time has passed since their previous call, and each keeps its own static timestamp shared
 * by every caller.
 */
package com.calvevan.module.utils;

import android.view.View;

/**
 * View帮助类
 */

public class Util_View {
    public static void viewOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // Null entries are skipped, so optional views can be passed without checks.
            if (view != null) view.setOnClickListener(listener);
        }
    }

    // 双击时间间隔为1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = 0;

    /**
     * 模拟双击，检验双击时间
     *
     * @return 距上次调用是否已超过1秒
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag;
        // The timestamp is updated on every call, even one that returns false. Calls at 5000, 5600
        // and 6700 ms return true, false and true, because 6700 - 5600 = 1100. The first call
        // passes because lastClickTime starts at 0.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    private static long lastClickTime2 = 0;
    private static final int MIN_CLICK_DELAY_TIME2 = 5000;

    /**
     * 检验两次调用的间隔
     *
     * @return 距上次调用是否已超过5秒
     */
    public static boolean isFastClick5() {
        long curClickTime = System.currentTimeMillis();
        boolean flag;
        // Works the same way with a 5000 ms window and its own timestamp, so the two throttles
        // never affect each other.
        if ((curClickTime - lastClickTime2) >= MIN_CLICK_DELAY_TIME2) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime2 = curClickTime;
        return flag;
    }
}
