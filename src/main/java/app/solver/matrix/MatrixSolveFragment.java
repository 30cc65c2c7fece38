/*
 * Shows a grid of cells for equation, inequality and matrix-solve modes and keeps two
 * ArrayExpression grids of the same shape: the typed input of each cell and its evaluated value.
 * The CalcMode stored in the fragment arguments fixes the grid size, the column titles and the
 * names under which both grids are saved. onCreate builds the grids. onViewCreated wires the
 * views, then fills the grids from the saved-instance bundle after a recreation, or from the files
 * that onPause writes on a fresh start. The presenter drives the fragment through the SolveView
 * contract: evaluated cells arrive in setCellValue, and the selection moves only while the grid is
 * visible.
 */
package app.solver.matrix;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calc.result.EvalResult;
import app.database.SerialDatabase;
import app.display.DisplayFragment;
import app.display.DisplayState;
import core.widget.cell.CellIndex;
import app.view.InputScrollView;
import app.mode.CalcMode;
import app.mode.EquationMode;
import app.mode.MatrixSolveMode;
import app.mode.SolveInequalityMode;
import app.serial.BundleSerializer;
import app.solver.presenter.SolvePresenter;
import app.view.cursor.CellExpression;
import calc.text.HtmlText;
import expressions.ArrayExpression;
import expressions.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import java.util.ArrayList;
import java.util.Arrays;

public class MatrixSolveFragment extends DisplayFragment implements SolveContract.SolveView, MatrixView.OnCellClickListener {
    /**
     * Argument key for the CalcMode. getMode casts whatever is stored here, so the fragment has to
     * be built through newInstance or given the same argument.
     */
    protected static final String MODE_KEY = "mode";
    /**
     * Bundle key for the selected cell. onSaveInstanceState writes it and restoreState reads it.
     */
    private static final String FOCUS_INDEX_KEY = "focusIndex";
    private LinearDisplayView outputDisplay;
    private MatrixView matrixView;
    private TextView titleView;
    /**
     * Holds what the user typed in each cell. Its shape is getRowCount() by getColumnCount(), and
     * saved data of any other shape is ignored when loading.
     */
    private ArrayExpression inputMatrix;
    /**
     * Same shape as inputMatrix. Holds each cell's evaluated value as tokens, written by
     * setCellValue.
     */
    private ArrayExpression resultMatrix;

