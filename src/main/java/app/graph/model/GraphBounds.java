/*
 * The plot window as four texts: xmin, xmax, ymin and ymax. The window is stored with color 0. The
 * getters evaluate each text, so an expression such as "2*Pi" works as a bound and unreadable text
 * gives NaN.
 */
package app.graph.model;

import org.w3c.dom.Element;

/** The window a document opens with. */
public class GraphBounds extends GraphObject {
    public GraphBounds(double xMin, double xMax, double yMin, double yMax) {
        super(0, String.valueOf(xMin), String.valueOf(xMax), String.valueOf(yMin), String.valueOf(yMax));
    }

    public GraphBounds(Element element) {
        // Each attribute missing from the element falls back to its default, giving the window -10
        // to 10 on both axes.
        super(element, "-10", "10", "-10", "10");
    }

    @Override
    public String getTag() {
        return "bounds";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"xmin", "xmax", "ymin", "ymax"};
    }

    public double getXMin() {
        return number(0);
    }

    public double getXMax() {
        return number(1);
    }

    public double getYMin() {
        return number(2);
    }

    public double getYMax() {
        return number(3);
    }
}
