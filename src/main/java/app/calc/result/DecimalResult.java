/*
 * Wraps one double as a decimal result. Its expression and display are each a single ConstantNode
 * of that value, and toTokens formats the value in normal conversion mode. The symbolic, mixed and
 * fraction conversions return null, so only the base class's decimal, polar and DMS re-evaluations
 * can produce other forms.
 */
package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.EvalContext;
import calc.tokens.ConstantNode;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.output.ConversionMode;
import app.output.ResultFormatter;
import expressions.ExpressionList;

import java.io.FilterReader;
import java.io.StringWriter;

/**
 * This class represents a result that is a decimal value and it is meant for
 * readonly operation.
 * 
 */
public class DecimalResult extends AbstractResult {

    private final double value;

    public DecimalResult(final double value) {
       this.value = value;
    }

    private Thread getThread() {
       return null;
    }

    protected FilterReader getReader() {
       return null;
    }

    protected StringWriter getWriter() {
       return null;
    }

    @Override
    public String getLabel(final Context context) {
       if (context == null) return "output_format_decimal";
       return context.getString(R.string.output_format_decimal);
    }

    @Override
    public ExpressionList getExpression() {
       // Each call builds a new list and node, so a caller's changes to the returned list never
       // reach this result.
       return new ExpressionList(new ConstantNode(value));
    }

    @Override
    public ExpressionList getDisplay() {
       return new ExpressionList(new ConstantNode(value));
    }

    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
       return ResultFormatter.formatWithOptions(new ConstantNode(value), ConversionMode.NORMAL, evalContext );
    }
    
	@Override
	public EvalResult toPolar(EvalContext evalContext, EvaluateConfig evaluateConfig) {
		// The caller's configuration is switched to DECIMAL before the base polar re-evaluation
		// copies it.
		evaluateConfig.setCalculationType(CalculationType.DECIMAL);
		return super.toPolar(evalContext, evaluateConfig);
	}

	@Override
	public EvalResult toSymbolic(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		// Returning null makes ResultCollector skip this form.
		return null;
	}

	@Override
	public EvalResult toMixedFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}

	@Override
	public EvalResult toBigFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
		return null;
	}

}
