package app.calc.result;

import org.matheclipse.core.interfaces.IAST;

import app.math.token.Token;
import expr.matrix.MatrixToken;
import expressions.ExpressionList;

/**
 * A list or table value held in one matrix token; the engine's list is kept beside it.
 */
public class MatrixResult extends BaseResult {
    private final IAST list;

    public MatrixResult(final MatrixToken matrix, final IAST list) {
        super(new ExpressionList(new Token[]{matrix}));
        this.list = list;
    }

    public IAST getList() {
        return list;
    }
}
