/*
 * Wires the calculator keypad's on-screen buttons to calculator operations. bindButton takes a
 * view id and finds the matching CalcButton, mostly in the given root view but for a few status
 * texts in the host activity. It gives that button one ButtonAction per ButtonMode, and each
 * callback calls the Calculator fetched from the host fragment when it fires. Once its actions are
 * set, each found button gets its labels from the KeyLabelSource and is passed back to the host
 * for layout or enabled state. The host fragment is the shared state: it supplies the calculator,
 * activity, settings and dialogs, and receives every styled button.
 */
package app.calculator.keypad;

import android.app.Activity;
import android.view.View;

import app.keyboard.BaseKeyboardFragment;
import app.keyboard.Calculator;
import calc.engine.evaluator.callback.ButtonCallback;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.TextCalcButton;

import java.util.ArrayList;

/**
 * Implements ButtonListener through bindButton, which the owner calls once per keypad view id. No
 * binding happens in the constructor, so a button has no actions until its id has been passed to
 * bindButton.
 */
public class KeypadBinder implements ButtonListener {
    /**
     * Host fragment that every callback and styling step goes through: it supplies the Calculator,
     * the Activity, the settings and the dialogs, and it receives buttons for layout. It is final,
     * so the binder serves one fragment for its whole life.
     */
    protected final BaseKeyboardFragment host;
    /**
     * Source of the per-mode labels set on each button in styleButton and applyButtonState. It is
     * protected and not final, so a subclass may swap in another source before binding starts.
     */
    protected KeyLabelSource labelProvider;

    /**
     * Builds the label source from the same host, so labels and actions are resolved against one
     * fragment. Only the two fields are set here; no views are touched until bindButton is called.
     */
    public KeypadBinder(BaseKeyboardFragment host) {
        this.host = host;
        this.labelProvider = new KeyboardLabelProvider(host);
    }

