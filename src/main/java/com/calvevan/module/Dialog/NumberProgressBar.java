/*
 * Draws a flat bar whose filled part grows with progress over max, then the percentage in the
 * filled colour, then a thinner grey line for the rest. setMax and setProgress only store the
 * value and call invalidate. onDraw works out every position again on each pass from those two
 * fields, the paints and the dp sizes set in the constructor. onMeasure takes the full width it is
 * offered, and a height that fits the taller of the text and the bars plus the top and bottom
 * padding.
 */
package com.calvevan.module.Dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A flat progress bar with its percentage written at the end of the part done: the done part on
 * the left, then the number, then the part still to go.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = Color.rgb(232, 56, 61);
    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private int max = 100;
    private int progress = 0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float reachedHeight;
    private float unreachedHeight;
    //数字两边的空白
    private float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted through the display metrics so the bar heights and text gap keep the same
        // physical size on every screen density.
        reachedHeight = dp(2);
        unreachedHeight = dp(1);
        textOffset = dp(3);
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Font ascent is negative, so descent minus ascent gives the full line height of the
        // percentage text.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // resolveSize returns this wanted height unless the parent's height spec is exact or sets
        // a smaller limit.
        int height = Math.max(textHeight, (int) Math.max(reachedHeight, unreachedHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamped to the range 0 to 1, and max of 0 or less gives 0, so the division never runs
        // with a zero max. For example, progress 37 of 100 gives 0.37, and progress 150 of 100
        // gives 1.
        float fraction = max > 0 ? Math.min(1f, Math.max(0f, progress / (float) max)) : 0f;
        // Truncates rather than rounds, so 0.999 shows as 99%.
        String text = (int) (fraction * 100) + "%";
        float textWidth = textPaint.measureText(text);

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Room left for the bar once the text and a gap on each side are taken away. For example,
        // a width of 300 with no padding, text 20 wide and offset 3 gives 274.
        float barWidth = right - left - textWidth - textOffset * 2;

        float reachedEnd = left + barWidth * fraction;
        // At 0% nothing filled is drawn, and the text starts right at the left edge with no gap
        // before it.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - reachedHeight / 2, reachedEnd, centerY + reachedHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + (reachedEnd > left ? textOffset : 0);
        // Moves the baseline so the middle of the text's ascent-to-descent box sits on centerY.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100%, unreachedStart works out to left + barWidth + 2 × textOffset + textWidth, which
        // equals right, so no grey line is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, right, centerY + unreachedHeight / 2, unreachedPaint);
        }
    }
}
