/*
 * Moves and draws ball bitmaps on a translucent SurfaceView using a background thread instead of
 * the UI thread. surfaceCreated calls start(), which launches a loop that, while mStart is true,
 * calls updatePara to advance and bounce each AttentionBallBean and drawView to clear and redraw
 * the surface. onVisibilityChanged sets mStart, so the loop only sleeps while the view is hidden.
 * surfaceDestroyed clears mStart and interrupts the thread to end it. setBallView must supply the
 * balls before the view is shown with a live surface.
 */
package com.pelrinex.wavebrain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelrinex.wavebrain.model.AttentionBallBean;

/**
 * 专注力检测视图
 */
public class AttentionDetactionView extends SurfaceView implements SurfaceHolder.Callback {

    //实时画出
    private SurfaceHolder surfaceHolder;
    //小球
    private AttentionBallBean[] ballBeans;

    /**
     * Bounce limits, 200 by 100 until onMeasure gets a bounded spec; onMeasure also reports them
     * as the measured size.
     */
    private int mViewWidth = 200;
    private int mViewHeight = 100;

    //是否开始绘制
    private volatile boolean mStart = false;

    /**
     * The loop started for the current surface; surfaceDestroyed ends it.
     */
    private Thread drawThread;

    private Paint paint = new Paint();

    public AttentionDetactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
        // Places the surface above the window; with the TRANSLUCENT format, cleared pixels show
        // the window beneath.
        setZOrderOnTop(true);
    }

    public AttentionDetactionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initHolder() {
        surfaceHolder = this.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(this);
    }

    /**
     * The draw thread reads this same array, and updatePara changes positions and speeds in place.
     */
    public void setBallView(AttentionBallBean[] balls) {
        this.ballBeans = balls;
    }


    /**
     * 更新参数
     */
    private void updatePara() {
        // A null entry stops processing of the remaining balls for this tick.
        for (int i = 0; i < ballBeans.length; i++) {
            AttentionBallBean bean = ballBeans[i];
            if (bean == null) break;
            int currX = bean.getX() + bean.getSpeedX();
            int currY = bean.getY() + bean.getSpeedY();

            if (bean.getSpeedX() > 0) {
                // A bounce only reverses the speed and leaves the position for this tick. Example:
                // width 200, ball width 40, x 158, speed 3 gives currX 161 and 201 >= 200, so
                // speed becomes -3 and x stays 158; the next tick moves it to 155.
                if ((currX + bean.getWith()) >= mViewWidth) {
                    bean.setSpeedX(-bean.getSpeedX());
                } else {
                    bean.setX(currX);
                }
            } else {
                if (currX <= 0) {
                    bean.setSpeedX(-bean.getSpeedX());
                } else {
                    bean.setX(currX);
                }
            }

            if (bean.getSpeedY() > 0) {
                if ((currY + bean.getHeight()) >= mViewHeight) {
                    bean.setSpeedY(-bean.getSpeedY());
                } else {
                    bean.setY(currY);
                }
            } else {
                if (currY <= 0) {
                    bean.setSpeedY(-bean.getSpeedY());
                } else {
                    bean.setY(currY);
                }
            }
        }
    }


    private void drawView() {
        if (surfaceHolder == null) return;
        // lockCanvas can return null when the surface is not ready, and the frame is then skipped.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) return;
        // Erases the previous frame to full transparency, since nothing else removes the balls'
        // old positions.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawBall(canvas);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * 绘制小球
     */
    private void drawBall(Canvas canvas) {
        // Draws each bitmap with its top-left corner at the bean's x and y.
        for (AttentionBallBean bean : ballBeans) {
            canvas.drawBitmap(bean.getBitmap(), bean.getX(), bean.getY(), paint);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A loop thread for this surface; mStart pauses updating and drawing.
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pauses and ends the loop, since the surface can no longer be locked.
        mStart = false;
        // The interrupt wakes the sleep and the InterruptedException branch returns; the next
        // surfaceCreated makes a new thread.
        drawThread.interrupt();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
            Log.e("mViewWidth", mViewWidth + "");
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
            Log.e("mViewHeight", mViewHeight + "");
        }

        // With UNSPECIFIED specs the view therefore reports 200 by 100 or its last bounded size.
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE pauses updating and drawing without ending the thread.
        if (visibility == View.VISIBLE) {
            mStart = true;
        } else {
            mStart = false;
        }
    }

    /**
     * 开始绘制
     */
    public void start() {
        // Each call makes a new thread and replaces drawThread; while paused, the loop keeps
        // waking every 20 ms to check mStart.
        drawThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if (mStart) {
                            updatePara();
                            drawView();
                        }
                        // At most about 50 frames per second. An interruption ends the loop; other
                        // exceptions are caught so the loop keeps running.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        drawThread.start();
    }
}
