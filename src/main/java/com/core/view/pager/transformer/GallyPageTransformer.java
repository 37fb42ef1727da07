/*
 * Shrinks and turns pages as they move away from the centre. Scale falls from 1 at position 0 to a
 * floor of 0.85, reached at a distance of 0.15. Y rotation grows 20 degrees per page of distance,
 * positive for pages left of centre and negative for pages right of it. For example, at -0.5 the
 * scale is 0.85 and the rotation is 10.
 */
package com.core.view.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 动画：类似相册画廊移动效果
 */
public class GallyPageTransformer implements ViewPager.PageTransformer{

    //缩放比例
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);

        // Pages more than one width to the left keep whatever scale and rotation they last had.
        if (position < -1) { // 越位距离过大满足此判断，不做处理

        } else if (position < 0) { //此时view稍微向左滚动
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotate);
        } else if (position >= 0 && position < 1) { // 向右边滚动
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotate);
        } else if (position >= 1) {
            /*
                若不设置，切换到下一个会直接复制前一个position值，会产生闪屏效果
             */
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(-rotate);
        }
    }
}
