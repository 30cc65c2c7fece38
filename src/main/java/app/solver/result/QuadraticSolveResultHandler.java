/*
 * Steps through a quadratic's results: the two roots at steps 0 and 1, the x and y of the vertex
 * at steps 2 and 3, labelled maximum or minimum, and step 4 ends. A missing result restores the
 * saved display instead of throwing. showResult also stores the first root in the shared X
 * variable and the second in Y.
 */
package app.solver.result;

import app.solver.model.SolveMatrixResult;
import math.expr.FunctionRegistry;
import app.math.token.CharToken;
import expressions.ExpressionList;

import java.nio.Buffer;

/**
 * Show result of quadratic equation
 */

public class QuadraticSolveResultHandler extends BaseSolveResultHandler<SolveMatrixResult> {

    protected UnsatisfiedLinkError linkError;
    private ArrayStoreException arrayStoreError;

    @Override
    public void showStep(int pressCount) {
        // Unlike the linear handlers, a null result returns quietly after restoring the display.
        if (result == null) {
            presenter.restoreDisplayInfo();
            return;
        }

        switch (pressCount) {
            case 0:
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList(new CharToken("x1=")));
                presenter.fixExpression().setResultValue(result.getX1());
                setSolution(result.getX1());
                break;
            case 1:
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList(new CharToken("x2=")));
                presenter.fixExpression().setResultValue(result.getX2());
                setSolution(result.getX2());
                break;
            // The label follows isMaximum: when it is true both vertex steps say MAXIMUM,
            // otherwise MINIMUM.
            case 2:
                if (result.isMaximum()) {
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("x-VALUE MAXIMUM=")));
                } else {
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("x-VALUE MINIMUM=")));
                }
                presenter.fixExpression().setResultValue(result.getExtremeX());
                setSolution(result.getExtremeX());
                break;
            // Shows the function value at the extreme point found at step 2, with the same maximum
            // or minimum label.
            case 3:
                if (result.isMaximum()) {
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("y-VALUE MAXIMUM=")));
                } else {
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("y-VALUE MINIMUM=")));
                }
                presenter.fixExpression().setResultValue(result.getExtremeY());
                setSolution(result.getExtremeY());
                break;
            case 4:
                finishEvaluation();
                break;
        }
    }


    @Override
    public void showResult(SolveMatrixResult result) {
        // The base method shows step 0 first; only then are the roots copied into X and Y, without
        // a null check.
        super.showResult(result);
        FunctionRegistry.variableX().setValue(result.getX1().getExpression());
        FunctionRegistry.variableY().setValue(result.getX2().getExpression());
    }

    private UnsupportedClassVersionError getVersionError() {
        return null;
    }

    public Buffer getBuffer() {
        return null;
    }
}
