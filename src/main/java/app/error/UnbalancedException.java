package app.error;

import app.math.token.Token;

/**
 * A bracket without its partner; the given tokens are marked.
 */
public class UnbalancedException extends SyntaxException {

    public UnbalancedException(Token... tokens) {
        super("Unbalanced brackets", tokens);
    }
}
