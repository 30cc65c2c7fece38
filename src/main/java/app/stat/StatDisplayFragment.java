/*
 * Shows and edits a statistics data table on top of the shared matrix display, using the data
 * editor when isInEditor() is true and the parent's matrix behaviour otherwise. The column layout
 * comes from the app-wide state: one or two data columns, plus a frequency column when the
 * frequency setting is on. Row edits all go through setRowCells, which builds empty rows with
 * createCells so that new rows match the table's current width. onBackToStart fills the blank
 * cells of a finished row with defaults and adds a new row when the last row was edited.
 */
package app.stat;

import android.view.View;

import app.calc.result.BaseResult;
import app.calc.syntax.TokenType;
import calc.tokens.DigitFactory;
import expr.matrix.MatrixToken;
import app.math.token.Token;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import app.matrix.AppContext;
import app.matrix.MatrixDisplayFragment;
import app.stats.model.regression.RegressionType;
import app.stat.state.CalculatorState;
import app.stat.state.ModeState;
import core.widget.cell.CellIndex;
import com.soltavik.common.debug.DLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamField;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public class StatDisplayFragment extends MatrixDisplayFragment implements
        StatContract.StatContractView, MatrixView.OnCellClickListener {
    public static final String TAG = "StatDisplayFragment";

    private UnknownError internalError;
    protected File dataFile;

    public static StatDisplayFragment newInstance() {
        return new StatDisplayFragment();
    }

    /**
     * Builds one row of empty cells. The width is taken from the displayed matrix, and
     * getColumnCount is used only when there is no matrix or it has zero columns. For example, a
     * 4×3 paired table with frequency gives three empty lists.
     */
    private ExpressionList[] createCells() {
        int columnCount;
        ArrayExpression matrix = matrixView.getMatrixData();
        if (matrix != null) {
            columnCount = matrix.getColumns();
        } else {
            columnCount = 0;
        }
        ExpressionList[] newRow = new ExpressionList[columnCount == 0 ? getColumnCount() : columnCount];
        for (int i = 0; i < newRow.length; i++) {
            newRow[i] = new ExpressionList();
        }
        return newRow;
    }

    /**
     * Worked example: paired data with frequency on gives 3 columns (X, Y, Freq), and
     * single-variable data with frequency off gives 1 column.
     */
    private int getColumnCount() {
        CalculatorState calc = (CalculatorState) AppContext.getStateHolder().getState();
        boolean frequency = AppContext.getFrequencySetting().isEnabled();
        boolean singleVar = calc.getStatType().isSingleVariable();

        if (singleVar) {
            //cols: X, Freq / X
            return frequency ? 2 : 1;
        } else {
            //cols: X, Y, Freq / X, Y
            return frequency ? 3 : 2;
        }
    }

    private Class getDataClass() {
        return null;
    }

    /**
     * @param row index at which a new empty row is inserted
     */
    private void setRowCells(int row) {
        // Does nothing when the view is not there yet, so callers need not check for it.
        if (matrixView == null) return;
        ExpressionList[] newRow = createCells();
        matrixView.insertRow(row, newRow);
    }

    @Override
    public void onReset() {
        if (matrixView == null) return;
        // In the editor, a reset leaves one blank row sized by the current settings rather than an
        // empty table, and puts the cursor on its first cell.
        if (isInEditor()) {
            ArrayExpression array = this.matrixView.getMatrixData();
            if (array != null) {
                // The array is resized before any cell is written, so that setCell(0, i) is within
                // bounds for every column of the new width.
                array.resize(1, getColumnCount());
                ExpressionList[] cols = createCells();
                for (int i = 0; i < cols.length; i++) {
                    array.setCell(0, i, cols[i]);
                }

                matrixView.setMatrix(array);
                matrixView.setSelected(0, 0);
            }
        } else {
            super.onReset();
        }
    }

    @Override
    public void showMatrix(MatrixToken token) {
        // Only these two stat tables get custom column titles, and the titles are worked out from
        // the column count in dimension [1]. For example, a paired table with 3 columns is titled
        // x, y and frequency. Any other matrix goes straight to the parent.
        if (token.getName().equals("Single-Variable(X, Freq)")
                || token.getName().equals("Paired-variable(X, Y)")) {
            int columnCount = token.getDimensions()[1];
            if (token.getTokenType() == TokenType.VAR_STAT_PAIRED) {
                ArrayList<CharSequence> cols = new ArrayList<>();
                cols.add("x");
                cols.add("y");
                if (columnCount > 2) {
                    cols.add(getString(R.string.frequency));
                }
                if (matrixView != null)
                    this.matrixView.setColumnTitles(cols);
            } else {
                ArrayList<CharSequence> cols = new ArrayList<>();
                cols.add("x");
                if (columnCount > 1) {
                    cols.add(getString(R.string.frequency));
                }
                if (matrixView != null)
                    this.matrixView.setColumnTitles(cols);
            }
            // The titles are set before the parent renders the token, and the matrix name label is
            // hidden afterwards, only for stat tables.
            super.showMatrix(token);
            if (matrixNameText != null)
                matrixNameText.setVisibility(View.GONE);
        } else {
            super.showMatrix(token);
        }
    }

    @Override
    public void restoreSelection() {
        if (matrixView == null) return;
        // Inserts a blank row at the selected row's index and then selects the same row and column
        // again. With nothing selected, a blank row goes in at the top and cell (0, 0) is
        // selected.
        if (isInEditor()) {
            CellIndex selectedRow = this.matrixView.getSelectedIndex();
            if (matrixView.getMatrixData() != null) {
                if (selectedRow != null) {
                    // The selection is cleared before the row is inserted and is set again only
                    // after the insert.
                    matrixView.setSelected(-1, -1);
                    setRowCells(selectedRow.row);
                    matrixView.setSelected(selectedRow.row, selectedRow.column);
                } else {
                    setRowCells(0);
                    matrixView.setSelected(0, 0);
                }
            }
        }
    }

    @Override
    public void removeSelectedRow() {
        if (matrixView == null) return;
        if (isInEditor()) {
            CellIndex selectedRow = this.matrixView.getSelectedIndex();
            if (matrixView.getMatrixData() != null && selectedRow != null) {
                matrixView.removeRow(selectedRow.row);
                // The table always keeps at least one row: if the removal empties it, a fresh
                // blank row is created and cell (0, 0) is selected.
                if (matrixView.getRowSize() == 0) {
                    setRowCells(0);
                    matrixView.setSelected(0, 0);
                } else {
                    // Moves the selection up one row, kept at 0 or above. For example, removing
                    // row 0 of three rows leaves row 0 selected.
                    matrixView.setSelected(Math.max(0, selectedRow.row - 1), selectedRow.column);
                }
            }
        }
    }

    protected MappedByteBuffer getMappedBuffer() {
        return null;
    }

    protected ObjectStreamField getStreamField() {
        return null;
    }

    protected IOException getIoError() {
        return null;
    }

    @Override
    public boolean hasPendingInput() {
        // While the editor is active, this never reports pending input, whatever the parent's
        // state.
        if (isInEditor()) {
            return false;
        }
        return super.hasPendingInput();
    }

    @Override
    public void onBackToStart() {
        CellIndex selectedIndex = null;
        if (matrixView != null) {
            selectedIndex = this.matrixView.getSelectedIndex();
        }
        // Nothing is changed unless a cell is selected and a matrix is shown.
        if (selectedIndex != null && this.matrixView.getMatrixData() != null) {
            ArrayExpression matrix = matrixView.getMatrixData();
            ExpressionList[] row = matrix.getRow(selectedIndex.row);
            boolean allEmpty = true;
            for (ExpressionList expressionList : row) {
                if (!expressionList.isEmpty()) {
                    allEmpty = false;
                    break;
                }
            }
            // A row whose cells are all empty is left as it is, and the method returns before
            // scrolling.
            if (allEmpty) {
                if (DLog.DEBUG) {
                    DLog.debug(TAG, "moveNextEntry: all is empty");
                }
                return;
            }

            ModeState modeState = (ModeState) AppContext.getStateHolder().getState();
            RegressionType statMode = modeState.getStatType();

            int colNum = this.getColumnCount();
            // Only the blank cells are filled. Column 0 always gets the default value, and column
            // 2 always gets the default frequency. Column 1 is a frequency in single-variable mode
            // and a Y value otherwise.
            for (int col = 0; col < colNum; col++) {
                ExpressionList cell = row[col];
                if (cell == null || cell.isEmpty()) {
                    switch (col) {
                        case 0:
                            this.matrixView.setValueAt(selectedIndex.row, col, new BaseResult(new ExpressionList(new Token[]{DigitFactory.createDefaultValue()})), false);
                            break;
                        case 1:
                            if (statMode == RegressionType.SINGLE_VAR) {
                                this.matrixView.setValueAt(selectedIndex.row, col, new BaseResult(new ExpressionList(new Token[]{DigitFactory.createDefaultFrequency()})), false);
                            } else {
                                this.matrixView.setValueAt(selectedIndex.row, col, new BaseResult(new ExpressionList(new Token[]{DigitFactory.createDefaultValue()})), false);
                            }
                            break;
                        case 2:
                            this.matrixView.setValueAt(selectedIndex.row, col, new BaseResult(new ExpressionList(new Token[]{DigitFactory.createDefaultFrequency()})), false);
                            break;
                    }
                }
            }

            // Adds a blank row only when the last row was edited. For example, with 3 rows and row
            // 2 selected, a new row is inserted at index 3.
            int lastIndex = matrix.getRowCount() - 1;
            if (selectedIndex.row == lastIndex) {
                //create new row after last index
                setRowCells(matrix.getRowCount());
            }
        }

        // Also reached when there is no selection or no matrix, so the view still scrolls in those
        // cases.
        scrollMatrixRight();
    }
}
