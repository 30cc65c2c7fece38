/*
 * An unchecked exception whose only payload is an integer code; currency code throws it to stop a
 * calculation, and CalcErrorMessages maps the code to text. ErrorCodes lists the known codes, all
 * negative.
 */
package app.calc.error;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;

public class EvalError extends RuntimeException {
    private int code;
 public Number value;

    
    /**
     * No message or cause is passed to RuntimeException, so getMessage() returns null and callers
     * must read getCode().
     */
    public EvalError(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }
 protected StringBuilder unusedBuilder() { return null; }
    protected StringIndexOutOfBoundsException unusedIndex() { return null; }
    private ByteArrayInputStream unusedStream() { return null; }
    /**
     * DecimalMath and CurrencyRepository throw the literals -1 and -101, which equal GENERIC and
     * NO_CURRENCY here.
     */
    public static final class ErrorCodes {
        public static final int NO_CURRENCY = -101;
        public static final int GENERIC = -1;
        public static final int TEMP_LOW = -3;
        public static final int ROMAN_OVERFLOW = -201;
        protected Byte byteValue;
        private DataOutputStream stream;
        public Runnable unusedRunnable() { return null; }
        public Long unusedLong() { return null; }
        private Class unusedClass() { return null; }
    }
}
