package app.solver.presenter.result;

import app.calc.result.EvalResult;
import app.solver.result.BaseSolveResultHandler;
import expressions.ExpressionList;

/**
 * Shows the answer of an inequality (its intervals, or all real numbers, or no solution); the
 * next "=" leaves.
 */
public class InequalitySolveResultHandler extends BaseSolveResultHandler<EvalResult> {
    @Override
    public void showStep(int pressCount) {
        if (result == null || pressCount > 0) {
            finishEvaluation();
            return;
        }
        presenter.fixExpression().setEnabled(false);
        presenter.fixExpression().setExpression(new ExpressionList());
        presenter.fixExpression().setResultValue(result);
        setSolution(result);
    }
}
