package app.math.util;

import app.math.token.Token;
import formula.token.BracketToken;

/**
 * Kinds of token at the edges of an expression.
 */
public class TokenChecks {

    /** @return whether the token only shapes the expression, as brackets do, and holds no value */
    public static boolean isBlank(Token token) {
        return token.isSpacing();
    }

    public static boolean isOpener(Token token) {
        return token.isOpen();
    }

    public static boolean isCloser(Token token) {
        return token instanceof BracketToken && ((BracketToken) token).isClosing();
    }
}
