/*
 * Implementations load a whole matrix from either an ArrayExpression or a MatrixToken, or change
 * it row by row and cell by cell; setValueAt takes an evaluated result for a single cell.
 */
package core.ui.matrix;

import app.calc.result.EvalResult;
import app.view.cursor.CellExpression;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;

/**
 * A matrix editor: its cells, rows, selection and font size.
 */
public interface MatrixControl {
    CellExpression getCellAt(int row, int column);

    void removeRow(int rowIndex);

    void insertRow(int rowIndex, ExpressionList[] rowData);

    void applyFontSize(int fontSize);

    void setMatrix(ArrayExpression matrix);

    void setMatrix(MatrixToken token);

    void setSelected(int row, int column);

    void setSelected(boolean selected);

    void setValueAt(int row, int column, EvalResult result, boolean select);
}