    /**
     * Only the mode is put into the arguments, so it survives when the framework recreates the
     * fragment and hands the arguments back.
     */
    public static MatrixSolveFragment newInstance(CalcMode mode) {
        Bundle args = new Bundle();
        args.putSerializable(MODE_KEY, mode);
        MatrixSolveFragment fragment = new MatrixSolveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies a saved grid in only when its dimensions equal the current ones, so a mismatch keeps
     * the current contents. Any exception, such as one from a null or unreadable entry, is printed
     * and skips every later step, so a failure on the input grid also skips the result grid and
     * the focus.
     */
    private void restoreState(Bundle savedInstanceState) {
        try {
            BundleSerializer serial = new BundleSerializer(getActivity());
            ArrayExpression input = serial.readSerial(savedInstanceState,
                    inputFileName(), ArrayExpression.class, true);
            if (input.getDimensions().equals(inputMatrix.getDimensions())) {
                inputMatrix.assignFrom(input);
            }
            ArrayExpression result = serial.readSerial(savedInstanceState,
                    resultFileName(), ArrayExpression.class, true);
            if (result.getDimensions().equals(resultMatrix.getDimensions())) {
                resultMatrix.assignFrom(result);
            }
            if (matrixView != null) {
                matrixView.setMatrix(inputMatrix);
            }
            CellIndex focus = serial.readSerial(savedInstanceState, FOCUS_INDEX_KEY,
                    CellIndex.class, true);

            // Focus is applied only when a selection was saved. matrixView is already set, because
            // onViewCreated assigns it before calling here.
            if (focus != null) {
                matrixView.setSelected(focus.row, focus.column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate, before any view exists, so both grids are ready for onViewCreated to
     * load into. Both are given the same mode-derived shape.
     */
    private void initMatrices() {
        inputMatrix = new ArrayExpression(getRowCount(), getColumnCount());
        inputMatrix.fillRandom();

        resultMatrix = new ArrayExpression(getRowCount(), getColumnCount());
        resultMatrix.fillRandom();
    }

    /**
     * Loads the matrices persisted by onPause unless the decimal-clear-screen setting is on.
     * Input and result are read in separate try blocks, so a missing or bad result file does not
     * discard a good input file.
     */
    private void loadSavedMatrices() {
        if (!settings.isDecimalClearScreen()) {
            SerialDatabase saver = new SerialDatabase(getActivity());
            try {
                ArrayExpression expression = saver.readVector(inputFileName());
                // The dimension check keeps a file written for another size out of the grid. For
                // example, a saved 2x3 grid is skipped when the mode now needs 3x4, and the fresh
                // contents from initMatrices stay.
                if (expression.getDimensions().equals(inputMatrix.getDimensions())) {
                    inputMatrix.assignFrom(expression);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ArrayExpression expression = saver.readVector(resultFileName());
                if (expression.getDimensions().equals(resultMatrix.getDimensions())) {
                    resultMatrix.assignFrom(expression);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (matrixView != null) {
                matrixView.setMatrix(inputMatrix);
                matrixView.setSelected(true);
            }
        }
    }

    /**
     * name each matrices according to the current mode stored.
     * This ensures that only a single particular Matrix is
     * restored for each mode.
     */
    private String inputFileName() {
        CalcMode currentMode = getMode();
        if (currentMode instanceof SolveInequalityMode) {
            // The degree is part of the name, so each degree keeps its own file. For example,
            // degree 3 gives "SolveInequalityMode3-input.json".
            return "SolveInequalityMode" + currentMode.getDegree() + "-input.json";
        }
        return currentMode.getModeKey() + "-input.json";
    }

    private String resultFileName() {
        CalcMode currentMode = getMode();
        if (currentMode instanceof SolveInequalityMode) {
            // Builds the result name from the class's simple name plus the degree, in parallel
            // with the input name.
            return currentMode.getClass().getSimpleName() + currentMode.getDegree() + "-result.json";
        }
        return getMode().getModeKey() + "-result.json";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dpjqmb_gyrpznfkrsfsthbhhtljqarjgjdfaqtrjkpsdblveuhuky, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        outputDisplay = view.findViewById(R.id.display_output);
        // The output display starts hidden. setMatrixVisible later swaps it with the grid.
        outputDisplay.setVisibility(View.GONE);
        outputDisplay.setCursorEnable(false);
        outputDisplay.setOnClickListener(inputClickListener);

        matrixView = view.findViewById(R.id.matrix_display_view);
        matrixView.setVisibility(View.VISIBLE);
        // Titles depend on the column count, so the mode must already be readable here.
        matrixView.setColumnTitles(buildColumnTitles());
        matrixView.setOnCellClickListener(this);

        InputScrollView inputScrollView = view.findViewById(R.id.matrix_horizontal_scroll_view);
        matrixView.setScrollView(inputScrollView);

        titleView = view.findViewById(R.id.display_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getMode().buildLabel(getActivity()));

        // Font sizes are applied before any grid content is loaded.
        refreshDisplay();

        // A non-null bundle means the fragment is being recreated, so in-memory state wins. Only a
        // fresh start reads the files written by onPause.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            loadSavedMatrices();
        }
    }

    @Override
    public void setCellValue(ExpressionList cellExpression, EvalResult cellResult) {
        // Writes only into the selected cell. With no view or no selection, the evaluated value is
        // dropped. The view gets the EvalResult, while the grids get the typed expression and the
        // result's tokens under the current settings.
        CellIndex cellIndex = null;
        if (matrixView != null) {
            cellIndex = matrixView.getSelectedIndex();
        }

        if (cellIndex != null) {
            int row = cellIndex.row;
            int col = cellIndex.column;
            matrixView.setValueAt(row, col, cellResult, false);

            // store the input and its result in the matrices
            inputMatrix.setCell(row, col, cellExpression);
            resultMatrix.setCell(row, col, cellResult.toTokens(settings));
        }
    }

    @Override
    public void onCellClick(CellExpression cell, ExpressionList expression,
                            int row, int col, boolean active) {
        // The solve keys take the cell's stored input; "=" stores it back with its value.
        ExpressionList cellExpression = inputMatrix.getCell(row, col);
        getInputView().setExpression(cellExpression);
        getInputView().setCursorIndex(cellExpression.size());
        // Assumes the keypad's current editor is a SolvePresenter, or the cast throws. The
        // editor's expression is replaced by this cell's stored input, so the next evaluation
        // works on this cell.
        SolvePresenter<?> listener = (SolvePresenter<?>) presenter.getKeypad().getCurrentEditor();
        listener.getExpression().clear();
        listener.appendExpression(cellExpression);

        // An active cell is opened for editing with a cursor. An inactive one shows its stored
        // value in EVAL_RESULT state without a cursor.
        if (active) {
            getInputView().setCursorEnable(true);
            listener.setDisplayState(DisplayState.NORMAL);
        } else {
            getInputView().setCursorEnable(false);
            listener.setDisplayState(DisplayState.EVAL_RESULT);
        }
    }

    @Override
    public ArrayExpression setupButtons() {
        // Returns the live input grid itself. SolvePresenter.onOptionPressed reads row 0 from it
        // to build a graph.
        return inputMatrix;
    }

    @Override
    public void updateOutputType() {
        // Reached from SolvePresenter.onClearPressed. It refills both grids, shows resultMatrix
        // and moves the selection to the top-left cell.
        inputMatrix.fillRandom();
        resultMatrix.fillRandom();
        if (matrixView != null) {
            matrixView.setMatrix(resultMatrix);
            matrixView.setSelected(0, 0);
        }
    }

    @Override
    public boolean updateAngleMode() {
        // Reports only whether the grid is visible. The move and delete methods here and the
        // presenter's arrow keys use it as their guard.
        return matrixView != null && matrixView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLastCellSelected() {
        CellIndex selectedIndex = null;
        if (matrixView != null) {
            selectedIndex = matrixView.getSelectedIndex();
        }

        // No selection counts as not on the last cell, so the presenter keeps advancing.
        if (selectedIndex == null) {
            return false;
        }
        // The last cell is bottom-right. For matrix size 2 the grid is 2x3, so the last cell is
        // row 1, column 2.
        return selectedIndex.row == getRowCount() - 1 &&
                selectedIndex.column == getColumnCount() - 1;
    }

    protected ArrayList<CharSequence> buildColumnTitles() {
        CalcMode currentMode = getMode();
        // Only eight letters exist, so the column count must not exceed eight.
        String[] txts = {"a", "b", "c", "d", "e", "f", "g", "h"};

        // Matrix mode uses one plain letter per column. For example, size 2 gives three columns:
        // a, b, c.
        if (currentMode instanceof MatrixSolveMode) {
            return new ArrayList<>(Arrays.asList(txts)
                    .subList(0, getColumnCount()));
        } else {
            ArrayList<CharSequence> variables = new ArrayList<>();
            // Power counts down from columns-1 while the letter index counts up. For degree 2 this
            // gives three titles: "ax" with a superscript 2, then "bx", then "c".
            for (int power = getColumnCount() - 1, index = 0; power >= 0; power--, index += 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(txts[index]);
                if (power >= 1) {
                    builder.append("x");
                }
                if (power >= 2) {
                    // The exponent is written as an HTML superscript, and only from power 2 up,
                    // because power 1 is shown as a bare x.
                    String digit = String.format("<sup><small>%s</small></sup>", power + "");
                    builder.append(digit);
                }
                variables.add(HtmlText.fromHtml(builder.toString()));
            }
            return variables;
        }
    }

    /**
     * Equation and inequality modes use a single coefficient row. Matrix mode uses one row per
     * size unit, and any other mode falls back to one row.
     */
    protected int getRowCount() {
        CalcMode currentMode = getMode();
        if (currentMode instanceof EquationMode) {
            return 1;
        } else if (currentMode instanceof SolveInequalityMode) {
            return 1;
        } else if (currentMode instanceof MatrixSolveMode) {
            return ((MatrixSolveMode) currentMode).getSize();
        }
        return 1;
    }

    /**
     * A degree-n equation or inequality gets n+1 columns. Matrix mode adds one column to its size,
     * so size 3 gives a 3x4 grid. Other modes get one column.
     */
    protected int getColumnCount() {
        CalcMode currentMode = getMode();
        if (currentMode instanceof EquationMode ||
                currentMode instanceof SolveInequalityMode) {
            return currentMode.getDegree() + 1;
        } else if (currentMode instanceof MatrixSolveMode) {
            return ((MatrixSolveMode) currentMode).getSize() + 1;
        }
        return 1;
    }

    /**
     * Reads the arguments on every call, so it fails if the fragment was created without
     * arguments.
     */
    protected final CalcMode getMode() {
        Bundle arguments = getArguments();
        return (CalcMode) arguments.getSerializable(MODE_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both grids must exist before onViewCreated, onSaveInstanceState and onPause use them.
        initMatrices();
    }

    @Override
    public void setDisplayValue(ExpressionList expression) {
        if (outputDisplay != null) {
            outputDisplay.setExpression(expression);
        }
    }

    @Override
    public void setMatrixVisible(boolean active) {
        // The grid and the output display are always shown one at a time: turning one on turns the
        // other off.
        if (matrixView != null) {
            matrixView.setVisibility(active ? View.VISIBLE : View.GONE);
        }

        if (outputDisplay != null) {
            outputDisplay.setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onKeyboardHide() {
        // Steps the selection back one cell. SolvePresenter.pressLeft calls this while a value is
        // shown.
        if (updateAngleMode() && matrixView != null) {
            matrixView.movePrevious();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleSerializer serial = new BundleSerializer(getActivity());
        // Assumes the view has been created. The grids are stored under the same names as their
        // files, which is where restoreState looks for them.
        serial.writeSerial(outState, FOCUS_INDEX_KEY, matrixView.getSelectedIndex());
        serial.writeSerial(outState, inputFileName(), inputMatrix);
        serial.writeSerial(outState, resultFileName(), resultMatrix);
    }

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
        if (outputDisplay != null) {
            outputDisplay.setTextSize(settings.getDisplayFontSize());
        }
        if (matrixView != null) {
            matrixView.applyFontSize(settings.getDisplayFontSize());
        }
        if (titleView != null) {
            // The title uses three quarters of the display font size in pixels. For example, a 40
            // px display gives a 30 px title.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    settings.getDisplayFontSize() * 0.75f);
        }
    }

    @Override
    public void deleteSelected() {
        // Advances the selection instead of clearing anything. The presenter calls it after a cell
        // that is not the last one has been evaluated, to step to the next cell.
        if (updateAngleMode() && matrixView != null) {
            matrixView.advance();
        }
    }

    @Override
    public void moveSelectionNext() {
        if (updateAngleMode() && matrixView != null) {
            matrixView.moveNext();
        }
    }

    @Override
    public void moveSelectionUp() {
        if (updateAngleMode() && matrixView != null) {
            matrixView.moveUp();
        }
    }

    @Override
    public void moveSelectionDown() {
        if (updateAngleMode() && matrixView != null) {
            matrixView.moveDown();
        }
    }

    @Override
    public void onDeleteKey() {
        // The delete key therefore also advances the selection.
        deleteSelected();
    }

    @Override
    public void moveSelectionRight() {
        // Behaves the same as moveSelectionNext. SolvePresenter.pressDown routes here, so Down
        // steps to the next cell rather than to the row below.
        if (updateAngleMode() && matrixView != null) {
            matrixView.moveNext();
        }
    }

    @Override
    public void onPause() {
        // Writes both grids under mode-specific names before handing off to super.onPause.
        // loadSavedMatrices reads them on the next fresh start unless the clear-screen setting is
        // on.
        SerialDatabase saver = new SerialDatabase(getActivity());
        saver.writeObject(inputFileName(), inputMatrix);
        saver.writeObject(resultFileName(), resultMatrix);
        super.onPause();
    }
}
