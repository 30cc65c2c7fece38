/*
 * Loads a data table straight into the one- or two-variable statistic parser from ParserFactory,
 * then asks the StatEvaluator singleton for descriptive or regression results with caching off.
 * rows flattens the result into "label=value;" text so that a whole table can be compared at once.
 */
package app.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import calc.math.token.statistic.ParserFactory;
import app.stats.model.regression.RegressionType;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * Statistics of the data in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class StatEvaluatorTest {

    /**
     * The result's first display token is a matrix; column 0 holds a row's label and column 2 its
     * value, which is rendered with a fresh config, while column 1 is skipped.
     */
    private static String rows(EvalResult result) {
        StringBuilder text = new StringBuilder();
        for (ExpressionList[] row : ((MatrixToken) result.getDisplay().get(0)).getMatrix().getCells()) {
            text.append(ExprFormatter.toText(row[0])).append('=').append(ExprFormatter.render(row[2], EvaluateConfig.create()));
            text.append(';');
        }
        return text.toString();
    }

    @Test
    public void meanAndDeviationOfOneVariable() {
        ParserFactory.statistic1().setAssociativity(new ArrayExpression(new int[][]{{4}, {1}, {5}, {3}, {2}}));
        EvaluateConfig config = EvaluateConfig.create();
        config.setCacheEnabled(false);
        String text = rows(StatEvaluator.getInstance().evaluateDescriptive(config));
        // For 4, 1, 5, 3, 2: Σx = 15, Σx² = 55, mean 3, population variance 55/5 - 9 = 2, sample
        // variance (55 - 45)/4 = 5/2. Q1 is the median of {1, 2} = 3/2 and Q3 the median of {4, 5}
        // = 9/2.
        assertEquals("x̄=3;Σx=15;Σx²=55;σx=Sqrt(2);σ²x=2;sx=Sqrt(5/2);s²x=5/2;n=5;minX=1;Q1=3/2;med=3;Q3=9/2;maxX=5;", text);
    }

    @Test
    public void linearRegressionSkipsIncompleteRows() {
        ArrayExpression data = new ArrayExpression(new int[][]{{1, 2}, {2, 4}, {5, 0}, {7, 0}, {3, 6}});
        // Rows 2 and 3 (zero-based) lose their y value, leaving (1,2), (2,4), (3,6), which all lie
        // on y = 2x.
        data.setCell(2, 1, new ExpressionList());
        data.setCell(3, 1, new ExpressionList());
        ParserFactory.statistic2().setAssociativity(data);
        EvaluateConfig config = EvaluateConfig.create().setVariableMode(RegressionType.LINEAR_REG);
        config.setCacheEnabled(false);
        String text = rows(StatEvaluator.getInstance().evaluateRegression(config));
        // Only the tail is checked: slope b = 2 and correlation r = 1 for points exactly on a
        // line.
        assertTrue(text, text.endsWith(";b=Rationalize(2.0);r=1;"));
    }
}
