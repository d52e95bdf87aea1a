// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One line: its entries in x order and how it is drawn.
 */
public class LineDataSet {

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> mEntries;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = DEFAULT_COLOR;
    private float mLineWidth = Utils.convertDpToPixel(1f);
    private boolean mDrawCubic;
    private boolean mHighlightEnabled = true;
    private boolean mDrawCircles = true;
    private float mCircleSize = Utils.convertDpToPixel(4f);
    private int mCircleColor = DEFAULT_COLOR;
    private boolean mDrawCircleHole = true;
    private int mCircleColorHole = Color.WHITE;
    private int mCircleBackgroundColor = Color.WHITE;
    private int mCircleSkip = 1;
    private boolean mDrawFilled;
    private int mFillColor = DEFAULT_COLOR;
    private int mFillAlpha = 85;
    private Integer mFillStartColor;
    private float mFillHeight;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = Utils.convertDpToPixel(9f);
    private int mValueSkip = 1;
    private int mMaxValueVisibleCount = Integer.MAX_VALUE;
    private boolean mDrawValueFromFirstIndex;
    private ValueFormatter mValueFormatter;

    /**
     * A null list starts the set empty.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        // The label argument is dropped in this stub, whereas the library's data set keeps it for
        // getLabel() and the legend.
        mEntries = yVals != null ? yVals : new ArrayList<Entry>();
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public void addEntry(Entry entry) {
        mEntries.add(entry);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setLineWidth(float width) {
        // Stored as given here, whereas the library clamps the width to between 0.2 and 10 and
        // converts it from dp to pixels.
        mLineWidth = width;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        // Stored only, since this stub draws no highlight, whereas the library's renderer draws
        // highlight lines for sets that allow it.
        mHighlightEnabled = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    /**
     * Circle radius in pixels.
     */
    public void setCircleSize(float size) {
        // Stored as given here, whereas the library's setCircleSize converts its argument from dp
        // to pixels first.
        mCircleSize = size;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public void setCircleBlakGroundColor(int color) {
        mCircleBackgroundColor = color;
    }

    /**
     * Circles are drawn only at x indices that are a multiple of this.
     */
    public void setCircleSkipVisible(int skip) {
        mCircleSkip = skip;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillStartColor(int color) {
        mFillStartColor = color;
    }

    public void setmHight(float height) {
        mFillHeight = height;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextPxSize(float size) {
        mValueTextSize = size;
    }

    /**
     * Values are drawn every this many x indices, counted as for setDrawableValueFormFirstIndex.
     */
    public void setValueSkipVisible(int skip) {
        mValueSkip = skip;
    }

    /**
     * At most this many values are drawn.
     */
    public void setMaxValueVisibleCount(int count) {
        mMaxValueVisibleCount = count;
    }

    /**
     * When true the value spacing counts from x index 0, otherwise from the first visible index.
     */
    public void setDrawableValueFormFirstIndex(boolean enabled) {
        mDrawValueFromFirstIndex = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Draws the first phaseX share of the entries: fill, straight line, then solid circles and
     * values at the visible x indices (the app always asks for circles and values; hole, cubic and
     * fill gradient settings are only kept).
     */
    public void draw(Canvas canvas, Paint paint, ViewPortHandler handler, YAxis axis, int dataSetIndex,
                     float phaseX, boolean drawValues) {
        int count = (int) Math.ceil(mEntries.size() * phaseX);
        if (count == 0) {
            return;
        }
        RectF r = handler.getContentRect();
        Path line = new Path();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = handler.xToPixel(mEntries.get(i).getXIndex());
            ys[i] = axis.toPixel(mEntries.get(i).getVal(), r);
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        canvas.save();
        canvas.clipRect(r);
        if (mDrawFilled) {
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], r.bottom);
            fill.lineTo(xs[0], r.bottom);
            fill.close();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(mFillColor);
            paint.setAlpha(mFillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mColor);
        paint.setStrokeWidth(mLineWidth);
        canvas.drawPath(line, paint);
        canvas.restore();

        int firstVisible = (int) Math.ceil(handler.getLowX());
        float highX = handler.getHighX() + 0.001f;
        int valueBase = mDrawValueFromFirstIndex ? 0 : firstVisible;
        int valuesDrawn = 0;
        for (int i = 0; i < count; i++) {
            Entry e = mEntries.get(i);
            int x = e.getXIndex();
            if (x < firstVisible || x > highX) {
                continue;
            }
            if (x % mCircleSkip == 0) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(mCircleColor);
                canvas.drawCircle(xs[i], ys[i], mCircleSize, paint);
            }
            if (drawValues && valuesDrawn < mMaxValueVisibleCount && (x - valueBase) % mValueSkip == 0) {
                String text = mValueFormatter != null
                        ? mValueFormatter.getFormattedValue(e.getVal(), e, dataSetIndex, handler)
                        : String.valueOf(e.getVal());
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(mValueTextColor);
                paint.setTextSize(mValueTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, xs[i], ys[i] - mCircleSize - mValueTextSize * 0.3f, paint);
                valuesDrawn++;
            }
        }
    }
}
