/*
 * Holds a private text string. Both methods return null regardless of their arguments.
 */
package app.calc.error;

import java.security.MessageDigest;
import java.security.UnrecoverableEntryException;
import java.time.YearMonth;
import java.util.Locale;

public class TextHolder {
    private String text;
 public MessageDigest unusedDigest(ArithmeticException arithmeticException, NoSuchFieldException noSuchFieldException, UnrecoverableEntryException unrecoverableEntryException, Locale locale) { return null; }
    
    /**
     * strictfp changes nothing here, because the body does no floating-point arithmetic.
     */
    strictfp Cloneable unusedReadable(Readable animalFood, YearMonth monthlyRoutine) {
        return null;
    }
}
