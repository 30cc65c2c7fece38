package app.math.view.layout;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Gravity helpers for boxes, on top of android.view.Gravity.
 */
public class GravityUtils {

    public static boolean isHorizontalFill(int gravity) {
        return (gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL;
    }

    public static int resolve(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    /**
     * Places a box of the given size inside the container rectangle; without gravity it keeps the
     * container's top left corner.
     */
    public static void apply(int gravity, int width, int height, Rect container, Rect outRect) {
        if (gravity == Gravity.NO_GRAVITY) {
            outRect.set(container.left, container.top, container.left + width, container.top + height);
        } else {
            Gravity.apply(gravity, width, height, container, outRect);
        }
    }
}
