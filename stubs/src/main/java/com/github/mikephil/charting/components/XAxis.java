// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int[] mGridGradientColors;
    private float[] mGridGradientPositions;
    private int mLabelsToSkip;
    private boolean mDrawLabelFromFirstIndex;
    private XAxisValueFormatter mValueFormatter;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * Colours of the vertical grid lines from the top of the plot to the bottom; positions (0 to
     * 1) go with them, or null for even spacing.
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
                if (mGridGradientColors != null) {
                    paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, mGridGradientColors,
                            mGridGradientPositions, Shader.TileMode.CLAMP));
                }
                canvas.drawLine(x, r.top, x, r.bottom, paint);
            }
            String label = mValueFormatter != null ? mValueFormatter.getXValue(xVals.get(i), i, handler) : xVals.get(i);
            setTextPaint(paint, Paint.Align.CENTER);
            float y = mPosition == XAxisPosition.BOTTOM ? r.bottom + mTextSize * 1.2f : r.top - mTextSize * 0.4f;
            canvas.drawText(label, x, y, paint);
        }
        if (mDrawAxisLine) {
            setLinePaint(paint, mAxisLineColor, 1f);
            float y = mPosition == XAxisPosition.BOTTOM ? r.bottom : r.top;
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
    }
}
