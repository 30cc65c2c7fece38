package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view around an expression display; the display scrolls it to an edge when the input
 * grows.
 */
public class InputScrollView extends ScrollView {

    public InputScrollView(Context context) {
        super(context);
    }

    public InputScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls to the edge of the given focus direction (View.FOCUS_UP or View.FOCUS_DOWN).
     */
    public void scrollToEdge(int direction, int unused) {
        fullScroll(direction);
    }
}
