/*
 * Carries two token lists that were computed earlier, one symbolic and one numeric, plus a flag
 * choosing which one serves as expression and display. Switching never re-evaluates: toSymbolic
 * and toDecimal build a new instance over the same two lists, with the flag set true or false.
 * Polar, DMS, mixed and fraction conversions return null, so a collector gets at most these two
 * forms.
 */
package app.calc.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.EvalContext;
import app.config.EvaluateConfig;
import expressions.ExpressionList;

/**
 * This class represents a pre-calculated result that is meant to be a readonly,
 * immutable object.
 */
public class PreCalculatedResult extends AbstractResult {

    private ExpressionList numeric;
    private ExpressionList symbolic;
    private boolean isSymbolic;
    
    /**
     * The lists are stored as given, not copied.
     */
    public PreCalculatedResult(final ExpressionList symbolic, final ExpressionList numeric, final boolean isSymbolic) {
    	super();
    	this.numeric = numeric;
    	this.symbolic = symbolic;
    	this.isSymbolic = isSymbolic;
    }

    protected CloneNotSupportedException getCloneError() {
       return null;
    }

    @Override
    public String getLabel(final Context context) {
    	if ( context==null ) {
    		// Without a Context, plain labels are returned. With one, the symbolic side uses the
    		// fraction label resource and the numeric side uses the decimal one.
    		return isSymbolic ?"Symbolic" :"Numeric";
    	}
    	return context.getString( isSymbolic ?R.string.output_format_fraction :R.string.output_format_decimal );
    }

    @Override
    public ExpressionList getExpression() {
       return isSymbolic ?symbolic :numeric;
    }

    @Override
    public ExpressionList getDisplay() {
       return isSymbolic ?symbolic :numeric;
    }


    @Override
    public ExpressionList  toTokens(final EvalContext evalContext) {
    	// Formatting the selected list makes a lone or signed number follow the context's
    	// conversion mode.
    	return formatTokens(isSymbolic ?symbolic :numeric, evalContext );
    }
    
    @Override
    public EvalResult toSymbolic(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
    	// The new instance shares both lists with this one.
    	return new PreCalculatedResult(this.symbolic, this.numeric, true );
    }
    
    @Override
    public EvalResult toDecimal(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
    	return new PreCalculatedResult(this.symbolic, this.numeric, false );
    }
    
    @Override
    public EvalResult toPolar(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
    	return null;
    }
    
    @Override
    public EvalResult toDms(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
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

	@Override
	public boolean isMixed() {
		return false;
	}

	@Override
	public boolean isSymbolic() {
		// This reports false whatever the stored flag is; the flag only chooses which list is
		// used.
		return false;
	}

	/**
	 * Two instances are equal only with the same class, the same flag and equal lists. So the
	 * toSymbolic and toDecimal results differ, and both survive ResultCollector's de-duplication.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		// Once the classes match, the base check on class names always passes.
		if (!super.equals(o)) return false;

		final PreCalculatedResult that = (PreCalculatedResult) o;

		if (isSymbolic != that.isSymbolic) return false;
		if (!numeric.equals(that.numeric)) return false;
		return symbolic.equals(that.symbolic);
	}

	@Override
	public int hashCode() {
		// This combines the same three fields that equals compares, so equal instances hash
		// equally.
		int result = numeric.hashCode();
		result = 31 * result + symbolic.hashCode();
		result = 31 * result + (isSymbolic ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PreCalculatedResult{" +
				"numeric=" + numeric +
				", symbolic=" + symbolic +
				", isSymbolic=" + isSymbolic +
				'}';
	}
	
}
