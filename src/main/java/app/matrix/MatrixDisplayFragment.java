/*
 * Shows a matrix on the calculator screen and lets the user edit its cells. A ViewFlipper switches
 * between the normal display (child 0, handled by BaseMathFragment) and an editor (child 1) that
 * holds a name label, a cell input line and a MatrixView. Whether the fragment is in the editor is
 * read from the flipper alone, and most overrides branch on it: in the editor, cursor, input and
 * preview calls go to the cell input line or the MatrixView, and otherwise they go to the
 * superclass. Picking a cell loads that cell's expression into the input line and into the shared
 * AppContext, and eval previews are written back into the selected cell. The editor flag, the
 * matrix, the selection and the input line are saved to and restored from the instance-state
 * Bundle under the keys in Keys.
 */
package app.matrix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.display.DisplayState;
import app.display2.BaseMathFragment;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import app.calc.result.EvalResult;
import expr.matrix.MatrixToken;
import app.serial.BundleSerializer;
import app.view.InputScrollView;
import core.widget.cell.CellIndex;
import app.view.cursor.CellExpression;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

public class MatrixDisplayFragment extends BaseMathFragment implements ExpressionHost.OnExpressionListener, MatrixView.OnCellClickListener {
    public static final String TAG = "MatrixDisplayFragment";
    protected DisplayOutputView inputView;
    protected MatrixView matrixView;
    protected TextView matrixNameText;
    protected ViewFlipper viewFlipper;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle rather than null.
     */
    public static MatrixDisplayFragment newInstance() {
        Bundle bundle = new Bundle();
        MatrixDisplayFragment matrixDisplayFragment = new MatrixDisplayFragment();
        matrixDisplayFragment.setArguments(bundle);
        return matrixDisplayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_matrix_display, viewGroup, false);
    }

    /**
     * A reset is ignored while the editor is showing, which keeps the cell being edited; outside
     * the editor the superclass reset runs.
     */
    @Override
    public void onReset() {
        if (isInEditor()) {
            return;
        }
        super.onReset();
    }

    /**
     * The editor's views are looked up inside the flipper before anything else, because every
     * later step and every isInEditor check depends on these fields. The input line and the
     * MatrixView are each bound to their own InputScrollView.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle savedState = bundle;
        this.viewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        this.matrixNameText = (TextView) this.viewFlipper.findViewById(R.id.txt_matrix_name);
        this.inputView = (DisplayOutputView) this.viewFlipper.findViewById(R.id.matrix_display_input);
        this.inputView.setScrollView((InputScrollView) this.viewFlipper.findViewById(R.id.matrix_display_input_scroll_view));
        this.matrixView = (MatrixView) this.viewFlipper.findViewById(R.id.matrix_display_view);
        this.matrixView.setScrollView((InputScrollView) this.viewFlipper.findViewById(R.id.matrix_display_output_scroll_view));
        // Restoring runs only when a saved Bundle exists. The keys read here are the same strings
        // as the Keys constants that onSaveInstanceState writes.
        if (bundle != null) {
            try {
                // Showing the editor child first makes isInEditor true again before the matrix and
                // the input line are filled in.
                setInEditor(savedState.getBoolean("is_in_editor"));
                BundleSerializer serializer = new BundleSerializer(getContext());
                ArrayExpression arrayExpression = serializer.readSerial(savedState, "matrix_data", ArrayExpression.class, true);
                // If no matrix was saved, the MatrixView keeps its inflated contents; if no
                // selection was saved, no cell is reselected.
                if (arrayExpression != null) {
                    this.matrixView.setMatrix(arrayExpression);
                }
                CellIndex cellIndex = serializer.readSerial(savedState, "matrix_selected_index", CellIndex.class, true);
                if (cellIndex != null) {
                    MatrixView matrixView = this.matrixView;
                    matrixView.setSelected(cellIndex.row, cellIndex.column);
                }
                this.matrixView.setOnCellClickListener(this);
                this.matrixNameText.setText(savedState.getString("matrix_name"));
                ExpressionList expressionList = serializer.readSerial(savedState, "matrix_input_data", ExpressionList.class, true);
                DisplayOutputView displayOutputView = this.inputView;
                displayOutputView.setExpression(expressionList);
                DisplayOutputView displayOutputView2 = this.inputView;
                // The cursor position and enable flag are applied after the expression, so the
                // index refers to the restored content.
                displayOutputView2.setCursorIndex(savedState.getInt("matrix_input_cursor_position"));
                DisplayOutputView displayOutputView3 = this.inputView;
                displayOutputView3.setCursorEnable(savedState.getBoolean("matrix_input_cursor_enable"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a fresh start only the cell listener is registered, and the flipper stays on the
            // child the layout sets.
            MatrixView matrixView2 = this.matrixView;
            matrixView2.setOnCellClickListener(this);
        }
        // Font sizes are applied on both paths, once the views have been found.
        refreshDisplay();
    }

    /**
     * In the editor the expression goes to the cell input line and never reaches the superclass;
     * if that view does not exist yet the call does nothing. The cursor, delete and clear
     * overrides below follow the same pattern.
     */
    @Override
    public void setExpression(ExpressionList expressionList) {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.setExpression(expressionList);
                return;
            }
            return;
        }
        super.setExpression(expressionList);
    }

    /**
     * Shows the given matrix token in the editor's views and selects a cell so that keys act on
     * it; each view is skipped if it has not been created yet. The flipper child is not changed
     * here, so the editor is only visible after setInEditor(true).
     */
    @Override
    public void showMatrix(MatrixToken matrixToken) {
        TextView textView = this.matrixNameText;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.matrixNameText.setText(matrixToken.getName());
        }
        MatrixView matrixView = this.matrixView;
        if (matrixView != null) {
            matrixView.setMatrix(matrixToken);
            this.matrixView.setOnCellClickListener(this);
            this.matrixView.setSelected(true);
        }
    }

    /**
     * Called by the MatrixView when a cell is picked. The cell's expression list is shown in the
     * input line with the cursor after its last item, and it also becomes the current expression
     * in AppContext so later key handling edits it. For a list of 3 items the cursor index becomes
     * 3.
     */
    @Override
    public void onCellClick(CellExpression expression, ExpressionList expressionList, int i, int i2, boolean z) {
        this.inputView.setExpression(expressionList);
        this.inputView.setCursorIndex(expressionList.size());
        AppContext.getInstance().setExpression(expressionList);
        // When the flag is set, the cell opens for editing with a visible cursor and the display
        // controller enters input state. Otherwise the cursor is hidden and the display is put
        // into the eval-result state.
        if (z) {
            this.inputView.setCursorEnable(true);
            AppContext.getInstance().getDisplayController().enterInputState();
            return;
        }
        this.inputView.setCursorEnable(false);
        AppContext.getInstance().getDisplayController().setState(DisplayState.EVAL_RESULT);
    }

    @Override
    public void setCursorEnable2(boolean z) {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.setCursorEnable(z);
                return;
            }
            return;
        }
        super.setCursorEnable2(z);
    }

    @Override
    public void moveCursorLeft() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.moveCursorLeft();
                return;
            }
            return;
        }
        super.moveCursorLeft();
    }

    @Override
    public void moveCursorRight() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.moveCursorRight();
                return;
            }
            return;
        }
        super.moveCursorRight();
    }

    @Override
    public void deleteAtCursor() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.deleteAtCursor();
                return;
            }
            return;
        }
        super.deleteAtCursor();
    }

    @Override
    public void clearAtCursor() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.clearAtCursor();
                return;
            }
            return;
        }
        super.clearAtCursor();
    }

    /**
     * In the editor, scroll requests meant for the normal display are dropped instead of being
     * passed on.
     */
    @Override
    public void scrollToEndDelayed() {
        if (!isInEditor()) {
            super.scrollToEndDelayed();
        }
    }

    @Override
    public void scrollToStart() {
        if (!isInEditor()) {
            super.scrollToStart();
        }
    }

    /**
     * If the editor is showing but the input view does not exist yet, the reported cursor index is
     * 0.
     */
    @Override
    public int getCursorIndex2() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                return displayOutputView.getCursorIndex();
            }
            return 0;
        }
        return super.getCursorIndex2();
    }

    /**
     * In the editor the preview value is written into the selected cell rather than shown as a
     * result line. If no cell is selected, setSelected(true) is asked to pick one and the index is
     * read again; if there is still none, the preview is dropped.
     */
    @Override
    public void showEvalPreview(EvalResult evalResult) {
        if (isInEditor()) {
            CellIndex selectedIndex = this.matrixView.getSelectedIndex();
            if (selectedIndex == null) {
                this.matrixView.setSelected(true);
                selectedIndex = this.matrixView.getSelectedIndex();
            }
            if (selectedIndex != null) {
                this.matrixView.setValueAt(selectedIndex.row, selectedIndex.column, evalResult, false);
                return;
            }
            return;
        }
        super.showEvalPreview(evalResult);
    }

    /**
     * Switches the flipper to child 1 for the editor or to child 0 for the normal display. Before
     * onViewCreated sets viewFlipper the call does nothing, so isInEditor stays false. The
     * superclass is not called.
     */
    @Override
    public void setInEditor(boolean z) {
        if (z) {
            if (this.viewFlipper == null) {
                return;
            }
            this.viewFlipper.setDisplayedChild(1);
        } else if (this.viewFlipper == null) {
        } else {
            this.viewFlipper.setDisplayedChild(0);
        }
    }

    @Override
    public void setCursorIndex2(int i) {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.setCursorIndex(i);
                return;
            }
            return;
        }
        super.setCursorIndex2(i);
    }

    /**
     * In the editor, the cursor returns to index 0 of the cell input line.
     */
    @Override
    public void resetCursor() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.setCursorIndex(0);
                return;
            }
            return;
        }
        super.resetCursor();
    }

    @Override
    public void clearInput() {
        if (isInEditor()) {
            DisplayOutputView displayOutputView = this.inputView;
            if (displayOutputView != null) {
                displayOutputView.clear();
                return;
            }
            return;
        }
        super.clearInput();
    }

    /**
     * Outside the editor this does nothing and makes no superclass call; the scrollMatrix methods
     * below behave the same way.
     */
    @Override
    public void clearSelection() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.setSelected(false);
        }
    }

    /**
     * Writes the same state that onViewCreated reads back: the editor flag, the selected cell, the
     * matrix data and name, and the input line with its cursor position and enable flag. The views
     * are used without null checks, so onViewCreated must have run first.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(Keys.KEY_IS_IN_EDITOR, isInEditor());
        BundleSerializer serializer = new BundleSerializer(getContext());
        serializer.writeSerial(bundle, Keys.KEY_SELECTED_INDEX, this.matrixView.getSelectedIndex());
        serializer.writeSerial(bundle, Keys.KEY_MATRIX_DATA, this.matrixView.getMatrixData());
        bundle.putString(Keys.KEY_MATRIX_NAME, this.matrixNameText.getText().toString());
        serializer.writeSerial(bundle, Keys.KEY_INPUT_DATA, this.inputView.getExpression());
        bundle.putInt(Keys.KEY_INPUT_CURSOR_POSITION, this.inputView.getCursorIndex());
        bundle.putBoolean(Keys.KEY_INPUT_CURSOR_ENABLE, this.inputView.isCursorEnabled());
    }

    /**
     * Applies the display font size from settings to the editor's views after the superclass
     * refresh. Each view is skipped while it is still null, which lets this run before the views
     * are found.
     */
    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
        if (this.inputView != null) {
            this.inputView.setTextSize(settings.getDisplayFontSize());
        }
        if (this.matrixView != null) {
            this.matrixView.applyFontSize(settings.getDisplayFontSize());
        }
        // Unit 0 passed to setTextSize means pixels, so a font size of 40 gives the name 30
        // pixels.
        if (this.matrixNameText != null) {
            // The matrix name is drawn at three quarters of the display text size.
            this.matrixNameText.setTextSize(0, settings.getDisplayFontSize() * 0.75f);
        }
    }

    /**
     * While editing, the cell input line is the CellExpression handed to callers, so key input
     * edits the cell rather than the normal display.
     */
    @Override
    public CellExpression getInputView() {
        if (isInEditor()) {
            return this.inputView;
        }
        return super.getInputView();
    }

    /**
     * Moves the MatrixView back to its top. onBackToStart relies on this, so going back to start
     * only moves the matrix while the editor is showing.
     */
    @Override
    public void scrollMatrixToStart() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.moveToTop();
        }
    }

    /**
     * Reports no pending input while editing, whatever the cell input line holds.
     */
    @Override
    public boolean hasPendingInput() {
        if (isInEditor()) {
            return false;
        }
        return super.hasPendingInput();
    }

    @Override
    public void scrollMatrixLeft() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.movePrevious();
        }
    }

    @Override
    public void scrollMatrixUp() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.moveUp();
        }
    }

    @Override
    public void scrollMatrixDown() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.moveDown();
        }
    }

    // The second child of the flipper holds the matrix editor.
    @Override
    public boolean isInEditor() {
        return this.viewFlipper != null && this.viewFlipper.getDisplayedChild() == 1;
    }

    @Override
    public void onBackToStart() {
        scrollMatrixToStart();
    }

    @Override
    public void scrollMatrixRight() {
        if (isInEditor() && this.matrixView != null) {
            this.matrixView.moveNext();
        }
    }

    /**
     * Bundle keys for the saved state. Their values match the literal strings read in
     * onViewCreated, so a key changed here must be changed there too.
     */
    static class Keys {
        static final String KEY_IS_IN_EDITOR = "is_in_editor";
        static final String KEY_INPUT_CURSOR_ENABLE = "matrix_input_cursor_enable";
        static final String KEY_INPUT_CURSOR_POSITION = "matrix_input_cursor_position";
        static final String KEY_INPUT_DATA = "matrix_input_data";
        static final String KEY_MATRIX_DATA = "matrix_data";
        static final String KEY_MATRIX_NAME = "matrix_name";
        static final String KEY_SELECTED_INDEX = "matrix_selected_index";
    }
}
