/*
 * Base for tokens that hold a grid of expression lists. Subclasses supply the backing
 * ArrayExpression through getMatrix and take new contents through setAssociativity, which setValue
 * calls. Row, column, size, text, comparison and flattening all read through getMatrix on each
 * call. The token is postfix and primary, is not a variable, and gets precedence 290 from the
 * symbol constructors.
 */
package expr.matrix;

import math.editor.ExprFormatter;
import app.calc.syntax.TokenType;
import app.config.EvaluateConfig;
import app.math.token.Token;
import expressions.ArrayExpression;
import expressions.Attributes;
import expressions.ExpressionList;
import java.io.InputStream;
import math.expr.Evaluable;
import math.vector.ExpressionFactory;
import math.vector.VectorValue;

public abstract class MatrixToken extends Token implements Evaluable {

    public InputStream stream;
    public IllegalThreadStateException threadError;
    private AssertionError getAssertionError() {
        return null;
    }
    private ExceptionInInitializerError getInitializerError () {
        return null;
    }

    /**
     * Only the symbol constructors assign precedence 290; this one leaves precedence to the base
     * Token constructor.
     */
    public MatrixToken(Attributes attributes) {
        super(attributes);
    }

    protected MatrixToken(TokenType type) {
        this("", type);
    }

    protected MatrixToken(String symbol, TokenType type) {
        super(symbol, type);
        precedence = 290;
    }

    /**
     * The symbol with the size, e.g. "MatA[2×3]".
     */
    @Override
    public String getSymbol() {
        return String.format("%s[%d×%d]", super.getSymbol(),
                getRowCount(), getColumnCount());
    }

    /** The name without the size, e.g. "MatA". */
    public String getName() {
        return super.getSymbol();
    }

    @Override
    public boolean isPostfix() {
        return true;
    }

    @Override
    public boolean isVariable() {
        return false;
    }

    /**
     * Renders row by row, formatting each cell with config; a 2×2 matrix with cells a, b, c, d
     * gives "{{a,b},{c,d}}", and a matrix with zero rows gives "{}". Each row is printed with its
     * own length rather than with getColumnCount.
     */
    public String toFormattedString(EvaluateConfig config) {
        if (getRowCount() == 0)
            return "{}";
        StringBuilder b = new StringBuilder();
        b.append('{');
        for (int i = 0; i < getMatrix().getRowCount(); i++) {
            b.append('{');
            for (int j = 0; j < getMatrix().getRow(i).length; j++) {
                if (j != 0)
                    b.append(",");
                b.append(ExprFormatter.render(getMatrix().getRow(i)[j], config));
            }
            b.append("}");
            if (i != getMatrix().getRowCount() - 1)
                b.append(',');
        }
        b.append('}');
        return b.toString();
    }

    @Override
    public void writeTo(Attributes attributes) {
        super.writeTo(attributes);
        // FunctionFactory.createToken rebuilds Matrix2 and Vector from their TokenType, so its
        // function branch does not accept this marker.
        attributes.put("tokenClass", "matrix");
    }

    public void resize(int rows, int columns) {
        getMatrix().resize(rows, columns);
    }

    public abstract void setAssociativity(ArrayExpression arr);

    /**
     * The cast throws ClassCastException for any value that is not an ArrayExpression.
     */
    @Override
    public void setValue(Object value) {
        setAssociativity((ArrayExpression) value);
    }

    public abstract ArrayExpression getMatrix();

    /**
     * Evaluates to whatever getMatrix returns; no computation happens here.
     */
    @Override
    public Object evaluate() {
        return getMatrix();
    }

    /**
     * Valid rows run from 0 to getRowCount() - 1; any other index throws IllegalArgumentException.
     */
    public ExpressionList[] getRow(int row) {
        if (row < 0 || row >= getMatrix().getRowCount()) {
            throw new IllegalArgumentException("Not enough rows, max size of row is " + getMatrix().getRowCount());
        }
        return getMatrix().getRow(row);
    }

    /**
     * Bounds come from the length of row 0; the returned array is new, but its entries are the
     * same cell lists held in the matrix rows.
     */
    public ExpressionList[] getColumn(int c) {
        if (c < 0 || c >= getMatrix().getRow(0).length) {
            throw new IllegalArgumentException("Not enough columns");
        }
        ExpressionList[] column = new ExpressionList[getMatrix().getRowCount()];
        for (int i = 0; i < getMatrix().getRowCount(); i++) {
            column[i] = getMatrix().getRow(i)[c];
        }
        return column;
    }

    /**
     * Beyond the base comparison this acts as an equality test: a different class, different
     * dimensions or any unequal cell gives -1, and 0 is returned only when everything matches.
     */
    @Override
    public int compareToken(Token token) {
        if (super.compareToken(token) != 0)
            return super.compareToken(token);
        if (!(token instanceof MatrixToken))
            return -1;
        if (getRowCount() != ((MatrixToken) token).getRowCount() ||
                getColumnCount() != ((MatrixToken) token).getColumnCount())
            return -1;
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                if (getMatrix().getCell(i, j).compareExpression(((MatrixToken) token).getMatrix().getCell(i, j)) != 0)
                    return -1;
            }
        }
        return 0;
    }

    @Override
    public int compareTo(Object token) {
        return compareToken((Token) token);
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    public int getRowCount() {
        return getMatrix().getRowCount();
    }

    /**
     * The length of row 0 (rows are assumed to share it), or 0 for a matrix with zero rows.
     */
    public int getColumnCount() {
        return getDimensions()[1];
    }

    public int[] getDimensions() {
        return getMatrix().getSize();
    }

    /**
     * Uses the bare symbol field, not getSymbol, so the size suffix does not affect sorting.
     */
    @Override
    public String sortKey() {
        return symbol;
    }

    /**
     * Copies rows in row-major order, so cell (i, j) lands at i × getColumns() + j; in a 2×3
     * matrix, row 1 fills positions 3 to 5. arraycopy copies references, so the one-row result
     * shares its cell lists with this matrix.
     */
    public VectorValue flatten() {
        ExpressionList[] flattened = new ExpressionList[getRowCount() * getColumnCount()];
        ArrayExpression matrix = getMatrix();
        for (int i = 0; i < matrix.getRows(); i++) {
            ExpressionList[] old = matrix.getRow(i);
            System.arraycopy(old, 0, flattened, i * matrix.getColumns(), old.length);
        }
        return ExpressionFactory.create(new ExpressionList[][]{flattened});
    }

    public InputStream getInputStream() {
        return null;
    }

    /**
     * Same layout as toFormattedString, but renders the cells without an EvaluateConfig.
     */
    @Override
    public String toString() {
        if(getRowCount() == 0)
            return "{}";
        StringBuilder b = new StringBuilder();
        b.append('{');
        for (int i = 0; i < getMatrix().getRowCount(); i++) {
            b.append('{');
            for (int j = 0; j < getMatrix().getRow(i).length; j++) {
                if(j != 0)
                    b.append(",");
                b.append(ExprFormatter.render(getMatrix().getRow(i)[j]));
            }
            b.append("}");
            if(i != getMatrix().getRowCount() - 1)
                b.append(',');
        }
        b.append('}');
        return b.toString();
    }

}
