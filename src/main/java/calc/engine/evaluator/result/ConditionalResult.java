package calc.engine.evaluator.result;

import java.util.List;

import org.matheclipse.core.interfaces.IExpr;

import app.calc.result.UnevaluatedResult;
import expressions.ExpressionList;

/**
 * The answer of an inequality: one condition per interval, shown as the rows of a table.
 */
public class ConditionalResult extends UnevaluatedResult {
    private final List<IExpr> conditions;

    public ConditionalResult(List<IExpr> conditions, ExpressionList tokens) {
        super(tokens);
        this.conditions = conditions;
    }
}
