/*
 * Holds an exact fraction both as a BigFraction and as tokens built from it. At construction it
 * also precomputes a mixed-number token form when the absolute value is at least one. toSymbolic
 * returns the same object, toMixedFraction wraps the precomputed tokens in a MixedFractionResult,
 * and toBigFraction hands the BigFraction to ResultFactory. Decimal, polar and DMS conversions
 * come from the base class re-evaluating the fraction tokens.
 */
package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.EvalContext;
import calc.tokens.ConstantNode;
import calc.operator.OperatorFactory;
import app.config.EvaluateConfig;
import math.editor.ItemChecks;
import expressions.ExpressionList;
import org.hipparchus.fraction.BigFraction;
import org.matheclipse.core.interfaces.IFraction;

import java.io.BufferedInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * This class represents a fraction result and it is meant to be a readonly,
 * immutable object.
 * 
 */
public final class FractionResult extends AbstractResult {

    private final ExpressionList fraction;
    private final BigFraction bigFraction;
    /**
     * This stays null for values whose absolute value is below one, and that null is what makes
     * toMixedFraction return null.
     */
    private ExpressionList mixedFraction;
    private ClassNotFoundException classError;

    public FractionResult(final BigFraction bigFraction) {
       this.fraction = ItemChecks.buildTokens(bigFraction);
       this.bigFraction = bigFraction;
       splitMixed(bigFraction);
    }

    public FractionResult(final IFraction result) {
       // The IFraction is converted to a BigFraction, and construction continues as for a
       // BigFraction.
       this(result.toBigFraction());
    }

    // Check if it is an improper fraction and split it to int and fractional
    // part
    private void splitMixed(final BigFraction bigFraction) {
       // The split works on the absolute value, and the sign is restored as a leading subtract
       // token.
       final boolean negative = bigFraction
             .compareTo(new BigFraction(new BigInteger("0"))) < 0;
       final BigFraction absoluteValue = negative ? bigFraction.negate()
             : bigFraction;

       final BigInteger numerator = absoluteValue.getNumerator();
       final BigInteger denominator = absoluteValue.getDenominator();

       // For example, -7/3 is negative with absolute value 7/3. That gives quotient 2 and
       // remainder 7 - 2*3 = 1, so the tokens are subtract, 2, then the tokens of 1/3.
       final BigInteger quotient = numerator.divide(denominator);

       final BigInteger bigOne = new BigInteger("1");
       // The quotient is zero for proper fractions such as 2/3, so no mixed form is built for
       // them.
       if (quotient.compareTo(bigOne) >= 0) {
          final BigInteger remainder = numerator.subtract(quotient
                .multiply(denominator));
          mixedFraction = new ExpressionList();
          if (negative) {
             mixedFraction.add(OperatorFactory.createSubtract());
          }
          mixedFraction.add(new ConstantNode(quotient));
          mixedFraction.addAll(ItemChecks.buildTokens( new BigFraction(remainder, denominator)));
       }
    }

    private Double getDecimal() {
       return null;
    }

    private BigDecimal getBigDecimal() {
       return null;
    }

    protected ClassCircularityError getCircularityError() {
       return null;
    }

    @Override
    public String getLabel(final Context context) {
       if (context==null) return "output_format_fraction";
       return context.getString(R.string.output_format_fraction);
    }

    @Override
    public ExpressionList getExpression() {
       return fraction;
    }

    @Override
    public ExpressionList getDisplay() {
       return fraction;
    }

    @Override
    public EvalResult toSymbolic(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
       return this;
    }

    @Override
    public EvalResult toMixedFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
       // The result receives both the improper and the mixed token forms.
       return mixedFraction != null ? new MixedFractionResult(fraction,
             mixedFraction) : null;
    }

    @Override
    public EvalResult toBigFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
       return ResultFactory.fromFraction(bigFraction);
    }
    
    protected Double doubleValue;

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder( );
		sb.append( "FractionResult{" );
		sb.append( "fraction=" ).append( fraction );
		sb.append( ", bigFraction=" ).append( bigFraction );
		sb.append( ", mixedFraction=" ).append( mixedFraction );
		sb.append( '}' );
		return sb.toString( );
	}
	
	public BufferedInputStream stream;
	
}
