/*
 * Progress bar for page loading that steps smoothly toward each reported progress and fades out
 * near completion. setCurrentProgress replaces any pending step task with one that raises the
 * shown value by 3 every 30 ms, from lastProgress up to the target. Once the shown progress
 * reaches 80, a 300 ms fade starts. When it ends, lastProgress and the bar reset to 60 and pending
 * steps are dropped, ready for the next load.
 */
package com.core.web.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

public class WebProgressBar extends ProgressBar {
    private static final String TAG = WebProgressBar.class.getSimpleName();

    /**
     * 记录进度
     */
    private int lastProgress = DEFAULT_PROGRESS;
    /**
     * 默认进度
     */
    private static final int DEFAULT_PROGRESS = 60;
    /**
     * 拟合进度的任务
     */
    private Runnable runnable;
    /**
     * 结束动画，淡出期间不为空
     */
    private ObjectAnimator alpha;

    public WebProgressBar(Context context) {
        this(context, null);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentProgress(final int progress) {
        // Only the newest target's task keeps running, because a newer target cancels the pending
        // step of the older one.
        if (this.runnable != null) {
            removeCallbacks(runnable);
        }
        this.runnable = new Runnable() {
            @Override
            public void run() {
                // With lastProgress 60 and target 70, the steps show 60, 63, 66 and 69;
                // lastProgress then becomes 72 and stepping stops until a higher target arrives.
                if (lastProgress <= progress) {
                    // 如果当前的进度小于目标进度就模拟数据 让它一直加3  保证顺滑
                    Log.i(TAG, "run: lastProgress == " + lastProgress);
                    // A load after a finished fade shows the bar again.
                    if (alpha == null) {
                        setAlpha(1.0f);
                    }
                    setProgress(lastProgress);
                    lastProgress += 3;
                    // 延迟使用
                    postDelayed(this, 30);
                }
                // The fade starts as soon as the shown progress is at least 80, even if stepping
                // has not reached the target yet, and only once while it runs.
                if (getProgress() >= 80 && alpha == null) {
                    // 调用结束动画
                    loadComplated();
                }
            }
        };
        post(this.runnable);
    }

    /**
     * 结束动画
     */
    private void loadComplated() {
        Log.i(TAG, "loadComplated");
        alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        alpha.setDuration(300).start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //重新初始化默认进度
                lastProgress = DEFAULT_PROGRESS;
                setProgress(DEFAULT_PROGRESS);
                // Drops any step still scheduled, so a finished fade is not followed by stepping
                // left over from the old load.
                removeCallbacks(runnable);
                alpha = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
}
