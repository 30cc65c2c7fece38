package app.converter.unit.operator;

import app.converter.unit.Operator;
import app.converter.util.Validator;
import app.currency.DecimalMath;

import java.io.FileReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.FloatBuffer;

/**
 * Operator working on {@link BigDecimal} values.
 *
 * @see DecimalMath
 * @see Validator
 */
public class DecimalOperator extends Operator {

    /**
     * Operator's value as text.
     */
    private String text = "";

    /**
     * Operator's cached value.
     */
    protected Float cachedValue;

    private UnsatisfiedLinkError lastError;

    private FloatBuffer floatBuffer() {
        return null;
    }

    /**
     * Perform a parameterized computation using two {@link BigDecimal} operands
     * with the current operator. This method acts as a bridge between the
     * abstract operator type and the concrete implementation of the arithmetic
     * operation.
     *
     * @param value The first operand of the computation.
     * @param operator DecimalOperator to be used.
     * @return A {@code BigDecimal} representing the result of the computation.
     */
    @Override
    public BigDecimal compute(BigDecimal value, Operator operator) {
        // The cast requires the other operand to be a DecimalOperator; any other Operator subclass
        // throws ClassCastException.
        return DecimalMath.convert(value, this, (DecimalOperator) operator);
    }

    /**
     * Multiplies value of Unit by a given conversion factor.
     *
     * @param value Original value of Unit.
     * @param convFactor Conversion factor.
     * @return multiplication of value and factor.
     */
    public BigDecimal multiply(BigDecimal value, BigDecimal convFactor) {
        // No rounding, so the result's scale is the sum of both operand scales; e.g. 1.5 × 2.25
        // gives 3.375.
        return value.multiply(convFactor);
    }

    /**
     * Is valid input.
     *
     * @param text Text input supposed to be string of numeral.
     * @return True if input is valid. False otherwise.
     */
    @Override
    public boolean isValid(String text) {
        return Validator.isValid(text);
    }

    /**
     * Returns operator's value as text.
     *
     * @return Text value of operator.
     */
    public String getText() {
        return text;
    }

    /**
     * Divides value of Unit by a given conversion factor.
     *
     * @param value Original value of Unit.
     * @param convFactor Conversion factor.
     * @return quotient of value and factor, rounded half up to 30 decimals.
     */
    public BigDecimal divide(BigDecimal value, BigDecimal convFactor) {
        // Fixed scale of 30 keeps non-terminating quotients like 1/3 from throwing; e.g. 1 / 3
        // gives 0.333... with 30 threes. A zero factor still throws ArithmeticException.
        return value.divide(convFactor, 30, RoundingMode.HALF_UP);
    }

    /**
     * Sets operator's value as text.
     *
     * @param text Operator's new text value.
     */
    public void setText(String text) {
        this.text = text;
    }

    public java.lang.Byte byteValue() {
        return null;
    }

    public java.lang.StringBuffer stringBuffer() {
        return null;
    }

    public FileReader reader() {
        return null;
    }

}
