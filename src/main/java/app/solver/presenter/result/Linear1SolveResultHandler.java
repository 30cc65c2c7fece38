package app.solver.presenter.result;

import app.math.token.CharToken;
import app.solver.model.SolveVectorResult;
import app.solver.result.BaseSolveResultHandler;
import expressions.ExpressionList;

/**
 * Shows the roots of an equation other than a quadratic, one per "=" press (x1=, x2=, ...; x= for
 * a single root), then leaves.
 */
public class Linear1SolveResultHandler extends BaseSolveResultHandler<SolveVectorResult> {
    @Override
    public void showStep(int pressCount) {
        if (result == null || pressCount >= result.getRoots().size()) {
            finishEvaluation();
            return;
        }
        String label = result.getRoots().size() == 1 ? "x=" : "x" + (pressCount + 1) + "=";
        presenter.fixExpression().setEnabled(false);
        presenter.fixExpression().setExpression(new ExpressionList(new CharToken(label)));
        presenter.fixExpression().setResultValue(result.getRoots().get(pressCount));
        setSolution(result.getRoots().get(pressCount));
    }
}
