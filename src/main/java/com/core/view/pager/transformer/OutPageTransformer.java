/*
 * Dims and shrinks pages that are off centre. Pages beyond one width on either side get alpha 0.5
 * and scale 0.9. Within one width, scale falls linearly from 1 at the centre to 0.9 at the edge,
 * and alpha falls with distance. For example, at -0.5 the scale is 0.95 and the alpha is 0.5 + 0.4
 * * 0.5 = 0.7.
 */
package com.core.view.pager.transformer;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * 动画：似从ViewPager里向外走。从后面慢慢变大切出缩小
 */
public class OutPageTransformer implements ViewPager.PageTransformer {
    private static final String TAG = "OutPageTransformer";
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {

        // Logs on every call, which happens for each attached page on each scroll frame.
        Log.d(TAG, "transformPage: position = "+position);
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position < 0) {//[-1,0)
            //修改默认的View缩小动画
            //将宽度缩放恢复至1（默认为0.9）
            float scaleFactor = 1 + 0.1f * position;
            view.setAlpha(MIN_ALPHA + (position + 1 - 0.1f) * (1 - MIN_ALPHA));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {//[0,1]
            //修改默认的View缩小动画
            //将宽度缩放恢复至1（默认为0.9）
            float scaleFactor = 1 - 0.1f * position;
            view.setAlpha(MIN_ALPHA + (1-position + 0.1f) * (1 - MIN_ALPHA));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
