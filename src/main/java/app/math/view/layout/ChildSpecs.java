package app.math.view.layout;

import app.math.view.layout.SizeSpecs.MeasureSpec;

/**
 * Child measure specs and the size part of a box's layout params.
 */
public class ChildSpecs {

    /**
     * Spec for a child from its parent's spec, the space already used and the child's own size
     * (a size, MATCH_PARENT or WRAP_CONTENT), as in ViewGroup.getChildMeasureSpec.
     */
    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = MeasureSpec.getMode(spec);
        int size = Math.max(0, MeasureSpec.getSize(spec) - padding);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (specMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == Params.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, specMode);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    public static class Params {
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;
        public int width;
        public int height;

        public Params(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Params(Params source) {
            this(source.width, source.height);
        }
    }
}
