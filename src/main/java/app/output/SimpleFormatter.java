package app.output;

import java.math.BigDecimal;

/**
 * The number as it is, without trailing zeros or an exponent.
 */
public class SimpleFormatter {
    public String format(String decimal) {
        return new BigDecimal(decimal).stripTrailingZeros().toPlainString();
    }
}
