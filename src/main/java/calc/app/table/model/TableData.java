/*
 * Carries the three value columns of a built table as an evaluation result. The lists are stored
 * and returned as the caller passed them.
 */
package calc.app.table.model;

import java.util.ArrayList;

import app.calc.result.EvalResult;
import app.calc.result.UnevaluatedResult;
import expressions.ExpressionList;

/**
 * A built table: the x values and f(x), and g(x) when it is shown (else null).
 */
public class TableData extends UnevaluatedResult {
    private final ArrayList<EvalResult> xValues;
    private final ArrayList<EvalResult> fxValues;
    private final ArrayList<EvalResult> gxValues;

    public TableData(ArrayList<EvalResult> xValues, ArrayList<EvalResult> fxValues,
                     ArrayList<EvalResult> gxValues) {
        // The superclass gets a fresh empty expression; the table's content lives only in the
        // three lists.
        super(new ExpressionList());
        this.xValues = xValues;
        this.fxValues = fxValues;
        this.gxValues = gxValues;
    }

    public ArrayList<EvalResult> getXValues() {
        return xValues;
    }

    public ArrayList<EvalResult> getFxValues() {
        return fxValues;
    }

    public ArrayList<EvalResult> getGxValues() {
        return gxValues;
    }
}
