// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Always set to BOTTOM by the app; the axis is drawn at the bottom.
     */
    private XAxisPosition mPosition;
    private int[] mGridGradientColors;
    private float[] mGridGradientPositions;
    private int mLabelsToSkip;
    private boolean mDrawLabelFromFirstIndex;
    private XAxisValueFormatter mValueFormatter;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * The gradient of the vertical grid lines is only kept; they are drawn plain.
     */
    public void setGridGradientColors(int[] colors) {
        mGridGradientColors = colors;
    }

    public void setGridGradientPositions(float[] positions) {
        mGridGradientPositions = positions;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    /**
     * A label (and grid line) is drawn at one x index, then this many are skipped.
     */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count;
    }

    /**
     * When true the label spacing counts from x index 0, so labels stay on the same indices while
     * the chart scrolls. Otherwise it counts from the first visible index.
     */
    public void setDrawableLableFormFirstIndex(boolean enabled) {
        mDrawLabelFromFirstIndex = enabled;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void draw(Canvas canvas, Paint paint, ViewPortHandler handler, List<String> xVals) {
        if (!mEnabled) {
            return;
        }
        RectF r = handler.getContentRect();
        int first = (int) Math.ceil(handler.getLowX());
        int last = Math.min(xVals.size() - 1, (int) Math.floor(handler.getHighX() + 0.001f));
        int base = mDrawLabelFromFirstIndex ? 0 : first;
        for (int i = first; i <= last; i++) {
            if ((i - base) % (mLabelsToSkip + 1) != 0) {
                continue;
            }
            float x = handler.xToPixel(i);
            if (mDrawGridLines) {
                setLinePaint(paint, mGridColor, mGridLineWidth);
                canvas.drawLine(x, r.top, x, r.bottom, paint);
            }
            String label = mValueFormatter != null ? mValueFormatter.getXValue(xVals.get(i), i, handler) : xVals.get(i);
            setTextPaint(paint, Paint.Align.CENTER);
            canvas.drawText(label, x, r.bottom + mTextSize * 1.2f, paint);
        }
        if (mDrawAxisLine) {
            setLinePaint(paint, mAxisLineColor, 1f);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
    }
}
