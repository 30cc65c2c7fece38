package app.graph.model;

import org.matheclipse.parser.client.ast.ASTNode;
import org.matheclipse.parser.client.eval.DoubleEvaluator;
import org.w3c.dom.Element;

/**
 * One object of a graph document. Its values are kept as the texts the user typed, one per key,
 * and are written as attributes of the element named by getTag().
 */
public abstract class GraphObject {
    private final String[] values;
    private int color;
    private DoubleEvaluator evaluator;
    private ASTNode[] nodes;

    protected GraphObject(int color, String... values) {
        this.color = color;
        this.values = values;
    }

    /** Reads the color and one attribute per key; a missing attribute reads as "". */
    protected GraphObject(Element element, String... defaults) {
        this(0xff000000, defaults);
        if (element.hasAttribute("color")) color = (int) Long.parseLong(element.getAttribute("color"), 16);
        String[] keys = getKeys();
        for (int i = 0; i < keys.length; i++) {
            if (element.hasAttribute(keys[i])) values[i] = element.getAttribute(keys[i]);
        }
    }

    public abstract String getTag();

    /** Attribute names, one per value. */
    public abstract String[] getKeys();

    /** What the editor shows before each value. */
    public String[] getLabels() {
        return getKeys();
    }

    public String getValue(int index) {
        return values[index];
    }

    public void setValue(int index, String value) {
        values[index] = value;
        nodes = null;
    }

    public int getColor() {
        return color;
    }

    public void write(Element element) {
        element.setAttribute("color", Integer.toHexString(color));
        String[] keys = getKeys();
        for (int i = 0; i < keys.length; i++) {
            element.setAttribute(keys[i], values[i]);
        }
    }

    /**
     * Evaluates value number index at the given x, y and t. An empty or unreadable value gives
     * NaN.
     */
    protected double evaluate(int index, double x, double y, double t) {
        try {
            if (nodes == null) {
                evaluator = new DoubleEvaluator(true);
                nodes = new ASTNode[values.length];
            }
            if (nodes[index] == null) {
                String text = values[index].trim();
                int eq = text.indexOf('=');
                // an implicit row's "a = b" is read as a - b = 0; a cartesian "y = b" plots b
                if (eq >= 0 && this instanceof ImplicitFunction) text = "(" + text.substring(0, eq) + ")-(" + text.substring(eq + 1) + ")";
                else if (this instanceof CartesianFunction && text.substring(0, eq + 1).matches("y\\s*=")) text = text.substring(eq + 1);
                nodes[index] = evaluator.parse(text);
            }
            evaluator.defineVariable("x", x);
            evaluator.defineVariable("y", y);
            evaluator.defineVariable("t", t);
            return evaluator.evaluateNode(nodes[index]);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    protected double number(int index) {
        return evaluate(index, 0, 0, 0);
    }
}
