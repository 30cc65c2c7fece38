/*
 * Displays the calculator's input expression and the status labels around it, serving as the view
 * side of the calculator presenter contract. onViewCreated loads AppPreferences, looks up views in
 * both the fragment layout and the host activity, wires the toolbar buttons and the input cell,
 * and then hides the progress bar. The presenter is injected through setPresenter, and most view
 * calls forward to the CellExpression input view after a null check. Status labels are rebuilt
 * from the ButtonState and the shared settings, which is assigned in onViewCreated, so methods
 * that read it depend on that step having run. The cursor index and cursor-enabled flag survive
 * recreation through the saved-state bundle.
 */
package app.display;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import calculator.presenter.CalculatorContract;
import app.keyboard.Calculator;
import app.mode.ButtonLayout;
import app.ui.display.ResultPopup;
import expressions.ExpressionList;
import app.helper.ValueFormatter;
import app.config.CalculationType;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.AppPreferences;
import app.view.InputScrollView;
import app.view.cursor.CellExpression;

import com.soltavik.common.utils.ToastUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity;

public abstract class DisplayFragment extends Fragment implements CalculatorContract.CalculatorView {
    /**
     * Bundle keys written in onSaveInstanceState and read back in setupInputView; both sides must
     * use the same keys.
     */
    public static final String CURSOR_INDEX_KEY = "KEY_CURSOR_INDEX";
    public static final String CURSOR_ENABLE_KEY = "KEY_CURSOR_ENABLE";
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment; toasts and the delayed scroll are posted through it.
     */
    protected final Handler handler = new Handler();
    protected InputScrollView scrollView;
    protected View displayContainer;
    protected TextView outputTypeText;
    protected TextView angleModeText;
    protected CalculatorContract.CalculatorPresenter presenter;
    protected ContentLoadingProgressBar progressBar;
    protected AppPreferences settings;
    protected CellExpression inputView;
    // Opens the format menu for the current result, otherwise presses the S<>D key
    protected final View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (presenter == null) return;

