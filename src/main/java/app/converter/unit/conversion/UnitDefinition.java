/*
 * Converts values of one unit to and from its category's base unit with BigDecimal arithmetic,
 * using an offset, a factor and a divisor parsed from decimal strings. Conversion between two
 * units goes through compute, which hands both definitions to Calculator.apply.
 */
package app.converter.unit.conversion;

import app.converter.unit.Operator;
import app.converter.util.Validator;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A unit defined against the base unit of its category: base = (value + offset) * factor / divisor.
 * Values below the minimum (such as absolute zero) are refused by {@link Calculator#apply}.
 */
public class UnitDefinition extends Operator {
    private static final BigDecimal NO_MINIMUM = new BigDecimal("-1E300");
    private final BigDecimal factor;
    private final BigDecimal divisor;
    private final BigDecimal offset;
    private final BigDecimal minimum;

    /**
     * A purely proportional unit: divisor 1, offset 0 and NO_MINIMUM.
     */
    public UnitDefinition(String factor) {
        this(factor, "1", "0", null);
    }

    public UnitDefinition(String factor, String divisor, String offset, String minimum) {
        this.factor = new BigDecimal(factor);
        this.divisor = new BigDecimal(divisor);
        this.offset = new BigDecimal(offset);
        this.minimum = minimum == null ? NO_MINIMUM : new BigDecimal(minimum);
    }

    public BigDecimal getMinimum() {
        return minimum;
    }

    public BigDecimal toBase(BigDecimal value) {
        // Example with offset 10, factor 2, divisor 4: 6 gives (6+10)*2/4 = 8, kept at 30 decimal
        // places with HALF_UP; a zero divisor throws ArithmeticException.
        return value.add(offset).multiply(factor).divide(divisor, 30, RoundingMode.HALF_UP);
    }

    public BigDecimal fromBase(BigDecimal value) {
        // Inverse of toBase: 8 gives 8*4/2-10 = 6; a zero factor throws ArithmeticException.
        return value.multiply(divisor).divide(factor, 30, RoundingMode.HALF_UP).subtract(offset);
    }

    @Override
    public BigDecimal compute(BigDecimal value, Operator operator) {
        // The other operator must be a UnitDefinition, or the cast throws ClassCastException.
        return Calculator.apply(value, this, (UnitDefinition) operator);
    }

    @Override
    public boolean isValid(String text) {
        return Validator.isValid(text);
    }
}
