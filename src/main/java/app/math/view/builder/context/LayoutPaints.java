package app.math.view.builder.context;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * The paints a layout measures and draws with: text, highlight, lines and error text. Text
 * metrics are taken at the size asked for.
 */
public class LayoutPaints {
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint errorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int textSize = 16;

    public void setPaints(TextPaint text, TextPaint highlight, Paint stroke, TextPaint error) {
        textPaint = text;
        highlightPaint = highlight;
        strokePaint = stroke;
        errorPaint = error;
        recalculate();
    }

    /**
     * Takes the typeface and size of the text paint into the measuring paint.
     */
    public void recalculate() {
        measurePaint.set(textPaint);
        measurePaint.setTextSize(textSize);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        recalculate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        highlightPaint.setTypeface(typeface);
        errorPaint.setTypeface(typeface);
        recalculate();
    }

    public TextPaint getMeasurePaint() {
        return measurePaint;
    }

    /**
     * The text paint (or the error paint) set to the given size.
     */
    public TextPaint getTextPaint(int size, boolean error) {
        TextPaint paint = error ? errorPaint : textPaint;
        paint.setTextSize(size);
        return paint;
    }

    /**
     * A line paint of the given kind, a copy, so callers may change its width and alpha.
     */
    public Paint getPaint(LayoutContext.PaintKind kind) {
        Paint paint = new Paint(strokePaint);
        if (kind == LayoutContext.PaintKind.HIGHLIGHT) paint.setColor(highlightPaint.getColor());
        if (kind == LayoutContext.PaintKind.ERROR) paint.setColor(errorPaint.getColor());
        paint.setStrokeWidth(Math.max(1, textSize / 16f));
        return paint;
    }

    public int getHeight() {
        return getHeight(textSize);
    }

    public int getHeight(int size) {
        Paint.FontMetricsInt metrics = getTextPaint(size, false).getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }

    public int getAscent(int size) {
        return -getTextPaint(size, false).getFontMetricsInt().ascent;
    }

    public int getDescent(int size) {
        return getTextPaint(size, false).getFontMetricsInt().descent;
    }

    /**
     * Height of the middle of a line of text above its baseline, where fraction bars go.
     */
    public int getAxisHeight(int size) {
        return (getAscent(size) - getDescent(size)) / 3;
    }
}
