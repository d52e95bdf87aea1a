// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's plot area in view pixels and the visible x window: lowX is the x index at the left
 * edge of the plot and pxPerX the width of one x step.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mLowX;
    private float mPxPerX = 1f;

    public void setWindow(RectF contentRect, float lowX, float pxPerX) {
        mContentRect.set(contentRect);
        mLowX = lowX;
        mPxPerX = pxPerX;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getLowX() {
        return mLowX;
    }

    /**
     * The x index at the right edge of the plot.
     */
    public float getHighX() {
        return mLowX + mContentRect.width() / mPxPerX;
    }

    public float xToPixel(float xIndex) {
        return mContentRect.left + (xIndex - mLowX) * mPxPerX;
    }
}
