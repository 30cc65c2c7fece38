/*
 * Serves as the display controller for one activity, joining a display view, a keypad and the
 * evaluation machinery. Every evaluate overload ends in evaluateWithFactory. That method cancels
 * the last task, hides the history and starts a new EvalTask with a result factory, a config and a
 * listener. Only the newest task is kept, so it alone can be cancelled. Failures go through
 * handleException, which maps each exception type to a message with getErrorMessage and shows it
 * in the result line. The remaining methods open dialogs and activities, log analytics events for
 * some of them, and convert expressions between number bases on the calling thread.
 */
package calculator.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import expressions.ExpressionList;
import calc.evaluator.MathEvaluator;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.EmptyDataException;
import calc.math.evaluator.error.RangeTooLargeException;
import calculator.engine.eval.error.OverflowException;
import calculator.engine.eval.error.ReportableException;
import calc.math.evaluator.error.UnevaluableException;
import app.error.EmptyExpressionException;
import calc.math.evaluator.error.parse.SyntaxError;
import app.error.MissingInputException;
import app.error.SyntaxException;
import app.error.UnbalancedException;
import calculator.engine.eval.error.parse.VariableException;
import app.calc.format.radix.NumberBase;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.calc.result.ResultConverter;
import app.startup.CalcCallbacks;
import calculator.engine.eval.task.EvalTask;
import math.editor.ExprFormatter;
import calc.tokens.ConstantNode;
import app.math.token.CharToken;
import app.math.token.Token;
import app.calc.error.CalcErrorMessages;
import app.calc.error.EvalError;
import app.graph.DocumentWriter;
import app.graph.GraphListFragment;
import app.graph.model.GraphObject;
import calculator.popup.PopupItems;
import app.AppPreferences;
import app.CalculatorSettings;
import calculator.presenter.conversion.ConstantFragment;
import app.ui.conversion.ConversionFragment;
import calculator.presenter.dialog.DecimalFormatDialog;
import calculator.presenter.dialog.MathJaxFragment;
import calculator.presenter.keyboard.keypad.KeyMapper;
import app.display.DisplayState;
import app.eval.EvaluationResult;
import app.eval.ExpressionHost;
import calc.base.BaseConverter;
import app.matrix.AppContext;
import app.mode.ButtonLayout;
import solver.algebra.SolveXmlBuilder;
import com.soltavik.common.utils.Logger;
import com.soltavik.common.utils.PopupHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drasalio.parser.TeXParser;
import com.tool.calculator.casio.fx991.es.plus.ErrorCategory;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConversionCategoriesActivity;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The display controller: wires one activity to its result view and keypad; the constructor registers this presenter on
 * both.
 */
public class CalculatorPresenter implements ExpressionHost.Engine {
    private static final String TAG = "CalculatorPresenter";

    /**
     * The host activity supplies strings, resources, the fragment manager, intents and the context
     * the config is loaded from.
     */
    protected final AppCompatActivity activity;
    /**
     * Not final, because setView can replace it; the keypad stays fixed for the presenter's
     * lifetime.
     */
    protected CalculatorContract.CalculatorView view;
    private final CalculatorContract.CalculatorCallback keypad;
    /**
     * Overwritten by loadEngine on every default-config evaluation and on every getCalculator
     * call, and reset in start. It always holds the last config read.
     */
    protected EvaluateConfig engine;
    private final AppPreferences viewModelStore;
    /**
     * The most recently started evaluation task, or null before the first one. It is kept only so
     * the next evaluation can cancel it.
     */
    private CalcCallbacks evaluator;
    /**
     * One converter serves both the base conversion methods and getConverter, so callers share its
     * state.
     */
    private final BaseConverter converter = new BaseConverter();

    /**
     * Preferences and the evaluation config are set up before this presenter is handed to the
     * view, the keypad and the global AppContext, so anything those calls trigger sees the fields
     * already set.
     */
    public CalculatorPresenter(AppCompatActivity activity, CalculatorContract.CalculatorView mainFragment,
                               CalculatorContract.CalculatorCallback calculatorFragment) {
        this.activity = activity;
        this.view = mainFragment;
        this.keypad = calculatorFragment;
        viewModelStore = AppPreferences.create(activity);
        loadEngine();
        mainFragment.setPresenter(this);
        calculatorFragment.setPresenter(this);
        AppContext.getInstance().setDisplayController(this);
    }

