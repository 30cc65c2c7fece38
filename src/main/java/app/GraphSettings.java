/*
 * Read-only contract for graph settings: the x and y ranges, coordinate system, axes, grid, labels
 * and theme.
 */
package app;

import app.graph.theme.GraphTheme;

public interface GraphSettings {

    double getGraphXMin();

    double getGraphXMax();

    double getGraphYMin();

    double getGraphYMax();

    boolean isCartesianCoordinate();

    boolean isShowAxes();

    boolean isShowGrid();

    boolean isGraphShowLabel();

    GraphTheme getGraphTheme();
}
