/*
 * Holds the cursor's position, height and paint kind, plus two independent flags, enabled and
 * visible, all settable after construction. getBlinkDelay returns the fixed 500 shared by every
 * instance.
 */
package app.view.cursor;

import app.math.view.builder.context.LayoutContext;

/**
 * The text cursor of an expression view: a vertical bar at (x, y) of the given height, drawn with
 * the paint of its type, blinking while enabled.
 */
public class CursorRect {
    private static final int BLINK_DELAY = 500;
    private int x;
    private int y;
    private int height;
    /**
     * The no-argument constructor keeps this NORMAL default and leaves x, y and height at 0.
     */
    private LayoutContext.PaintKind type = LayoutContext.PaintKind.NORMAL;
    private boolean enabled = true;
    /**
     * Both flags start true.
     */
    private boolean visible = true;

    public CursorRect() {
    }

    public CursorRect(int x, int y, int height) {
        // Delegates with the same NORMAL paint kind the field defaults to.
        this(x, y, height, LayoutContext.PaintKind.NORMAL);
    }

    public CursorRect(int x, int y, int height, LayoutContext.PaintKind type) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public LayoutContext.PaintKind getType() {
        return type;
    }

    public void setType(LayoutContext.PaintKind type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Flips visibility without looking at enabled, so callers check isEnabled themselves if a
     * disabled cursor must stay hidden.
     */
    public void toggleVisible() {
        visible = !visible;
    }

    public int getBlinkDelay() {
        return BLINK_DELAY;
    }
}
