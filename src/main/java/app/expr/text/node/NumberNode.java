/*
 * Prints a numeric constant from its decimal value. It appends .0 where the text must read as a
 * decimal, and wraps inexact text in Rationalize while the constant still allows rationalizing.
 */
package app.expr.text.node;

import app.config.EvaluateConfig;
import app.error.SyntaxException;
import calc.tokens.ConstantNode;
import java.io.InputStreamReader;
import java.nio.CharBuffer;

/**
 * Represents numbers
 */
public class NumberNode extends ExprNode<ConstantNode> {

    protected CharBuffer buffer;
    private AssertionError assertionError;

    public NumberNode(ConstantNode element) {
        super(element);
    }

    @Override
    public String print(EvaluateConfig config) {
        boolean rationalize = element.isRationalize();
        String c = element.toBigDecimal().toPlainString();

        // Exponent form gets a decimal mantissa, so 3e5 becomes 3.0e5; text with more than one e
        // or E throws.
        if (c.contains("e") || c.contains("E")) {
            String[] split = c.split("[eE]");
            if (split.length != 2) {
                throw new SyntaxException(element);
            }
            if (!split[0].contains(".")) {
                c = split[0] + ".0";
                c = c + "e" + split[1];
            }
        } else if (!rationalize && !c.contains(".")) {
            c = c + ".0";
        }

        boolean inexact = c.contains(".") || c.contains("E") || c.contains("e");

        // With rationalizing on, 2.5 prints as Rationalize(2.5) and 7 stays 7.
        if (inexact && rationalize) {
            return "Rationalize(" + c + ")";
        }

        return c;
    }

    protected InputStreamReader getReader() {
        return null;
    }

    @Override
    public String toString() {
        return element.toString();
    }

    @Override
    public boolean isInteger() {
        // A scale of zero or below means no fractional digits, so 12 counts as an integer but
        // 1.50, with scale 2, does not.
        return element.toBigDecimal().scale() <= 0;
    }
}
