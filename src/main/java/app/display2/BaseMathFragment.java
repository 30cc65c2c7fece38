/*
 * Shows a calculation's input and its evaluated result, keeps both in two ExpressionList objects,
 * and persists them when the fragment is recreated or destroyed. onViewCreated binds the displays,
 * then fills the lists from the saved instance Bundle via restoreState or, when there is none,
 * from SerialDatabase via setupButtons. onSaveInstanceState and onDestroy write the lists back
 * under the same two keys. In multi-line premium mode, hasPendingInput appends a new input/output
 * row to the list display and rebinds inputView and outputDisplay to it; onReset uses this after
 * clearing the list.
 */
package app.display2;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.debug.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.ListDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import app.database.SerialDatabase;
import app.display.DisplayFragment;
import app.keyboard.Calculator;
import app.serial.BundleSerializer;
import app.view.InputScrollView;
import app.view.cursor.CellExpression;
import expressions.ExpressionList;

import java.util.List;

public class BaseMathFragment extends DisplayFragment {
    public final static String TAG = "ComputeDisplayFragment";
    /**
     * Final, so the contents are swapped with replaceWith rather than reassigned, and every save
     * and restore path works on this same object.
     */
    protected final ExpressionList expression;
    protected final ExpressionList result;
    /**
     * After hasPendingInput runs, this points at the output view of the newest row rather than the
     * one found in onViewCreated.
     */
    protected LinearDisplayView outputDisplay;
    protected ListDisplayView listDisplay;

    public BaseMathFragment() {
        expression = new ExpressionList();
        result = new ExpressionList();
    }

