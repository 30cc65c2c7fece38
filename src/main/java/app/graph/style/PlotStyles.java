/*
 * A dark GraphTheme: black background, light axes, a dim grid, and six bright object colors handed
 * out in order. All values are ARGB ints with full alpha 0xff.
 */
package app.graph.style;

import app.graph.theme.GraphTheme;

/** Light lines on black: the default theme when the settings give none. */
public class PlotStyles implements GraphTheme {
    /**
     * Object colors in the order they are given out: once all six are in use, later objects reuse
     * them.
     */
    public static final int[] STYLES = {
            0xffff5252, 0xff40c4ff, 0xff69f0ae, 0xffffd740, 0xffe040fb, 0xff18ffff};

    @Override
    public int getBackgroundColor() {
        return 0xff000000;
    }

    @Override
    public int getAxisColor() {
        return 0xffeeeeee;
    }

    @Override
    public int getGridColor() {
        return 0xff333333;
    }

    @Override
    public int getTextColor() {
        return 0xffbdbdbd;
    }

    @Override
    public int[] getStyles() {
        return STYLES;
    }
}
