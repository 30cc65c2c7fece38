/*
 * Formats a number in engineering notation. It rounds to the given significant figures first and
 * takes the exponent from the rounded value, so a carry lands in the right group: 999.6 at three
 * figures becomes 1.00E3 and prints as 1E3.
 */
package app.output;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Engineering notation: the exponent is a multiple of three (12345 gives 12.345E3).
 */
public class ExpressionHost {
    public String format(Number decimal, int sigFigures) {
        BigDecimal value = round(decimal, sigFigures);
        int exponent = engineeringExponent(value);
        return value.movePointLeft(exponent).stripTrailingZeros().toPlainString() + "E" + exponent;
    }

    static BigDecimal round(Number decimal, int sigFigures) {
        return new BigDecimal(decimal.toString()).round(new MathContext(sigFigures, RoundingMode.HALF_UP));
    }

    static int engineeringExponent(BigDecimal value) {
        if (value.signum() == 0) return 0;
        // Precision minus scale minus one is the exponent of the leading digit. For 0.05 that is
        // 1-2-1 = -2, and floorDiv rounds it down to -3, so the value prints as 50E-3.
        return Math.floorDiv(value.precision() - value.scale() - 1, 3) * 3;
    }
}