    public static BaseMathFragment newInstance() {
        Bundle args = new Bundle();
        BaseMathFragment fragment = new BaseMathFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        if (DebugLog.DEBUG) DebugLog.log(TAG, "onDestroy() called");
        // Saves both lists to local storage so that setupButtons can reload them on a later
        // launch.
        SerialDatabase database = new SerialDatabase(getContext());
        database.writeObject(updateOutputType(), expression);
        database.writeObject(updateAngleMode(), result);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.u_rbppjdarxmowwnabyxj__xwulrmayaxui_fwjleqrgdljhxtqjv,
                container, false);
    }

    @Override
    public void onReset() {
        // Only the multi-line list display is cleared, so in single-line mode a reset leaves these
        // views unchanged. After clearing, hasPendingInput adds a new row to type into.
        if (settings.isMultiLinesDisplay() && CommaUtils.isPremium(getContext())) {
            if (listDisplay != null) {
                listDisplay.clear();
                hasPendingInput();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        outputDisplay = (LinearDisplayView) view.findViewById(R.id.display_output);
        listDisplay = (ListDisplayView) view.findViewById(R.id.list_display_view);
        // The views must be bound and configured first, because both restore paths call
        // setExpression on the output display.
        setupDisplay(outputDisplay);
        refreshDisplay();
        // A Bundle is present only when the fragment is being recreated. Otherwise state comes
        // from the database, which setupButtons skips on first launch.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            setupButtons();
        }
    }

    @Override
    public void setExpression(ExpressionList expr) {
        super.setExpression(expr);
        // Keeps the stored list object and replaces only its contents, so other references to
        // this.expression stay valid.
        this.expression.replaceWith(new ExpressionList(expr));
    }

    /**
     * configure display
     *
     * @param display - output display
     */
    protected void setupDisplay(LinearDisplayView display) {
        display.getCursor().setVisible(false);
        display.setCursorEnable(false);
        display.setOnClickListener(this.inputClickListener);
    }


    /**
     * Returns the storage key for the input expression. Because the method is protected and not
     * final, a subclass can override it to keep its saved state apart.
     */
    protected String updateOutputType() {
        return "math_display_expression.class";
    }

    /**
     * Returns the storage key for the result list. onDestroy, setupButtons, onSaveInstanceState
     * and restoreState all use it alongside updateOutputType.
     */
    protected String updateAngleMode() {
        return "math_display_result.class";
    }

    public LinearDisplayView getOutputDisplay() {
        return outputDisplay;
    }

    /**
     * Returns early when the fragment is not added, so the result is not stored either.
     */
    @Override
    public void showEvalPreview(final ExpressionList preview) {
        if (!isAdded()) {
            return;
        }
        final LinearDisplayView display = getOutputDisplay();
        if (display != null) {
            // An empty preview fades the output to transparent and clears it only when the fade
            // ends. A non-empty preview sets the expression as the fade-in starts, so the text is
            // already in place while it becomes visible.
            if (preview.size() == 0) {
                // Stops any fade still in progress before starting the new one. The listener set
                // next replaces the previous one on this animator.
                display.animate().cancel();
                display.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        display.setExpression(new ExpressionList());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            } else {
                display.animate().cancel();
                display.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        display.setExpression(preview);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }
        }
        // Runs even when the output view is null, so the stored result follows the preview
        // whenever the fragment is added.
        this.result.replaceWith(new ExpressionList(preview));
    }

    private void setupButtons() {
        if (DebugLog.DEBUG) {
            DebugLog.log(TAG, "restoreFromLocal() called");
        }

        // On first launch nothing has been stored yet, so both lists keep the contents the
        // constructor gave them.
        if (!settings.isFirstLaunch()) {
            try {
                SerialDatabase database = new SerialDatabase(getContext());
                // If either read throws, the catch skips the rest of the block. For example, a
                // failed result read leaves the expression replaced but updates no views.
                this.expression.replaceWith(database.readObject2(
                        updateOutputType(), ExpressionList.class));
                this.result.replaceWith(database.readObject2(
                        updateAngleMode(), ExpressionList.class));

                getOutputDisplay().setExpression(this.result);
                getInputView().setExpression(this.expression);

                if (presenter != null) {
                    this.presenter.getView().setExpression(this.expression);
                    Calculator calculator = presenter.getKeypad().getCurrentEditor();
                    if (calculator != null) {
                        calculator.refresh();
                    }
                }
            } catch (Exception e) {
                if (DebugLog.DEBUG) {
                    DebugLog.log(TAG, "restoreFromLocal: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleSerializer serializer = new BundleSerializer(getContext());
        serializer.writeSerial(outState, updateOutputType(), this.expression);
        serializer.writeSerial(outState, updateAngleMode(), this.result);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (DebugLog.DEBUG) {
            DebugLog.log(TAG, "onRestoreState() called with: savedInstanceState = [" + savedInstanceState + "]");
        }
        try {
            BundleSerializer serializer = new BundleSerializer(getContext());
            // Each key is read only if it is present. A Bundle holding only the expression still
            // restores it and leaves the result list as it was.
            if (savedInstanceState.containsKey(updateOutputType())) {
                List list = serializer.readSerial(savedInstanceState, updateOutputType(), List.class, true);
                expression.replaceWithList(list);
            }
            if (savedInstanceState.containsKey(updateAngleMode())) {
                List list = serializer.readSerial(savedInstanceState, updateAngleMode(), List.class, true);
                result.replaceWithList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block, so the views show whatever the lists hold even when
        // deserializing failed.
        getInputView().setExpression(this.expression);
        getOutputDisplay().setExpression(this.result);
    }

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
        if (listDisplay != null) {
            listDisplay.setTextSize(settings.getDisplayFontSize());
        }
        if (outputDisplay != null) {
            outputDisplay.setTextSize(settings.getDisplayFontSize());
        }
    }


    @Override
    public boolean hasPendingInput() {
        if (DebugLog.DEBUG) DebugLog.log(TAG, "createNewDisplayView() called");

        // Returns true only when a new row was inflated. In single-line or non-premium mode, or
        // without a list display, nothing changes and the method returns false.
        if (settings.isMultiLinesDisplay() && CommaUtils.isPremium(getContext())) {

            if (listDisplay != null) {
                // The previous row's input and output are made inert before the fields are pointed
                // at the new row's views.
                if (inputView != null) {
                    inputView.setCursorEnable(false);
                }
                if (outputDisplay != null) {
                    outputDisplay.setOnClickListener(null);
                }

                //inflate new view
                final View root = listDisplay.inflateView();

                //get reference to new views
                inputView = (CellExpression) root.findViewById(R.id.display_input);
                View scrollView = root.findViewById(R.id.display_input_scroll_view);
                // The instanceof test also covers a missing scroll view, since instanceof is false
                // for null.
                if (scrollView instanceof InputScrollView && inputView != null) {
                    inputView.setScrollView((InputScrollView) scrollView);
                }

                this.outputDisplay = (LinearDisplayView) root.findViewById(R.id.display_output);
                setupDisplay(this.outputDisplay);

                // Waits for the new row to be laid out before scrolling. The listener removes
                // itself first, so it runs only once.
                root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on; older
                        // versions need the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Scrolls the fragment's own scrollView field, not the scroll view found
                        // in the new row.
                        if (BaseMathFragment.this.scrollView != null) {
                            BaseMathFragment.this.scrollView.scrollToEdge(130, 0);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }
}
