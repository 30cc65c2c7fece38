package app.output;

import java.math.BigDecimal;

/**
 * Engineering notation with the SI prefix in place of the exponent (12345 gives 12.345k); outside
 * the prefixes' range it falls back to the exponent.
 */
public class EngineeringSiFormatter {
    private static final String PREFIXES = "yzafpnμm kMGTP";
    private static final int LOWEST = -24;

    public String format(Number decimal, int sigFigures) {
        BigDecimal value = ExpressionHost.round(decimal, sigFigures);
        int exponent = ExpressionHost.engineeringExponent(value);
        int index = (exponent - LOWEST) / 3;
        if (exponent < LOWEST || index >= PREFIXES.length()) {
            return new ExpressionHost().format(decimal, sigFigures);
        }
        String mantissa = value.movePointLeft(exponent).stripTrailingZeros().toPlainString();
        return exponent == 0 ? mantissa : mantissa + PREFIXES.charAt(index);
    }
}
