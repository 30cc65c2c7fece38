package app.math.view.layout;

import java.util.ArrayList;

import app.math.view.builder.context.LayoutContext;
import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * Container that stacks its children top to bottom, each centred in the widest one (a fraction:
 * numerator, bar, denominator; a matrix: its rows). Its baseline is that of the child given by
 * setBaselineChild, so a fraction bar sits at the text's middle.
 */
public class WeightedLayout extends BoxContainer {
    private int baselineChild = -1;

    public WeightedLayout(LayoutContext layoutContext, ArrayList<Box> children) {
        super(layoutContext, children);
    }

    public void setBaselineChild(int index) {
        baselineChild = index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Box child = getChild(i);
            if (child.getVisibility() == GONE || child.getLayoutParams().width == MATCH_PARENT) continue;
            measureChild(child, widthMeasureSpec, 0, heightMeasureSpec, height);
            width = Math.max(width, child.getWidth());
            height += child.getHeight();
        }
        // Children that match the parent's width (the fraction bar) take the widest child's width.
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            Box child = getChild(i);
            if (child.getVisibility() == GONE || child.getLayoutParams().width != MATCH_PARENT) continue;
            child.measure(exactWidth, ChildSpecs.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
            height += child.getHeight();
        }
        setMeasuredDimension(Math.max(getMinWidth(), width + getPaddingLeft() + getPaddingRight()),
                Math.max(getMinHeight(), height + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    public void layout(boolean changed, int left, int top, int right, int bottom) {
        super.layout(changed, left, top, right, bottom);
        int y = getPaddingTop();
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            Box child = getChild(i);
            if (child.getVisibility() == GONE) continue;
            int x = getPaddingLeft() + (inner - child.getWidth()) / 2;
            child.layout(true, x, y, x + child.getWidth(), y + child.getHeight());
            y += child.getHeight();
        }
    }

    @Override
    public int getBaseline() {
        if (baselineChild < 0 || baselineChild >= getChildCount()) {
            return super.getBaseline();
        }
        int y = getPaddingTop();
        for (int i = 0; i < baselineChild; i++) {
            if (getChild(i).getVisibility() != GONE) y += getChild(i).getHeight();
        }
        Box child = getChild(baselineChild);
        if (child instanceof BoxContainer) {
            return y + child.getBaseline();
        }
        // A bar's middle stands where the middle of the text stands on its line.
        return y + child.getHeight() / 2 + layoutContext.getPaints().getAxisHeight(getTextSize());
    }

    public static class Params extends BoxLayout.Params {
        public float weight;
        /**
         * Columns of a grid this child spans.
         */
        public int span = 1;

        public Params(int width) {
            this(width, WRAP_CONTENT);
        }

        public Params(int width, int height) {
            super(width, height);
        }

        public Params(int width, int height, float weight) {
            super(width, height);
            this.weight = weight;
        }

        public Params(ChildSpecs.Params source) {
            super(source);
        }
    }
}
