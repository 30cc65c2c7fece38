/*
 * onMeasure walks the children in order twice. The first pass measures every visible child, and
 * the second sums widths and tracks the largest ascent and descent. Each stacking alignment is
 * worked out from the values of the child handled just before it, or from the one after it for
 * TOP_OF_NEXT. layout repeats the same walk from the baseline returned by getBaseline. Two later
 * passes then move TOP_OF_NEXT and BELOW_THE_NEXT children once their next sibling's bounds are
 * final. Children whose height matches the parent are measured again after the box's own height is
 * fixed.
 */
package app.math.view.layout;

import android.graphics.Rect;

import java.util.ArrayList;

import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * Box that places its children from left to right on a common baseline;
 * depending on its alignment a child is stacked above or below its neighbour instead.
 * Set gravity through getLayoutParams().
 */
@SuppressWarnings("WeakerAccess")
public class VerticalBox extends BoxContainer {
    /**
     * Scratch rectangles reused for every child on every layout: childRect holds the area a child
     * may occupy, and tempRect receives its bounds after gravity.
     */
    private final Rect childRect = new Rect();
    private final Rect tempRect = new Rect();

    public VerticalBox(LayoutContext layoutContext) {
        this(layoutContext, new ArrayList<>());
    }

    public VerticalBox(LayoutContext layoutContext, ArrayList<Box> children) {
        super(layoutContext, children);
    }

    /**
     * Runs after setMeasuredDimension. Each visible MATCH_PARENT-height child is measured again
     * with its layout width pinned to the width it already measured and an EXACTLY spec built from
     * this box's new height; its original layout width is then restored. BoxBase children also get
     * the parent's maximum ascent as their baseline offset.
     */
    private void measureMatchChildren(int count, int widthMeasureSpec, int baseline) {
        final int widthSize = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            Box child = getChildOrNull(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            final BoxLayout.Params lp = child.getLayoutParams();
            if (lp.height == MATCH_PARENT) {
                // Temporarily force children to reuse their old measured width
                final int oldWidth = lp.width;
                lp.width = child.getWidth();
                // Remeasure with new dimensions
                measureChild(child, widthMeasureSpec, 0, widthSize, 0);
                lp.width = oldWidth;
                if (child instanceof BoxBase) {
                    ((BoxBase) child).setBaselineOffset(baseline);
                }
            }
        }
    }

    /**
     * Returns myBaseline, raised by however much the part below it overflows nextBaseline.
     * Example: baseline 10, height 30 and neighbour baseline 8 give 10 + max(0, 30 − 10 − 8) = 22;
     * with height 15 the overflow is negative and the result is 10.
     */
    private int computeOffset(int myBaseline, int myHeight, int nextBaseline) {
        return myBaseline + Math.max(0, myHeight - myBaseline - nextBaseline);
    }

    /**
     * Only BoxContainer children carry an alignment; any other box counts as NONE and sits on the
     * shared baseline.
     */
    private Alignment getAlignment(Box child) {
        if (child instanceof BoxContainer) {
            return ((BoxContainer) child).alignment;
        }
        return Alignment.NONE;
    }

    /**
     * Always equals min(h0, h1 − y1), the child's height capped at the neighbour's descent.
     * Example: h0 = 12, h1 = 20, y1 = 15 gives 12 − max(0, 12 − 5) = 5; with h0 = 3 it gives 3.
     */
    private int computeBelowOffset(int h0, int y0,
                                   int h1, int y1) {
        final int offset = Math.max(0, h0 - (h1 - y1));
        return h0 - offset;
    }

    private void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // mSpacingX is reset on each measure and then collects the column widths of empty (null)
        // child slots.
        mSpacingX = 0;
        int maxWidth = 0;
        int start = 0;
        int childState = 0;
        int nextBaseline = 0;
        int myBaseline = 0;
        int maxAscent = 0;
        int maxDescent = 0;
        boolean needBottomStretch = false;
        boolean needRemeasureAll = false;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getVirtualChildCount();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // First, measure all visible children; empty cells only add their column width
        for (int i = 0; i < count; ++i) {
            Box child = getChildOrNull(i);
            if (child == null) {
                mSpacingX += getColumnWidthAt(i);
                continue;
            }
            int childVisibility = child.getVisibility();

            if (childVisibility != GONE) {
                // widthUsed is passed as start, which stays 0, so each child sees the whole parent
                // width spec.
                layoutChild(child, i, widthMeasureSpec, start,
                        heightMeasureSpec, 0);
                childState |= child.getChildState();
            }
        }

