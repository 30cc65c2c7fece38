package core.ui.crop.corner;

import android.graphics.RectF;

/**
 * One corner of the crop frame: its offset from the view centre (x, y), its point in the view
 * (left, top), the two bars of its bracket and the area that takes a touch.
 */
public class ChebyshevBase {
    public static final ChebyshevBase topLeft = new ChebyshevBase();
    public static final ChebyshevBase topRight = new ChebyshevBase();
    public static final ChebyshevBase bottomLeft = new ChebyshevBase();
    public static final ChebyshevBase bottomRight = new ChebyshevBase();

    public int x;
    public int y;
    public int left;
    public int top;
    public final RectF cropRect = new RectF();
    public final RectF handleRect = new RectF();
    public final RectF touchRect = new RectF();

    /** Places the corner around the centre (cx, cy); its bracket points into the frame. */
    public void update(int cx, int cy, int handleWidth, int handleOffset, int handleLength) {
        left = cx + x;
        top = cy + y;
        int sx = x < 0 ? 1 : -1;
        int sy = y < 0 ? 1 : -1;
        cropRect.set(left, top, left + sx * handleLength, top + sy * handleWidth);
        cropRect.sort();
        handleRect.set(left, top, left + sx * handleWidth, top + sy * handleLength);
        handleRect.sort();
        touchRect.set(left - handleOffset, top - handleOffset, left + handleOffset, top + handleOffset);
    }
}
