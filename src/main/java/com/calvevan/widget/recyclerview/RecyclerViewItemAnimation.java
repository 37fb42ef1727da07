/*
 * Gives BaseQuickAdapter an entrance animation in which each item shrinks from 1.3 times its size
 * to normal while fading in from transparent over 350 ms.
 */
package com.calvevan.widget.recyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

public class RecyclerViewItemAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        scaleY.setDuration(350);
        scaleX.setDuration(350);
        alpha.setDuration(350);
        // Only the two scale animators decelerate; alpha keeps the default interpolator.
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleX.setInterpolator(new DecelerateInterpolator());
        return new Animator[]{scaleY, scaleX, alpha};
    }
}
