package math.expr;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import expressions.ExpressionList;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calculator's variables and their values: A to F, x, y, z, the memory M and the answers Ans
 * and PreAns. Values start empty.
 */
public class FunctionRegistry {
    public static final String[] NAMES = {"A", "B", "C", "D", "E", "F", "x", "y", "z", "M", "Ans", "PreAns"};
    private static final Map<String, ExpressionList> values = new LinkedHashMap<>();

    static {
        for (String name : NAMES) {
            values.put(name, new ExpressionList());
        }
    }

    private FunctionRegistry() {
    }

    public static Variable getVariable(String name) {
        return new Variable(name);
    }

    public static Variable lookup(String name) {
        return getVariable(name);
    }

    public static Variable variableX() {
        return getVariable("x");
    }

    public static Variable variableY() {
        return getVariable("y");
    }

    public static Variable variableZ() {
        return getVariable("z");
    }

    /**
     * The variable that integrals and limits run over when none is written.
     */
    public static Variable defaultVariable() {
        return variableX();
    }

    /**
     * The variable x that SOLVE stores its answer in and the derivative and integral templates run
     * over.
     */
    public static Variable getResultToken() {
        return variableX();
    }

    /**
     * The memory M that M+ and M- add to.
     */
    public static Variable getRegistry() {
        return getVariable("M");
    }

    public static boolean isRegistered(ValueNode node) {
        return node instanceof Variable && values.containsKey(node.getSymbol());
    }

    /**
     * Name and value of every variable, in the order of NAMES.
     */
    public static Iterable<Map.Entry<String, ExpressionList>> entries() {
        return values.entrySet();
    }

    public static Token create(TokenType type, Attributes attrs) {
        return "variable".equals(attrs.getString("tokenClass")) ? new Variable(attrs) : null;
    }

    /** Stores each assigned value under its variable's name. */
    public static void updateFrom(Map<String, ExpressionList> assigned) {
        for (Map.Entry<String, ExpressionList> entry : assigned.entrySet()) {
            setValue(entry.getKey(), entry.getValue());
        }
    }

    static ExpressionList valueOf(String name) {
        ExpressionList value = values.get(name);
        return value == null ? new ExpressionList() : value;
    }

    static void setValue(String name, ExpressionList value) {
        values.put(name, new ExpressionList(value));
    }
}
