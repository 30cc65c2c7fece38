/*
 * Packs and unpacks measure specs and turns a wanted size into a measured size under a spec. The
 * result follows the same rules as Android's View.
 */
package app.math.view.layout;

/**
 * Size specs for boxes, packed like android.view.View.MeasureSpec: two mode bits over a 30-bit size.
 */
public class SizeSpecs {
    public static final int MEASURED_SIZE_MASK = 0x00ffffff;
    public static final int MEASURED_STATE_TOO_SMALL = 0x01000000;

    /**
     * AT_MOST gives the wanted size, or the spec size with MEASURED_STATE_TOO_SMALL if the wanted
     * size is larger. For example, AT_MOST 80 with size 100 gives 80 plus the flag. EXACTLY gives
     * the spec size and UNSPECIFIED the wanted size.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        final int result;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize < size ? specSize | MEASURED_STATE_TOO_SMALL : size;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = size;
        }
        // Only the child state bits above the 24-bit size mask are added, so a child's size never
        // leaks into the result.
        return result | (childMeasuredState & ~MEASURED_SIZE_MASK);
    }

    public static class MeasureSpec {
        private static final int MODE_SHIFT = 30;
        private static final int MODE_MASK = 0x3 << MODE_SHIFT;
        public static final int UNSPECIFIED = 0;
        public static final int EXACTLY = 1 << MODE_SHIFT;
        public static final int AT_MOST = 2 << MODE_SHIFT;

        public static int makeMeasureSpec(int size, int mode) {
            // Size bits in the top two places are dropped, so an oversized size cannot change the
            // mode.
            return (size & ~MODE_MASK) | (mode & MODE_MASK);
        }

        public static int getMode(int measureSpec) {
            return measureSpec & MODE_MASK;
        }

        public static int getSize(int measureSpec) {
            return measureSpec & ~MODE_MASK;
        }
    }
}
