/*
 * The light counterpart of PlotStyles, with white background, dark axes and text, a pale grid and
 * six saturated object colors. Every color has full alpha.
 */
package app.graph.theme;

/** Dark lines on white. */
public class LightGraphTheme implements GraphTheme {
    /**
     * Six colors, used in order, so that new objects get distinct lines until all six are taken.
     */
    private static final int[] STYLES = {
            0xffd32f2f, 0xff1976d2, 0xff388e3c, 0xfff57c00, 0xff7b1fa2, 0xff00838f};

    @Override
    public int getBackgroundColor() {
        return 0xffffffff;
    }

    @Override
    public int getAxisColor() {
        return 0xff212121;
    }

    @Override
    public int getGridColor() {
        return 0xffe0e0e0;
    }

    @Override
    public int getTextColor() {
        return 0xff424242;
    }

    @Override
    public int[] getStyles() {
        return STYLES;
    }
}
