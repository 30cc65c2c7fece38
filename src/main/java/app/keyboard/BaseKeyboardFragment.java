/*
 * Builds the calculator key pad and ties every key to an action on the current Calculator, which
 * the subclass returns from getPresenter. onCreate registers a paste receiver and onDestroy
 * removes it. onCreateView gets a ButtonListener and layout from KeyboardManager, and
 * onViewCreated then loads settings and calls setupButtons, which binds keys through that
 * listener. Calculators nest on a stack: pushing one pauses the top and restores the new one's
 * state from the "keyboard" preferences, and popping saves the state of the one removed. The bind*
 * methods wrap a code, pair, token or function name in a ButtonAction that forwards each press to
 * getPresenter.
 */
package app.keyboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calculator.presenter.CalculatorContract;
import calc.app.keyboard.adapter.KeyboardPagerAdapter;
import calc.app.keyboard.helper.PaidFeatureHelper;
import calc.ui.keyhandlers.ComplexKeys;
import calc.ui.keyhandlers.FunctionMenuKeys;
import calc.ui.keyhandlers.LogicKeys;
import calc.app.keyboard.keyhandlers.MemoryKeys;
import calc.app.keyboard.keyhandlers.NumberKeys;
import calc.app.keyboard.keyhandlers.ShiftKeys;
import calc.ui.keyhandlers.VectorMatrixKeys;
import app.calculator.keypad.ButtonListener;
import ui.touch.RepeatTouchListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import calc.engine.evaluator.callback.ButtonCallback;
import app.startup.CalcCallbacks;
import app.calc.result.EvalResult;
import expressions.ExpressionList;
import expr.functions.FunctionFactory;
import expr.functions.FunctionToken;
import app.math.token.Token;
import calc.popup.ListPopup;
import app.AppPreferences;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;
import com.soltavik.common.debug.DebugLog;
import com.soltavik.common.helpers.DialogUtils;
import com.soltavik.common.license.CommaUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.view.LeftPadView;
import com.tool.calculator.casio.fx991.es.plus.view.viewgroup.KeyboardPager;
import com.tool.calculator.casio.fx991.es.plus.view.viewgroup.RightPadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public abstract class BaseKeyboardFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, CalculatorContract.CalculatorCallback {
    /**
     * Preference key read by showHelpDialog; while it is unset or true the dialog shows, and
     * pressing OK stores false so it is not shown again.
     */
    public static final String FIRST_CLICK_EQUAL_KEY = "KEY_FIRST_CLICK_EQUAL";

    /**
     * The only action the paste receiver is registered for in onCreate.
     */
    public static final String PASTE_ACTION = "casio.calculator.keyboards.ACTION_PASTE";
    private static final String TAG = "BaseKeyboardFragment";
    /**
     * Every registered key; setTextScale and setButtonMode walk it, and setupButtons resets and
     * empties it before binding again so keys are not added twice.
     */
    protected final ArrayList<CalcButton> keyViews = new ArrayList<>();
    /**
     * Nested calculators; the top entry is the active one, and entries below it are paused until
     * the top is popped.
     */
    protected final Stack<Calculator> listenerStack = new Stack<>();
    protected LeftPadView padLeft;
    protected ButtonListener listener;
    protected ButtonLayout mode = ModeType.COMPUTE;
    protected KeyboardPager keyboardPager;
    protected AppPreferences settings;
    /**
     * Lives from onCreate to onDestroy; it checks the action again before calling onPaste so any
     * other intent it receives is ignored.
     */
    private BroadcastReceiver pasteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && PASTE_ACTION.equals(intent.getAction())) {
                onPaste();
            }
        }
    };

    /**
     * Shows the names in a ListPopup anchored at v; when the popup reports a result, the first
     * element of its expression is pressed into the presenter.
     */
    private void showListPopup(String[] values, View v) {
        List<String> names = Arrays.asList(values);
        ListPopup popup = ListPopup.create(names, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                List<?> list = result.getExpression();
                // Assumes the expression list is non-empty and its first element is a
                // FunctionToken; otherwise get or the cast throws.
                getPresenter().pressToken((FunctionToken) list.get(0));
            }

            @Override
            public void onError(Exception e) {
            }
        });
        DialogUtils.show(getActivity(), popup, v);
    }

    /**
     * Private "keyboard" file holding saved calculator states; getContext must be non-null, so the
     * fragment has to be attached.
     */
    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("keyboard", Context.MODE_PRIVATE);
    }

    /**
     * stops listening for paste broadcasts
     */
    @Override
    public void onDestroy() {
        // A detached fragment has no context, and there is then nothing to unregister through.
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(pasteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // KeyboardManager supplies both the ButtonListener that setupButtons binds through and the
        // layout id; setListener has to run here, before onViewCreated calls setupButtons.
        LayoutProvider layoutProvider = new KeyboardManager(getActivity());
        ButtonListener layout = layoutProvider.createKeyboardView(this);
        setListener(layout);

        View view = inflater.inflate(layoutProvider.getKeyboardLayoutResId(), container, false);
        this.keyboardPager = view.findViewById(R.id.container_keyboard);
        this.padLeft = (LeftPadView) view.findViewById(R.id.pad_left);
        // The pager is optional in the layout; without it onBackPressed always returns false.
        if (keyboardPager != null) {
            KeyboardPagerAdapter adapter = new KeyboardPagerAdapter(this);
            keyboardPager.setAdapter(adapter);
            // An offscreen limit equal to the page count keeps every page in memory, so keys on
            // pages other than the visible one stay inflated and bound.
            keyboardPager.setOffscreenPageLimit(keyboardPager.getAdapter().getCount());
        }
        return view;
    }

    @Override
    public Calculator popKeyboardListener() {
        if (DebugLog.enabled) DebugLog.print(TAG, "popKeyboardListener() called");
        Calculator old = listenerStack.pop();
        SharedPreferences.Editor editor = getPreferences().edit();
        old.saveState(editor);
        editor.apply();
        Calculator newCalculator = listenerStack.peek();
        newCalculator.resume();
        applyListener(newCalculator);
        return newCalculator;
    }

    /**
     * The code is fixed when the key is bound; each press sends it to whichever calculator
     * getPresenter returns at that moment.
     */
    public ButtonAction bindKeyCode(ButtonMode mode, final int keyCode) {
        return new ButtonAction(mode, new ButtonCallback() {

            @Override
            public Boolean invoke(Object longPressed, View v) {
                getPresenter().pressCode(keyCode);
                return false;
            }
        });
    }

    /**
     * Both codes are fixed at bind time and are sent together on each press.
     */
    public ButtonAction bindKeyPair(ButtonMode mode, final int code1, final int code2) {
        return new ButtonAction(mode, new ButtonCallback() {
            @Override
            public Boolean invoke(Object longPressed, View v) {
                getPresenter().pressPair(code1, code2);
                return false;
            }
        });
    }

    /**
     * Each press calls copyToken on the bound token and presses that result, not the shared token
     * held by the action.
     */
    public ButtonAction bindKeyValue(ButtonMode mode, final Token token) {
        return new ButtonAction(mode, new ButtonCallback() {
            @Override
            public Boolean invoke(Object longPressed, View view) {
                Token copy = token.copyToken();
                getPresenter().pressToken(copy);
                return false;
            }
        });
    }

    /**
     * The named function is created anew from key on each press.
     */
    public ButtonAction bindKeyString(ButtonMode mode, final String key) {
        return new ButtonAction(mode, new ButtonCallback() {
            @Override
            public Boolean invoke(Object longPressed, View view) {
                getPresenter().pressToken(FunctionFactory.createNamedFunction(key));
                return false;
            }
        });
    }

    @Override
    public void setTextScale(float scale) {
        // The size is only logged; the scale is set on every registered key.
        int size = keyViews.size();
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("size = " + size));
        for (CalcButton b : keyViews) {
            b.setTextSizeScale(scale);
        }
    }

    public void showPopupFromResource(int resId, View v) {
        // The resource must be a string array; its entries become the popup's names.
        String[] values = getResources().getStringArray(resId);
        showListPopup(values, v);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings are created before setupButtons so that bound keys and showHelpDialog can read
        // them.
        settings = AppPreferences.create(getContext());
        // The right pad starts disabled when CommaUtils reports the feature off; each tap checks
        // again, enabling the pad if it is now on and otherwise calling PaidFeatureHelper.open.
        if (!CommaUtils.isCommaEnabled(getContext())) {
            RightPadView padRight = view.findViewById(R.id.pad_right);
            if (padRight != null) {
                padRight.setDisable(true);
                padRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommaUtils.isCommaEnabled(getContext())) {
                            ((RightPadView) v).setDisable(false);
                        } else {
                            PaidFeatureHelper.open(BaseKeyboardFragment.this);
                        }
                    }
                });
            }
        }
        // Runs last because it needs both the listener from onCreateView and the inflated view.
        this.setupButtons(view);
    }

    @Override
    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void pushKeyboardListener(Calculator newKeyboardListener) {
        if (DebugLog.enabled)
            DebugLog.print(TAG, (Object) ("pushKeyboardListener() called with: listener = [" + newKeyboardListener + "]"));
        // With an empty stack or a null top there is nothing to pause, so the first push only
        // activates the new calculator.
        if (!listenerStack.isEmpty() && listenerStack.peek() != null) {
            listenerStack.peek().pause();
        }
        listenerStack.push(newKeyboardListener);
        applyListener(newKeyboardListener);
        // State is restored after the calculator becomes active, reading the same preferences file
        // that popKeyboardListener and clearListeners write.
        newKeyboardListener.restoreState(getPreferences());
    }

    public void setMode(ButtonLayout mode) {
        this.mode = mode;
    }

    @Override
    public void setButtonMode(ButtonMode mode) {
        for (CalcButton b : keyViews) {
            b.setButtonMode(mode);
        }
    }

    /**
     * set listener for all regular key views
     */
    @Override
    public void addKeyView(CalcButton buttonView) {
        // Null is ignored, so optional ids that are missing from the layout can be passed straight
        // in; this fragment handles click, long click and touch for the key.
        if (buttonView == null) return;
        keyViews.add(buttonView);
        View view = (View) buttonView;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
    }

    /**
     * registers a key view, optionally with a repeating touch listener
     */
    public void addKeyViewWithTouch(CalcButton buttonView, boolean repeat) {
        // Records the key; only when repeat is true does it get a RepeatTouchListener that reports
        // to this fragment for both of its listener arguments.
        if (buttonView == null) return;
        keyViews.add(buttonView);
        View view = (View) buttonView;
        if (repeat) {
            view.setOnTouchListener(new RepeatTouchListener(400, 200, this, this));
        }
    }

    public abstract void initKeyboard();

    public AppPreferences getSettings() {
        return settings;
    }

    public ButtonAction bindFunction(ButtonMode mode, final Token token) {
        return new ButtonAction(mode, new ButtonCallback() {
            @Override
            public Boolean invoke(Object longPressed, View view) {
                // Same as bindKeyValue: the press sends a fresh copyToken result, not the bound
                // token.
                Token copy = token.copyToken();
                getPresenter().pressToken(copy);
                return false;
            }
        });
    }

    /**
     * starts listening for paste broadcasts
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(PASTE_ACTION);
        Context context = getContext();
        if (context != null) {
            // The flagged registerReceiver overload exists only from API 33; RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps out of the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(pasteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(pasteReceiver, filter);
            }
        }
    }

    protected void setupButtons(View view) {
        // Resetting and clearing first lets this run again on a new view without keeping keys from
        // the old one.
        for (CalcButton b : keyViews) {
            b.reset();
        }
        keyViews.clear();

        long time = System.currentTimeMillis();

        listener.bindButton(view, R.id.btn_shift);
        listener.bindButton(view, R.id.btn_alpha);
        listener.bindButton(view, R.id.btn_left);
        listener.bindButton(view, R.id.btn_modes);
        listener.bindButton(view, R.id.btn_main_keyboard);
        listener.bindButton(view, R.id.btn_secondary_keyboard);
        // The graph key is not bound through the listener; its click comes to this fragment's
        // onClick, and a layout without it is skipped.
        View graph = view.findViewById(R.id.btn_graph);
        if (graph != null) graph.setOnClickListener(this);

        listener.bindButton(view, R.id.btn_calc);
        listener.bindButton(view, R.id.btn_defined_integrate);
        listener.bindButton(view, R.id.btn_reciprocal);
        listener.bindButton(view, R.id.btn_log_n);
        listener.bindButton(view, R.id.btn_frac);
        listener.bindButton(view, R.id.btn_sqrt);
        listener.bindButton(view, R.id.btn_square);
        listener.bindButton(view, R.id.btn_power);
        listener.bindButton(view, R.id.btn_log10);
        listener.bindButton(view, R.id.btn_ln);
        listener.bindButton(view, R.id.btn_neg);


        //trigon key
        listener.bindButton(view, R.id.btn_degree);
        listener.bindButton(view, R.id.btn_hyp);
        listener.bindButton(view, R.id.btn_sin);
        listener.bindButton(view, R.id.btn_cos);
        listener.bindButton(view, R.id.btn_tan);

        listener.bindButton(view, R.id.btn_rcl);
        listener.bindButton(view, R.id.btn_eng);
        listener.bindButton(view, R.id.btn_open_parentheses);
        listener.bindButton(view, R.id.btn_closed_parentheses);
        listener.bindButton(view, R.id.btn_s_to_d);
        listener.bindButton(view, R.id.btn_m_plus);

        //row 0
        listener.bindButton(view, R.id.btn_seven);
        listener.bindButton(view, R.id.btn_eight);
        listener.bindButton(view, R.id.btn_nine);
        listener.bindButton(view, R.id.btn_delete);
        listener.bindButton(view, R.id.btn_clear);

        //row 1
        listener.bindButton(view, R.id.btn_four);
        listener.bindButton(view, R.id.btn_five);
        listener.bindButton(view, R.id.btn_six);
        listener.bindButton(view, R.id.btn_multiply);
        listener.bindButton(view, R.id.btn_divied);

        //row 2
        listener.bindButton(view, R.id.btn_one);
        listener.bindButton(view, R.id.btn_two);
        listener.bindButton(view, R.id.btn_three);
        listener.bindButton(view, R.id.btn_add);
        listener.bindButton(view, R.id.btn_subtract);

        //row 3
        listener.bindButton(view, R.id.btn_zero);
        listener.bindButton(view, R.id.btn_decimal_separator);
        listener.bindButton(view, R.id.btn_exp);
        listener.bindButton(view, R.id.btn_ans);
        listener.bindButton(view, R.id.btn_equals);

        listener.bindButton(view, R.id.txt_angle_mode);

        // The helper binders run after the fixed ids, each given this fragment and the same view.
        new NumberKeys(this).bindNumberKeys(this, view);
        new ShiftKeys().bindShiftKeys(this, view);
        new MemoryKeys(this).bindMemoryKeys(this, view);
        new ComplexKeys(this).bindComplexKeys(this, view);
        new VectorMatrixKeys(this).bindVectorMatrixKeys(this, view);
        new LogicKeys(this).bindLogicKeys(this, view);
        new FunctionMenuKeys(this).bindFunctionKeys(this, view);

        // The elapsed time is only logged when debugging is on.
        if (DebugLog.enabled)
            DebugLog.print(TAG, (Object) ("setupButtons: time = " + (System.currentTimeMillis() - time)));
    }

    /**
     * on back pressed
     *
     * @return true if event consumned
     */
    @Override
    public boolean onBackPressed() {
        // A page other than the first is consumed by going back to page 0; otherwise the back
        // press is left to the caller.
        if (keyboardPager == null) return false;
        if (keyboardPager.getCurrentItem() != 0) {
            keyboardPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    protected void clearListeners() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Every calculator is popped and saved into one editor that is applied once; none is
        // resumed, so the stack ends empty.
        while (!listenerStack.isEmpty()) {
            Calculator listener = listenerStack.pop();
            listener.saveState(editor);
        }
        editor.apply();
    }

    public void showHelpDialog() {
        // Defaults to true, so the first call after install shows the message.
        boolean firstTime = settings.getBooleanOrDefault(FIRST_CLICK_EQUAL_KEY, true);
        if (firstTime) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.message_help_change_other_format);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    settings.setBooleanPref(FIRST_CLICK_EQUAL_KEY, false);
                    dialog.cancel();
                }
            });
            //show
            DialogUtils.show(getActivity(), builder.create());
        }
    }

    public void openHistory() {
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        // The result returns to the host activity under request code 1002, not to this fragment.
        getActivity().startActivityForResult(intent, 1002);
    }

    public abstract void onPaste();

    public abstract Calculator getPresenter();

    public abstract void setPresenter(Calculator presenter);

    @Override
    public void clear() {
        // No-op when the subclass has no presenter yet.
        if (getPresenter() != null) getPresenter().pressClear();
    }

    @Override
    public Calculator getCurrentEditor() {
        return getPresenter();
    }

    @Override
    public Calculator getEditor() {
        return getPresenter();
    }

    @Override
    public void pressKey(int keycode) {
        // The key code is forwarded to performClickById, which goes through the same click
        // handling as a tap.
        performClickById(keycode);
    }

    @Override
    public boolean isShown() {
        return isVisible();
    }

    /** The expression replaces the input of the current key handler. */
    @Override
    public void setInputSource(ExpressionList expression) {
        // Skipped when there is no presenter, or when the given list is the presenter's own,
        // because clearing it first would also empty the source before it is appended.
        if (getPresenter() == null || expression == getPresenter().getExpression()) return;
        getPresenter().getExpression().clear();
        getPresenter().appendExpression(expression);
    }

    @Override
    public void setPresenter(CalculatorContract.CalculatorPresenter presenter) {
        // The presenter is stored as the ButtonListener that setupButtons binds through.
        setListener(presenter);
    }

    /** The key handler of the current mode, which the binder's keys reach. */
    public Calculator getCalculator() {
        return getPresenter();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** Makes the calculator the one that the keys reach. */
    protected void applyListener(Calculator calculator) {
        // Goes to the subclass's setPresenter(Calculator), after which getPresenter, and so every
        // bound key, reaches this calculator.
        setPresenter(calculator);
    }

    /** A key of the binder; DEL and the arrows repeat while held. */
    public void applyButton(CalcButton button, boolean repeat) {
        // A key without repeat gets click, long-click and touch handling; a repeating key gets the
        // repeating touch listener and a click listener but no long-click listener.
        if (!repeat) {
            addKeyView(button);
            return;
        }
        addKeyViewWithTouch(button, true);
        ((View) button).setOnClickListener(this);
    }

    /** A key of the binder, registered for clicks like the others. */
    public void setKeyboardLayout(CalcButton button) {
        // Same registration as addKeyView, including the null check.
        addKeyView(button);
    }

    public Boolean showLinearAlgebraFunctions(View v) {
        // Each of these opens the named string-array list as a popup at v and returns false.
        showPopupFromResource(R.array.LinearAlgebra, v);
        return false;
    }

    public Boolean showNumberTheoryFunctions(View v) {
        showPopupFromResource(R.array.NumberTheory, v);
        return false;
    }

    public Boolean showOtherFunctions(View v) {
        showPopupFromResource(R.array.OtherFunctions, v);
        return false;
    }

    public Boolean showBooleanFunctions(View v) {
        showPopupFromResource(R.array.BooleanFunctions, v);
        return false;
    }

    /** SHIFT on the gamma key: the beta function. */
    public void onGammaShiftPressed() {
        // Beta is created by name on each press and sent to the current presenter.
        getPresenter().pressToken(FunctionFactory.createNamedFunction("Beta"));
    }

    /** ALPHA on the gamma key: the logarithm of gamma. */
    public void onGammaAlphaPressed() {
        // LogGamma is created by name on each press, like the SHIFT case above.
        getPresenter().pressToken(FunctionFactory.createNamedFunction("LogGamma"));
    }

    /** The matrix key: a 2x2 matrix to fill in. */
    public Boolean insertMatrix() {
        // The pair (2, 2) goes through pressPair, the same path bindKeyPair keys use.
        getPresenter().pressPair(2, 2);
        return false;
    }

}
