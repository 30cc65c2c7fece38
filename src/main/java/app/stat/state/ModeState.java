/*
 * Handles the STAT mode keys. SHIFT 1 opens the STAT menu, and the index of the picked entry
 * decides the action: switch the statistics type with a fresh grid, reopen the data editor, insert
 * a row, export a regression plot, or evaluate results. The chosen type lives in statType and is
 * shared by the grid choice, the evaluation config and the result factory. The grid's editor flag
 * decides how "=", DEL and AC behave.
 */
package app.stat.state;

import android.view.View;

import java.util.Arrays;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.graph.GraphListFragment;
import app.keyboard.BasicCalculatorListener;
import app.matrix.ExpressionHost;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import app.startup.CalcCallbacks;
import app.stat.StatContract;
import app.stat.StatEvaluator;
import app.stats.model.regression.RegressionType;
import calc.math.token.statistic.ParserFactory;
import calculator.presenter.CalculatorContract;
import expr.matrix.MatrixToken;
import com.tool.calculator.casio.fx991.es.plus.R;
import expressions.ExpressionList;

/** The keys of the STAT mode: the data editor, and the STAT menu on SHIFT 1. */
public class ModeState extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> implements CalculatorState {
    /**
     * Starts as one-variable statistics until the menu picks another type.
     */
    private RegressionType statType = RegressionType.SINGLE_VAR;

    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.STAT;
    }

    @Override
    public RegressionType getStatType() {
        return statType;
    }

    /**
     * The display must also implement the grid listener, since every grid call goes through this
     * cast.
     */
    private ExpressionHost.OnExpressionListener grid() {
        return (ExpressionHost.OnExpressionListener) display;
    }

    /** The STAT menu: a statistics type (it starts an empty grid), the data editor (a row to start with) and its row insertion, the results. */
    @Override
    public void selectStatButton(View view) {
        // Menu entries line up with the indices handled in onMenuItem; the first entries are the
        // RegressionType values in order.
        final String[] items = presenter.getStringArray2(R.array.StatMenu);
        presenter.showPopup(items, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // The picked entry's text is looked up in the menu array to get its position.
                onMenuItem(Arrays.asList(items).indexOf(result.getExpression().get(0).getText()));
            }

            @Override
            public void onError(Exception e) {
                presenter.handleException(e);
            }
        }, view);
    }

    @Override
    public boolean shiftOne(View view) {
        selectStatButton(view);
        return false;
    }

    private void onMenuItem(int item) {
        // With eight types, items 0 to 7 choose a type and 8 reopens the editor. Item 9 inserts a
        // row, 11 shows the regression results and 12 exports the plot. Item 10, or any higher
        // position, evaluates the descriptive or fit statistics.
        int types = RegressionType.values().length;
        if (item <= types) {
            if (item < types) statType = RegressionType.values()[item];
            grid().setInEditor(true);
            // The table is chosen by the current type, one-variable or two-variable.
            MatrixToken table = statType.isSingleVariable() ? ParserFactory.statistic1() : ParserFactory.statistic2();
            grid().showMatrix(table);
            // Picking a type always resets the display for a fresh grid; reopening the editor
            // resets only when the table has no rows.
            if (item < types || table.getMatrix().getRows() == 0) display.onReset();
        } else if (item == types + 1) {
            ((StatContract.StatContractView) display).restoreSelection();
        } else if (item == types + 4) {
            try {
                // The plot is built with the current type's config and saved under the regression
                // file name. Failures go to the presenter instead of escaping the menu callback.
                presenter.exportGraph(StatEvaluator.getInstance().createRegressionPlot(config()).getObjects(), GraphListFragment.REGRESSION_FILE);
            } catch (Exception e) {
                presenter.handleException(e);
            }
        } else {
            final boolean regression = item == types + 3;
            // Results are shown outside the editor, so "=" and DEL act normally on them.
            grid().setInEditor(false);
            // The expression passed is empty and the factory ignores it. The factory computes from
            // the grid data, setting the current type on the config so the evaluator reads the
            // data the same way.
            presenter.evaluate(new ExpressionList(), new CalcCallbacks.EvalFactory() {
                @Override
                public EvalResult create(ExpressionList expression, EvaluateConfig config) {
                    StatEvaluator evaluator = StatEvaluator.getInstance();
                    config.setVariableMode(statType);
                    if (regression) return evaluator.evaluateRegression(config);
                    return statType.isSingleVariable() ? evaluator.evaluateDescriptive(config) : evaluator.evaluateFit(config);
                }
            }, new CalcCallbacks.EvalCallback() {
                @Override
                public void onResult(EvalResult result) {
                    showResult(result);
                }

                @Override
                public void onError(Exception e) {
                    presenter.handleException(e);
                }
            });
        }
    }

    private EvaluateConfig config() {
        // The format settings with the current statistics type applied.
        return getFormatSettings().setVariableMode(statType);
    }

    /** In the editor "=" puts the value in the cell, fills the row's blank cells and goes on. */
    @Override
    public void onResultReady(EvalResult result) {
        // Outside the editor a result is left as it is.
        if (grid().isInEditor()) grid().onBackToStart();
    }

    /** In the editor DEL takes out the selected row unless a value is being typed. */
    @Override
    public boolean pressDelete() {
        // A result on screen or an empty expression means nothing is being typed, so DEL removes
        // the row rather than a character.
        if (grid().isInEditor() && (isShowingResult() || expression.isEmpty())) {
            ((StatContract.StatContractView) display).removeSelectedRow();
            return false;
        }
        return super.pressDelete();
    }

    @Override
    public boolean pressUp() {
        // Up and down scroll the grid here instead of doing the base key action.
        grid().scrollMatrixUp();
        return false;
    }

    @Override
    public boolean pressDown() {
        grid().scrollMatrixDown();
        return false;
    }

    /** AC leaves the data editor. */
    @Override
    public boolean onClearPressed() {
        // Clears the editor flag before the base clear, so later keys behave as outside the
        // editor.
        grid().setInEditor(false);
        return super.onClearPressed();
    }
}
