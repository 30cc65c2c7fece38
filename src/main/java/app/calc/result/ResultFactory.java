package app.calc.result;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.hipparchus.fraction.BigFraction;

import calc.tokens.ConstantNode;
import expressions.ExpressionList;
import math.editor.ItemChecks;

/**
 * Builds results from exact values.
 */
public class ResultFactory {
    private static final int BIG_FRACTION_DIGITS = 30;
    private static final int DISPLAY_DIGITS = 10;

    /**
     * The fraction written out as a long decimal; null for a fraction whose terms fit the display's
     * digits, which the plain decimal shows in full.
     */
    public static EvalResult fromFraction(final BigFraction fraction) {
        if (fraction.getNumerator().abs().toString().length() <= DISPLAY_DIGITS
                && fraction.getDenominator().toString().length() <= DISPLAY_DIGITS) return null;
        final BigDecimal value = fraction.bigDecimalValue(BIG_FRACTION_DIGITS, RoundingMode.HALF_UP).stripTrailingZeros();
        return new BaseResult(ItemChecks.buildTokens(fraction), new ExpressionList(new ConstantNode(value)));
    }
}
