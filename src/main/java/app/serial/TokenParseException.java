package app.serial;

import app.calc.evaluator.error.CalculatorException;
import expressions.Attributes;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

public class TokenParseException extends CalculatorException {
    protected DataInputStream inputStream;
    public BufferedOutputStream outputStream;
    private ClassCastException castError;

    public TokenParseException(Attributes attributes) {
        super("Couldn't find appropriate token with properties: " + attributes);
    }

    public NullPointerException getPointerError() {
        return null;
    }
}
