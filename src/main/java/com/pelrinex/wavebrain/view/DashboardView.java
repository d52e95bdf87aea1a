/*
 * Draws a value dial. setPercent clamps and stores the value and setMaxNum sets the scale, and
 * each calls invalidate so that onDraw repaints. onDraw fits a square inside the padding, strokes
 * a grey background arc, overlays a blue arc in proportion to the value and writes the number in
 * the centre. Stroke width and text size both scale with the square's side.
 */
package com.pelrinex.wavebrain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dial: a 270 degree track opening at the bottom, filled clockwise in proportion to
 * percent / maxNum, with the value written in the middle.
 */
public class DashboardView extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 ends at
     * 45 and leaves the 90 degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int maxNum = 100;
    private int percent;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#2aaaff"));
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    /**
     * Values outside 0..maxNum are drawn at the nearer end.
     */
    public void setPercent(int percent) {
        // With maxNum 100, for example, 130 is stored as 100 and -5 as 0.
        this.percent = Math.max(0, Math.min(percent, maxNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        // For example, a 240 px square gives a 20 px stroke and radius 110, so the stroke's outer
        // edge reaches 120, exactly the square's edge.
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#e6e6e6"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // A percent of 50 out of maxNum 100 sweeps 135 degrees, and the float constant keeps the
        // division fractional.
        if (maxNum > 0 && percent > 0) {
            arcPaint.setColor(Color.parseColor("#2aaaff"));
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent / maxNum, false, arcPaint);
        }

        textPaint.setTextSize(size / 4);
        // Centre the digits vertically on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(percent), cx, textY, textPaint);
    }
}
