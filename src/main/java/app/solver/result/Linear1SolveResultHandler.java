/*
 * Steps through the roots of a one-unknown equation, one per "=" press counted from zero, and ends
 * the evaluation once every root has been shown. result must be set before the first call, because
 * its roots are read unconditionally.
 */
package app.solver.result;

import java.util.List;

import app.calc.result.EvalResult;
import app.math.token.CharToken;
import app.solver.model.SolveVectorResult;
import expressions.ExpressionList;

/**
 * Show the roots of an equation of one unknown, one per equals press
 */
public class Linear1SolveResultHandler extends BaseSolveResultHandler<SolveVectorResult> {
    @Override
    public void showStep(int pressCount) {
        List<EvalResult> roots = result.getRoots();
        // With no roots, press 0 shows "No Solution" and clears the solution. Press 1 is not below
        // a size of zero, so it falls through to finishEvaluation.
        if (roots.isEmpty() && pressCount == 0) {
            presenter.fixExpression().setEnabled(false);
            presenter.fixExpression().setExpression(new ExpressionList());
            presenter.fixExpression().setResult(new ExpressionList(new CharToken("No Solution")));
            setSolution(null);
        } else if (pressCount < roots.size()) {
            presenter.fixExpression().setEnabled(false);
            // A single root is labelled "x=". With three roots, press 0 shows "x1=", press 2 shows
            // "x3=", and press 3 finishes.
            presenter.fixExpression().setExpression(new ExpressionList(new CharToken(roots.size() == 1 ? "x=" : "x" + (pressCount + 1) + "=")));
            presenter.fixExpression().setResultValue(roots.get(pressCount));
            setSolution(roots.get(pressCount));
        } else {
            finishEvaluation();
        }
    }
}
