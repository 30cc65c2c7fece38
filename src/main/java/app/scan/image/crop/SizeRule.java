package app.scan.image.crop;

import android.util.Size;

/** The crop frame on screen: the size of the view that shows the picture, and of the frame in it. */
public class SizeRule {
    private final Size viewSize;
    private final Size codeSize;

    public SizeRule(Size viewSize, Size codeSize) {
        this.viewSize = viewSize;
        this.codeSize = codeSize;
    }

    public Size getViewSize() {
        return viewSize;
    }

    public Size getCodeSize() {
        return codeSize;
    }
}
