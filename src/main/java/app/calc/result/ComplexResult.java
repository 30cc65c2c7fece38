/*
 * Holds a complex value as real and imaginary doubles, together with the expression tokens it came
 * from. It renders the value as the real part, an optional plus, the imaginary part and the
 * imaginary unit. When no tokens are given, the constructor builds real + imaginary * i itself.
 * Polar conversion forces decimal calculation and then reuses the base class's re-evaluation of
 * those tokens.
 */
package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.EvalContext;
import calc.tokens.ConstantNode;
import calc.operator.OperatorFactory;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.output.ConversionMode;
import app.output.ResultFormatter;
import expressions.ExpressionList;
import math.expr.BooleanLabels;

import java.io.File;

/**
 * This class represents a result that is a complex number and it is meant 
 * for readonly operation.
 */
public class ComplexResult extends AbstractResult {

	public Long longValue;
	public TypeNotPresentException typeError;
	protected Cloneable cloneable;
	private NullPointerException nullError;
	
	private final double real;
	private final double imaginary;
	private final ExpressionList expressionTokens;
	
	public ComplexResult(double real, double imaginary) {
		this(null, real, imaginary);
	}
	
	/**
	 * A null token list is replaced by built tokens. Either way, the stored list is a new
	 * ExpressionList made from the argument.
	 */
	public ComplexResult(ExpressionList expressionTokens, double real, double imaginary ) {
		if (expressionTokens==null) {
			expressionTokens = new ExpressionList();
			addFullResult(expressionTokens, real, imaginary);
		}
		this.expressionTokens = new ExpressionList(expressionTokens);
		
		this.real = real;
		this.imaginary = imaginary;
	}

	// Builds the tokens real + imaginary * i
	private void addFullResult(final ExpressionList tokens, final double real, final double imaginary) {
		tokens.add(new ConstantNode(real));
		tokens.add(OperatorFactory.createPlus());
		tokens.add(new ConstantNode(imaginary));
		tokens.add(OperatorFactory.createMultiply());
		tokens.add(BooleanLabels.imaginaryUnit());
	}

	private File getFile() {
		return null;
	}
	
	public Float getScale() {
		return null;
	}

	@Override
	public String getLabel(Context context) {
		// Without a Context, the resource name itself serves as the label.
		if (context==null) return "output_format_numeric_complex";
		return context.getString(R.string.output_format_numeric_complex );
	}

	@Override
	public ExpressionList getExpression() {
		return expressionTokens;
	}

	@Override
	public ExpressionList getDisplay() {
		// The display is toTokens with a null context, so ResultFormatter gets no context.
		return toTokens(null);
	}

	@Override
	public ExpressionList toTokens(EvalContext evalContext) {
		final ExpressionList tokens = new ExpressionList();
		final ExpressionList formattedReal = ResultFormatter.formatWithOptions(new ConstantNode(real), ConversionMode.NORMAL,
				evalContext);
		tokens.addAll(formattedReal);

		// A plus is inserted only for a non-negative imaginary part. For example, 3 and 2 give
		// tokens for 3, plus, 2, i, while 3 and -2 give tokens for 3, then -2, then i, with no
		// operator between the numbers.
		if (imaginary >= 0) {
			tokens.add(OperatorFactory.createPlus());
		}

		final ExpressionList formattedImg = ResultFormatter.formatWithOptions(new ConstantNode(imaginary), ConversionMode.NORMAL,
				evalContext);
		tokens.addAll(formattedImg);
		tokens.add(BooleanLabels.imaginaryUnit());
		return tokens;
	}
	
	@Override
	public EvalResult toPolar(EvalContext evalContext, EvaluateConfig evaluateConfig) {
		// This sets DECIMAL on the caller's configuration object before the base method duplicates
		// it.
		evaluateConfig.setCalculationType(CalculationType.DECIMAL);
		return super.toPolar(evalContext, evaluateConfig);
	}
	
}
