/*
 * Formats a decimal string for the normal display. It rounds half up to 10 significant digits and
 * removes trailing zeros. The value is written plainly, or in E notation when its magnitude is
 * outside the plain range.
 */
package app.output;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The plain display: up to 10 significant digits without trailing zeros, in scientific notation
 * from 10^10 up and below 10^-9.
 */
public class Evaluator {
    private static final int DIGITS = 10;
    private static final BigDecimal LARGE = BigDecimal.TEN.pow(DIGITS);
    private static final BigDecimal SMALL = new BigDecimal("1E-9");

    public String format(String decimal) {
        BigDecimal value = new BigDecimal(decimal).round(new MathContext(DIGITS, RoundingMode.HALF_UP)).stripTrailingZeros();
        BigDecimal abs = value.abs();
        // Zero is excluded, so it prints as "0" and never as E notation.
        if (value.signum() != 0 && (abs.compareTo(LARGE) >= 0 || abs.compareTo(SMALL) < 0)) {
            // This is the power of ten of the leading digit. For example, 12345678901 rounds to
            // 123456789 with scale -2 (precision 9), so the exponent is 9 + 2 - 1 = 10 and the
            // output is "1.23456789E10".
            int exponent = value.precision() - value.scale() - 1;
            return value.movePointLeft(exponent).toPlainString() + "E" + exponent;
        }
        return value.toPlainString();
    }
}
