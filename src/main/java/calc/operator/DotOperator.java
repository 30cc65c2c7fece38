package calc.operator;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;

/**
 * The dot product of vectors and matrices, written "." for the engine.
 */
public class DotOperator extends CompoundItem {

    private DotOperator() {
        super("\u00b7", ".", TokenType.OPERATOR_DOT_PRODUCT, 130, Associativity.LEFT_ASSOCIATIVE);
    }

    private DotOperator(Attributes attrs) {
        super(attrs);
    }

    public static DotOperator create() {
        return new DotOperator();
    }

    public static Token create(TokenType type, Attributes attrs) {
        return type == TokenType.OPERATOR_DOT_PRODUCT ? new DotOperator(attrs) : null;
    }

    /**
     * The engine's name of the dot product, as a function key inserts it.
     */
    public static String symbol() {
        return "Dot";
    }
}
