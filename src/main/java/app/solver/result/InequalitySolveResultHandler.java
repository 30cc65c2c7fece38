package app.solver.result;

import app.calc.result.EvalResult;
import expressions.ExpressionList;

/**
 * Show the solution set of an inequality; the next equals press ends it
 */
public class InequalitySolveResultHandler extends BaseSolveResultHandler<EvalResult> {
    @Override
    public void showStep(int pressCount) {
        if (pressCount > 0) {
            finishEvaluation();
            return;
        }
        presenter.fixExpression().setEnabled(false);
        presenter.fixExpression().setExpression(new ExpressionList());
        presenter.fixExpression().setResultValue(result);
        setSolution(result);
    }
}
