package app.output;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fixed notation: the given number of decimals (2.5 with 3 gives 2.500).
 */
public class NormalFormatter {
    public String format(Number decimal, int decimals) {
        return new BigDecimal(decimal.toString()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
