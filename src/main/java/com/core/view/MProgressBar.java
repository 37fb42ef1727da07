/*
 * Thin progress line drawn on the canvas in place of the stock ProgressBar drawing: a background
 * line across the width and a foreground line sized to the progress. setCurrentProgress steps the
 * progress up by 3 every 60 ms toward a target. Once progress reaches 100, the bar fades out over
 * 300 ms, after which the stepping runnable is removed and lastProgress restarts at 1.
 */
package com.core.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.core.R;

public class MProgressBar extends ProgressBar {
    private static final String TAG = MProgressBar.class.getSimpleName();
    private static final int DEFAULT_HEIGTH = 5;//默认进度线

    private Paint paint;
    private int progressBarHeigth = DEFAULT_HEIGTH;//进度条高度
    private int bgColor;//背景颜色
    private int progressColor;
    private Handler handler;
    private Runnable runnable;

    /**
     * Next value the stepping runnable will set; it persists between setCurrentProgress calls, so
     * a new target continues from here.
     */
    private int lastProgress = 1;//进度值

    public MProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MProgressBar(Context context) {
        this(context, null);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getLastProgress() {
        return lastProgress;
    }

    private void init() {
        handler = new Handler();

        initLoadingBar();
    }

    private void initLoadingBar() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint must exist before this call, since setting the height also sets its stroke
        // width.
        setLoadingBarHeigth(DEFAULT_HEIGTH);
        setBgColor(getResources().getColor(R.color.colorPrimaryLight));
        setProgressColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores the height mode and uses the bar height in px; the width is the offered size
        // less the horizontal padding.
        int height = getLoadingBarHeigth();

        int selfWidth = width - getPaddingLeft() - getPaddingRight();

        setMeasuredDimension(selfWidth, height);
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        Log.i(TAG, "model == " + mode);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // A wrap or unspecified height covers the vertical padding plus the bar; an exact
                // height is used as given.
                return getPaddingTop() + getPaddingBottom() + progressBarHeigth;
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(heightMeasureSpec);
        }
        return 0;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        drawProgressBar(canvas);
        canvas.restore();
    }

    public void setCurrentProgress(final int currentProgress) {
        runnable = new Runnable() {
            @Override
            public void run() {
                // A target of 10 starting from 1 sets 1, 4, 7, 10 and stops with lastProgress at
                // 13. A target of 99 stops at 97, and only a target of at least 100 reaches 100
                // and starts the fade.
                if (lastProgress <= currentProgress) {
                    setProgress(lastProgress);
                    lastProgress += 3;
                    handler.postDelayed(this, 60);
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    private void drawProgressBar(Canvas canvas) {
        setAlpha(1);

        paint.setColor(bgColor);
        canvas.drawLine(0, 0, getWidth(), 0, paint);

        // Progress is read as a share of 100 whatever the max is; at a width of 400 px and
        // progress 30, the line is 120 px long.
        float progressWidth = getWidth() * (getProgress() * 1.0f / 100 * 1.0f);
        paint.setColor(progressColor);
        canvas.drawLine(0, 0, progressWidth, 0, paint);

        if (getProgress() == 100) {
            loadComplated();
        }
    }

    private void loadComplated() {
        Log.i(TAG, "loadComplated");

        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator.setDuration(300).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting lastProgress to 1 lets the next setCurrentProgress start again from
                // the beginning.
                removeRunnable();
                lastProgress = 1;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void removeRunnable() {
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setLoadingBarHeigth(int progressBarHeigth) {
        // The height is given in dp and stored in px, and the stroke width follows it; at density
        // 3.0 the default 5 dp becomes 15 px.
        this.progressBarHeigth = dp2px(progressBarHeigth);
        this.paint.setStrokeWidth(this.progressBarHeigth);
    }

    public int getLoadingBarHeigth() {
        return progressBarHeigth;
    }
}
