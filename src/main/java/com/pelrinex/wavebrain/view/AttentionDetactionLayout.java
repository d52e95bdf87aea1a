/*
 * Animates the ImageView children of a FrameLayout so they drift and bounce inside its measured
 * bounds. start() gives each ImageView child a ChildBean with a small random velocity and posts
 * mRunnable. On every tick mRunnable calls updatePara, invalidates and re-posts itself, until
 * stop() removes it. updatePara first moves each view and reverses its velocity at the edges, then
 * swaps the velocities of every overlapping pair found by carshCheck. The edges come from
 * mViewWidth and mViewHeight, which onMeasure keeps current.
 */
package com.pelrinex.wavebrain.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 专注力检测视图
 */
public class AttentionDetactionLayout extends FrameLayout {

    private ChildBean[] mChildBeans;

    /**
     * Bounds used for bouncing, in pixels; they stay 200 by 100 until onMeasure sees an EXACTLY or
     * AT_MOST spec.
     */
    private int mViewWidth = 200;
    private int mViewHeight = 100;

    private Random random = new Random();

    public AttentionDetactionLayout(Context context) {
        super(context);
    }

    public AttentionDetactionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionDetactionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AttentionDetactionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED spec the previous bound is kept; the measured size itself is
        // whatever super.onMeasure chose.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //父控件传过来的宽度的值和大小
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //父控件传过来的高度的值和大小
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public class ChildBean {
        int speedX;
        int speedY;
        ImageView mImageView;
    }

    private void updatePara() {
        for (int i = 0; i < mChildBeans.length; i++) {
            ChildBean bean = mChildBeans[i];
            if (bean == null) break;
            // Both axes start from the old position, and the cast drops any fractional part of
            // getX/getY.
            int currX = (int) (bean.mImageView.getX() + bean.speedX);
            int currY = (int) (bean.mImageView.getY() + bean.speedY);
            //更新x轴坐标
            if (bean.speedX > 0) {
                // Moving right: if the right edge would reach the bound, the speed is reversed and
                // the view is clamped flush. Example: bound 200, width 40, x 158, speed 3 gives
                // currX 161 and 161 + 40 = 201, so speedX becomes -3 and x is set to 160.
                if ((currX + bean.mImageView.getWidth()) >= mViewWidth) {
                    bean.speedX = -bean.speedX;
                    bean.mImageView.setX(mViewWidth - bean.mImageView.getWidth());
                } else {
                    bean.mImageView.setX(currX);
                }
            } else {
                // Speeds are never zero, since negation and swapping keep start()'s nonzero
                // values, so this branch means moving left; it clamps at 0.
                if (currX <= 0) {
                    bean.speedX = -bean.speedX;
                    bean.mImageView.setX(0);
                } else {
                    bean.mImageView.setX(currX);
                }
            }
            //更新Y轴坐标
            if (bean.speedY > 0) {
                if ((currY + bean.mImageView.getHeight()) >= mViewHeight) {
                    bean.speedY = -bean.speedY;
                    bean.mImageView.setY(mViewHeight - bean.mImageView.getHeight());
                } else {
                    bean.mImageView.setY(currY);
                }
            } else {
                if (currY <= 0) {
                    bean.speedY = -bean.speedY;
                    bean.mImageView.setY(0);
                } else {
                    bean.mImageView.setY(currY);
                }
            }
        }

        //检测碰撞
        for (int i = 0; i < (mChildBeans.length - 1); i++) {
            // Each unordered pair is tested once after all moves; the test looks only at overlap,
            // so a pair still overlapping next tick swaps its speeds again.
            for (int j = i+1; j < mChildBeans.length; j++) {
                if (carshCheck(mChildBeans[i], mChildBeans[j])) {
                    //交换当前两个小球速度
                    int tempSpeedX = mChildBeans[i].speedX;
                    int tempSpeedY = mChildBeans[i].speedY;
                    mChildBeans[i].speedX = mChildBeans[j].speedX;
                    mChildBeans[i].speedY = mChildBeans[j].speedY;
                    mChildBeans[j].speedX = tempSpeedX;
                    mChildBeans[j].speedY = tempSpeedY;
                }
            }
        }
    }


    /**
     * 碰撞检测
     */
    boolean carshCheck(ChildBean bean1, ChildBean bean2) {
        boolean isCarsh = false;

        // The half-sizes locate each centre, but only the half-widths serve as radii, so views are
        // treated as circles of width / 2.
        int bean1Rx = bean1.mImageView.getWidth() / 2;
        int bean1Ry = bean1.mImageView.getHeight() / 2;

        int bean2Rx = bean2.mImageView.getWidth() / 2;
        int bean2Ry = bean2.mImageView.getHeight() / 2;

        int center1X = (int) (bean1.mImageView.getX() + bean1Rx);
        int center2X = (int) (bean2.mImageView.getX() + bean2Rx);

        int center1Y = (int) (bean1.mImageView.getY() + bean1Ry);
        int center2Y = (int) (bean2.mImageView.getY() + bean2Ry);

        //根据勾股定理计算两者距离
        double d = Math.pow((center2X - center1X), 2) + Math.pow((center2Y - center1Y), 2);
        d = Math.sqrt(d);

        //半径之和
        int r = bean1Rx + bean2Rx;
        // Example: two 40-pixel-wide views with centres 30 apart give d = 30 < r = 40, a
        // collision; exactly 40 apart is not one.
        if (d < r) {
            //碰撞
            isCarsh = true;
        }
        return isCarsh;
    }


    /**
     * Runs on the UI thread; re-posting itself repeats it about every 10 ms until stop() removes
     * the pending callback.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updatePara();
            invalidate();
            postDelayed(this, 10);
        }
    };

    /**
     * Non-ImageView children are neither moved nor tested for collisions.
     */
    public void start() {
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                views.add((ImageView) view);
            }
        }
        if (views.size() > 0) {
            mChildBeans = new ChildBean[views.size()];
            for (int i = 0; i < views.size(); i++) {
                ChildBean bean = new ChildBean();
                bean.mImageView = views.get(i);
                // getRandow(-3, 3) yields -3, -2, -1, 1 or 2, so every child moves on both axes.
                bean.speedX = getRandow(-3, 3);
                bean.speedY = getRandow(-3, 3);
                mChildBeans[i] = bean;
            }
            // With no ImageView children nothing is posted and mChildBeans keeps its earlier
            // value.
            postDelayed(mRunnable, 30);
        }
    }

    /**
     * Removes only the pending tick; views stay where they stopped, and a later start() assigns
     * new speeds.
     */
    public void stop() {
        removeCallbacks(mRunnable);
    }

    public int getRandow(int min, int maxL) {
        // Returns min to maxL - 1, with 0 mapped to 1, so 1 comes up twice as often; maxL must
        // exceed min or nextInt throws.
        int value = random.nextInt(maxL - min) + min;
        return value == 0 ? (value + 1) : value;
    }

}