    /**
     * cancel the running evaluation, if any
     */
    private void cancelEvaluation() {
        // Null until the first evaluation has started; nothing to cancel then.
        if (evaluator != null) {
            evaluator.cancel();
        }
    }


    @Override
    public CalculatorContract.CalculatorView getView() {
        return view;
    }

    @Override
    public Executor getExecutor() {
        // Background work runs on the platform's shared AsyncTask thread pool, not on a pool owned
        // by this presenter.
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    @Override
    public String getString(int res, Object... value) {
        return activity.getString(res, value);
    }

    @Override
    public void showDialogFragment(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(),
                fragment.getClass().getName());
    }

    @Override
    public void setView(CalculatorContract.CalculatorView mainFragment) {
        // Registers again on both sides, so the new view and the unchanged keypad both point at
        // this presenter.
        this.view = mainFragment;
        this.view.setPresenter(this);
        this.keypad.setPresenter(this);
    }

    @Override
    public ExpressionList evaluate(ExpressionList expression, NumberBase from, NumberBase to) {
        return converter.convert(expression, from, to);
    }

    @Override
    public void evaluateAsync(ExpressionList expression, NumberBase from, NumberBase to, CalcCallbacks.EvalCallback callback) {
        try {
            // The conversion runs on the calling thread and the result is tagged with the target
            // base. Any exception is passed to onError, including one thrown by onResult itself.
            callback.onResult(new EvaluationResult(evaluate(expression, from, to), to));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public BaseConverter getConverter() {
        return converter;
    }

    @Override
    public void showPage(ButtonLayout layout) {
        // Page switching exists only on CalculatorActivity; on any other host the request does nothing.
        if (activity instanceof CalculatorActivity) {
            ((CalculatorActivity) activity).onModeChanged(layout, true);
        }
    }

    @Override
    public void showExpression(ExpressionList expression) {
        // The view is updated first, then the keypad's source. The current editor is told about
        // the change only if one exists.
        getView().setExpression(expression);
        getKeypad().setInputSource(expression);
        if (getKeypad().getCurrentEditor() != null) getKeypad().getCurrentEditor().notifyInputChanged();
    }

    @Override
    public void evaluate(ExpressionList expression, CalcCallbacks.EvalFactory factory, CalcCallbacks.EvalCallback listener) {
        // loadEngine re-reads the config, so a settings change is used by the next evaluation.
        evaluateWithFactory(expression, factory, loadEngine(), listener);
    }

    @Override
    public void evaluate(ExpressionList expression, CalcCallbacks.EvalCallback listener) {
        evaluateWithEngine(expression, listener, loadEngine());
    }

    @Override
    public void evaluateWithEngine(ExpressionList expression, CalcCallbacks.EvalCallback listener, EvaluateConfig engine) {
        // The default factory evaluates with MathEvaluator's default options under the given
        // config.
        evaluateWithFactory(expression, new CalcCallbacks.EvalFactory() {
            @Override
            public EvalResult create(ExpressionList expression, EvaluateConfig engine) {
                return MathEvaluator.evaluateWithDefaults(expression, engine);
            }
        }, engine, listener);
    }

    protected void evaluateWithFactory(ExpressionList expression, CalcCallbacks.EvalFactory factory,
                                       EvaluateConfig engine, CalcCallbacks.EvalCallback listener) {
        // The evaluator reference is overwritten two lines below, so the old task must be
        // cancelled here or it would no longer be reachable.
        cancelEvaluation();
        view.hideHistory();
        // The task gets this presenter as its host, along with the config, the factory and the
        // listener.
        evaluator = new EvalTask(this, engine, factory, listener);
        evaluator.evaluate(expression);
    }

    @Override
    public void showMathJax(ExactResult result) {
        MathJaxFragment.newInstance(result)
                .show(activity.getSupportFragmentManager(), "MathJaxFragment");
    }

    @Override
    public void openConstant(CalcCallbacks.EvalCallback callback) {
        ConstantFragment f = ConstantFragment.newInstance(callback);
        // The analytics event is logged before the dialog is shown, so it also counts opens whose
        // dialog later fails.
        FirebaseAnalytics.getInstance(activity).logEvent("open_constant", new Bundle());
        showDialogFragment(f);
    }

    @Override
    public void openActivity(Class<? extends Activity> activityClass) {
        try {
            // Only the document and unit-converter activities log an event; any other class opens
            // without logging.
            if (activityClass.equals(DocumentActivity.class)) {
                FirebaseAnalytics.getInstance(activity).logEvent("action_document", new Bundle());
            } else if (activityClass.equals(ConversionCategoriesActivity.class)) {
                FirebaseAnalytics.getInstance(activity).logEvent("action_open_unit_converter", new Bundle());
            }
            Intent intent = new Intent(activity, activityClass);
            // Request code 0. If no activity matches, the error is printed and the call returns
            // without telling the user.
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleException(Exception e) {
        // Logging is skipped for a null exception, but the message below is still shown.
        if (Logger.enabled) if (e != null) Logger.log(TAG, "handleExceptions: ", e);
        // A syntax error also wipes the input cell and the key handler's copy of it, so the user
        // starts over.
        if (e instanceof SyntaxException) {
            view.getInputView().clear();
            view.getInputView().refresh();
            if (keypad != null && keypad.getCurrentEditor() != null) keypad.getCurrentEditor().getExpression().clear();
        }
        // The error text goes into the result line as a one-token expression, so the view displays
        // it like a result preview.
        view.showEvalPreview(new ExpressionList(new Token[]{new CharToken(getErrorMessage(e))}));

        // Only reportable exceptions are sent to the error reporter; every other type is only
        // shown.
        if (e instanceof ReportableException) {
            Logger.report(e, ErrorCategory.DEFAULT_CATEGORY);
        }
    }

    @Override
    public void parseAndShow(String value, String mime) {
        try {
            ExpressionList expression;
            // The format name is compared without regard to case, so "latex" also selects the TeX
            // parser. A null or any other format uses the plain expression formatter.
            if (mime != null && mime.equalsIgnoreCase("LaTeX")) {
                expression = new TeXParser().parse(value);
            } else {
                expression = ExprFormatter.parse(value);
            }
            // Unlike showExpression, this feeds the keypad first and does not notify the current
            // editor. A parse failure goes to handleException, and a SyntaxException there also
            // clears the input.
            getKeypad().setInputSource(expression);
            getView().setExpression(expression);
        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
        }
    }

    @Override
    public void exportGraph(List<GraphObject> list, String mime) {
        Intent intent = new Intent(activity, GraphActivity.class);
        try {
            // The graph file is chosen by format and written in full before the graph activity
            // starts. Its absolute path is passed as an intent extra under a fixed key.
            File file = GraphListFragment.resolveGraphFile(activity, mime);
            DocumentWriter writer = new DocumentWriter();
            writer.write(list, file);

            intent.putExtra("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE",
                    file.getAbsolutePath());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
        }
    }

    @Override
    public void showPopup(String[] items, CalcCallbacks.EvalCallback listener, View anchor) {
        // The item labels are wrapped together with the listener that receives the chosen entry,
        // and the popup is anchored to the given view.
        PopupItems popupItems = PopupItems.create(Arrays.asList(items), listener);

        PopupHelper.show(getActivity(), popupItems, anchor);
    }

    @Override
    public boolean isKeyMapped(int keyCode, KeyEvent event) {
        // A null mapping means the key is not handled; handleKey relies on the same null check.
        return KeyMapper.getInstance().mapKey(keyCode, event) != null;
    }

    @Override
    public String[] getStringArray2(int stringRes) {
        return activity.getResources().getStringArray(stringRes);
    }

    @Override
    public CalculatorContract.CalculatorCallback getKeypad() {
        return keypad;
    }

    @Override
    public String getErrorMessage(Exception e) {
        String message;
        // The first matching type wins, so the order of these tests decides the text. For example,
        // an ArithmeticException with message "x" gives the math-error string + ": x". A null
        // message gives the string + ": null".
        if (e instanceof EmptyDataException || e instanceof ArithmeticException || e instanceof RangeTooLargeException) {
            message = activity.getString(R.string.math_error) + ": " + e.getMessage();
        } else if (e instanceof SyntaxError) {
            message = activity.getString(R.string.syntax_error);
        } else if (e instanceof MissingInputException) {
            message = activity.getString(R.string.empty_place);
        } else if (e instanceof UnbalancedException) {
            message = activity.getString(R.string.non_balance_bracket);
        } else if (e instanceof EmptyExpressionException) {
            message = activity.getString(R.string.input_empty);
        } else if (e instanceof VariableException) {
            // These two branches use fixed English text instead of string resources.
            message = "Variable ERROR";
        } else if (e instanceof SyntaxException) {
            message = activity.getString(R.string.syntax_error);
        } else if (e instanceof EvalError) {
            message = CalcErrorMessages.resolveMessage((EvalError) e, activity);
        } else if (e instanceof UnevaluableException) {
            message = activity.getString(R.string.operation_is_not_supported);
        } else if (e instanceof OverflowException) {
            message = "Overflow memory error.";
        } else if (e == null) {
            message = activity.getString(R.string.invalid_input);
        } else {
            message = activity.getString(R.string.unknown_error);
        }
        return message;
    }

    @Override
    public void showDecimalFormat(ExpressionList exactValue) {
        // A fixed constant is used whenever the value is null or not a single number. When it is a
        // single number, the first token is cast to ConstantNode.
        ConstantNode exact = new ConstantNode(Double.valueOf(1231.1234567891124));
        if (exactValue != null && ResultConverter.isSingleNumber(exactValue)) {
            exact = (ConstantNode) exactValue.get(0);
        }

        DecimalFormatDialog f = DecimalFormatDialog.newInstance(exact);
        f.show(activity.getSupportFragmentManager(), "DecimalFormatDialog");
    }

    @Override
    public void evaluateWithFormatter(ExpressionList text, CalcCallbacks.EvalCallback callback) {
        // Routes through the factory overload, so the config is reloaded and the running
        // evaluation is cancelled. The result is built by SolveXmlBuilder rather than
        // MathEvaluator.
        evaluate(text, new CalcCallbacks.EvalFactory() {
            @Override
            public EvalResult create(ExpressionList text, EvaluateConfig params) {
                return new SolveXmlBuilder().build(text, params);
            }
        }, callback);
    }

    @Override
    public void openConversion(CalcCallbacks.EvalCallback callback) {
        showDialogFragment(ConversionFragment.newInstance(callback));
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        CalculatorContract.CalculatorCallback keypad = getKeypad();
        // Each mapped code is pressed in order. A non-null but empty array presses nothing and
        // still reports the key as handled.
        int[] keys = KeyMapper.getInstance().mapKey(keyCode, event);
        if (keys != null) {
            for (int k : keys) {
                keypad.pressKey(k);
            }
            return true;
        }
        return false;
    }

    @Override
    public EvaluateConfig getCalculator() {
        // Reloads the config on each call and, as a side effect, updates the engine field.
        return loadEngine();
    }

    @Override
    public CalculatorSettings getViewModel() {
        return getPreferences();
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        FirebaseAnalytics.getInstance(activity).logEvent("open_setting", new Bundle());
        // Request code 1001 marks the settings screen's result for the activity.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void start() {
        // Reloads the config, asks the view to show history (a no-op in the default view) and
        // clears the keypad.
        engine = EvaluateConfig.fromContext(activity);
        view.showHistory();
        keypad.clear();
    }

    @Override
    public void openConverter() {
        openActivity(ConversionCategoriesActivity.class);
    }

    @Override
    public void openDocument() {
        openActivity(DocumentActivity.class);
    }

    @Override
    public boolean isKeypadShown() {
        return keypad.isShown();
    }

    @Override
    public AppCompatActivity getActivity() {
        return activity;
    }

    protected EvaluateConfig loadEngine() {
        // Always reads a fresh config from the activity instead of returning the cached field.
        engine = EvaluateConfig.fromContext(activity);
        return engine;
    }

    @Override
    public void setState(DisplayState state) {
        // Ignored when the keypad has no current editor.
        if (keypad.getCurrentEditor() != null) keypad.getCurrentEditor().setDisplayState(state);
    }

    @Override
    public void enterInputState() {
        // Returning to input means setting the editor's display state to NORMAL.
        setState(DisplayState.NORMAL);
    }

    /**
     * The same preferences object created in the constructor; getViewModel returns this one too.
     */
    public AppPreferences getPreferences() {
        return viewModelStore;
    }
}
