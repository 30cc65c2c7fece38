/*
 * A point whose x and y are kept as two texts under the attributes "x" and "y". getX and getY
 * evaluate those texts, so expressions are allowed and unreadable text gives NaN.
 */
package app.graph.model;

import org.w3c.dom.Element;

/** The point (x; y). */
public class GraphPoint extends GraphObject {
    public GraphPoint(double x, double y, int color) {
        super(color, String.valueOf(x), String.valueOf(y));
    }

    public GraphPoint(int color) {
        // A new point starts at the origin.
        super(color, "0", "0");
    }

    public GraphPoint(Element element) {
        super(element, "0", "0");
    }

    @Override
    public String getTag() {
        return "point";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"x", "y"};
    }

    public double getX() {
        return number(0);
    }

    public double getY() {
        return number(1);
    }
}
