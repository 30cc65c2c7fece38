/*
 * The curve f(x, y) = 0 as one text under the attribute "fxy". valueAt evaluates it at a given x
 * and y. For "x^2+y^2=1", the text is read as (x^2+y^2)-(1), so valueAt(1, 0) gives 0 and the
 * point lies on the curve.
 */
package app.graph.model;

import org.w3c.dom.Element;

/** The curve f(x, y) = 0; "a = b" is read as a - b = 0. */
public class ImplicitFunction extends GraphObject {
    public ImplicitFunction(int color) {
        super(color, "");
    }

    public ImplicitFunction(Element element) {
        super(element, "");
    }

    @Override
    public String getTag() {
        return "implicit";
    }

    @Override
    public String[] getKeys() {
        return new String[]{"fxy"};
    }

    @Override
    public String[] getLabels() {
        return new String[]{"0 ="};
    }

    public double valueAt(double x, double y) {
        return evaluate(0, x, y, 0);
    }
}
