package app.calc.result;

import org.matheclipse.core.interfaces.IAST;

import expr.matrix.MatrixToken;

/**
 * A matrix value held in one matrix token.
 */
public class ListResult extends MatrixResult {
    public ListResult(final MatrixToken matrix, final IAST list) {
        super(matrix, list);
    }
}
