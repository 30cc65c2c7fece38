package expr.functions;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * The function token in front of a vector template: a matrix of one row.
 */
public class Vector extends Matrix2 {

    public Vector(int size) {
        super("Vector", TokenType.FUN_VECTOR, 1, size);
    }

    public Vector(Attributes attrs) {
        super(attrs);
    }
}
