/*
 * A curve y = f(x) with one text value under the attribute "fx". The editor labels the value "y
 * =". valueAt evaluates the text with x set and y and t at 0. A leading "y =" typed by the user is
 * dropped by the shared evaluation code.
 */
package app.graph.model;

import org.w3c.dom.Element;

/** y = f(x). */
public class CartesianFunction extends GraphObject {
    public CartesianFunction(String function, int color) {
        super(color, function);
    }

    public CartesianFunction(int color) {
        this("", color);
    }

    /**
     * A missing "fx" attribute leaves the function text empty, which evaluates to NaN.
     */
    public CartesianFunction(Element element) {
        super(element, "");
    }

    @Override
    public String getTag() {
        return "cartesian";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"fx"};
    }

    @Override
    public String[] getLabels() {
        return new String[]{"y ="};
    }

    /**
     * For "y = x^2", valueAt(3) parses "x^2" once and returns 9.
     */
    public double valueAt(double x) {
        return evaluate(0, x, 0, 0);
    }
}
