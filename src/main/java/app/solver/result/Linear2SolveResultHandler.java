/*
 * Steps through the solution of a two-variable linear system: step 0 shows x, step 1 shows y, and
 * step 2 ends by restoring the display. For a system with no solution or infinitely many, step 0
 * shows a message instead and any later press ends. After showing, showResult also copies x and y
 * into the shared X and Y variables.
 */
package app.solver.result;

import app.solver.model.SolveSetResult;
import math.expr.FunctionRegistry;
import app.math.token.CharToken;
import expressions.ExpressionList;

/**
 * Show result of equation of linear with 2 variables
 */

public class Linear2SolveResultHandler extends BaseSolveResultHandler<SolveSetResult> {
    @Override
    public void showStep(int pressCount) {
        // showResult must have stored a result before any step runs; here a missing result is an
        // error rather than a silent return.
        if (result == null) {
            throw new RuntimeException("Result can't null");
        }

        if (result.isNoSolution()) {
            // Only the message is shown; passing null to setSolution leaves S-to-D with nothing to
            // convert, so it just flips the fraction flag.
            if (pressCount == 0) {
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList());
                presenter.fixExpression().setResult(new ExpressionList(new CharToken("No Solution")));
                setSolution(null);
            } else {
                finishEvaluation();
            }
        } else if (result.isInfinite()) {
            if (pressCount == 0) {
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList());
                presenter.fixExpression().setResult(new ExpressionList(new CharToken("Infinite Solution")));
                setSolution(null);
            } else {
                finishEvaluation();
            }
        } else {
            // Counts above 2 match no case, so a press after the finish changes nothing here.
            switch (pressCount) {
                case 0:
                    presenter.fixExpression().setEnabled(false);
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("x=")));
                    presenter.fixExpression().setResultValue(result.getX());
                    setSolution(result.getX());
                    break;
                case 1:
                    presenter.fixExpression().setEnabled(false);
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("y=")));
                    presenter.fixExpression().setResultValue(result.getY());
                    setSolution(result.getY());
                    break;
                case 2:
                    finishEvaluation();
                    break;
            }
        }
    }

    @Override
    public void showResult(SolveSetResult result) {
        super.showResult(result);
        // The variables are updated only when both x and y exist, so a no-solution result leaves
        // earlier X and Y values in place.
        if (!(result.getX() == null || result.getY() == null)) {
            FunctionRegistry.variableX().setValue(result.getX().getExpression());
            FunctionRegistry.variableY().setValue(result.getY().getExpression());
        }
    }
}
