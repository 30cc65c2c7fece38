package app.math.view.layout;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * A rectangle of a laid-out formula, measured and placed like a View: measure, then layout
 * relative to its parent, then draw. Its text size follows its level (0 for the main line, one
 * more for each superscript step).
 */
public abstract class Box {
    public static final int VISIBLE = View.VISIBLE;
    public static final int GONE = View.GONE;
    public static final int MATCH_PARENT = ChildSpecs.Params.MATCH_PARENT;
    public static final int WRAP_CONTENT = ChildSpecs.Params.WRAP_CONTENT;
    public static final int MEASURED_HEIGHT_STATE_SHIFT = 16;

    protected final LayoutContext layoutContext;
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * Width of drawn lines (fraction bar, root, grid), in dp.
     */
    protected int lineWidth = 1;
    protected int level;
    /**
     * Levels this box lies above its parent's (1 for a superscript).
     */
    protected int levelStep;
    private final ArrayList<BoxVisitor> visitors = new ArrayList<>();
    private BoxLayout.Params layoutParams = new BoxLayout.Params(WRAP_CONTENT, WRAP_CONTENT);
    private int visibility = VISIBLE;
    private int left, top, right, bottom;
    private int measuredWidth, measuredHeight, measuredState;
    private Box baseBox;

    public Box(LayoutContext layoutContext) {
        this.layoutContext = layoutContext;
    }

    public LayoutContext getLayoutContext() {
        return layoutContext;
    }

    public void addVisitor(BoxVisitor visitor) {
        visitors.add(visitor);
    }

    public void setLevel(int parentLevel) {
        level = parentLevel + levelStep;
    }

    public void setLevelStep(int levelStep) {
        this.levelStep = levelStep;
    }

    public int getTextSize() {
        return layoutContext.getTextSize(level);
    }

    /**
     * Sets paddings and text metrics for the current text size.
     */
    public void prepare() {
        layoutContent();
        for (BoxVisitor visitor : visitors) {
            visitor.visit(this);
        }
    }

    public void layoutContent() {
    }

    /**
     * Measures this box at its natural size and places it at the origin.
     */
    public void finishLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(true, 0, 0, getWidth(), getHeight());
    }

    public void recalculate() {
        prepare();
        finishLayout();
    }

    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    protected void setMeasuredDimension(int width, int height) {
        measuredWidth = width & SizeSpecs.MEASURED_SIZE_MASK;
        measuredHeight = height & SizeSpecs.MEASURED_SIZE_MASK;
        measuredState = (width & ~SizeSpecs.MEASURED_SIZE_MASK)
                | ((height >> MEASURED_HEIGHT_STATE_SHIFT) & (~SizeSpecs.MEASURED_SIZE_MASK >> MEASURED_HEIGHT_STATE_SHIFT));
    }

    public int getChildState() {
        return measuredState;
    }

    /**
     * Lays out the root box of a view at the view's origin, at its measured size.
     */
    public void layout(int left, int top, int right, int bottom) {
        layout(true, 0, 0, getWidth(), getHeight());
    }

    /**
     * Places this box in its parent; containers place their children here.
     */
    public void layout(boolean changed, int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void draw(Canvas canvas) {
        if (visibility == GONE) return;
        canvas.save();
        canvas.translate(left, top);
        onDraw(canvas);
        canvas.restore();
    }

    protected abstract void onDraw(Canvas canvas);

    public int getBaseline() {
        return -1;
    }

    /**
     * Distance from the top to the middle of this box's main text line.
     */
    public int getContentHeight() {
        int baseline = getBaseline() < 0 ? getHeight() : getBaseline();
        return baseline + layoutContext.getPaints().getDescent(getTextSize())
                - layoutContext.getPaints().getHeight(getTextSize()) / 2;
    }

    public int getWidth() {
        return measuredWidth;
    }

    public int getHeight() {
        return measuredHeight;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Left edge in the parent.
     */
    public int getRelativeX() {
        return left;
    }

    /**
     * Where a cursor placed after this box stands in the parent.
     */
    public int getOffsetX() {
        return right;
    }

    public int getOffsetY() {
        return top;
    }

    public LayoutContext.PaintKind getCursorType() {
        return LayoutContext.PaintKind.NORMAL;
    }

    /**
     * The box a raised or lowered box is attached to; the box itself when it stands alone.
     */
    public Box getBaseBox() {
        return baseBox != null ? baseBox : this;
    }

    public void setBaseBox(Box baseBox) {
        this.baseBox = baseBox;
    }

    public BoxLayout.Params getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(ChildSpecs.Params params) {
        layoutParams = params instanceof BoxLayout.Params ? (BoxLayout.Params) params : new BoxLayout.Params(params);
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getInnerHeight() {
        return getHeight() - paddingTop - paddingBottom;
    }

    public int getMinWidth() {
        return 0;
    }

    public int getMinHeight() {
        return 0;
    }

    public int getLayoutDirection() {
        return View.LAYOUT_DIRECTION_LTR;
    }

    public void printTree() {
        System.out.print(" " + this);
    }
}
