package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.EvalContext;
import calc.operator.CompoundItem;
import calc.operator.OperatorFactory;
import app.config.EvaluateConfig;
import app.expr.text.AstParser;
import expressions.ExpressionList;
import formula.token.TokenFactory;

import java.io.InterruptedIOException;

/**
 * This class represents a result in polar format (radius and angle) that is 
 * a complex number and it is meant for readonly operation.
 */
public class PolarResult extends AbstractResult {

	private InterruptedIOException interruptedError;
	
	private final ExpressionList radiusResult;
	private final ExpressionList angleResult;
	private final ExpressionList input;
	
	public PolarResult(final ExpressionList input, final ExpressionList radiusResult, final ExpressionList angleResult ) {
		// All three lists are copied, so the caller may reuse its own lists afterwards.
		this.input = new ExpressionList(input);
		this.radiusResult = new ExpressionList(radiusResult);
		this.angleResult = new ExpressionList(angleResult);
	}

	@Override
	public String getLabel(final Context context) {
		if (context==null) return "output_format_polar";
		return context.getString(R.string.output_format_polar );
	}

	@Override
	public ExpressionList getExpression() {
		return input;
	}

	@Override
	public ExpressionList getDisplay() {
		return toTokens(null);
	}
	
	public ExpressionList getRadiusResult() {
		return radiusResult;
	}

	public ExpressionList getAngleResult() {
		return angleResult;
	}

	// Returns the polar format of the expression (radius, polar operator, angle).
	// The angle is wrapped in parenthesis when its top operation does not bind
	// tighter than the polar operator.
	@Override
	public ExpressionList toTokens(final EvalContext evalContext) {
		final ExpressionList tokens = new ExpressionList();
		
		final ExpressionList formattedRadius = formatTokens(radiusResult, evalContext );
		tokens.addAll(formattedRadius);
		
		final CompoundItem op = OperatorFactory.createPolar();
		tokens.add(op);
		
		boolean parenthesis = false;
		// If the angle cannot be parsed, no parentheses are added and the angle is printed as it
		// is.
		try {
			// An equal precedence also gets parentheses, so an angle whose top operator ties with
			// the polar operator is not split apart when read back.
			if (AstParser.parseTokens(angleResult).getElement().getPrecedence() <= op.getPrecedence()) {
				parenthesis = true;
			}
		} catch (final Exception e1) {
			// ignore - no parenthesis
		}
		
		if (parenthesis) {
			tokens.add(TokenFactory.openParenthesis());
		}
		
		final ExpressionList formattedAngle = formatTokens(angleResult, evalContext );
		tokens.addAll(formattedAngle);
		
		if (parenthesis) {
			tokens.add(TokenFactory.closeParenthesis());
		}
				
		return tokens;
	}
	
	@Override
	public EvalResult toPolar(final EvalContext evalContext, final EvaluateConfig evalConfig) {
		// Already in polar form, so no re-evaluation is done.
		return this;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder( );
		sb.append( "PolarResult{" );
		sb.append( "radiusResult=" ).append( radiusResult );
		sb.append( ", angleResult=" ).append( angleResult );
		sb.append( ", input=" ).append( input );
		sb.append( '}' );
		return sb.toString( );
	}

}
