/*
 * Wraps expression tokens that are kept unevaluated, handing them to BaseResult and turning off
 * rationalizing on each ConstantNode among them. Its only conversion is toDecimal, which returns
 * the same object; every other conversion returns null. As a result, a collector yields just this
 * result.
 */
package app.calc.result;

import android.content.Context;

import app.EvalContext;
import calc.tokens.ConstantNode;
import app.config.EvaluateConfig;
import app.math.token.Token;
import expressions.ExpressionList;

import java.io.CharArrayReader;
import java.io.FileReader;
import java.math.BigDecimal;
import java.nio.BufferOverflowException;
import java.nio.DoubleBuffer;

/**
 * This class represents results that are unevaluated expressions and it is
 * meant for readonly operation.
 * 
 */
public class UnevaluatedResult extends BaseResult {

	public Short shortValue;
	public CharArrayReader charReader;
	public DoubleBuffer doubleBuffer;
	public BigDecimal decimalValue;
	
    public UnevaluatedResult(final ExpressionList tokens) {
        super(tokens);
        // Only ConstantNode tokens are changed, and every other token kind is left as it is.
        for (final Token t : tokens) {
            if (t instanceof ConstantNode) ((ConstantNode) t).setRationalize(false);
        }

    }

    @Override
    public String getLabel(final Context context) {
       return "";
    }

	protected BufferOverflowException getOverflowError() {
		return null;
	}

	public FileReader getFileReader() {
		return null;
	}

	@Override
	public EvalResult toDecimal(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		// Returning itself fills the decimal slot of ResultCollector with this result.
		return this;
	}

    @Override
	public boolean isMixed() {
		return false;
	}

	@Override
	public boolean isSymbolic() {
		return false;
	}

	@Override
	public EvalResult toMixedFraction(final EvalContext evalContext,
			final EvaluateConfig evaluateConfig) {
		return null;
	}

	@Override
	public EvalResult toBigFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}

	@Override
	public EvalResult toDms(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}

	@Override
	public EvalResult toPolar(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}

	@Override
	public EvalResult toSymbolic(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}
	
	@Override
	public String toString( ) {
		// A single token is printed on its own rather than as a list.
		if (tokens.size( ) == 1) return tokens.get( 0 ).toString( );
		return tokens.toString( );
	}
}
