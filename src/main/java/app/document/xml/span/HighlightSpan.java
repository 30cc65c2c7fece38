/*
 * Draws a text range without its first and last character, on a rounded box filled with
 * BACKGROUND. The box is padded by twice the radius on each side.
 */
package app.document.xml.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A back-ticked word: drawn on a rounded grey box, without its back-ticks.
 */
public class HighlightSpan extends ReplacementSpan {
    private static final int BACKGROUND = 0xFFE0E0E0;
    private final int radius;

    public HighlightSpan(int radius) {
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the inner text plus 2*radius of padding on each side. For example, inner
        // text measuring 30.4 px with radius 3 gives 30 + 12 = 42.
        return Math.round(paint.measureText(text, start + 1, end - 1)) + 4 * radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(BACKGROUND);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(color);
        // The text is drawn 2*radius in from the box's left edge, matching the padding counted in
        // getSize. The paint's colour is restored first, so the text keeps its own colour.
        canvas.drawText(text, start + 1, end - 1, x + 2 * radius, y, paint);
    }
}
