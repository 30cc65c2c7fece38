package app.calc.result;

import java.util.List;

import app.graph.model.GraphObject;

/**
 * A plot to open: its bounds, points and curves.
 */
public class PlotResult {
    private final List<GraphObject> objects;

    public PlotResult(List<GraphObject> objects) {
        this.objects = objects;
    }

    public List<GraphObject> getObjects() {
        return objects;
    }
}
