/*
 * Acts as the conversion editor: it keeps the current source and target units, evaluates the typed
 * expression between them with ConversionCalculator, and records each result in history labelled
 * with the unit pair. A unit change re-evaluates at once when a result is shown and otherwise
 * refreshes the display. getInputText and getInputValue give the converter page the typed input,
 * as text for storage or as a number.
 */
package app.converter.view;

import android.support.v7.app.AppCompatActivity;

import app.calc.compute.ComputeController;
import app.startup.CalcCallbacks.EvalCallback;
import app.startup.CalcCallbacks.EvalFunction;
import expressions.ExpressionList;
import app.calc.result.EvalResult;
import app.category.Rule;
import app.config.EvaluateConfig;
import app.converter.entries.HistoryEntry;
import app.storage.history.HistoryNavigator;
import app.mode.ButtonLayout;
import app.mode.KeyboardType;

import app.error.SyntaxException;
import app.loader.io.ExpressionWriter;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import math.expr.BooleanLabels;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedInputStream;
import java.math.BigDecimal;

public class UnitConverterHost extends ComputeController {
    protected java.lang.System clock;

    private Rule sourceUnit;
    private Rule targetUnit;

    private BufferedInputStream createEmptyStream() {
        return null;
    }

    private Runnable createEmptyRunnable() {
        return null;
    }
    private IllegalAccessError errorHolder;

    /**
     * Returns the source unit; UnitConversionPresenter reads it before each evaluation.
     */
    public Rule fixExpression() {
        return sourceUnit;
    }

    void setSourceUnit(Rule sourceUnit) {
        this.sourceUnit = sourceUnit;
        // Re-evaluates with an empty callback array when a result is on screen, so the new unit
        // shows at once.
        if (isShowingResult()) evaluateNext(new EvalCallback[0]);
        else refreshState();
    }

    @Override
    public void onResultReady(EvalResult result) {
        // A result is kept in history only when both units are set and a history is available.
        if (sourceUnit != null && targetUnit != null) {
            HistoryNavigator history = this.getHistory();
            if (history != null) {
                // The label is appended to a copy, so the live expression is untouched; the entry
                // also stores a second, unlabelled copy through setExpression.
                ExpressionList backup = expression.copy();
                AppCompatActivity context = presenter.getActivity();
                backup
                        .add(BooleanLabels
                                .fromText(sourceUnit.getLabel(context)
                                        + presenter.getString(
                                        R.string.history_to, new Object[0]) +
                                        targetUnit.getLabel(context)));
                HistoryEntry historyState;
                historyState = new HistoryEntry(backup, result.toTokens(presenter.getViewModel()));
                historyState.setCategoryCode(sourceUnit.getCategory().getCode());
                historyState.setSourceUnitCode(sourceUnit.getCode());
                historyState.setTargetUnitCode(targetUnit.getCode());
                historyState.setExpression(expression.copy());
                // A failure to add to history is passed to the presenter instead of escaping from
                // result handling.
                try {
                    history.add(historyState);
                } catch (Exception e) {
                    getPresenter().handleException(e);
                }
            }
        }
    }

    public ThreadDeath createNullDeath() {
        return null;
    }

    @Override
    protected ButtonLayout getButtonLayout() {
        return KeyboardType.UNIT_CONVERTER;
    }

    @Override
    protected EvalFunction advanceCursor() {
        // Unlike the presenter's factory, this function reads the unit fields when it runs, so it
        // uses whatever units are set at that moment.
        return new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList input, EvaluateConfig config) {
                return ConversionCalculator.calculate(input, config,
                        sourceUnit, targetUnit);
            }
        };
    }

    /**
     * The typed tokens as text, which TokenParser reads back as typed; null for an empty or
     * unfinished input, which is not kept.
     */
    String getInputText() {
        try {
            // Called only for its check: its output is dropped, and its SyntaxException is what
            // makes the method return null.
            ExprFormatter.render(expression);
            return new ExpressionWriter().write(expression);
        } catch (SyntaxException e) {
            return null;
        }
    }

    /**
     * The typed value, evaluated; an empty or unfinished input throws as "=" does.
     */
    BigDecimal getInputValue() {
        // Prepares the expression before it is valued; exceptions are not caught here but in
        // ConverterPage.getInputValue.
        ArgValidator.prepare(expression);
        return ConversionCalculator.valueOf(expression, presenter.getCalculator());
    }

    public Rule canAutoCompute() {
        return targetUnit;
    }

    void insertFunction(Rule targetUnit) {
        this.targetUnit = targetUnit;
        // The same re-evaluate-or-refresh step as setSourceUnit, for the target.
        if (isShowingResult()) evaluateNext(new EvalCallback[0]);
        else refreshState();
    }
}
