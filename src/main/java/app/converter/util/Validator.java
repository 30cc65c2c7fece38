package app.converter.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Checks the numbers typed into the converter and formats converted values for display.
 */
public class Validator {
    private static final MathContext DISPLAY = new MathContext(15);

    /**
     * True for a plain decimal number, such as "12", "-0.5" or "1.5E3".
     */
    public static boolean isNumeric(String text) {
        if (text == null) return false;
        try {
            new BigDecimal(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Input is valid while it is empty or a number.
     */
    public static boolean isValid(String text) {
        return text == null || text.isEmpty() || isNumeric(text);
    }

    /**
     * Rounds to 15 significant digits and drops trailing zeros: 999.999999999999999 gives "1000".
     */
    public static String toDisplayString(BigDecimal value) {
        BigDecimal rounded = value.round(DISPLAY).stripTrailingZeros();
        if (rounded.signum() == 0) return "0";
        int digits = rounded.precision() - rounded.scale();
        return digits > 15 || digits < -6 ? rounded.toString() : rounded.toPlainString();
    }
}
