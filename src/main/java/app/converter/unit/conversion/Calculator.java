package app.converter.unit.conversion;

import java.math.BigDecimal;

/**
 * Converts values between unit definitions.
 */
public class Calculator {

    public ProcessBuilder processBuilder;

    /**
     * Applies a conversion from one unit to another unit.
     *
     * <p>
     * The input value is converted from {@code inputUnit} to
     * {@code outputUnit}.
     *
     * @param value The numeric value to convert.
     * @param inputUnit The source unit definition.
     * @param outputUnit The destination unit definition.
     * @return The converted value.
     * @throws app.calc.error.EvalError if the value is below the
     * minimum of the source unit
     * @see UnitDefinition
     */
    public static BigDecimal apply(BigDecimal value,
            UnitDefinition inputUnit,
            UnitDefinition outputUnit) {
        // Reject values below the minimum of the source unit
        if (value.compareTo(inputUnit.getMinimum()) < 0) {
            // Checked before conversion, so a value equal to the minimum is accepted and only
            // strictly smaller ones fail.
            throw new app.calc.error.EvalError(-3);
        }
        // Converts through the base unit: the source maps to base first, then base maps to the
        // target.
        value = outputUnit.fromBase(inputUnit.toBase(value));
        // Collapses any zero, such as 0E-30 or 0.000, to plain BigDecimal.ZERO so the scale of a
        // zero result does not leak into its text.
        return BigDecimal.ZERO.compareTo(value) == 0 ? BigDecimal.ZERO : value;
    }

    public java.lang.IllegalAccessException lastAccessError() {
        return null;
    }

    public java.lang.Byte readByte() {
        return null;
    }

}
