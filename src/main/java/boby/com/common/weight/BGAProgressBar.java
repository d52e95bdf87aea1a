package boby.com.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A determinate ProgressBar that draws its own progress with an optional text. A view less than
 * twice as wide as it is tall draws a ring filling clockwise from the top with the text in its
 * centre; a wider one draws a rounded bar filling from the left with the text in its middle.
 */
public class BGAProgressBar extends ProgressBar {
    private static final int REACHED_COLOR = 0xFF28A6FB;
    private static final int UNREACHED_COLOR = 0xFFE5E5E5;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text;

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // No default style: the framework's spinner style would make the bar indeterminate only.
        super(context, attrs, 0);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = getMax() > 0 ? Math.min(1f, (float) getProgress() / getMax()) : 0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float textSize;
        if (width >= 2 * height) {
            float stroke = height;
            float y = top + height / 2;
            paint.setStrokeWidth(stroke);
            paint.setColor(UNREACHED_COLOR);
            canvas.drawLine(left + stroke / 2, y, left + width - stroke / 2, y, paint);
            if (ratio > 0) {
                paint.setColor(REACHED_COLOR);
                canvas.drawLine(left + stroke / 2, y, left + stroke / 2 + (width - stroke) * ratio, y, paint);
            }
            textSize = height * 0.7f;
        } else {
            float diameter = Math.min(width, height);
            float stroke = diameter / 12;
            float cx = left + width / 2;
            float cy = top + height / 2;
            float radius = (diameter - stroke) / 2;
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStrokeWidth(stroke);
            paint.setColor(UNREACHED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(REACHED_COLOR);
            canvas.drawArc(rect, -90, 360 * ratio, false, paint);
            textSize = diameter / 4;
        }
        if (text != null && text.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = top + height / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, left + width / 2, baseline, paint);
        }
    }
}
