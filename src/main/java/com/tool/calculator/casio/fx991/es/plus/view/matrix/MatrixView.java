/*
 * Shows a matrix of editable expression cells as a table and keeps that table in step with an
 * ArrayExpression model. setMatrix and setColumnTitles rebuild every child view, while insertRow
 * and removeRow update the model first and then patch only the affected rows. Children are laid
 * out as a run of header rows followed by a table row and a one-dp separator for each matrix row,
 * so matrix row r sits at child index headerRows + 2r. Selection moves through selectCell, which
 * is reached by clicks, programmatic setSelected calls and the wrapping keyboard-style moves.
 * selectCell highlights the cell, reports it to an optional listener and scrolls it into view.
 */
package com.tool.calculator.casio.fx991.es.plus.view.matrix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.soltavik.common.debug.DebugLog;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import app.calc.result.EvalResult;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import app.AppPreferences;
import core.ui.matrix.MatrixControl;
import app.view.InputScrollView;
import core.widget.cell.CellFactory;
import core.widget.cell.CellIndex;
import core.widget.cell.CellNavigator;
import app.view.cursor.CellExpression;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.MatrixTitleView;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MatrixView extends TableLayout implements View.OnClickListener, MatrixControl, CellNavigator {
    private static final String TAG = "class_BsFRaFqidYkLzppWVZwSCmgskRSgHh";
    private final TableLayout.LayoutParams matchParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
    private final TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
    /**
     * Null until a matrix is first shown. After that it is indexed [row][column] and parallels the
     * model's cells.
     */
    private LinearDisplayView[][] cells;
    private CellIndex selectedIndex;
    private OnCellClickListener cellClickListener;
    private AppPreferences textScaler;
    private ArrayExpression matrixData;
    private InputScrollView scrollView;
    /**
     * Maps each cell view back to its grid position for click handling and scrolling. It must be
     * rebuilt whenever rows shift.
     */
    private final HashMap<View, CellIndex> indexByView = new HashMap<>();
    private final ArrayList<MatrixTitleView> titleViews = new ArrayList<>();
    private ArrayList<CharSequence> columnTitles = new ArrayList<>();
    private boolean hasColumnTitles = false;
    /**
     * Number of child views before the first matrix row: 2 without titles (separator, separator)
     * or 3 with them (separator, title row, separator).
     */
    private int headerRows = 0;

    public MatrixView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectedIndex = null;
        initAttributes(context, attributeSet);
    }

    public MatrixView(Context context) {
        super(context);
        selectedIndex = null;
        initAttributes(context, null);
    }

    @SuppressLint("InflateParams")
    private void addTitleRow() {
        // headerRows is counted up as each header view is added so that later row indices line up.
        // Separators go at index 0 and after the optional title row.
        headerRows = 0;
        float f = textScaler.getDisplayFontSize() * 0.7F;
        addSeparatorRow(0, 1.0F);
        headerRows++;
        if (hasColumnTitles && !columnTitles.isEmpty()) {
            titleViews.clear();
            TableRow tableRow = createRow();
            // The title row mirrors a cell row's structure, with a leading spacer and then a title
            // and spacer per column, so the titles line up with the cell columns below.
            addSpacerCell(tableRow, 1.0F);
            for (CharSequence charSequence : columnTitles) {
                MatrixTitleView matrixTitleView = (MatrixTitleView) LayoutInflater.from(getContext()).inflate(R.layout.matrix_title, null);
                matrixTitleView.setText(charSequence);
                matrixTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                tableRow.addView(matrixTitleView, getChildTableRowLayoutParams());
                addSpacerCell(tableRow, 1.0F);
                titleViews.add(matrixTitleView);
            }
            addView(tableRow, matchParams);
            headerRows++;
        }
        addSeparatorRow(headerRows, 1.0F);
        headerRows++;
    }

    private void addSeparatorRow(int position, float dp) {
        int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, pxHeight);
        addView(CellFactory.create(getContext(), 1), position, params);
    }

    private void selectCell(int row, int col, boolean notify) {
        // With cells still null, nothing changes, including selectedIndex.
        if (cells == null) return;
        // The bounds check keeps a stale index, left over after rows shrink, from touching a
        // missing cell.
        if (selectedIndex != null && selectedIndex.row < getRowSize()
                && selectedIndex.column < getColSize())
            cells[selectedIndex.row][selectedIndex.column].setSelected(false);

        // Any out-of-range pair, such as (-1, -1), falls through and clears the selection; callers
        // use this to deselect.
        if (row >= 0 && row < getRowSize() && col >= 0 && col < getColSize()) {
            selectedIndex = new CellIndex(row, col);
            LinearDisplayView linearDisplayView = cells[row][col];
            linearDisplayView.setSelected(true);
            ExpressionList cellExpression = this.matrixData.getCell(row, col);
            if (cellClickListener != null) cellClickListener.onCellClick(linearDisplayView, cellExpression, row, col, notify);
            scrollToView(linearDisplayView);
            return;
        }
        selectedIndex = null;
    }

    @SuppressLint("InflateParams")
    private void addCellRow(int row, int insertIndex, LinearDisplayView[][] targetGrid, ExpressionList[][] cellStrings, float textSize) {
        TableRow tableRow = createRow();
        addSpacerCell(tableRow, 1.0F);
        for (int c = 0; c < cellStrings[row].length; c++) {
            LinearDisplayView cell = (LinearDisplayView) LayoutInflater.from(getContext()).inflate(R.layout.matrix_entry, null);
            cell.setFocusable(true);
            cell.setClickable(true);
            cell.setExpression(cellStrings[row][c]);
            cell.setOnClickListener(this);
            cell.setTextSize(textSize);
            tableRow.addView(cell, getChildTableRowLayoutParams());
            addSpacerCell(tableRow, 1);
            targetGrid[row][c] = cell;
            indexByView.put(cell, new CellIndex(row, c));
        }
        addView(tableRow, insertIndex, rowParams);
        addSeparatorRow(insertIndex + 1, 1);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        textScaler = new AppPreferences(context);
        // The styleable's first attribute gives the column count and its second the row count. -1
        // means unset.
        int initialRows = -1;
        int initialCols = -1;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MatrixView);
            initialCols = typedArray.getInt(0, -1);
            initialRows = typedArray.getInt(1, -1);
            typedArray.recycle();
        }
        // The layout preview gets a random 1x3 matrix by default, with its first cell selected. At
        // run time a matrix is built only when both counts are positive.
        if (isInEditMode()) {
            ArrayExpression mx = DataParser.createMatrix(initialRows > 0 ? initialRows : 1,
                    initialCols > 0 ? initialCols : 3);
            mx.fillRandom();
            setMatrix(DataParser.toToken(mx));
            setSelected(0, 0);
        } else if (initialRows > 0 && initialCols > 0) {
            ArrayExpression mx = DataParser.createMatrix(initialRows, initialCols);
            mx.fillRandom();
            setMatrix(DataParser.toToken(mx));
        }
    }

    private void scrollToView(View view) {
        if (scrollView != null) {
            Rect rect = new Rect();
            // With an empty rect, this yields the cell's top-left corner in this view's
            // coordinates.
            offsetDescendantRectToMyCoords(view, rect);
            CellIndex ci = indexByView.get(view);
            // A cell in the last row whose offset still reads as the origin gets a delayed scroll
            // to the edge instead of a scroll to its own position.
            if (ci != null && ci.row == getRowSize() - 1 && rect.left == 0 && rect.top == 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollToEdge(130, 0);
                    }
                }, 300L);
                return;
            }
            // Only the cell's top-left corner is tested against the scroll view's visible window.
            // A cell whose corner is inside counts as visible.
            boolean visible = scrollView.getScrollY() <= rect.top && scrollView.getScrollY() + scrollView.getHeight() >= rect.top
                    && scrollView.getScrollX() <= rect.left && scrollView.getScrollX() + scrollView.getWidth() >= rect.left;
            if (!visible)
                scrollView.smoothScrollTo(rect.left, rect.top);
        }
    }

    private void addSpacerCell(TableRow tableRow, float widthDp) {
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        TableRow.LayoutParams params = new TableRow.LayoutParams(widthPx, TableRow.LayoutParams.MATCH_PARENT);
        View spacer = CellFactory.create(getContext(), 0);
        tableRow.addView(spacer, params);
    }

    private void displayMatrix(ExpressionList[][] cellStrings) {
        if (DebugLog.DEBUG) DebugLog.log(TAG, (Object) ("display() called with: matrixToken = [" + Arrays.deepToString(cellStrings) + "]"));
        // Every view and index is discarded and rebuilt, so any previous selection is lost. With
        // zero rows only the header rows remain, and cells becomes an empty grid.
        removeAllViews();
        indexByView.clear();
        selectedIndex = null;
        addTitleRow();
        // With zero rows, buildCells is skipped because it reads the length of the first row.
        if (cellStrings.length == 0) {
            cells = new LinearDisplayView[0][0];
            return;
        }
        buildCells(cellStrings);
        requestLayout();
        invalidate();
    }

    private void rebuildIndex() {
        indexByView.clear();
        if (cells == null) return;
        // Indices follow the current position of each view in cells, so this repairs the map after
        // rows are inserted or removed.
        for (int i = 0; i < getRowSize(); i++) {
            for (int j = 0; j < getColSize(); j++) {
                indexByView.put(cells[i][j], new CellIndex(i, j));
            }
        }
    }

    private void buildCells(ExpressionList[][] cellStrings) {
        float textSize = textScaler.getDisplayFontSize() * 0.7F;
        int rows = cellStrings.length;
        // The column count comes from row 0, so every row is expected to have that length.
        int cols = cellStrings[0].length;
        this.cells = new LinearDisplayView[rows][cols];
        for (int row = 0; row < rows; row++) {
            // Example: with column titles, headerRows is 3, so row 2 goes at child index 7 and its
            // separator at 8.
            addCellRow(row, row * 2 + getHeaderViewCount(), cells, cellStrings, textSize);
        }
    }

    private TableRow createRow() {
        TableRow tableRow = new TableRow(getContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        tableRow.setLayoutParams(params);
        return tableRow;
    }

    private boolean isGridEmpty() {
        // True both before any matrix is set and for a grid with no rows or no columns. The move
        // methods use it to do nothing.
        return cells == null || cells.length <= 0 || cells[0].length <= 0;
    }

    private TableRow.LayoutParams getChildTableRowLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        return params;
    }

    private int getHeaderViewCount() {
        return headerRows;
    }

    @Override
    public CellExpression getCellAt(int row, int col) {
        // No bounds check: row and col must lie inside the grid.
        return cells != null ? cells[row][col] : null;
    }

    @Override
    public void removeRow(int rowIndex) {
        if (matrixData == null) return;
        // The model is changed even when no grid has been built.
        matrixData.removeRow(rowIndex);
        if (cells == null) return;
        // The surviving cell references are copied around the removed row, so the rows below it
        // move up by one.
        LinearDisplayView[][] newCells = new LinearDisplayView[cells.length - 1][getColSize()];
        System.arraycopy(cells, 0, newCells, 0, rowIndex);
        System.arraycopy(cells, rowIndex + 1, newCells, rowIndex, cells.length - rowIndex - 1);
        cells = newCells;
        int startViewIndex = rowIndex * 2;
        // The separator is removed before its row, so the row's index is still valid. Example:
        // rowIndex 1 with headerRows 2 removes child 5 and then child 4.
        removeViewAt(startViewIndex + 1 + getHeaderViewCount());
        removeViewAt(startViewIndex + getHeaderViewCount());
        rebuildIndex();
    }

    @Override
    public void insertRow(int rowIndex, ExpressionList[] rowData) {
        if (matrixData == null) return;
        // The model must hold the new row before addCellRow, because addCellRow reads its
        // expressions from matrixData.getCells() at rowIndex.
        matrixData.insertRow(rowIndex, rowData);
        if (cells == null) return;
        // An empty grid has no column count of its own, so the new row's length sets the width.
        LinearDisplayView[][] newCells = new LinearDisplayView[cells.length + 1][cells.length == 0 ? rowData.length : getColSize()];
        System.arraycopy(cells, 0, newCells, 0, rowIndex);
        System.arraycopy(cells, rowIndex, newCells, rowIndex + 1, cells.length - rowIndex);
        cells = newCells;
        float textSize = textScaler.getDisplayFontSize() * 0.7F;
        // addCellRow fills newCells[rowIndex], the slot left free by the two copies above.
        addCellRow(rowIndex, rowIndex * 2 + getHeaderViewCount(), this.cells, this.matrixData.getCells(), textSize);
        rebuildIndex();
    }

    @Override
    public void applyFontSize(int fontSize) {
        // The same 0.7 scale as the initial build. Example: 40 becomes 28 for every cell and
        // title.
        float pxSize = fontSize * 0.7F;
        if (cells != null) {
            for (LinearDisplayView[] row : cells) {
                for (LinearDisplayView cell : row) {
                    if (cell != null) cell.setTextSize(pxSize);
                }
            }
        }
        for (MatrixTitleView view : titleViews) {
            if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
        }
    }

    @Override
    public void movePrevious() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            // With nothing selected, a backward move starts from the last cell.
            setSelected(getRowSize() - 1, getColSize() - 1);
            return;
        }
        int targetRow = selectedIndex.row;
        int targetCol = selectedIndex.column - 1;
        // Moving before the first column wraps to the last column of the previous row, and from
        // row 0 to the last row. Example in a 3x2 grid: (1,0) goes to (0,1) and (0,0) goes to
        // (2,1).
        if (targetCol < 0) {
            targetCol = getColSize() - 1;
            targetRow = targetRow - 1 >= 0 ? targetRow - 1 : getRowSize() - 1;
        }
        setSelected(targetRow, targetCol);
    }

    public int getColSize() {
        // Returns 0 both when no grid exists and when it has no rows. Otherwise returns the length
        // of the first row.
        return cells != null && cells.length == 0 ? 0 : cells != null ? cells[0].length : 0;
    }

    public ArrayExpression getMatrixData() {
        return matrixData;
    }

    public int getRowSize() {
        // -1 marks that no grid has been built, which is different from 0 for an empty grid.
        return cells == null ? -1 : cells.length;
    }

    public CellIndex getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void moveNext() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        int targetRow = selectedIndex.row;
        int targetCol = selectedIndex.column + 1;
        // Moving past the last column wraps to column 0 of the next row, and from the last cell
        // back to (0,0). Example in a 2x2 grid: (0,1) goes to (1,0) and (1,1) goes to (0,0).
        if (targetCol >= getColSize()) {
            targetCol = 0;
            targetRow = targetRow + 1 < getRowSize() ? targetRow + 1 : 0;
        }
        setSelected(targetRow, targetCol);
    }

    @Override
    public void moveToBottom() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            setSelected(0, 0);
        } else
            setSelected(getRowSize() - 1, selectedIndex.column);
    }

    @Override
    public void moveUp() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        int targetRow = selectedIndex.row;
        int targetCol = selectedIndex.column;
        // Moving up from row 0 wraps to the last row in the same column.
        targetRow = targetRow - 1 >= 0 ? targetRow - 1 : getRowSize() - 1;
        setSelected(targetRow, targetCol);
    }

    @Override
    public void moveToTop() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            setSelected(0, 0);
        } else
            setSelected(0, selectedIndex.column);
    }

    @Override
    public void advance() {
        moveNext();
    }

    @Override
    public void moveDown() {
        if (isGridEmpty()) return;
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        // Moving down from the last row wraps to row 0 in the same column.
        setSelected(selectedIndex.row + 1 < getRowSize() ? selectedIndex.row + 1 : 0, selectedIndex.column);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof LinearDisplayView) {
            CellIndex ci = indexByView.get(view);
            // Clicks select with notify set to true, which tells the listener that the user made
            // the selection. setSelected passes false.
            if (ci != null)
                selectCell(ci.row, ci.column, true);
        }
    }

    public void setColumnTitles(ArrayList<CharSequence> titles) {
        // An empty list turns the title row off. Any existing matrix is fully redrawn, which drops
        // the current selection.
        this.hasColumnTitles = !titles.isEmpty();
        this.columnTitles = titles;
        if (this.matrixData != null) displayMatrix(this.matrixData.getCells());
    }

    @Override
    public void setMatrix(ArrayExpression matrix) {
        this.matrixData = matrix;
        // Rebuilds every view from the new model, so the selection is cleared.
        displayMatrix(matrix.getCells());
    }

    @Override
    public void setMatrix(MatrixToken token) {
        setMatrix(token.getMatrix());
    }

    public void setOnCellClickListener(OnCellClickListener l) {
        this.cellClickListener = l;
    }

    public void setScrollView(InputScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void setSelected(int row, int col) {
        selectCell(row, col, false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Deselecting uses an out-of-range position, which selectCell treats as "no selection".
        if (!selected) {
            setSelected(-1, -1);
            return;
        }
        // Selecting keeps an existing selection. Otherwise it picks the first cell, or clears the
        // selection when the grid is empty.
        if (selectedIndex != null) return;
        if (getRowSize() > 0 && getColSize() > 0) {
            setSelected(0, 0);
            return;
        }
        setSelected(-1, -1);
    }

    @Override
    public void setValueAt(int row, int col, EvalResult result, boolean select) {
        if (cells == null || matrixData == null) return;
        // The model stores the result's expression while the cell shows its display form. row and
        // col must already be inside the grid.
        matrixData.putCell(row, col, result.getExpression());
        cells[row][col].setExpression(result.getDisplay());
        if (select) setSelected(row, col);
        requestLayout();
        invalidate();
    }

    public interface OnCellClickListener {
        /**
         * notify is true for a user click and false when the selection was set in code.
         */
        void onCellClick(CellExpression cell, ExpressionList expression, int row, int col, boolean notify);
    }
}
