package math.expr;

import app.calc.syntax.TokenType;
import app.math.token.CharToken;
import app.math.token.Token;
import expressions.Attributes;

/**
 * Builds the constant tokens: pi, e, i, true and false, the infinities, and named symbols. Each
 * shows its symbol and gives the engine its own name.
 */
public class BooleanLabels {

    private BooleanLabels() {
    }

    public static ConstantValue pi() {
        return new ConstantValue(TokenType.CONST_PI, "pi", "\u03c0", "Pi");
    }

    public static ConstantValue euler() {
        return new ConstantValue(TokenType.CONST_E, "e", "e", "E");
    }

    public static ConstantValue imaginaryUnit() {
        return new ConstantValue(TokenType.CONST_I, "i", "i", "I");
    }

    public static ConstantValue trueValue() {
        return new ConstantValue(TokenType.CONST_TRUE, "true", "true", "True");
    }

    public static ConstantValue falseValue() {
        return new ConstantValue(TokenType.CONST_FALSE, "false", "false", "False");
    }

    public static ConstantValue infinity() {
        return new ConstantValue(TokenType.CONST_INFINITY, "infinity", "\u221e", "Infinity");
    }

    public static ConstantValue complexInfinity() {
        return new ConstantValue(TokenType.CONST_COMPLEX_INFINITY, "complexInfinity", "\u221e\u0303", "ComplexInfinity");
    }

    public static ConstantValue indeterminate() {
        return new ConstantValue(TokenType.CONST_INDETERMINATE, "indeterminate", "Undefined", "Indeterminate");
    }

    /**
     * The result shown for a value that has no number, such as 0/0.
     */
    public static ConstantValue defaultToken() {
        return indeterminate();
    }

    /**
     * A free symbol, printed to the engine under its own name.
     */
    public static ConstantValue fromSymbol(String name) {
        return create(name, name);
    }

    public static ConstantValue create(String symbol, String expression) {
        return new ConstantValue(TokenType.CONSTANT, symbol, symbol, expression);
    }

    public static Token create(TokenType type, Attributes attrs) {
        return "constant".equals(attrs.getString("tokenClass")) ? new ConstantValue(attrs) : null;
    }

    /**
     * A text label in the expression, such as the units of a conversion in the history.
     */
    public static Token fromText(String text) {
        return new CharToken(text);
    }
}
