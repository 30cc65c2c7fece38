/*
 * Measures and draws one leaf of a formula layout. Box.prepare calls layoutContent, which clears
 * the paddings and any baseline override and measures the text at the size for this box's level,
 * and then runs the visitors, which may set both again. onMeasure adds the paddings to that width
 * and to the text height, with a fixed thin height for a horizontal line. onDraw draws either the
 * text on its baseline or the glyph stroked inside the padded rectangle.
 */
package app.math.view.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.math.token.Token;
import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * Leaf box: one token's text, or a glyph drawn to the box's size (bars, brackets, the empty
 * block); the text of a glyph box only gives it its natural size.
 */
public class BoxBase extends Box {
    private Token token;
    private Glyph glyph;
    private String text;
    private int textWidth;
    /**
     * A negative value means no override, and getBaseline then derives the baseline from the top
     * padding and the text ascent.
     */
    private int baselineOffset = -1;
    /**
     * Reused by every draw and reset before each glyph, so no path segments carry over from an
     * earlier draw.
     */
    private final Path path = new Path();

    public BoxBase(LayoutContext context) {
        super(context);
    }

    public BoxBase(LayoutContext context, Glyph glyph) {
        super(context);
        this.glyph = glyph;
    }

    public BoxBase(LayoutContext context, Token token) {
        super(context);
        this.token = token;
    }

    public Token getToken() {
        return token;
    }

    public void setGlyph(Glyph glyph) {
        this.glyph = glyph;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        // An explicit text, such as a digit with its group separator appended, wins over the
        // token's symbol; with neither, the box measures and draws empty text.
        if (text != null) return text;
        return token != null ? token.getSymbol() : "";
    }

    public void setBaselineOffset(int baselineOffset) {
        this.baselineOffset = baselineOffset;
    }

    @Override
    public void layoutContent() {
        setPadding(0, 0, 0, 0);
        baselineOffset = -1;
        // Rounded up so that the integer width is at least the measured text width.
        textWidth = (int) Math.ceil(layoutContext.getPaints().getTextPaint(getTextSize(), false).measureText(getText()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = textWidth + paddingLeft + paddingRight;
        int height = layoutContext.getPaints().getHeight(getTextSize()) + paddingTop + paddingBottom;
        // A line's height is its stroke plus 2 dp above and below, ignoring the text height and
        // paddings; if toPixels doubles dp, 1 dp gives 2 + 2 * 4 = 10 px.
        if (glyph == Glyph.HORIZONTAL_LINE) {
            height = layoutContext.toPixels(lineWidth) + 2 * layoutContext.toPixels(2);
        }
        setMeasuredDimension(resolve(width, widthMeasureSpec), resolve(height, heightMeasureSpec));
    }

    /**
     * Only an EXACTLY spec replaces the natural size; AT_MOST and UNSPECIFIED both keep it.
     */
    private static int resolve(int size, int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec) : size;
    }

    @Override
    public int getBaseline() {
        if (baselineOffset >= 0) return baselineOffset;
        // The ascent is taken at the level's text size, so a raised box gets a smaller baseline.
        return paddingTop + layoutContext.getPaints().getAscent(getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (glyph == null) {
            canvas.drawText(getText(), paddingLeft, getBaseline(),
                    layoutContext.getPaints().getTextPaint(getTextSize(), false));
            return;
        }
        // getPaint returns a copy, so switching it to fill for the dot leaves other boxes' paints
        // unchanged.
        Paint paint = layoutContext.getPaints().getPaint(LayoutContext.PaintKind.NORMAL);
        paint.setStyle(Paint.Style.STROKE);
        float l = paddingLeft, t = paddingTop;
        float r = getWidth() - paddingRight, b = getHeight() - paddingBottom;
        // The inset is a quarter of the inner width: at 20 px it is 5, so the arrow head reaches 5
        // px back and the brackets' horizontal strokes span the middle 10 px.
        float midX = (l + r) / 2, midY = (t + b) / 2, inset = (r - l) / 4;
        path.reset();
        switch (glyph) {
            case HORIZONTAL_LINE:
                canvas.drawLine(l, midY, r, midY, paint);
                break;
            case VERTICAL_LINE:
                canvas.drawLine(midX, t, midX, b, paint);
                break;
            case DOT:
                paint.setStyle(Paint.Style.FILL);
                // The dot sits at the axis height above the baseline, where fraction bars go,
                // rather than at the middle of the box.
                canvas.drawCircle(midX, getBaseline() - layoutContext.getPaints().getAxisHeight(getTextSize()),
                        paint.getStrokeWidth() * 1.5f, paint);
                break;
            case RIGHT_ARROW:
                canvas.drawLine(l, midY, r, midY, paint);
                canvas.drawLine(r - inset, midY - inset, r, midY, paint);
                canvas.drawLine(r - inset, midY + inset, r, midY, paint);
                break;
            case LEFT_SQR_BRACKET:
                path.moveTo(r - inset, t);
                path.lineTo(l + inset, t);
                path.lineTo(l + inset, b);
                path.lineTo(r - inset, b);
                canvas.drawPath(path, paint);
                break;
            case RIGHT_SQR_BRACKET:
                path.moveTo(l + inset, t);
                path.lineTo(r - inset, t);
                path.lineTo(r - inset, b);
                path.lineTo(l + inset, b);
                canvas.drawPath(path, paint);
                break;
            case LEFT_PARENTHESES:
                // Angles run clockwise from the right, so 100 to 260 degrees traces the left side
                // of an oval four insets wide; the right bracket mirrors it from -80 to 80.
                canvas.drawArc(new RectF(l + inset, t, l + 5 * inset, b), 100, 160, false, paint);
                break;
            case RIGHT_PARENTHESES:
                canvas.drawArc(new RectF(r - 5 * inset, t, r - inset, b), -80, 160, false, paint);
                break;
            case EMPTY_BLOCK:
                // The outline is inset by half an inset at the sides and a full inset at the top
                // and bottom.
                canvas.drawRect(l + inset / 2, t + inset, r - inset / 2, b - inset, paint);
                break;
        }
    }

    @Override
    public String toString() {
        return getText();
    }

    public enum Glyph {
        HORIZONTAL_LINE, VERTICAL_LINE, DOT, RIGHT_ARROW, LEFT_SQR_BRACKET, RIGHT_SQR_BRACKET,
        LEFT_PARENTHESES, RIGHT_PARENTHESES, EMPTY_BLOCK
    }
}
