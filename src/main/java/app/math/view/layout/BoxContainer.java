/*
 * Holds the child boxes of one node and forwards the level, preparation and drawing to each of
 * them in list order. The column hooks return 0 and draw nothing here, so a container only gets
 * column behaviour if a subclass overrides them. measureChild turns this box's measure spec into a
 * child spec. It subtracts padding, the child's margins and the space already used, then passes
 * the child's own size from its layout params.
 */
package app.math.view.layout;

import android.graphics.Canvas;

import java.util.ArrayList;

import app.math.view.builder.context.LayoutContext;

/**
 * Box holding other boxes. Subclasses measure and place them; the column hooks are for boxes
 * whose children stand in table columns (GridBox).
 */
public abstract class BoxContainer extends Box {
    protected final ArrayList<Box> children;
    protected Alignment alignment = Alignment.NONE;
    /**
     * Width taken by missing children (empty columns).
     */
    protected int mSpacingX;

    public BoxContainer(LayoutContext layoutContext, ArrayList<Box> children) {
        super(layoutContext);
        this.children = children;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public int getChildCount() {
        return children.size();
    }

    public Box getChild(int index) {
        return children.get(index);
    }

    public Box getChildOrNull(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getVirtualChildCount() {
        return children.size();
    }

    /**
     * super.setLevel runs first because the children take the level field it has just set, not
     * parentLevel.
     */
    @Override
    public void setLevel(int parentLevel) {
        super.setLevel(parentLevel);
        for (Box child : children) {
            child.setLevel(level);
        }
    }

    /**
     * Children are prepared before this box, so their preparation is finished when this box's own
     * runs.
     */
    @Override
    public void prepare() {
        for (Box child : children) {
            child.prepare();
        }
        super.prepare();
    }

    /**
     * For example, with parent width AT_MOST 100, padding 2+2, margins 1+1, widthUsed 10 and
     * lp.width WRAP_CONTENT, the child is measured with AT_MOST 84. A fixed lp.width is passed as
     * EXACTLY whatever the parent allows.
     */
    protected void measureChild(Box child, int parentWidthMeasureSpec, int widthUsed,
                                int parentHeightMeasureSpec, int heightUsed) {
        BoxLayout.Params lp = child.getLayoutParams();
        child.measure(ChildSpecs.getChildMeasureSpec(parentWidthMeasureSpec,
                        paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                ChildSpecs.getChildMeasureSpec(parentHeightMeasureSpec,
                        paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed, lp.height));
    }

    /**
     * Here layout is only measurement; the position argument is not used.
     */
    protected void layoutChild(Box child, int position,
                               int parentWidthMeasureSpec, int parentWidthUsed,
                               int parentHeightMeasureSpec, int parentHeightUsed) {
        measureChild(child, parentWidthMeasureSpec, parentWidthUsed, parentHeightMeasureSpec, parentHeightUsed);
    }

    protected int getColumnEnd(Box child, int index) {
        return 0;
    }

    protected int getColumnOffset(Box child) {
        return 0;
    }

    protected int getColumnWidth(Box child) {
        return 0;
    }

    protected int getColumnWidthAt(int index) {
        return 0;
    }

    protected void drawGridLines(Canvas canvas) {
    }

    /**
     * Grid lines are drawn after the children, so they lie over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (Box child : children) {
            child.draw(canvas);
        }
        drawGridLines(canvas);
    }

    /**
     * Joins the children's strings with no separator; an empty container gives an empty string.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Box child : children) {
            text.append(child);
        }
        return text.toString();
    }
}
