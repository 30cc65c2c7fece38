/*
 * Parse error carrying an error code, a message and the tokens it concerns. Every constructor that
 * takes tokens ends in the first one, which stores them and flags each one with setError(true);
 * the message-only constructor leaves tokens null and the code at 0. getMessage appends the token
 * list to the stored message.
 */
package app.error;

import app.calc.engine.error.DmsException;
import app.math.token.Token;

import java.util.Arrays;

public class SyntaxException extends DmsException {
    public static final int ERROR_GENERIC = 0;
    public static final int ERROR_POSITION = 1;
    public static final int ERROR_COUNT = 2;
    private final String message;
    protected Token[] tokens;
    private int errorCode;
    private RuntimeException cause;

    /**
     * An empty tokenArr flags nothing; a null tokenArr fails in the loop below.
     */
    public SyntaxException(int errorCode, String message, Token... tokenArr) {
        this.errorCode = errorCode;
        this.message = message;
        this.tokens = tokenArr;
        // flag every offending token
        for (Token token : tokenArr) {
            token.setError(true);
        }
    }

    public SyntaxException(String message) {
        this.message = message;
    }

    public SyntaxException(String message, Token... tokenArr) {
        this(0, message, tokenArr);
    }


    public SyntaxException(Token... tokenArr) {
        this("Parsing error ", tokenArr);
    }

    private IncompatibleClassChangeError getStateError() {
        return null;
    }

    public Double getNumericValue() {
        return null;
    }

    protected ArrayIndexOutOfBoundsException getIndexError() {
        return null;
    }

    @Override
    public String getMessage() {
        // With no tokens stored, Arrays.toString gives "null", e.g. "bad input; tokens = null".
        return this.message + "; tokens = " + Arrays.toString(this.tokens);
    }

    public Token[] getTokens() {
        return this.tokens;
    }
}