        // Child sizes are known by now. Despite their names, nextBaseline and myBaseline carry the
        // previous contributing child's baseline and height.
        for (int i = 0; i < count; ++i) {
            Box child = getChildOrNull(i);
            if (child == null) {
                continue;
            }
            Alignment alignment = getAlignment(child);
            final int childVisibility = child.getVisibility();
            if (childVisibility == GONE) {
                continue;
            }

            // BELOW_THE_NEXT children add neither width nor height here; they are sized once the
            // box's height is known.
            if (alignment == Alignment.BELOW_THE_NEXT) {
                needBottomStretch = true;
                continue;
            }

            final BoxLayout.Params lp = child.getLayoutParams();
            maxWidth += child.getWidth() + lp.leftMargin +
                    lp.rightMargin;

            // A match-parent child cannot size a box whose height is still open. It is skipped
            // here, remeasured at the end, and does not become the previous child.
            if (heightMode != MeasureSpec.EXACTLY &&
                    lp.height == MATCH_PARENT) {
                needRemeasureAll = true;
            } else {
                final int nodeHeight = child.getBaseline();
                final int childHeight = child.getHeight();
                if (alignment == Alignment.TOP_OF_PREVIOUS) {
                    // Example: previous baseline 10, child baseline 6 and height 8 give 10 + 6 +
                    // max(0, 8 − 6 − 10) = 16, so the child reaches 16 above the shared baseline
                    // and adds no descent.
                    int currentMyBaseLine = nextBaseline + computeOffset(nodeHeight, childHeight, nextBaseline);
                    maxAscent = Math.max(maxAscent, currentMyBaseLine);
                    maxDescent = Math.max(maxDescent, childHeight - currentMyBaseLine);
                } else if (alignment == Alignment.BELOW_THE_PREVIOUS) {
                    // childMyBaseline = min(child height, previous child's descent). Example:
                    // previous child height 20 and baseline 15, child height 12 give 5. That
                    // raises maxAscent to at least 5 and maxDescent to at least 20 − 15 + 12 − 5 =
                    // 12.
                    int childMyBaseline = computeBelowOffset(childHeight, nodeHeight, myBaseline, nextBaseline);
                    maxAscent = Math.max(maxAscent, childMyBaseline);
                    maxDescent = Math.max(maxDescent,
                            myBaseline - nextBaseline + childHeight - childMyBaseline);
                } else if (alignment == Alignment.TOP_OF_NEXT && i + 1 < getChildCount()) {
                    // Uses the next child's baseline, already measured in the first pass. If that
                    // child is GONE or its height is not WRAP_CONTENT, this child adds nothing to
                    // ascent or descent.
                    Box box = getChild(i + 1);
                    if (box.getVisibility() != GONE && box.getLayoutParams().height == WRAP_CONTENT) {
                        final int currentSecondBaseLine = box.getBaseline();
                        final int secondMyBaseline = currentSecondBaseLine + computeOffset(nodeHeight, childHeight, currentSecondBaseLine);
                        maxAscent = Math.max(maxAscent, secondMyBaseline);
                        maxDescent = Math.max(maxDescent, childHeight - secondMyBaseline);
                    }
                } else {
                    // Plain children split at their own baseline: baseline 10 and height 14 add
                    // ascent 10 and descent 4.
                    maxAscent = Math.max(maxAscent, nodeHeight);
                    maxDescent = Math.max(maxDescent, childHeight - nodeHeight);
                }
                nextBaseline = nodeHeight;
                myBaseline = childHeight;
            }
        }

