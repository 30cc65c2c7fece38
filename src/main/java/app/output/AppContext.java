package app.output;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Scientific notation: a mantissa with the given number of significant digits, then E and the
 * exponent (1234 with 3 digits gives 1.23E3).
 */
public class AppContext {
    public String format(Number decimal, int sigFigures) {
        BigDecimal value = new BigDecimal(decimal.toString()).round(new MathContext(sigFigures, RoundingMode.HALF_UP));
        int exponent = value.signum() == 0 ? 0 : value.precision() - value.scale() - 1;
        return value.movePointLeft(exponent).setScale(sigFigures - 1, RoundingMode.HALF_UP).toPlainString() + "E" + exponent;
    }
}
