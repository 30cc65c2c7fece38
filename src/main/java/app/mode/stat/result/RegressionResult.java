/*
 * Builds the same label, "=" and value table as StatsResult and also stores the regression type
 * passed in.
 */
package app.mode.stat.result;

import java.util.List;

import app.calc.result.EvalResult;
import app.stats.model.regression.RegressionType;
import expressions.ExpressionList;

/**
 * The fitted coefficients and the correlation of a regression.
 */
public class RegressionResult extends StatsResult {
    private final RegressionType type;

    public RegressionResult(ExpressionList expressions, List<EvalResult> results, RegressionType type) {
        super(expressions, results);
        this.type = type;
    }
}
