/*
 * Gives the share pager a gallery look: the centred page is at full size, pages more than one page
 * width away are scaled to 0.9, and pages in between are scaled linearly between those two values.
 */
package com.calvevan.module.share;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ShareTransformer implements ViewPager.PageTransformer {

    public static final float MIN_ALPHA = 0.5f;
    public static final float MIN_SCALE = 0.85f;
    public static final float MAX_ALPHA = 1.0f;
    public static final float MAX_SCALE = 1.0f;
    private static final String TAG = ShareTransformer.class.getSimpleName();
    /**
     * 左右两个Page缩放比例
     */
    private static final float SCALE = 0.9f;

    @Override
    public void transformPage(final View page, final float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(SCALE);
            page.setScaleY(SCALE);
        } else {
            //刚刚开始是0左右是0.9 越变化越小 所以用1减  最终效果是左右0.9  中间1
            float tempScale = 1 - Math.abs(position);
            // Example: position 0.5 gives tempScale 0.5 and scale 0.9 + 0.5 × 0.1 = 0.95; position
            // 0 gives 1.0, and ±1 gives 0.9, which matches the outer branch, so the scale never
            // jumps.
            float scaleValue = SCALE + tempScale * (1 - SCALE);
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        }
    }
}
