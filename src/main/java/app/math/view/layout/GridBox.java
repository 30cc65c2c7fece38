/*
 * Treats each child slot as a grid column. When column widths have been set, each child is
 * measured against the sum of the columns it spans; otherwise it is measured by the plain
 * VerticalBox path. measureColumnWidths reports the natural width of each single-span child so a
 * caller can work out column widths, then pass them back through setColumnWidths before the next
 * measure. During layoutChild each child stores in its GridParams the free space left in its
 * columns and its start offset, which getColumnOffset and getColumnWidth hand to the base class.
 * layoutContent prepares the faint paint that drawGridLines uses for separators.
 */
package app.math.view.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import java.util.ArrayList;

import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * Vertical box whose children can be measured against fixed column widths.
 */
public class GridBox extends VerticalBox {
    private int[] measuredWidths;
    private int[] columnWidths;
    private Paint gridPaint;

    public GridBox(LayoutContext layoutContext) {
        super(layoutContext);
        init();
    }

    public GridBox(LayoutContext layoutContext, ArrayList<Box> children) {
        super(layoutContext, children);
        init();
    }

    private void init() {
    }

    /**
     * Last column index a child covers, counted from its own column: a span of 3 gives 2.
     */
    @Override
    protected int getColumnEnd(Box child, int index) {
        //noinspection UnnecessaryLocalVariable
        int end = ((GridParams) child.getLayoutParams()).span - 1;
        return end;
    }

    @Override
    protected void drawGridLines(Canvas canvas) {
        super.drawGridLines(canvas);
        // Nothing is drawn until layoutContent has created gridPaint.
        if (gridPaint == null) return;
        // Starting from the second child, draws one separator at each child's left edge, down the
        // full inner height.
        for (int i = 1 /* skip first*/; i < getChildCount(); i++) {
            Box child = getChild(i);
            canvas.drawLine(child.getLeft(), 0, child.getLeft(), getInnerHeight(), gridPaint);
        }
    }