    /**
     * Unlike most binders, this one looks up the view first and builds the action list only when
     * the button exists. A missing btn_delete then leaves nothing allocated and nothing bound.
     */
    private void bindDelete(View rootView) {
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_delete);
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            // Delete
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    // The calculator's result is passed through to the button rather than replaced
                    // by false, as most digit and operator keys do.
                    return getCalculator().pressDelete();
                }
            }));

            btn.setCommands(cmds);
            // Delete goes through applyButtonState with enabled set to true instead of
            // styleButton, so the host's applyButton is called rather than setKeyboardLayout. The
            // labels are set the same way in both paths.
            applyButtonState(btn, true);
        }
    }

    /**
     * Clear has NORMAL and SHIFT actions only, so no ALPHA or STORE behaviour is registered for
     * this key.
     */
    private void bindClear(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Clear
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressClear();
            }
        }));

        // The SHIFT entry forwards the calculator's own Boolean result from shiftClear, as the
        // NORMAL entry does for pressClear.
        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftClear();
            }
        }));

        // The action list is built before the lookup, so when btn_clear is absent from this root
        // view the list is simply dropped and nothing else changes.
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_clear);
        if (btn != null) {
            btn.setCommands(cmds);

            styleButton(btn);
        }
    }

    /**
     * Subtract registers three modes (NORMAL, SHIFT, ALPHA). Each callback ignores the
     * calculator's outcome and returns false.
     */
    private void bindSubtract(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Subtract
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // The press is made first and false is returned afterwards, so whatever
                // pressSubtract produces has no effect on the value the button receives.
                getCalculator().pressSubtract();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSubtract();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaSubtract();
                return false;
            }
        }));


        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_subtract);
        if (btn != null) {
            btn.setCommands(cmds);

            styleButton(btn);
        }
    }

    /**
     * Same three-mode pattern as subtract: pressAdd, shiftAdd and alphaAdd, each followed by
     * returning false to the button.
     */
    private void bindAdd(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Addition
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressAdd();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftAdd();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaAdd();
                return false;
            }
        }));



        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_add);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Zero mixes a calculator call with two host calls. NORMAL enters the digit through the
     * calculator, while SHIFT and ALPHA act on the fragment instead.
     */
    private void bindZero(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Number
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressZero();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // SHIFT on zero does not reach the calculator at all; it asks the host to run
                // initKeyboard again.
                host.initKeyboard();
                return false;
            }
        }));

        // Clipboard (paste)
        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // ALPHA on zero hands off to the host's onPaste, so the clipboard handling lives
                // in the fragment, not in this binder.
                host.onPaste();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_zero);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Three modes, each a calculator call followed by returning false. How the separator is shown
     * is left to the calculator and to the label source.
     */
    private void bindDecimalSeparator(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Separator
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressDecimalSeparator();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftDecimalSeparator();
                return false;
            }
        }));


        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaDecimalSeparator();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_decimal_separator);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Exp follows the same three-mode, return-false pattern as the arithmetic keys.
     */
    private void bindExp(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Exp
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressExp();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftExp();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaExp();
                return false;
            }
        }));





        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_exp);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Equals has no ALPHA or STORE entry. Its NORMAL entry calls the host and the calculator in
     * sequence.
     */
    private void bindEquals(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // showHelpDialog runs before evaluate on every NORMAL press, and only evaluate's
                // Boolean result reaches the button.
                host.showHelpDialog();
                return getCalculator().evaluate();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // SHIFT on equals opens the host's history and returns false; the calculator is
                // not called in this mode.
                host.openHistory();
                return false;
            }
        }));


        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_equals);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * The rootView argument is not used here. The status text is looked up in the activity, so
     * this works whether or not the keypad root contains it.
     */
    private void bindAngleMode(View rootView) {
        // Status texts are looked up in the activity, not in the given root view
        CalcButton txt = (CalcButton) getActivity().findViewById(R.id.txt_angle_mode);
        if (txt != null) {

            // Angle mode
            txt.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressAngleMode();
                    // Returns true no matter what pressAngleMode does, unlike most keys, which
                    // return false after their call.
                    return true;
                }
            }));

            styleButton(txt);
        }
    }

    /**
     * One action list is shared by btn_shift and the optional btn_shift2, so both buttons invoke
     * pressShift and return true.
     */
    private void bindShift(View rootView) {
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_shift);
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressShift();

                    return true;
                }
            }));

            btn.setCommands(cmds);
            // The label set is requested explicitly for btn_shift. styleButton then sets labels
            // again from btn.getId(), so the later call decides what is shown.
            btn.setLabel(labelProvider.getKeyLabels(R.id.btn_shift));


            styleButton(btn);

            // btn_shift2 is looked up only inside the btn_shift branch. If btn_shift is missing,
            // btn_shift2 is left unbound even when it exists.
            btn = (CalcButton) rootView.findViewById(R.id.btn_shift2);
            if (btn != null) {
                btn.setCommands(cmds);
                // Labels are requested with the btn_shift id, not btn_shift2, before styleButton
                // sets labels again from the second button's own id.
                btn.setLabel(labelProvider.getKeyLabels(R.id.btn_shift));

                styleButton(btn);
            }
        }
    }

    /**
     * Same structure as the shift binding: one NORMAL action that calls pressAlpha and returns
     * true, shared by btn_alpha and btn_alpha2.
     */
    private void bindAlpha(View rootView) {
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_alpha);
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressAlpha();

                    return true;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);

            // As with shift, btn_alpha2 is bound only when btn_alpha was found first, and it
            // receives the very same list instance.
            btn = (CalcButton) rootView.findViewById(R.id.btn_alpha2);
            if (btn != null) {
                btn.setCommands(cmds);
                styleButton(btn);
            }
        }
    }

    /**
     * Binds all four arrow keys in one pass, so any one of the four arrow ids passed to bindButton
     * reaches every arrow present in the root view.
     */
    private void bindArrows(View rootView) {


        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_left);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressLeft();

                    return true;
                }
            }));

            // Left and right go through applyButtonState with enabled set to true, so the host's
            // applyButton handles them, while up and down below go through styleButton.
            applyButtonState(btn, true);
        }

        btn = (CalcButton) rootView.findViewById(R.id.btn_right);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressRight();

                    return true;
                }
            }));

            applyButtonState(btn, true);
        }

        btn = (CalcButton) rootView.findViewById(R.id.btn_up);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressUp();

                    return true;
                }
            }));

            // Up uses a single NORMAL action added with addAction and is styled with styleButton
            // instead of applyButtonState.
            styleButton(btn);
        }

        // Down is the only arrow with a SHIFT entry, so it uses a full list and setCommands. Its
        // NORMAL entry returns true, while SHIFT passes on shiftDown's result.
        btn = (CalcButton) rootView.findViewById(R.id.btn_down);
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressDown();

                    return true;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().shiftDown();
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * The same one-entry list is set on both the keypad modes button and the activity's mode text.
     * Its only action returns false and calls nothing.
     */
    private void bindModes(View rootView) {
        CalcButton btn;
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // A NORMAL entry exists but does no work. Pressing either view runs this callback and
        // yields false.
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return false;
            }
        }));

        // Always use given root view for the modes button
        btn = (CalcButton) rootView.findViewById(R.id.btn_modes);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }

        // This text is always from the activity
        btn = (CalcButton) getActivity().findViewById(R.id.txt_mode);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Fraction registers NORMAL, SHIFT and ALPHA, each making its calculator call and then
     * returning false.
     */
    private void bindFrac(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Fraction
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressFrac();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftFrac();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaFrac();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_frac);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Square has no ALPHA entry. NORMAL forwards pressSquare's result, while SHIFT discards
     * shiftSquare's outcome and returns false.
     */
    private void bindSquare(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Square
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressSquare();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSquare();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_square);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Power mirrors square: NORMAL passes on pressPower's Boolean, and SHIFT calls shiftPower and
     * returns false.
     */
    private void bindPower(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressPower();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftPower();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_power);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Both Ln entries pass on the calculator's result unchanged rather than returning a constant.
     */
    private void bindLn(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Ln
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressLn();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftLn();
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_ln);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Degree has four entries. ALPHA and STORE both call alphaDegree, so the two modes behave the
     * same for this key.
     */
    private void bindDegree(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Degrees
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressDegree();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftDegree();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().alphaDegree();
            }
        }));

        // The STORE entry reuses alphaDegree; no separate store method is called here.
        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().alphaDegree();
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_degree);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Only restyles: labels are set again and the host lays the button out, but no actions are
     * attached. bindButton uses it for the main and secondary keyboard buttons.
     */
    private void refreshButton(CalcButton btn) {
        styleButton(btn);
    }


    /**
     * Sine registers four modes. NORMAL and SHIFT return false after their calls, while ALPHA and
     * STORE both forward alphaSin's result.
     */
    private void bindSin(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Sine
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressSin();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSin();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().alphaSin();
            }
        }));

        // STORE on sine runs alphaSin, the same call as the ALPHA entry above it.
        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().alphaSin();
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_sin);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Cosine has the same four modes as sine, but every entry returns false, including ALPHA and
     * STORE, which both call alphaCos.
     */
    private void bindCos(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Cosine
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressCos();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftCos();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaCos();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaCos();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_cos);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Tangent matches cosine: four modes, ALPHA and STORE both calling alphaTan, and false
     * returned from each.
     */
    private void bindTan(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Tangent
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressTan();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftTan();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaTan();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaTan();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_tan);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * M+ has four modes. NORMAL and SHIFT forward their results, and ALPHA and STORE both call
     * alphaMPlus and return false.
     */
    private void bindMPlus(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // MPlus
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressMPlus();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftMPlus();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaMPlus();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaMPlus();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_m_plus);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Five has NORMAL and SHIFT only. The SHIFT call receives the tapped view, unlike most
     * calculator calls in this binder.
     */
    private void bindFive(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Five
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressFive();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                // The view passed into the callback is forwarded to shiftFive, so that method can
                // act on or relative to the tapped button.
                return getCalculator().shiftFive(view);
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_five);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Six has NORMAL and SHIFT; both make their calculator call and return false, and no view is
     * passed.
     */
    private void bindSix(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Six
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressSix();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSix();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_six);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Multiply registers NORMAL, SHIFT and ALPHA, with the usual call-then-return-false shape.
     */
    private void bindMultiply(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Multiplication
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressMultiply();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftMultiply();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaMultiply();
                return false;
            }
        }));


        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_multiply);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * The id is spelled btn_divied in the resources and in bindButton alike. The lookup comes
     * first, so the list is built only when the button exists.
     */
    private void bindDivide(View rootView) {
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_divied);
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            // Divide
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressDivide();
                    return false;
                }
            }));


            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftDivide();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaDivide();
                    return false;
                }
            }));


            btn.setCommands(cmds);

            // Only a TextCalcButton gets its text replaced. Other CalcButton kinds keep whatever
            // text the layout or label source gives them.
            if (btn instanceof TextCalcButton) {
                // The sign is read from the host settings each time this binding runs, so
                // rebinding picks up a changed setting.
                String symbol = host.getSettings().getDivisionSign();
                ((TextCalcButton) btn).setText(symbol);
            }

            styleButton(btn);
        }
    }

    /**
     * Seven has NORMAL and SHIFT entries, each calling the calculator and returning false.
     */
    private void bindSeven(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Seven
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressSeven();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSeven();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_seven);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Eight follows the same two-mode, return-false pattern as seven.
     */
    private void bindEight(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Eight
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressEight();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftEight();
                return false;
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_eight);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Nine passes its three actions in one addAction call instead of building a list, so they are
     * added to any actions the button already holds.
     */
    private void bindNine(View rootView) {
        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_nine);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressNine();
                    return false;
                }
            }), new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().shiftNine();
                }
            }), new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaNine();
                    return false;
                }
            }));

            styleButton(btn);
        }
    }

    /**
     * Sqrt is protected, so a subclass can override it. NORMAL and SHIFT are registered, each
     * returning false.
     */
    protected void bindSqrt(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Sqrt
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressSqrt();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().shiftSqrt();
                return false;
            }
        }));



        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_sqrt);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Dispatches on the view id. Most cases call a binder that does its own lookup in rootView,
     * while the rest look the view up here and pass it in, relying on the binder's null check. An
     * id that matches no case does nothing.
     */
    @Override
    public void bindButton(View rootView, int id) {
        // Used only by the cases that look the view up here. It may be null when the id is missing
        // from rootView, and each of those binders tolerates that.
        CalcButton btn;

        switch (id) {
            // Digits zero to nine each go to their own binder; one to four are protected methods
            // and so can be overridden by a subclass.
            case R.id.btn_zero:
                bindZero(rootView);
                break;
            case R.id.btn_one:
                bindOne(rootView);
                break;
            case R.id.btn_two:
                bindTwo(rootView);
                break;
            case R.id.btn_three:
                bindThree(rootView);
                break;
            case R.id.btn_four:
                bindFour(rootView);
                break;
            case R.id.btn_five:
                bindFive(rootView);
                break;
            case R.id.btn_six:
                bindSix(rootView);
                break;
            case R.id.btn_seven:
                bindSeven(rootView);
                break;
            case R.id.btn_eight:
                bindEight(rootView);
                break;
            case R.id.btn_nine:
                bindNine(rootView);
                break;
            case R.id.btn_modes:
                bindModes(rootView);
                break;
            case R.id.btn_equals:
                bindEquals(rootView);
                break;
            case R.id.btn_divied:
                bindDivide(rootView);
                break;
            case R.id.btn_add:
                bindAdd(rootView);
                break;
            case R.id.btn_subtract:
                bindSubtract(rootView);
                break;
            case R.id.btn_decimal_separator:
                bindDecimalSeparator(rootView);
                break;
            case R.id.btn_multiply:
                bindMultiply(rootView);
                break;
            // From here on, a mix of the two calling styles: this case fetches the button itself
            // and passes it, possibly null, to bindDefinedIntegrate.
            case R.id.btn_defined_integrate:
                btn = (CalcButton) rootView.findViewById(id);
                bindDefinedIntegrate(btn);
                break;
            case R.id.btn_clear:
                bindClear(rootView);
                break;
            case R.id.btn_delete:
                bindDelete(rootView);
                break;
            case R.id.btn_shift:
                bindShift(rootView);
                break;
            case R.id.btn_alpha:
                bindAlpha(rootView);
                break;
            // The four arrow ids share one case, so an id such as btn_left binds up, down, left
            // and right together.
            case R.id.btn_up:
            case R.id.btn_down:
            case R.id.btn_left:
            case R.id.btn_right:
                bindArrows(rootView);
                break;
            case R.id.btn_sin:
                bindSin(rootView);
                break;
            case R.id.btn_cos:
                bindCos(rootView);
                break;
            case R.id.btn_tan:
                bindTan(rootView);
                break;
            case R.id.btn_square:
                bindSquare(rootView);
                break;
            case R.id.btn_degree:
                bindDegree(rootView);
                break;
            case R.id.btn_ln:
                bindLn(rootView);
                break;
            case R.id.btn_power:
                bindPower(rootView);
                break;
            case R.id.btn_hyp:
                btn = (CalcButton) rootView.findViewById(id);
                bindHyp(btn);
                break;
            case R.id.btn_frac:
                bindFrac(rootView);
                break;
            case R.id.btn_m_plus:
                bindMPlus(rootView);
                break;
            case R.id.btn_exp:
                bindExp(rootView);
                break;
            case R.id.btn_sqrt:
                bindSqrt(rootView);
                break;
            case R.id.btn_rcl:
                btn = (CalcButton) rootView.findViewById(id);
                bindRcl(btn);
                break;
            // Both keyboard-switch ids are only restyled through refreshButton, and refreshButton
            // relies on styleButton's null check when the view is absent.
            case R.id.btn_main_keyboard:
            case R.id.btn_secondary_keyboard:
                btn = (CalcButton) rootView.findViewById(id);
                refreshButton(btn);
                break;

            // txt_angle_mode reaches bindAngleMode through rootView, but that method searches the
            // activity instead.
            case R.id.txt_angle_mode:
                bindAngleMode(rootView);
                break;
            case R.id.btn_neg:
                btn = (CalcButton) rootView.findViewById(id);
                bindNegate(btn);
                break;
            case R.id.btn_eng:
                btn = (CalcButton) rootView.findViewById(id);
                bindEng(btn);
                break;
            case R.id.btn_closed_parentheses:
                btn = (CalcButton) rootView.findViewById(id);
                bindClosedParentheses(btn);
                break;
            case R.id.btn_log10:
                btn = (CalcButton) rootView.findViewById(id);
                bindLog10(btn);
                break;

            case R.id.btn_s_to_d:
                btn = (CalcButton) rootView.findViewById(id);
                bindSToD(btn);
                break;

            case R.id.btn_log_n:
                btn = (CalcButton) rootView.findViewById(id);
                bindLogN(btn);
                break;

            case R.id.btn_open_parentheses:
                btn = (CalcButton) rootView.findViewById(id);
                bindOpenParentheses(btn);
                break;

            case R.id.btn_calc:
                btn = (CalcButton) rootView.findViewById(id);
                bindCalc(btn);
                break;

            case R.id.btn_reciprocal:
                btn = (CalcButton) rootView.findViewById(id);
                bindReciprocal(btn);
                break;

            case R.id.btn_ans:
                btn = (CalcButton) rootView.findViewById(id);
                bindAns(btn);
                break;

        }


    }

    /**
     * Log base n registers NORMAL, SHIFT and ALPHA, each discarding the calculator's outcome and
     * returning false.
     */
    protected void bindLogN(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressLogN();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftLogN();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaLogN();
                    return false;
                }
            }));


            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Sets the labels first and then hands the button to host.applyButton with the given flag.
     * There is no null check, so callers must pass a button that was actually found.
     */
    public void applyButtonState(CalcButton btn, boolean enabled) {
        btn.setLabel(labelProvider.getKeyLabels(btn.getId()));

        host.applyButton(btn, enabled);
    }

    /**
     * Entry one passes the tapped view to shiftOne, as the SHIFT entries for two to five do with
     * their own methods.
     */
    protected void bindOne(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // One
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressOne();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftOne(view);
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_one);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Definite integration, bound from a button bindButton has already looked up. NORMAL, SHIFT
     * and ALPHA each return false.
     */
    protected void bindDefinedIntegrate(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            // Integrate
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressDefinedIntegrate();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftDefinedIntegrate();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaDefinedIntegrate();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Two passes the view on SHIFT, the same shape as the other low digits.
     */
    protected void bindTwo(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Two
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressTwo();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftTwo(view);
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_two);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Reciprocal registers NORMAL and SHIFT only, each returning false after its call.
     */
    protected void bindReciprocal(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressReciprocal();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftReciprocal();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Read on every callback invocation rather than cached, so actions always act on whatever
     * calculator the host holds at tap time.
     */
    public Calculator getCalculator() {
        return host.getCalculator();
    }

    /**
     * Three follows the digit pattern: NORMAL returns false, and SHIFT passes the view and
     * forwards shiftThree's result.
     */
    protected void bindThree(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        // Three
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressThree();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftThree(view);
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_three);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * NORMAL forwards pressCalc's result, while SHIFT and ALPHA return false after their calls.
     */
    protected void bindCalc(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressCalc();
                }
            }));
            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftCalc();
                    return false;
                }
            }));


            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaCalc();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Supplies the activity used for the status-text lookups in bindAngleMode, bindModes and
     * bindSToD.
     */
    public Activity getActivity() {
        return host.getHostActivity();
    }

    /**
     * Four matches one to three: the SHIFT entry gives the tapped view to shiftFour and returns
     * its result.
     */
    protected void bindFour(View rootView) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();

        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().pressFour();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftFour(view);
            }
        }));

        CalcButton btn = (CalcButton) rootView.findViewById(R.id.btn_four);
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Log base 10 has NORMAL, which forwards pressLog10's result, and SHIFT, which returns false.
     */
    protected void bindLog10(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressLog10();
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftLog10();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Negate has four modes. ALPHA and STORE both call alphaNeg and pass on its result.
     */
    protected void bindNegate(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            // Negate
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressNeg();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftNeg();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().alphaNeg();
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().alphaNeg();
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * NORMAL hands the tapped view to pressHyp. ALPHA and STORE share alphaHyp, and SHIFT returns
     * false.
     */
    protected void bindHyp(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressHyp(view);
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftHyp();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().alphaHyp();
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().alphaHyp();
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * RCL's SHIFT entry returns true after shiftRcl, while NORMAL and ALPHA forward their
     * calculator results.
     */
    protected void bindRcl(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressRcl();
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftRcl();
                    // A constant true is returned here regardless of what shiftRcl did.
                    return true;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().alphaRcl();
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Entries are added in the order NORMAL, ALPHA, SHIFT. The list is keyed by ButtonMode, so
     * this order differs from most keys only in sequence.
     */
    protected void bindEng(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressEng();
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaEng();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftEng();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Open parenthesis adds NORMAL, ALPHA, then SHIFT, each making its call and returning false.
     */
    protected void bindOpenParentheses(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressOpenParentheses();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaOpenParentheses();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftOpenParentheses();
                    return false;
                }
            }));


            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Closed parenthesis has four modes, with ALPHA and STORE both calling alphaClosedParentheses.
     */
    protected void bindClosedParentheses(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();
            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressClosedParentheses();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().shiftClosedParentheses();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaClosedParentheses();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaClosedParentheses();
                    return false;
                }
            }));

            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * The list is built before any null check because it is applied to the passed button only if
     * that is non-null. The output-type text below is bound either way.
     */
    protected void bindSToD(CalcButton btn) {
        ArrayList<ButtonAction> cmds = new ArrayList<>();
        cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().pressSToD();
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaSToD();
                return false;
            }
        }));
        cmds.add(new ButtonAction(ButtonMode.STORE, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                getCalculator().alphaSToD();
                return false;
            }
        }));

        cmds.add(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
            @Override
            public Boolean invoke(Object unused, View view) {
                return getCalculator().shiftSToD();
            }
        }));


        // A null btn only skips the keypad key. The method then reuses the variable for the
        // activity's output-type text.
        if (btn != null) {
            btn.setCommands(cmds);
            styleButton(btn);
        }

        // This lookup ignores the keypad root and searches the whole activity, so the text outside
        // the keypad is bound whenever this method runs.
        btn = (CalcButton) getActivity().findViewById(R.id.txt_output_type);
        if (btn != null) {
            ArrayList<ButtonAction> cmds2 = new ArrayList<>();
            // The output-type text gets its own one-entry list with only the NORMAL toggle, so
            // SHIFT and ALPHA do nothing special on it.
            cmds2.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    return getCalculator().pressSToD();
                }
            }));


            btn.setCommands(cmds2);
            styleButton(btn);
        }
    }

    /**
     * Ans registers NORMAL and ALPHA only, with no SHIFT entry, and both return false.
     */
    protected void bindAns(CalcButton btn) {
        if (btn != null) {
            ArrayList<ButtonAction> cmds = new ArrayList<>();

            cmds.add(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().pressAns();
                    return false;
                }
            }));

            cmds.add(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                @Override
                public Boolean invoke(Object unused, View view) {
                    getCalculator().alphaAns();
                    return false;
                }
            }));



            btn.setCommands(cmds);
            styleButton(btn);
        }
    }

    /**
     * Null-safe finishing step used by nearly every binder: labels for the button's own id are
     * set, and then the host lays it out.
     */
    public void styleButton(CalcButton btn) {
        if (btn != null) {
            // Labels are keyed by btn.getId(), so a button whose labels were set earlier from
            // another id ends up with those for its own id.
            btn.setLabel(labelProvider.getKeyLabels(btn.getId()));

            // Called after the labels are set, so the host lays out a button that already shows
            // its final labels.
            host.setKeyboardLayout(btn);
        }
    }
}
