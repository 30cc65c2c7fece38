/*
 * A polar curve r(t), with three texts under the keys rt, tmin and tmax. radiusAt evaluates the
 * first text at t. The range getters evaluate the other two, which default to 0 and "2*Pi".
 */
package app.graph.model;

import org.w3c.dom.Element;

/** r = f(t), drawn for t from tmin to tmax. */
public class PolarFunction extends GraphObject {
    public PolarFunction(int color) {
        super(color, "", "0", "2*Pi");
    }

    public PolarFunction(Element element) {
        super(element, "", "0", "2*Pi");
    }

    @Override
    public String getTag() {
        return "polar";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"rt", "tmin", "tmax"};
    }

    @Override
    public String[] getLabels() {
        return new String[]{"r =", "t min", "t max"};
    }

    /**
     * The index is 0 because the radius text comes first, before the two range values.
     */
    public double radiusAt(double t) {
        return evaluate(0, 0, 0, t);
    }

    public double getMinT() {
        return number(1);
    }

    public double getMaxT() {
        return number(2);
    }
}
