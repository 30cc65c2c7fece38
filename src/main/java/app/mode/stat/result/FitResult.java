package app.mode.stat.result;

import java.util.List;

import app.calc.result.EvalResult;
import expressions.ExpressionList;

/**
 * The sums, means and deviations of paired data.
 */
public class FitResult extends StatsResult {

    public FitResult(ExpressionList expressions, List<EvalResult> results) {
        super(expressions, results);
    }
}
