package app.converter.unit;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The converter of a unit: maps a value in this unit into the unit of another operator of the
 * same kind.
 */
public abstract class Operator implements Serializable {

    public abstract BigDecimal compute(BigDecimal value, Operator operator);

    public abstract boolean isValid(String text);
}
