/*
 * Steps through the solution of a three-variable linear system: x, y and z appear at steps 0, 1
 * and 2, and step 3 ends by restoring the display. When the system has no solution or infinitely
 * many, step 0 shows a message instead and any later press ends. showResult runs the base reset
 * and first step, then stores x, y and z into the shared X, Y and Z variables.
 */
package app.solver.result;

import app.solver.model.SolveListResult;
import math.expr.FunctionRegistry;
import app.math.token.CharToken;
import expressions.ExpressionList;

import java.io.CharConversionException;

/**
 * Show result of equation of linear with 3 variables
 */

public class Linear3SolveResultHandler extends BaseSolveResultHandler<SolveListResult> {
    private CharConversionException conversionError;

    @Override
    public void showStep(int pressCount) {
        // A step needs a result stored by showResult; without one this throws instead of showing
        // anything.
        if (result == null) {
            throw new RuntimeException("Result can't null");
        }

        if (result.isNoSolution()) {
            // Message-only results have a single step, so press 1 or later goes straight to
            // finishEvaluation.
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
            // Each value step disables editing, sets the label, shows the value and makes it the
            // S-to-D target; counts above 3 match no case and do nothing.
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
                    presenter.fixExpression().setEnabled(false);
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("z=")));
                    presenter.fixExpression().setResultValue(result.getZ());
                    setSolution(result.getZ());
                    break;
                case 3:
                    finishEvaluation();
                    break;
            }
        }
    }

    @Override
    public void showResult(SolveListResult result) {
        super.showResult(result);
        // All three values must be present before any variable is written; if one is missing, X, Y
        // and Z all keep their earlier values.
        if (!(result.getX() == null || result.getY() == null || result.getZ() == null)) {
            FunctionRegistry.variableX().setValue(result.getX().getExpression());
            FunctionRegistry.variableY().setValue(result.getY().getExpression());
            FunctionRegistry.variableZ().setValue(result.getZ().getExpression());
        }
    }

    protected Thread getThread() {
        return null;
    }
}
