/*
 * Builds f(x) tables straight from a TableModel with TableBuilder, without the UI. model fills the
 * rows it is given, and column joins a column's displayed values with spaces so a whole column can
 * be compared as one string.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import calc.app.table.model.TableData;
import calc.app.table.model.TableModel;
import calc.math.evaluator.error.RangeTooLargeException;
import math.editor.ExprFormatter;

/**
 * The table of f(x) over Start, End and Step.
 */
@RunWith(RobolectricTestRunner.class)
public class TableBuilderTest {

    private static TableModel model(String fx, String start, String end, String step) {
        TableModel model = new TableModel();
        // Row indices: 0 f(x), 1 g(x) (left as null, so never set), 2 Start, 3 End, 4 Step.
        String[] rows = {fx, null, start, end, step};
        for (int i = 0; i < rows.length; i++) {
            // Null rows are skipped; each set row gets the same text parsed twice as its two
            // expressions.
            if (rows[i] != null) model.setRow(i, ExprFormatter.parse(rows[i]), ExprFormatter.parse(rows[i]));
        }
        return model;
    }

    private static String column(Iterable<EvalResult> values) {
        StringBuilder text = new StringBuilder();
        for (EvalResult value : values) text.append(ExprFormatter.toText(value.getDisplay())).append(' ');
        return text.toString().trim();
    }

    @Test
    public void squaresFromOneToThree() {
        EvaluateConfig config = EvaluateConfig.create();
        // Simplification is off, so the columns are compared as built.
        config.setAutoSimplify(false);
        TableData data = TableBuilder.buildTable(model("x^2", "1", "3", "1"), config);
        assertEquals("1 2 3", column(data.getXValues()));
        assertEquals("1 4 9", column(data.getFxValues()));
        // g(x) was never set, so the table has no g(x) column at all.
        assertNull(data.getGxValues());
    }

    @Test(expected = RangeTooLargeException.class)
    public void moreThanTwoHundredRowsAreRefused() {
        // 0 to 1000 step 1 would be 1001 rows, past the two-hundred-row limit, so building stops
        // with RangeTooLargeException.
        TableBuilder.buildTable(model("x", "0", "1000", "1"), EvaluateConfig.create());
    }
}
