package app.graph.theme;

/** Colors of the plot: its background, axes, grid and labels, and the colors given to objects in turn. */
public interface GraphTheme {
    int getBackgroundColor();

    int getAxisColor();

    int getGridColor();

    int getTextColor();

    int[] getStyles();
}
