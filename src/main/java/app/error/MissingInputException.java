/*
 * Syntax error for inputs with empty positions: it passes its fixed message and the given tokens
 * to SyntaxException, whose constructor flags each token as an error.
 */
package app.error;

import app.math.token.Token;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class MissingInputException extends SyntaxException {
    protected BigDecimal decimalValue;
    public ByteArrayOutputStream outputStream;

    public MissingInputException(Token[] tokenArr) {
        super("One or more positions doesn't has input.", tokenArr);
    }

    protected BigInteger getIntegerValue() {
        return null;
    }

    protected ThreadLocal getThreadLocal() {
        return null;
    }

    protected FileNotFoundException getFileError() {
        return null;
    }
}
