package expr.matrix;

import app.calc.syntax.TokenType;
import expressions.ArrayExpression;
import expressions.Attributes;

/**
 * A matrix value: a stored matrix (MatA ... MatAns) or, with an empty symbol, a written one.
 */
public class MatrixValue extends MatrixToken {
    private final ArrayExpression matrix;

    public MatrixValue(String symbol, ArrayExpression matrix, TokenType type) {
        super(symbol, type);
        this.matrix = matrix;
    }

    MatrixValue(Attributes attrs) {
        super(attrs);
        matrix = new ArrayExpression(attrs.getAttributes("value"));
    }

    @Override
    public void setAssociativity(ArrayExpression arr) {
        matrix.assignFrom(arr);
    }

    @Override
    public ArrayExpression getMatrix() {
        return matrix;
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        // A stored matrix is found again by its type; only a written one carries its cells.
        if (symbol.isEmpty()) {
            Attributes value = new Attributes();
            matrix.writeJson(value);
            attrs.put("value", value);
        }
    }
}
