package app.expr.text;

import app.calc.syntax.TokenType;

/**
 * Checks of the tree printer's own assumptions.
 */
class AstChecks {

    private AstChecks() {
    }

    static void checkEquals(TokenType actual, TokenType expected) {
        if (actual != expected) {
            throw new IllegalStateException("Expected " + expected + " but found " + actual);
        }
    }
}
