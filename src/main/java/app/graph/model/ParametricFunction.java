/*
 * A curve traced by x(t) and y(t), with four texts under the keys xt, yt, tmin and tmax. xAt and
 * yAt evaluate the first two texts at t. getMinT and getMaxT evaluate the range texts.
 */
package app.graph.model;

import org.w3c.dom.Element;

/** x = f(t), y = g(t), drawn for t from tmin to tmax. */
public class ParametricFunction extends GraphObject {
    public ParametricFunction(int color) {
        // The range defaults to the text "2*Pi", so a new curve covers one full turn once
        // evaluated.
        super(color, "", "", "0", "2*Pi");
    }

    public ParametricFunction(Element element) {
        super(element, "", "", "0", "2*Pi");
    }

    @Override
    public String getTag() {
        return "parametric";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"xt", "yt", "tmin", "tmax"};
    }

    @Override
    public String[] getLabels() {
        return new String[]{"x =", "y =", "t min", "t max"};
    }

    /**
     * Only t is set here; x and y are passed as 0.
     */
    public double xAt(double t) {
        return evaluate(0, 0, 0, t);
    }

    public double yAt(double t) {
        return evaluate(1, 0, 0, t);
    }

    public double getMinT() {
        return number(2);
    }

    public double getMaxT() {
        return number(3);
    }
}
