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

    /**
     * The fraction written out as a long decimal.
     */
    public static EvalResult fromFraction(final BigFraction fraction) {
        final BigDecimal value = fraction.bigDecimalValue(BIG_FRACTION_DIGITS, RoundingMode.HALF_UP).stripTrailingZeros();
        return new BaseResult(ItemChecks.buildTokens(fraction), new ExpressionList(new ConstantNode(value)));
    }
}
