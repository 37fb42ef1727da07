/*
 * Draws its picture clipped to a rounded rectangle that covers the whole view. The clip path is
 * rebuilt only when the size changes and is reused on every draw. The radius is converted from dp
 * to pixels once, in the constructor.
 */
package com.calvevan.module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An ImageView whose picture is cut to rounded corners.
 */
public class RadiuImageView extends AppCompatImageView {

    //圆角半径，单位dp
    private static final int RADIUS_DP = 5;

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private float radius;

    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, on a screen of density 3, 5 dp gives a radius of 15 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so the old rounded rectangle is not kept beside the new one.
        path.reset();
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip holds only between this save and the restore, so drawing after this view's
        // content is not clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
