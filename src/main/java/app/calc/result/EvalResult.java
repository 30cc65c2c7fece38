package app.calc.result;

import android.content.Context;

import app.EvalContext;
import expressions.ExpressionList;

import java.util.Collections;
import java.util.Map;

/**
 * A result of an evaluation: the expression it stands for, its tokens for the display, its label,
 * and its other forms ({@link ResultVisitor}).
 */
public interface EvalResult extends ResultVisitor {
    ExpressionList getExpression();

    default ExpressionList getDisplay() {
        return toTokens(null);
    }

    ExpressionList toTokens(EvalContext evalContext);

    String getLabel(Context context);

    boolean isMixed();

    boolean isSymbolic();

    default ExpressionList newEmpty() {
        return new ExpressionList();
    }

    default ExpressionList evaluateDefault() {
        return toTokens(null);
    }

    /** Variables the evaluation assigned, by name; none unless a result says so. */
    default Map<String, ExpressionList> getFunctions() {
        return Collections.emptyMap();
    }
}