        // Example: children with ascents 10 and 20 and descents 4 and 2 give 24 plus vertical
        // padding, raised to the minimum height. AT_MOST then caps that at the spec size, and
        // UNSPECIFIED takes it as is.
        if (heightMode != MeasureSpec.EXACTLY) {
            int childHeight = Math.max(maxAscent + maxDescent +
                    getPaddingTop() + getPaddingBottom(), getMinHeight());

            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(childHeight, heightSize);
            } else {
                heightSize = childHeight;
            }
        }

        // Determine how big this view needs to be b/c of width measuring mode
        if (widthMode != MeasureSpec.EXACTLY) {
            // maxWidth counts only the children summed in the second pass, each with its
            // horizontal margins.
            int childWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getMinWidth());

            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(childWidth, widthSize);
            } else {
                widthSize = childWidth;
            }
        }
        // The child state for height is shifted by MEASURED_HEIGHT_STATE_SHIFT, so the width and
        // height results each carry their own state.
        setMeasuredDimension(SizeSpecs.resolveSizeAndState(widthSize, widthMeasureSpec, childState),
                SizeSpecs.resolveSizeAndState(heightSize, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));

        // A BELOW_THE_NEXT child followed by a visible WRAP_CONTENT sibling gets params for the
        // space under that sibling. Example: box height 40 and sibling height 25 give height 15 at
        // the sibling's width. A remainder of 0 or less leaves the params as they were. The child
        // was already measured in this pass, so the new size applies at its next measure.
        if (needBottomStretch) {
            for (int i = 0; i < count; ++i) {
                if (i + 1 >= count) {
                    break;
                }
                Box child = getChild(i);
                Box nextChild = getChild(i + 1);

                if (getAlignment(child) != Alignment.BELOW_THE_NEXT
                        || child.getVisibility() == GONE
                        || (nextChild.getVisibility() == GONE
                            || nextChild.getLayoutParams().height != WRAP_CONTENT)) {
                    continue;
                }
                BoxLayout.Params lp = child.getLayoutParams();
                int height = heightSize - nextChild.getHeight();
                if (height > 0) {
                    lp.height = height;
                    lp.width = nextChild.getWidth();
                }
            }
        }

        // Match-parent children are remeasured last because they need the final height set above.
        if (needRemeasureAll) {
            measureMatchChildren(count, widthMeasureSpec, maxAscent);
        }
    }

    /**
     * Distance from this box's top to the shared baseline: the largest child ascent plus top
     * padding, using the same alignment rules as measureChildren. Returns -1 when no visible child
     * reports a baseline, and BELOW_* children never move it.
     */
    @Override
    public int getBaseline() {
        int ascentHeight = -1;

        // Holds the previous contributing child's baseline, or for a TOP_OF_NEXT child the next
        // child's baseline.
        int currentSecondHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final Box child = getChild(i);
            Alignment alignment = getAlignment(child);
            if (child.getVisibility() == GONE
                || alignment == Alignment.BELOW_THE_NEXT
                || alignment == Alignment.BELOW_THE_PREVIOUS) {
                continue;
            }

            int childHeight = child.getBaseline();

            // A child reporting -1 has no baseline; it neither contributes nor becomes the
            // previous child.
            if (childHeight != -1) {
                if (alignment == Alignment.TOP_OF_PREVIOUS) {
                    ascentHeight = Math.max(ascentHeight, currentSecondHeight +
                            computeOffset(childHeight, child.getHeight(), currentSecondHeight) +
                            getPaddingTop());
                } else if (alignment == Alignment.TOP_OF_NEXT) {
                    if (i + 1 < getChildCount()) {
                        Box secondChild = getChild(i + 1);
                        // A TOP_OF_NEXT child whose next sibling is GONE contributes nothing here;
                        // as the last child it falls back to its own baseline.
                        if (secondChild.getVisibility() != GONE) {
                            currentSecondHeight = secondChild.getBaseline();
                            ascentHeight = Math.max(ascentHeight, currentSecondHeight +
                                    computeOffset(childHeight, child.getHeight(), currentSecondHeight) +
                                    getPaddingTop());
                        }
                    } else {
                        ascentHeight = Math.max(ascentHeight, childHeight + getPaddingTop());
                    }
                } else {
                    ascentHeight = Math.max(ascentHeight, childHeight + getPaddingTop());
                }
                currentSecondHeight = childHeight;
            }
        }
        return ascentHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places each visible child inside this box's bounds, moving left to right in the same order
     * and with the same alignment rules used for measuring.
     */
    @Override
    public void layout(boolean changed, int left, int top, int right, int bottom) {
        super.layout(changed, left, top, right, bottom);
        int childLeft;
        boolean needTopStretch = false, needBottomStretch = false;
        int fatherBaseline = 0;
        int childBaseline;
        final int childCount = getChildCount();
        final int paddingTop = getPaddingTop();
        // Despite its name, childTop is the bottom edge of the content area: the box height minus
        // the bottom padding.
        final int childTop =  bottom - top - getPaddingBottom();
        // Baseline measured from this box's top; children without a stacking alignment are placed
        // so their own baseline lands on it.
        final int myBoxContentHeight = getBaseline();
        childLeft = getPaddingLeft();
        // nextTop and nextBottom track the previously placed child's bounds. They start at the
        // baseline, so a stacked first child is positioned relative to it.
        int nextTop = myBoxContentHeight;
        int nextBottom = nextTop;


        for (int i = 0; i < childCount; ++i) {
            Box child = getChild(i);
            Alignment alignment = getAlignment(child);
            int childVisibility = child.getVisibility();
            if (childVisibility != GONE) {
                final BoxLayout.Params lp = child.getLayoutParams();

                int width = child.getWidth();
                // childRect includes the child's margins, and gravity then places the bare width ×
                // height inside it.
                childRect.left = childLeft + lp.leftMargin;
                childRect.right = childLeft + lp.leftMargin + width + lp.rightMargin;
                int childHeight = child.getHeight();
                // MATCH_PARENT children fill the content height between the paddings and ignore
                // their alignment.
                if (lp.height == MATCH_PARENT) {
                    childRect.top = paddingTop + lp.topMargin;
                    childRect.bottom = childTop - lp.bottomMargin;
                } else {
                    childBaseline = child.getBaseline();
                    switch (alignment) {
                        case TOP_OF_PREVIOUS:
                            // Example: previous baseline 10, this child baseline 6 and height 8
                            // give an offset of 6, so its top sits 6 above the previous child's
                            // top.
                            int offsetY = computeOffset(childBaseline, childHeight, fatherBaseline);
                            childRect.top = nextTop - offsetY - lp.topMargin;
                            fatherBaseline = childBaseline;
                            break;
                        case TOP_OF_NEXT:
                            // Provisional spot on the shared baseline; the top-stretch pass moves
                            // it once the next child's top is known.
                            childRect.top = myBoxContentHeight - childBaseline - lp.topMargin;
                            fatherBaseline = childBaseline;
                            needTopStretch = true;
                            break;
                        case BELOW_THE_NEXT:
                            // Bottom-aligned for now, and it does not advance childLeft, so the
                            // next child starts at the same x. The bottom-stretch pass sets its
                            // final bounds.
                            childRect.top = childTop - childHeight;
                            needBottomStretch = true;
                            break;
                        case BELOW_THE_PREVIOUS:
                            // Example: previous child at 0..20 with baseline 15 and this child 12
                            // high give min(12, 20 − 15) = 5, so its top is 15, on the previous
                            // child's baseline. A child 3 high gets top 17 and ends flush with the
                            // previous child's bottom.
                            offsetY = computeBelowOffset(childHeight, childBaseline, nextBottom - nextTop,
                                    fatherBaseline);
                            childRect.top = nextBottom - offsetY;
                            fatherBaseline = childBaseline;
                            break;
                        default:
                            childRect.top = myBoxContentHeight - childBaseline - lp.topMargin;
                            fatherBaseline = childBaseline;
                            break;
                    }
                    childRect.bottom = childRect.top + childHeight
                                                    + lp.bottomMargin;
                }
                GravityUtils.apply(lp.gravity, width, childHeight, childRect, tempRect);
                child.setBounds(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                // Only children that take up horizontal room advance childLeft and become the
                // reference for the next stacked child.
                if (alignment != Alignment.BELOW_THE_NEXT) {
                    nextTop = tempRect.top;
                    nextBottom = tempRect.bottom;
                    childLeft = childRect.right;
                }
            }
        }

        // A visible WRAP_CONTENT TOP_OF_NEXT child followed by a visible WRAP_CONTENT sibling is
        // moved to sit above that sibling's final top. Its offset comes from computeOffset with
        // the sibling's baseline, and its left and right stay as laid out.
        if (needTopStretch) {
            for (int i = 0; i < childCount; i++) {
                if (i + 1 >= childCount) {
                    break;
                }
                Box child = getChild(i);
                BoxLayout.Params lp = child.getLayoutParams();
                Box nextChild = getChild(i + 1);
                if (getAlignment(child) == Alignment.TOP_OF_NEXT  // condition 1
                        && child.getVisibility() != GONE  // condition 2
                        && lp.height == WRAP_CONTENT  // condition 3
                        && nextChild.getVisibility() != GONE  // condition 4
                        && nextChild.getLayoutParams().height == WRAP_CONTENT) { //condition 5
                    int offsetY = computeOffset(child.getBaseline(), child.getHeight(),
                            nextChild.getBaseline());

                    int childWidth = child.getWidth();
                    int childHeight = child.getHeight();
                    childRect.left = child.getLeft();
                    childRect.right = child.getRight();
                    childRect.top = nextChild.getTop() - offsetY - lp.topMargin;
                    childRect.bottom = childRect.top + childHeight + lp.bottomMargin;
                    GravityUtils.apply(lp.gravity, childWidth, childHeight, childRect, tempRect);
                    child.setBounds(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                }
            }
        }

        // A BELOW_THE_NEXT child with a visible WRAP_CONTENT next sibling gets the region directly
        // under that sibling. That region runs across the sibling's left and right, from its
        // bottom down to the content bottom, and gravity is not applied.
        if (needBottomStretch) {
            for (int i = 0; i < childCount; i++) {
                if (i + 1 >= childCount) {
                    break;
                }
                Box child = getChild(i);
                Box nextChild = getChild(i + 1);
                if (getAlignment(child) != Alignment.BELOW_THE_NEXT
                    || child.getVisibility() == GONE
                    || nextChild.getVisibility() == GONE
                    || nextChild.getLayoutParams().height != WRAP_CONTENT) {
                    continue;
                }
                tempRect.left = nextChild.getLeft();
                tempRect.right = nextChild.getRight();
                tempRect.top = nextChild.getBottom();
                tempRect.bottom = childTop;
                child.setBounds(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
            }
        }
    }

    @Override
    public void printTree() {
        // Prints this box's simple class name, then each child's tree, ending with one newline.
        System.out.print("+" + this.getClass().getSimpleName());
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).printTree();
        }
        System.out.println();
    }
}