            // A non-null result means the editor currently shows an evaluated answer rather than
            // input still being edited.
            EvalResult result = presenter.getKeypad().getCurrentEditor().getResult();
            if (result != null) {
                showResultMenu(result, v);
            } else {
                presenter.getKeypad().pressKey(R.id.btn_s_to_d);
            }
        }
    };

    /**
     * Every view here is looked up in the activity, not the fragment root, so this only works once
     * the activity layout holds these ids; onViewCreated calls it after findViews.
     */
    private void setupButtons() {
        getActivity().findViewById(R.id.btn_zoom_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast truncates: 20 becomes 22 (20 × 1.1), but 9 gives 9.9, which truncates
                // back to 9, so sizes below 10 stay the same.
                settings.setDisplayFontSize((int) (settings.getDisplayFontSize() * 1.1f));
                refreshDisplay();
            }
        });

        getActivity().findViewById(R.id.btn_zoom_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 20 becomes 18, and 5 gives 4.5, which truncates to 4.
                settings.setDisplayFontSize((int) (settings.getDisplayFontSize() * .9f));
                refreshDisplay();
            }
        });

        getActivity().findViewById(R.id.btn_upgrade_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with request code 0; the formulas button below uses the
                // same code.
                startActivityForResult(new Intent(getActivity(), PremiumActivity.class), 0);
            }
        });

        getActivity().findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSettings();
            }
        });

        final View btnMathFormula = getActivity().findViewById(R.id.btn_math_formulas);
        // Pivots of 0.5 relative to the view itself make the full 0 to 360 degree turn spin around
        // the button's centre.
        final RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
        // A repeat count of 1 plays the turn twice in total, each turn lasting the platform's long
        // animation time, with a bounce at the end.
        animation.setRepeatCount(1);
        animation.setInterpolator(new BounceInterpolator());
        // The spin runs once, when the buttons are wired, to draw attention to this button.
        btnMathFormula.startAnimation(animation);
        btnMathFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), FormulasActivity.class), 0);
            }
        });
    }

    /**
     * Returns early if the activity layout lacks the label; otherwise fraction output maps to the
     * symbolic label and anything else to the decimal label.
     */
    private void updateOutputType() {
        if (outputTypeText == null) return;
        CalculationType outputType;
        if (settings.isFractionOutput()) {
            outputType = CalculationType.SYMBOLIC;
        } else {
            outputType = CalculationType.DECIMAL;
        }
        outputTypeText.setText(outputType.getLabel());
    }

    private void updateAngleMode() {
        if (angleModeText == null) return;
        angleModeText.setText(settings.getAngleUnit().getLabel());
    }

    /**
     * Enables the cursor, zoom and gestures on the input cell; a tap moves the cursor one step
     * left when the editor allows it, by pressing the same left key the keypad uses.
     */
    private void setupInputView(View root, Bundle savedInstanceState) {
        inputView = (CellExpression) root.findViewById(R.id.display_input);

        if (inputView != null) {
            inputView.setCursorEnable(true);
            inputView.setZoomEnable(true);
            inputView.setEnableGestureDetector(true);
            ((View) inputView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter == null) return;
                    CalculatorContract.CalculatorCallback callback = presenter.getKeypad();
                    if (callback != null && callback.getCurrentEditor().canMoveCursorLeft()) {
                        callback.pressKey(R.id.btn_left);
                    }
                }
            });
            // This local view uses a different id from the scrollView field and is only handed to
            // the input cell if it really is an InputScrollView.
            View scrollView = root.findViewById(R.id.display_input_scroll_view);
            if (scrollView instanceof InputScrollView) {
                inputView.setScrollView((InputScrollView) scrollView);
            }
        }
        if (savedInstanceState != null && inputView != null) {
            // If the keys are absent, for example because the input view was null when the state
            // was saved, the getters return 0 and false, so the cursor ends at index 0 and
            // disabled.
            int cursorIndex = savedInstanceState.getInt(CURSOR_INDEX_KEY);
            boolean cursorEnable = savedInstanceState.getBoolean(CURSOR_ENABLE_KEY);
            inputView.setCursorIndex(cursorIndex);
            inputView.setCursorEnable(cursorEnable);
        }
    }

    /**
     * The scroll view and container come from this fragment's layout, while the progress bar and
     * mode labels belong to the activity; the casts throw if those ids hold other view types.
     */
    private void findViews(View root) {
        scrollView = (InputScrollView) root.findViewById(R.id.display_scroll);
        displayContainer = root.findViewById(R.id.container_display);
        FragmentActivity activity = getActivity();
        progressBar = (ContentLoadingProgressBar) activity.findViewById(R.id.progress_eval);
        angleModeText = (TextView) activity.findViewById(R.id.txt_angle_mode);
        outputTypeText = (TextView) activity.findViewById(R.id.txt_output_type);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each link in the chain is null-checked, so pausing is skipped quietly when no presenter,
        // keypad or editor is present.
        if (presenter != null && presenter.getKeypad() != null) {
            Calculator calculator = presenter.getKeypad().getCurrentEditor();
            if (calculator != null) {
                calculator.pause();
            }
        }
    }

    /** The mode label shows the mode of the keys as soon as this display is up. */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && presenter.getKeypad() != null && presenter.getKeypad().getCurrentEditor() != null) {
            setModeLabel(ValueFormatter.getCalcModeName(presenter.getKeypad().getCurrentEditor().getButtonMode()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh preferences object is created each time the view is built, before any step below
        // reads the font size or modes.
        settings = AppPreferences.create(getContext());

        findViews(view);
        setupButtons();
        setupInputView(view, savedInstanceState);
        // Starts with the evaluation spinner hidden until showProgress is called.
        hideProgress();
    }

    @Override
    public void setPresenter(CalculatorContract.CalculatorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateStatus(final ButtonState buttonState) {
        // Both guards stop the many activity lookups below from failing once the fragment is
        // detached.
        if (!isAdded()) return;
        if (getActivity() == null) return;

        // Each indicator is VISIBLE when its flag is set and GONE otherwise, so hidden indicators
        // take no space in the status row.
        getActivity().findViewById(R.id.txt_status_shift).setVisibility(
                buttonState.isShift() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.txt_status_alpha).setVisibility(
                buttonState.isAlpha() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.txt_status_store).setVisibility(
                buttonState.isStore() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.txt_status_rcl).setVisibility(
                buttonState.isRcl() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.txt_m_value).setVisibility(
                buttonState.isMValue() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.status_history_up).setVisibility(
                buttonState.isHistoryUp() ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.status_history_down).setVisibility(
                buttonState.isHistoryDown() ? View.VISIBLE : View.GONE);
        updateAngleMode();
        String decimalFormat = ValueFormatter.getModeLabel(getContext(), settings.getDecimalFormatType());
        ((TextView)getActivity().findViewById(R.id.txt_decimal_format)).setText(decimalFormat);
        ButtonLayout layout = buttonState.getLayout();
        // A null layout clears the mode label to an empty string instead of leaving the previous
        // mode showing.
        String text = layout != null ? ValueFormatter.getCalcModeName(layout) : "";
        ((TextView) getActivity().findViewById(R.id.txt_mode)).setText(text);
        updateOutputType();
    }

    @Override
    public void setModeLabel(String label) {
        // Unlike updateStatus, this checks only isAdded before reaching into the activity.
        if (isAdded()) ((TextView) getActivity().findViewById(R.id.txt_mode)).setText(label);
    }

    @Override
    public void setExpression(ExpressionList expressionList) {
        if (getInputView() != null) {
            getInputView().setExpression(expressionList);
        }
    }

    @Override
    public boolean hasPendingInput() {
        // This base display never reports input as pending.
        return false;
    }

    @Override
    public void showEvalResult(EvalResult result) {
        // The result is turned into tokens with the presenter's view model and shown like ordinary
        // input, so a presenter must already be set.
        setExpression(result.toTokens(presenter.getViewModel()));
    }

    protected final void showResultMenu(EvalResult result, View v) {
        // Exact results go to the MathJax view and return early, so only the popup path logs the
        // analytics event; any exception from either path is printed and swallowed.
        try {
            if (result instanceof ExactResult) {
                presenter.showMathJax((ExactResult) result);
                return;
            }

            ResultPopup popup = new ResultPopup(getActivity(), result);
            popup.showAsDropDown(v);
            FirebaseAnalytics.getInstance(getActivity()).logEvent("click_show_result_format", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCursorEnable2(boolean cursorEnable) {
        if (getInputView() != null) {
            getInputView().setCursorEnable(cursorEnable);
        }
    }

    @Override
    public void moveCursorLeft() {
        if (getInputView() != null) {
            getInputView().moveCursorLeft();
        }
    }

    @Override
    public void moveCursorRight() {
        if (getInputView() != null) {
            getInputView().moveCursorRight();
        }
    }

    @Override
    public void deleteAtCursor() {
        if (getInputView() != null) {
            getInputView().deleteAtCursor();
        }
    }

    @Override
    public void clearAtCursor() {
        if (getInputView() != null) {
            getInputView().clearAtCursor();
        }
    }

    @Override
    public void scrollToEndDelayed() {
        // The scroll runs 200 ms later on the handler's thread, and scrollView is checked for null
        // at that moment rather than when the call is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.scrollToEdge(View.FOCUS_DOWN, -1);
                }
            }
        }, 200);
    }

    @Override
    public void scrollToStart() {
        if (scrollView != null) {
            scrollView.scrollToEdge(View.FOCUS_UP, -1);
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public int getCursorIndex2() {
        // Returns 0 when no input view exists, the same index that resetCursor sets.
        return getInputView() != null ? getInputView().getCursorIndex() : 0;
    }

    @Override
    public void showEvalPreview(EvalResult evalResult) {
        // Converts the preview through the presenter's view model and passes the tokens to the
        // token-based overload.
        showEvalPreview(evalResult.toTokens(presenter.getViewModel()));
    }

    @Override
    public void setCursorIndex2(int cursorIndex) {
        if (getInputView() != null) {
            getInputView().setCursorIndex(cursorIndex);
        }
    }

    @Override
    public void showMessageText(final String message) {
        // Posted instead of shown at once; getActivity is read only when the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getActivity(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void resetCursor() {
        if (getInputView() != null) {
            // Moves the cursor to the start without changing the expression; clearInput below
            // empties it instead.
            getInputView().setCursorIndex(0);
        }
    }

    @Override
    public void clearInput() {
        if (getInputView() != null) {
            getInputView().clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getInputView() != null) {
            // Saved only when the input view exists, which leaves the defaults described in
            // setupInputView on restore.
            outState.putInt(DisplayFragment.CURSOR_INDEX_KEY, getInputView().getCursorIndex());
            outState.putBoolean(DisplayFragment.CURSOR_ENABLE_KEY, getInputView().isCursorEnabled());
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            // The spinner's animation is switched off before it is hidden; showProgress makes it
            // visible first and then turns the indeterminate animation on.
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshDisplay() {
        if (getInputView() != null) {
            // Reapplies the stored font size, so the zoom buttons take effect here, then refreshes
            // both mode labels from settings.
            getInputView().setTextSize(settings.getDisplayFontSize());
        }
        updateAngleMode();
        updateOutputType();
    }

    @Override
    public void showMessageRes(final int message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getActivity(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }
    }

    @Override
    public CellExpression getInputView() {
        // May be null before onViewCreated or when the layout lacks the input id, which is why
        // every caller checks it.
        return inputView;
    }
}
