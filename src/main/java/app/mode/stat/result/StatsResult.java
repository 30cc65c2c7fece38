/*
 * Turns parallel lists of labels and evaluated values into one matrix of rows. The matrix is
 * wrapped as a result that is shown as it is.
 */
package app.mode.stat.result;

import java.util.List;

import app.calc.result.EvalResult;
import app.calc.result.UnevaluatedResult;
import app.math.token.CharToken;
import expr.matrix.DataParser;
import expressions.ExpressionList;

/**
 * Statistics values shown as a table: one row per value, its label, "=" and the value.
 */
public class StatsResult extends UnevaluatedResult {

    public StatsResult(ExpressionList expressions, List<EvalResult> results) {
        super(new ExpressionList(DataParser.createMatrix(rows(expressions, results))));
    }

    /**
     * Row i is label i, "=", then the display of result i. For example, two labels give a 2 by 3
     * grid. results needs at least as many entries as expressions; extra results are ignored.
     */
    private static ExpressionList[][] rows(ExpressionList expressions, List<EvalResult> results) {
        ExpressionList[][] rows = new ExpressionList[expressions.size()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ExpressionList[]{new ExpressionList(expressions.get(i)),
                    new ExpressionList(new CharToken("=")), results.get(i).getDisplay()};
        }
        return rows;
    }
}
