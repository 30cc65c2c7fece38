/*
 * Tests Calculator.apply with two temperature definitions, converting through a base unit with
 * offsets and refusing values below the source's minimum.
 */
package app.converter.unit.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.calc.error.EvalError;

import java.math.BigDecimal;

import org.junit.Test;

public class CalculatorTest {
    private static final UnitDefinition CELSIUS = new UnitDefinition("1", "1", "273.15", "-273.15");
    private static final UnitDefinition FAHRENHEIT = new UnitDefinition("5", "9", "459.67", "-459.67");

    @Test
    public void convertsThroughTheBaseUnitWithOffsets() {
        // compareTo ignores scale, so a result of 212.00 still matches 212, where equals would
        // not.
        assertEquals(0, new BigDecimal("212").compareTo(Calculator.apply(new BigDecimal("100"), CELSIUS, FAHRENHEIT)));
        assertEquals(0, new BigDecimal("-40").compareTo(Calculator.apply(new BigDecimal("-40"), FAHRENHEIT, CELSIUS)));
        // assertEquals relies on BigDecimal.equals, which also compares scale, so 32 °F must
        // convert to a zero of scale 0, not 0.00.
        assertEquals(BigDecimal.ZERO, Calculator.apply(new BigDecimal("32"), FAHRENHEIT, CELSIUS));
    }

    @Test
    public void refusesValuesBelowTheSourceMinimum() {
        try {
            // -300 lies below the -273.15 given in CELSIUS, so apply must throw TEMP_LOW, and
            // reaching fail() means it returned instead.
            Calculator.apply(new BigDecimal("-300"), CELSIUS, FAHRENHEIT);
            fail();
        } catch (EvalError e) {
            assertEquals(EvalError.ErrorCodes.TEMP_LOW, e.getCode());
        }
    }
}
