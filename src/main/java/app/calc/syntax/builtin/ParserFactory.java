package app.calc.syntax.builtin;

import app.calc.syntax.TokenType;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;

/**
 * The statistics editor's two data tables: one variable with frequencies, and paired x, y.
 */
public class ParserFactory {
    private static final MatrixToken SINGLE = DataParser.stored("Single-Variable(X, Freq)", TokenType.VAR_STAT_SINGLE);
    private static final MatrixToken PAIRED = DataParser.stored("Paired-variable(X, Y)", TokenType.VAR_STAT_PAIRED);

    public static MatrixToken getSingleVariableTable() {
        return SINGLE;
    }

    public static MatrixToken getTwoVariableTable() {
        return PAIRED;
    }
}
