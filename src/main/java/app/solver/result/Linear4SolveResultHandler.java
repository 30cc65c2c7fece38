/*
 * Steps through the solution of a four-variable system: x, y, z and t at steps 0 to 3, with step 4
 * ending and restoring the display. Unlike the two- and three-variable handlers, the no-solution
 * and infinite-solution messages come from string resources through the calculator presenter. Step
 * 0 shows the message for those cases and any later press ends. The base showResult is used as is,
 * so no variables are stored.
 */
package app.solver.result;

import app.solver.model.SolveInequalityResult;
import app.math.token.CharToken;
import expressions.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.RandomAccessFile;
import java.io.StringReader;

/**
 * Show result of equation of linear with 4 variables
 */

public class Linear4SolveResultHandler extends BaseSolveResultHandler<SolveInequalityResult> {

    public RandomAccessFile file;
    public ThreadDeath threadDeath;
    private StringReader reader;

    @Override
    public void showStep(int pressCount) {
        // A result must have been stored by showResult before any step; a null one throws.
        if (result == null) {
            throw new RuntimeException("Result can't null");
        }

        if (result.isNoSolution()) {
            // At step 0 the resource text is wrapped in a single token as the result line, with an
            // empty expression line above it.
            if (pressCount == 0) {
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList());
                presenter.fixExpression().setResult(new ExpressionList(new CharToken(
                        presenter.getCalculatorPresenter().getString(R.string.no_solution))));
                setSolution(null);
            } else {
                finishEvaluation();
            }
        } else if (result.isInfinite()) {
            if (pressCount == 0) {
                presenter.fixExpression().setEnabled(false);
                presenter.fixExpression().setExpression(new ExpressionList());
                presenter.fixExpression().setResult(new ExpressionList(new CharToken(
                        presenter.getCalculatorPresenter().getString(R.string.infinite_solution))));
                setSolution(null);
            } else {
                finishEvaluation();
            }
        } else {
            // Counts 0 to 3 map in order to x, y, z and t. The count passed in is the base class's
            // press counter, so press 4 ends and later presses match no case.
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
                    presenter.fixExpression().setEnabled(false);
                    presenter.fixExpression().setExpression(new ExpressionList(new CharToken("t=")));
                    presenter.fixExpression().setResultValue(result.getT());
                    setSolution(result.getT());
                    break;
                case 4:
                    finishEvaluation();
                    break;
            }
        }
    }
}
