/*
 * Stores a matrix template's row and column counts on a function token and writes them out with
 * the token's other attributes, so they survive a save and reload.
 */
package expr.functions;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * The function token in front of a matrix template; it knows the template's size.
 */
public class Matrix2 extends FunctionToken {
    private int rowCount;
    private int columnCount;

    public Matrix2(int rows, int columns) {
        this("Matrix", TokenType.FUN_MATRIX, rows, columns);
    }

    /**
     * Lets subclasses reuse the counts under their own name and token type.
     */
    protected Matrix2(String name, TokenType type, int rows, int columns) {
        super("", name, type);
        rowCount = rows;
        columnCount = columns;
    }

    public Matrix2(Attributes attrs) {
        super(attrs);
        // Rebuilding fails with TokenParseException unless both counts were written.
        attrs.require("rowCount", "columnCount");
        rowCount = attrs.getInt("rowCount");
        columnCount = attrs.getInt("columnCount");
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("rowCount", rowCount);
        attrs.put("columnCount", columnCount);
    }
}
