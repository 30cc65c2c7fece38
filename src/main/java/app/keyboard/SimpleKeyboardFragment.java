/*
 * Inflates a calculator keypad and wires each of its keys to the presenter. onCreateView picks a
 * layout id through a KeyboardManager and installs a memory key handler chosen by the keyboard
 * mode. setupButtons then resets the keys already held in keyViews and rebinds them. Most keys get
 * one NORMAL-mode ButtonAction whose callback calls a single presenter method. The memory, clear,
 * delete, power and similar keys are handed to the stored key handler instead. keyHandler is only
 * assigned in onCreateView, so setupButtons must run after it or the keyHandler.bindButton calls
 * dereference null.
 */
package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calculator.presenter.CalculatorContract;
import app.calculator.keypad.ButtonListener;
import app.calculator.keypad.ExtendedMemoryKeyHandler;
import app.calculator.keypad.MemoryKeyHandler;
import app.mode.KeyboardType;
import app.startup.CalcCallbacks;
import calc.engine.evaluator.callback.ButtonCallback;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

import java.util.ArrayList;

/**
 * Keypad fragment that reuses FullKeyboardFragment's key registry and presenter access but binds
 * its own, smaller key set.
 */
public class SimpleKeyboardFragment extends FullKeyboardFragment implements View.OnClickListener, CalculatorContract.Calculatrice {
    /**
     * Returned by getFragmentTag as this fragment's tag.
     */
    public static final String TAG2 = "SimpleKeyboardFragment";
    /** Binds the keys that the pushed key handler serves. */
    private ButtonListener keyHandler;

    /**
     * Replaces any earlier handler, so every onCreateView call installs a fresh one built for the
     * current mode.
     */
    private void pushKeyboardListener2(ButtonListener handler) {
        this.keyHandler = handler;
    }

