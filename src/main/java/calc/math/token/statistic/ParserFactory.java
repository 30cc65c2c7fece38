package calc.math.token.statistic;

import app.calc.syntax.TokenType;
import expr.matrix.MatrixToken;
import expr.matrix.MatrixValue;
import expressions.ArrayExpression;

/**
 * The two statistics data tables of the editor: single-variable (x, frequency) and paired
 * (x, y, frequency); each starts empty.
 */
public class ParserFactory {
    private static final MatrixToken SINGLE = new MatrixValue("Single-Variable(X, Freq)", new ArrayExpression(0, 0), TokenType.VAR_STAT_SINGLE);
    private static final MatrixToken PAIRED = new MatrixValue("Paired-variable(X, Y)", new ArrayExpression(0, 0), TokenType.VAR_STAT_PAIRED);

    public static MatrixToken statistic1() {
        return SINGLE;
    }

    public static MatrixToken statistic2() {
        return PAIRED;
    }
}
