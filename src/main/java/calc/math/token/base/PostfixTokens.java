package calc.math.token.base;

import calc.operator.PostfixOperator;
import expressions.Attributes;

/**
 * Trailing marks that ask for a form of the result: polar (►r∠θ) or rectangular (►a+bi).
 */
public final class PostfixTokens {

    public static class AngleToken extends PostfixOperator {
        public AngleToken(Attributes attrs) {
            super(attrs);
        }
    }

    public static class ComplexToken extends PostfixOperator {
        public ComplexToken(Attributes attrs) {
            super(attrs);
        }
    }
}
