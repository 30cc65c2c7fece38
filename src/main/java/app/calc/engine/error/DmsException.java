package app.calc.engine.error;

/**
 * Base of the errors that input and its conversion raise.
 */
public class DmsException extends RuntimeException {

    public DmsException() {
    }

    public DmsException(String message) {
        super(message);
    }
}
