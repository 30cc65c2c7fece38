/*
 * Holds a two-dimensional grid of ExpressionList cells as an array of row arrays, whose column
 * count is read from the first row. Constructors fill it with empty lists, constant tokens or
 * cells parsed from an Attributes tree, and writeJson writes that same row, col and value layout
 * back. Row edits replace the outer array. copyFrom, copyArray and clone give the copy its own
 * outer and row arrays but keep sharing the cell lists. Some setters copy the incoming list and
 * others store it as is.
 */
package expressions;

import calc.tokens.ConstantNode;
import calc.tokens.DigitFactory;
import app.math.token.Token;
import app.serial.JsonTokenWriter;
import app.serial.TokenParseException;
import app.serial.TokenParser;
import app.serial.TokenWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ArrayExpression implements JsonTokenWriter, Serializable, Cloneable {
    /**
     * Row-major. All rows are expected to have the same length, since getColumns only looks at row
     * 0.
     */
    private ExpressionList[][] cells;

    public ArrayExpression(int rows, int cols) {
        cells = new ExpressionList[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                cells[i][j] = new ExpressionList();
            }
        }
    }

    public ArrayExpression(double[][] values) {
        // Width comes from the first row, so values needs at least one row, and every row must be
        // at least that long.
        cells = new ExpressionList[values.length][values[0].length];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[0].length; j++) {
                cells[i][j] = new ExpressionList(new ConstantNode(values[i][j]));
            }
        }
    }

    public ArrayExpression(int[][] values) {
        // An empty input gives a 0 by 0 grid instead of reading values[0].
        if (values.length == 0) {
            cells = new ExpressionList[0][0];
        } else {
            cells = new ExpressionList[values.length][values[0].length];
            for (int i = 0; i < values.length; i++) {
                for (int j = 0; j < values[0].length; j++) {
                    cells[i][j] = new ExpressionList(new ConstantNode(values[i][j]));
                }
            }
        }
    }

    public ArrayExpression(ExpressionList[][] cells, boolean clone) {
        // clone() on a two-dimensional array copies only the outer array, so even with clone true
        // the row arrays and the cells stay shared with the caller.
        this.cells = clone ? cells.clone() : cells;
    }

    public ArrayExpression(Attributes src) {
        TokenParser parser = new TokenParser();
        // All three keys must be present. value holds one list per row, and each row is a list
        // with one Attributes per cell. An entry of the wrong type stops parsing with
        // TokenParseException.
        src.require("row","col","value");
        int rows = src.getInt("row");
        int cols = src.getInt("col");
        List<?> value = src.getList("value");
        cells = new ExpressionList[rows][cols];
        for (int row = 0; row < rows; row++) {
            if (!(value.get(row) instanceof List)) {
                throw new TokenParseException(src);
            }
            List<?> valueRow = (List<?>) value.get(row);
            for (int col = 0; col < cols; col++) {
                if (!(valueRow.get(col) instanceof Attributes)) {
                    throw new TokenParseException(src);
                }
                // Each cell's tokens are rebuilt by TokenParser from the node that writeJson's
                // TokenWriter produced.
                cells[row][col] = parser.parse((Attributes)valueRow.get(col));
            }
        }
    }

    public ExpressionList getCell(int i, int j) {
        return cells[i][j];
    }

    public void setCell(int i, int j, ExpressionList expression) {
        // Stores a copy(): a new list holding the same tokens. Adding or removing tokens in the
        // caller's list later does not affect the cell.
        cells[i][j] = expression.copy();
    }

    public void setCellTerms(int i, int j, List<Token> expression) {
        cells[i][j] = new ExpressionList(expression);
    }

    /**
     * Inserts a row at the given index; the row is copied up to the current column count.
     */
    public void insertRow(int idx, ExpressionList[] copyingRow) {
        // Example: inserting at idx 1 into a 2 by 3 grid makes new rows 0 and 2 from old rows 0
        // and 1, and makes row 1 from the first 3 entries of copyingRow. With no rows yet,
        // copyingRow's length sets the width. idx must lie between 0 and the row count, and
        // copyingRow must hold at least cols entries.
        int rows = cells.length + 1;
        int cols = cells.length == 0 ? copyingRow.length : getColumns();
        ExpressionList[][] newArray = new ExpressionList[rows][cols];
        System.arraycopy(cells, 0, newArray, 0, idx);
        System.arraycopy(cells, idx, newArray, idx + 1, cells.length - idx);
        ExpressionList[] r = new ExpressionList[cols];
        System.arraycopy(copyingRow, 0, r, 0, cols);
        newArray[idx] = r;
        cells = newArray;
    }

    public void copyFrom(ArrayExpression src) {
        if (src == null) {
            return;
        }
        // Clones the outer array and then each row, so row inserts, removals and putCell on either
        // grid stay separate. The ExpressionList objects remain shared.
        cells = src.cells.clone();
        for (int i = 0; i < cells.length; i++) cells[i] = cells[i].clone();
    }

    public void fillAll(ExpressionList expressionList) {
        for (int i = 0; i < getRows(); i++) {
            for (int j = 0; j < getColumns(); j++) {
                // Each cell gets its own copy, so filling from one list does not link the cells.
                this.cells[i][j] = expressionList.copy();
            }
        }
    }

    @Override
    public void writeTo(ExpressionList tokens, JSONObject json) {

    }

    @Override
    public void readFrom(JSONObject json) {

    }

    public void writeJson(Attributes attributes) {
        // Writes row, col and value in the layout the Attributes constructor reads. Each cell is
        // serialised into its own Attributes node.
        TokenWriter writer = new TokenWriter();
        attributes.put("row", getRows());
        attributes.put("col", getColumns());
        List<List<Attributes>> list = new ArrayList<>();
        for (int row = 0; row < getRows(); row++) {
            List<Attributes> rowList = new ArrayList<>();
            for (int col = 0; col < getColumns(); col++) {
                Attributes destNode = new Attributes();
                writer.write(getCell(row, col), destNode);
                rowList.add(destNode);
            }
            list.add(rowList);
        }
        attributes.put("value", list);
    }

    public void setCells(ExpressionList[][] cells) {
        this.cells = cells.clone();
    }

    public ExpressionList[] getRow(int row) {
        return cells[row];
    }

    public ExpressionList[][] getCells() {
        return cells;
    }

    public int getRowCount() {
        return cells.length;
    }

    public void removeRow(int i) {
        // Copies the rows before and after i into an array one shorter. For example, removing row
        // 1 of three keeps old rows 0 and 2. The grid needs at least one row.
        ExpressionList[][] newArr = new ExpressionList[cells.length - 1][getColumns()];
        System.arraycopy(cells, 0, newArr, 0, i);
        System.arraycopy(cells, i + 1, newArr, i, cells.length - i - 1);
        this.cells = newArr;
    }

    public void resize(int rows, int cols) {
        // r is the row count before any change and decides how many rows to add. Example: resizing
        // 2 by 2 to 3 by 4 first widens both rows to 4, keeping cells 0 and 1 and adding empty
        // lists, then appends one row of 4 empty lists. Narrowing keeps the first cols cells, and
        // fewer rows drops rows from the end.
        int r = getRows();
        if (getColumns() != cols) {
            for (int i = 0; i < r; i++) {
                ExpressionList[] oldRow = cells[i];
                cells[i] = new ExpressionList[cols];
                for (int j = 0; j < cols; j++) {
                    if (j >= oldRow.length) {
                            cells[i][j] = new ExpressionList();
                    } else {
                        cells[i][j] = oldRow[j];
                    }
                }
            }
        }
        if (rows > getRows()) {
            for (int i = 1; i <= rows - r; i++) {
                ExpressionList[] row = new ExpressionList[cols];
                for (int j = 0; j < row.length; j++) {
                    row[j] = ExpressionList.empty();
                }

                // insertRow copies the current column count, which equals cols after the widening
                // step. When the grid was empty, it takes the row's length instead.
                insertRow(getRows(), row);
            }
        } else if (rows < r) {
            while (getRows() > rows) {
                removeRow(getRows() - 1);
            }
        }
    }

    public void putCell(int i, int j, ExpressionList el) {
        // Unlike setCell, stores the given list itself, so the caller and the grid share it.
        cells[i][j] = el;
    }

    public void assignFrom(ArrayExpression e) {
        if (e == null) {
            return;
        }
        // Shares e's outer array, so in-place changes through either grid appear in both until one
        // of them replaces its outer array.
        cells = e.cells;
    }

    public void replaceCells(ExpressionList[][] expressionLists) {
        cells = expressionLists;
    }

    public void fillRandom() {
        for (ExpressionList[] row : cells) {
            for (ExpressionList el : row) {
                // Replaces each cell list's contents in place with one random digit token, so any
                // grid sharing these lists sees the change.
                el.setSingle(DigitFactory.randomDigit());
            }
        }
    }

    @Override
    public Object clone() {
        return copyArray();
    }

    public ExpressionList[][] cellArray() {
        return cells;
    }

    public int[] getSize() {
        int rowCount = getRowCount();
        // The column count comes from row 0, and a grid with no rows reports 0 by 0.
        return rowCount > 0 ? new int[]{rowCount, getRow(0).length} : new int[]{0, 0};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArrayExpression)) {
            return false;
        }

        ArrayExpression that = (ArrayExpression) o;

        // deepEquals compares cells with List equality, so grids match when every cell holds equal
        // tokens in the same order. hashCode uses the matching deepHashCode.
        return Arrays.deepEquals(getCells(), that.getCells());

    }

    public int getRows() {
        return getSize()[0];
    }

    public int getColumns() {
        return getSize()[1];
    }

    public Dimensions getDimensions() {
        return new Dimensions(getRows(), getColumns());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(getCells());
    }

    public ArrayExpression copyArray() {
        try {
            // Object.clone makes a field-by-field copy, and copyFrom then gives it its own outer
            // and row arrays. The class implements Cloneable, so this clone call does not throw.
            ArrayExpression copy = (ArrayExpression) super.clone();
            copy.copyFrom(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        return "ArrayExpression{" +
                "array=" + Arrays.deepToString(cells) +
                '}';
    }

    public static class Dimensions {
        private final int rows;
        private final int columns;

        public Dimensions(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Dimensions)) {
                return false;
            }

            Dimensions that = (Dimensions) o;

            return rows == that.rows && columns == that.columns;

        }

        @Override
        public int hashCode() {
            // For example, 2 rows and 3 columns hash to 65. Equal sizes give equal hashes,
            // consistent with equals.
            return 31 * rows + columns;
        }
    }
}