    /**
     * Gives the sign key one NORMAL action that calls toggleSign. There is no null check, so the
     * inflated layout must contain btn_plus_minus.
     */
    private void bindPlusMinus(View root) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().toggleSign();
                // Returning false is the convention used by every key here except equals, which
                // passes on the presenter's result instead.
                return false;
            }
        }));
        CalcButton view = root.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_plus_minus);
        view.setCommands(arrayList);
        addKeyView(view);
    }

    /**
     * Stores the flag in the fragment arguments rather than a field. Android keeps arguments when
     * it recreates a fragment through its no-argument constructor, so the flag survives
     * recreation.
     */
    public static SimpleKeyboardFragment newInstance2(boolean active) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_ACTIVE", active);
        SimpleKeyboardFragment keyboardFragment = new SimpleKeyboardFragment();
        keyboardFragment.setArguments(bundle);
        return keyboardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout id comes from KeyboardManager, not from this class. Different managers or
        // contexts can therefore inflate different key layouts under the same binding code.
        KeyboardLayout m = new KeyboardManager(getContext());
        // The extended keyboard type gets its own memory key handler
        pushKeyboardListener2((this.mode.equals(KeyboardType.EXTENDED)) ? new ExtendedMemoryKeyHandler(this) : new MemoryKeyHandler(this));
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // machinery attaches the returned view itself.
        return layoutInflater.inflate((m.getKeyboardLayoutId()), viewGroup, false);
    }

    @Override
    public String getFragmentTag() {
        return TAG2;
    }

    /**
     * Does nothing for this keyboard, so requests to move left have no effect.
     */
    @Override
    public void moveLeft() {
    }

    /**
     * Does nothing for this keyboard, so requests to move right have no effect.
     */
    @Override
    public void moveRight() {
    }

    /**
     * Binds in two groups. The bindX calls attach presenter actions directly; the
     * keyHandler.bindButton calls let the mode-specific handler decide each key's behaviour. Some
     * bindX methods skip a missing key, others do not. A layout without btn_frac just leaves that
     * key unbound, but one without btn_five fails at bindFive, before the later keys are bound.
     */
    @Override
    protected void setupButtons(View view) {
        // Clears the state of every key already registered in keyViews before the binds below
        // register keys again through addKeyView.
        for (CalcButton b : keyViews) b.reset();
        this.bindOpenParentheses(view);
        this.bindClosedParentheses(view);
        this.bindOne(view);
        this.bindTwo(view);
        this.bindThree(view);
        this.bindFour(view);
        this.bindFive(view);
        this.bindSix(view);
        this.bindSeven(view);
        this.bindEight(view);
        this.bindNine(view);
        this.bindZero(view);
        this.bindDecimalSeparator(view);
        this.bindDivide(view);
        this.bindAdd(view);
        this.bindSubtract(view);
        this.bindMultiply(view);
        this.bindAns(view);
        this.bindEquals(view);
        this.bindFraction(view);
        this.bindSqrt(view);

        // From here on each id is resolved inside the handler chosen in onCreateView.
        // ExtendedMemoryKeyHandler and MemoryKeyHandler can thus give the same key different
        // actions.
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_s_to_d);
        this.bindPlusMinus(view);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_clear);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_delete);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_left);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_fact);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_clear);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_plus);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_minus);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_recall);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_power);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_exp);
        // txt_angle_mode goes through the same handler path as the real buttons, so the handler
        // must accept this id too.
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.txt_angle_mode);
        this.keyHandler.bindButton(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_reciprocal);
    }

    /**
     * Calls pressSqrt. There is no null check, so the layout must provide btn_sqrt.
     */
    protected void bindSqrt(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressSqrt();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_sqrt);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressFrac. The key is optional: if btn_frac is absent, nothing is set or registered.
     */
    protected void bindFraction(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressFrac();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_frac);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * The only key whose callback returns the presenter's own result rather than false.
     */
    protected void bindEquals(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                // Passes a zero-length EvalCallback array, so evaluate runs with no extra
                // callbacks attached.
                return getPresenter().evaluate(new CalcCallbacks.EvalCallback[0]);
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_equals);
        // Optional key: it is bound only when the layout contains btn_equals.
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Calls pressAns. It is skipped if btn_ans is absent.
     */
    protected void bindAns(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressAns();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_ans);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Calls pressSubtract. It is skipped if btn_subtract is absent.
     */
    protected void bindSubtract(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressSubtract();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_subtract);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Calls pressAdd. It is skipped if btn_add is absent.
     */
    protected void bindAdd(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressAdd();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_add);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Calls pressMultiply. It is skipped if btn_multiply is absent.
     */
    protected void bindMultiply(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressMultiply();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_multiply);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Calls pressDivide on the key found under the id btn_divied. It is skipped if that id is
     * absent.
     */
    protected void bindDivide(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressDivide();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_divied);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * Digit keys one to four share one pattern: build a one-action list, look up the key and bind
     * it only if it is found. Pressing one then two calls pressOne, then pressTwo.
     */
    protected void bindOne(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressOne();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_one);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    protected void bindTwo(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressTwo();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_two);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    protected void bindThree(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressThree();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_three);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    protected void bindFour(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressFour();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_four);
        if (view2 != null) {
            view2.setCommands(arrayList);
            addKeyView(view2);
        }
    }

    /**
     * From five onward the digit binders omit the null check, so the layout must contain every one
     * of these ids.
     */
    protected void bindFive(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressFive();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_five);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressSix. It requires btn_six in the layout.
     */
    protected void bindSix(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressSix();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_six);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressSeven. It requires btn_seven in the layout.
     */
    protected void bindSeven(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressSeven();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_seven);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressEight. It requires btn_eight in the layout.
     */
    protected void bindEight(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressEight();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_eight);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressNine. It requires btn_nine in the layout.
     */
    protected void bindNine(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressNine();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_nine);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressZero. It requires btn_zero in the layout.
     */
    protected void bindZero(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressZero();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_zero);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressDecimalSeparator. It requires btn_decimal_separator in the layout.
     */
    protected void bindDecimalSeparator(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressDecimalSeparator();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_decimal_separator);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressClosedParentheses. It requires btn_closed_parentheses in the layout.
     */
    protected void bindClosedParentheses(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressClosedParentheses();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_closed_parentheses);
        view2.setCommands(arrayList);
        addKeyView(view2);
    }

    /**
     * Calls pressOpenParentheses. It is the first bind in setupButtons, so a layout missing this
     * id stops every later binding.
     */
    protected void bindOpenParentheses(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object obj, View v) {
                getPresenter().pressOpenParentheses();
                return false;
            }
        }));
        CalcButton view2 = view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_open_parentheses);
        view2.setCommands(arrayList);
        // addKeyView runs after setCommands, so the key is handed over with its action list
        // already set.
        addKeyView(view2);
    }
}
