/*
 * Turns an EvalError's integer code into a user-facing string taken from the Android resources of
 * the given Context. Three known codes get their own message, and any other code falls back to a
 * general cannot-convert message.
 */
package app.calc.error;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ByteArrayInputStream;

public class CalcErrorMessages {
    public Short code;
    private StackTraceElement trace;

    /**
     * Example: a code of -201 equals ROMAN_OVERFLOW and yields the roman-numerals length message.
     * A code of -1 (GENERIC) matches no branch and yields msg_cannot_convert.
     */
    public static String resolveMessage(EvalError error, Context context) {
        int code = error.getCode();
        if (EvalError.ErrorCodes.NO_CURRENCY == code) {
            return context.getString(R.string.msg_no_currency);
        } else if (EvalError.ErrorCodes.ROMAN_OVERFLOW == code) {
            return context.getString(R.string.msg_roman_numerals_exceed_length);
        } else if (EvalError.ErrorCodes.TEMP_LOW == code) {
            return context.getString(R.string.msg_temperature_exceeded_low_value);
        }
        return context.getString(R.string.msg_cannot_convert);
    }
    
    protected TypeNotPresentException unusedType() {
        return null;
    }
    
    public ByteArrayInputStream unusedStream() {
        return null;
    }
    
    public CharSequence unusedSequence() {
        return null;
    }
    protected LinkageError unusedLinkage() { return null; }
}
