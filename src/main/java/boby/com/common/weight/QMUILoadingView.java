/*
 * Draws a spinner of twelve spokes around the view's centre. Attaching the view creates and starts
 * an endlessly repeating animator that steps an index from 0 to 11 every 600 ms and triggers a
 * redraw. onDraw makes the spoke at that index opaque and fades each spoke that trails it.
 * Detaching cancels the animator, so the spinner redraws itself only while attached.
 */
package boby.com.common.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: twelve spokes whose brightest one steps round the circle while the view is
 * attached to a window.
 */
public class QMUILoadingView extends View {
    private static final int LINE_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private ValueAnimator animator;

    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF9B9B9B);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach because onDetachedFromWindow cancels the old one
        // and drops it.
        animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks, so a detached view is no longer invalidated.
        // Dropping the reference releases the listener.
        animator.cancel();
        animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float radius = size / 2f;
        paint.setStrokeWidth(size / 12f);
        canvas.save();
        canvas.translate(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
        for (int i = 0; i < LINE_COUNT; i++) {
            // The spoke at the current step is opaque and the ones behind it fade out.
            int age = (step - i + LINE_COUNT) % LINE_COUNT;
            // The alpha falls as age grows. With step 3 and i 5, age is (3 - 5 + 12) % 12 = 10,
            // giving 255 - 2000 / 12 = 255 - 166 = 89. Age 0 gives 255, and the faintest, age 11,
            // gives 72.
            paint.setAlpha(255 - age * 200 / LINE_COUNT);
            canvas.save();
            canvas.rotate(i * 360f / LINE_COUNT);
            // Stopping size/24 short of the edge, half the stroke width, keeps the round cap
            // inside the view.
            canvas.drawLine(0, -radius / 2, 0, -radius + size / 24f, paint);
            canvas.restore();
        }
        canvas.restore();
    }
}
