/*
 * Adjusts the window's status bar through window flags and decor-view system UI flags. Color
 * changes need Lollipop or later and the light/dark icon modes need Marshmallow; on older versions
 * each method returns without effect. setTranslucentForImageView draws content under the bar and
 * can push one view down by the bar height, recording that on the view so the shift happens once.
 * Flag updates OR into or mask out of the current decor flags, so other system UI flags survive.
 */
package com.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：颜色、透明（内容延伸到状态栏下）、亮色/暗色模式、高度
 */
public class StatusBarUtil {

    /**
     * View-tag key marking a view whose top margin already includes the status bar height.
     */
    private static final int TAG_KEY_OFFSET = -123;

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * 设置状态栏颜色
     *
     * @param alpha 叠加在颜色上的黑色透明度 0~255，0 时为原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would override the color, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateColor(color, alpha));
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     *
     * @param alpha            状态栏黑色透明度 0~255，0 为全透明
     * @param needOffsetView   需要下移状态栏高度的 View，可为 null
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Black at this alpha is drawn over the content that LAYOUT_FULLSCREEN lets extend under
        // the bar.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // 只下移一次，重复调用不会累加
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_OFFSET) == null) {
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            // Only margin params can carry the shift; with other params the view stays untagged,
            // so a later call tries again.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(marginParams);
                needOffsetView.setTag(TAG_KEY_OFFSET, true);
            }
        }
    }

    /**
     * 亮色模式：状态栏文字和图标为深色，用于浅色状态栏（6.0 以上）
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 暗色模式：状态栏文字和图标为浅色，用于深色状态栏（6.0 以上）
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is missing.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 在颜色上叠加 alpha 透明度的黑色
     */
    private static int calculateColor(int color, int alpha) {
        // Scales each channel toward black: red 200 with alpha 51 gives factor 0.8 and red 160;
        // the result is always opaque, dropping the input color's own alpha.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