    @Override
    protected void layoutChild(Box child, int position,
                               int parentWidthMeasureSpec, int parentWidthUsed,
                               int parentHeightMeasureSpec, int parentHeightUsed) {
        // Requires position + span to stay within columnWidths; otherwise the sum below reads past
        // the end of the array.
        if (columnWidths != null) {
            GridParams lp = (GridParams) child.getLayoutParams();
            //calculate sum of width for spanned column
            int spec;
            int width = 0;
            // Example: span 2 at position 1 with widths {40, 30, 50} sums 30 + 50 = 80; margins of
            // 5 on each side leave a 70 px limit. Math.max keeps margins wider than the columns
            // from giving a negative size.
            for (int i = 0; i < lp.span; i++) {
                width += columnWidths[position + i];
            }
            int gravity = lp.gravity;
            // Non-fill gravity lets the child be narrower than its columns (AT_MOST); fill gravity
            // forces it to the exact width.
            boolean useMixWidth = !GravityUtils.isHorizontalFill(gravity);
            spec = MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin),
                    useMixWidth ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            // The height spec takes away this box's vertical padding, the child's vertical margins
            // and the height already used by the parent.
            int childHeightSpec = ChildSpecs.getChildMeasureSpec(parentHeightMeasureSpec,
                    paddingTop + paddingBottom
                            + lp.topMargin + lp.bottomMargin
                            + parentHeightUsed,
                    lp.height
            );

            child.measure(spec, childHeightSpec);

            if (useMixWidth) {
                //child column width is range from 0 to childColumnWidth, so in fact childColumnWidth
                //is MAX column offset which is allowed
                int childColumnWidth = child.getWidth();
                // Example: columns totalling 80 and a child measured 50 wide leave 30 free. Center
                // gravity then starts the child at 15 and right gravity at 30. Any other gravity
                // leaves the stored start offset unchanged, which is 0 on fresh params.
                lp.columnBounds[1] = width - childColumnWidth;
                //add gravity
                int absoluteGravity = GravityUtils.resolve(gravity, getLayoutDirection());
                int horizontalGravity = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                switch (horizontalGravity) {
                    case Gravity.CENTER_HORIZONTAL:
                        lp.columnBounds[0] = lp.columnBounds[1] / 2;
                        break;
                    case Gravity.RIGHT:
                        lp.columnBounds[0] = lp.columnBounds[1];
                        break;
                    default:
                        //dont do anything
                        break;
                }
            } else {
                // Fill gravity measures the child at the full width, so there is no free space and
                // no offset.
                lp.columnBounds[0] = lp.columnBounds[1] = 0;
            }
        } else {
            // Without column widths the child is measured as an ordinary VerticalBox child.
            super.layoutChild(child, position, parentWidthMeasureSpec, parentWidthUsed, parentHeightMeasureSpec, parentHeightUsed);
        }
    }

    /**
     * Stores the array as given, without copying, so later writes by the caller change the widths
     * in use. The array must cover every virtual child, or IllegalArgumentException is thrown.
     */
    public void setColumnWidths(int[] columnWidths) {
        if (columnWidths == null || columnWidths.length < getVirtualChildCount()) {
            throw new IllegalArgumentException("columnWidths should be >= getVirtualChildCount()");
        }
        this.columnWidths = columnWidths;
    }

    @Override
    protected int getColumnOffset(Box child) {
        GridParams lp = (GridParams) child.getLayoutParams();
        // Start offset computed in layoutChild; it stays 0 until the child has been laid out with
        // column widths set.
        return lp.columnBounds[GridParams.START_INDEX];
    }

    @Override
    protected int getColumnWidth(Box child) {
        GridParams lp = (GridParams) child.getLayoutParams();
        // Returns columnBounds[1], which layoutChild fills with the free space left in the spanned
        // columns, not with their total width.
        return lp.columnBounds[GridParams.END_INDEX];
    }

    @Override
    protected int getColumnWidthAt(int index) {
        // Reads columnWidths directly, so setColumnWidths must have been called before this is
        // used.
        return columnWidths[index];
    }

    /**
     * Returns one entry per virtual child: its measured width plus its horizontal margins, or 0
     * for null, GONE and multi-column children. The array is reused between calls and reallocated
     * only when the child count changes, so a caller must copy it before measuring again.
     */
    public int[] measureColumnWidths(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getVirtualChildCount();

        if (measuredWidths == null || count != measuredWidths.length) {
            measuredWidths = new int[count];
        }

        for (int i = 0; i < count; i++) {
            Box child = getChildOrNull(i);
            if (child == null || child.getVisibility() == GONE)
                //child null or GONE
                measuredWidths[i] = 0;
            else {
                GridParams lp = (GridParams) child.getLayoutParams();
                if (lp.span == 1) {
                    int spec;
                    // Whichever spec is chosen is passed for both dimensions, and only the
                    // resulting width is recorded.
                    switch (lp.width) {
                        case MATCH_PARENT:
                            // The width spec here is built from the width spec's size.
                            spec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
                            break;
                        case WRAP_CONTENT:
                            // Resolves the wrap size from the parent's width spec with no space
                            // already used.
                            spec = ChildSpecs.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                            break;
                        //case fixed size:
                        default:
                            spec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    }
                    //child is not spanned, measure his size
                    child.measure(spec, spec);
                    //measuredWidth = box layout width + margins
                    measuredWidths[i] = child.getWidth() + lp.leftMargin + lp.rightMargin;
                } else {
                    //this child will be measured by parent
                    measuredWidths[i] = 0;
                }
            }
        }
        return measuredWidths;
    }

    @Override
    public void layoutContent() {
        super.layoutContent();
        gridPaint = layoutContext.getPaints().getPaint(LayoutContext.PaintKind.NORMAL);
        gridPaint.setStrokeWidth(layoutContext.toPixels(lineWidth));
        // Alpha 50 out of 255 keeps the grid lines faint; the stroke width is lineWidth converted
        // to pixels by the context.
        gridPaint.setAlpha(50);
    }

    public static class GridParams extends WeightedLayout.Params {

        /**
         * Each child's columnBounds holds {start offset, free space}. GridBox.layoutChild writes
         * it, and getColumnOffset and getColumnWidth read it through these indices.
         */
        private static final int START_INDEX = 0;
        private static final int END_INDEX = 1;
        //start index, end index
        private int[] columnBounds = new int[2];

        public GridParams() {
            // By default a cell fills its parent's width and wraps its height.
            super(MATCH_PARENT, WRAP_CONTENT);
        }

        public GridParams(int width) {
            super(width);
        }

        public GridParams(int width, int height) {
            super(width, height);
        }

        public GridParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public GridParams(ChildSpecs.Params source) {
            super(source);
        }
    }
}
