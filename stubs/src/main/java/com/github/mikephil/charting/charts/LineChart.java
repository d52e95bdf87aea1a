// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Plain line chart: the x axis at the bottom, the left y axis, grid lines and each data set as a
 * polyline over the x indices of its data. The visible x window can be limited and moved, and is
 * dragged horizontally by touch. The app leaves the right axis off, the texts empty and the grid
 * background off; those settings, like scaling and highlighting, are only kept.
 */
public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContentRect = new RectF();
    private LineData mData;
    private String mDescription = "Description";
    private String mNoDataTextDescription;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    private boolean mAutoScaleMinMax;
    private int mMaxVisibleValueCount = 100;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    /**
     * x index at the left edge of the plot; kept within the data when drawn.
     */
    private float mLowX;
    private float mMaxLowX;
    private float mPxPerX = 1f;
    private float mPhaseX = 1f;
    private float mLastTouchX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    /**
     * Values are drawn only while at most this many x indices are visible.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
        invalidate();
    }

    /**
     * At most this many x steps fit across the plot.
     */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
        invalidate();
    }

    /**
     * Puts x index xIndex at the left edge, as far as the data allows.
     */
    public void moveViewToX(float xIndex) {
        mLowX = xIndex;
        invalidate();
    }

    /**
     * Draws the lines from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = Utils.convertDpToPixel(8f);
        if (mData == null || mData.getXValCount() == 0) {
            return;
        }
        List<LineDataSet> sets = mData.getDataSets();
        float range = Math.min(mData.getXValCount() - 1, mVisibleXRangeMax);
        mMaxLowX = mData.getXValCount() - 1 - range;
        mLowX = Math.max(0f, Math.min(mLowX, mMaxLowX));
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : sets) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        mAxisLeft.computeRange(min > max ? 0f : min, min > max ? 1f : max);

        mContentRect.set(
                pad + (mAxisLeft.isEnabled() ? mAxisLeft.getRequiredWidth(mPaint) : 0f),
                pad,
                getWidth() - pad,
                getHeight() - pad - (mXAxis.isEnabled() ? mXAxis.getTextSize() * 1.5f : 0f));
        mPxPerX = mContentRect.width() / Math.max(range, 1f);
        mViewPortHandler.setWindow(mContentRect, mLowX, mPxPerX);

        mXAxis.draw(canvas, mPaint, mViewPortHandler, mData.getXVals());
        mAxisLeft.draw(canvas, mPaint, mViewPortHandler);
        boolean drawValues = range + 1 <= mMaxVisibleValueCount;
        for (int i = 0; i < sets.size(); i++) {
            sets.get(i).draw(canvas, mPaint, mViewPortHandler, mAxisLeft, i, mPhaseX, drawValues);
        }
    }

    /**
     * Dragging moves the visible x window; while the data is wider than the window the parent may
     * not take the gesture (e.g. a ViewPager).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (mMaxLowX > 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mLowX -= (event.getX() - mLastTouchX) / mPxPerX;
                mLastTouchX = event.getX();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
