/*
 * Wires the function-category keys of a keyboard layout so that each key opens a menu. Every
 * button gets a single NORMAL-mode action. Four of them call a dedicated show method on the
 * fragment and return that method's result, while the other four pass an array resource id to
 * showPopupFromResource and return false. invoke forwards to bindFunctionKeys, which lets the
 * instance act as a ButtonCallback. Binding always returns false, and a null view or a button id
 * missing from the layout is skipped without error.
 */
package calc.ui.keyhandlers;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import calc.engine.evaluator.callback.ButtonCallback;
import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

public class FunctionMenuKeys extends ChebyshevBase implements ButtonCallback {
    public FunctionMenuKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    /**
     * Each block repeats one pattern: find the button by id, skip the block when it is null,
     * attach the action, then pass the button to addKeyView. Adding a key means copying one block.
     * Only NORMAL mode is bound, so SHIFT and ALPHA presses get no action from this class. The i
     * argument is unused.
     */
    public Boolean bindFunctionKeys(Object i, View view) {

        if (view == null) return false;
        CalcButton btn;

        btn = (CalcButton) view.findViewById(R.id.btn_linear_algebra_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                // The view parameter here shadows the layout root given to bindFunctionKeys. The
                // show method therefore receives whatever view is passed at press time, not the
                // layout captured during binding. The same holds in every callback below.
                public Boolean onPress(Object i, View view) {
                    return FunctionMenuKeys.this.getFragment().showLinearAlgebraFunctions(view);
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_number_theory_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    return FunctionMenuKeys.this.getFragment().showNumberTheoryFunctions(view);
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_other_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    return FunctionMenuKeys.this.getFragment().showOtherFunctions(view);
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_boolean_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    return FunctionMenuKeys.this.getFragment().showBooleanFunctions(view);
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_combinatorics_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                // From here on the menus come from string-array resources rather than dedicated
                // fragment methods. These callbacks use the fragment field directly and always
                // report false, whatever the popup does.
                public Boolean onPress(Object i, View view) {
                    fragment.showPopupFromResource(R.array.Combinatoric, view);
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_special_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    fragment.showPopupFromResource(R.array.SpecialFunctions, view);
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_algebra_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    // The algebra key maps to the Polynomial array resource, so the key id and the
                    // resource name differ.
                    fragment.showPopupFromResource(R.array.Polynomial, view);
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_statistics_functions);
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    fragment.showPopupFromResource(R.array.Statistics, view);
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        return false;
    }

    public IllegalStateException illegalState() {
        return null;
    }

    /**
     * Delegates so that this object, when registered and invoked as a ButtonCallback, performs the
     * full binding.
     */
    @Override
    public Object invoke(Object i, View view) {
        return bindFunctionKeys(i, view);
    }

    protected Class classLabel() {
        return null;
    }
}
