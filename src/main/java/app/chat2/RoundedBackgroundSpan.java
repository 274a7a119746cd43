/*
 * Replaces a text range with the same characters drawn in textColor over a rounded rectangle
 * filled with backgroundColor. getSize reserves only the measured text width and ignores font
 * metrics, so line height is unchanged. The horizontal padding in draw therefore reaches into the
 * space of neighbouring characters.
 */
package app.chat2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import kotlin.math.MathKt;

public final class RoundedBackgroundSpan extends ReplacementSpan {
    public static final Companion Companion = new Companion();
    private final float cornerRadius = 8.0f;
    private final int horizontalPadding = 6;
    private final int verticalPadding = 2;
    private final int backgroundColor;
    private final int textColor;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float measureText = measureText(paint, text, start, end);
        // Example: text measuring 40 drawn at x = 100 gives a box from 94 to 146, running from the
        // line top to 2 above the line bottom.
        RectF rectF = new RectF(x - ((float) this.horizontalPadding), (float) top, x + measureText + ((float) this.horizontalPadding), ((float) bottom) - ((float) this.verticalPadding));
        // The paint passed in has its colour changed here for the box and then again for the text.
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x, (float) y, paint);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private final float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return MathKt.roundToInt(paint.measureText(text, start, end));
    }
}
