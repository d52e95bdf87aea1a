// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    /**
     * Labels are drawn at the bottom, the top and this many minus one evenly spaced values between.
     */
    private static final int LABEL_STEPS = 4;

    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    private boolean mStartAtZero = true;
    private DashPathEffect mGridDashEffect;
    private boolean mShowOnlyCenter;
    private YAxisValueFormatter mValueFormatter;
    private float mMin;
    private float mMax = 1f;

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    /**
     * When true the axis range always includes 0.
     */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGridLinePXWidth(float width) {
        mGridLineWidth = width;
    }

    /**
     * When true only the grid line in the middle of the range is drawn.
     */
    public void setShowOnlyCenter(boolean showOnlyCenter) {
        mShowOnlyCenter = showOnlyCenter;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Sets the drawn range from the data's min and max; a set min or max value wins over the data.
     */
    public void computeRange(float dataMin, float dataMax) {
        mMin = Float.isNaN(mCustomMin) ? dataMin : mCustomMin;
        mMax = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        if (mStartAtZero) {
            mMin = Math.min(mMin, 0f);
        }
        if (mMax <= mMin) {
            mMax = mMin + 1f;
        }
    }

    public float toPixel(float value, RectF contentRect) {
        return contentRect.bottom - (value - mMin) / (mMax - mMin) * contentRect.height();
    }

    /**
     * Width the labels need beside the plot.
     */
    public float getRequiredWidth(Paint paint) {
        setTextPaint(paint, Paint.Align.LEFT);
        return Math.max(paint.measureText(format(mMin)), paint.measureText(format(mMax))) + mTextSize * 0.5f;
    }

    public void draw(Canvas canvas, Paint paint, ViewPortHandler handler) {
        if (!mEnabled) {
            return;
        }
        RectF r = handler.getContentRect();
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float value = mMin + (mMax - mMin) * i / LABEL_STEPS;
            float y = toPixel(value, r);
            if (mDrawGridLines && (!mShowOnlyCenter || i * 2 == LABEL_STEPS)) {
                setLinePaint(paint, mGridColor, mGridLineWidth);
                paint.setPathEffect(mGridDashEffect);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
            setTextPaint(paint, Paint.Align.RIGHT);
            canvas.drawText(format(value), r.left - mTextSize * 0.25f, y + mTextSize * 0.35f, paint);
        }
        if (mDrawAxisLine) {
            setLinePaint(paint, mAxisLineColor, 1f);
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
    }

    private String format(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
