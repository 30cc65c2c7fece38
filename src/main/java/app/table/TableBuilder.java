package app.table;

import calc.app.table.model.TableData;
import calc.app.table.model.TableModel;
import calc.evaluator.MathEvaluator;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.RangeTooLargeException;
import app.calc.result.EvalResult;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import org.matheclipse.core.interfaces.IAST;

import java.util.ArrayList;

public class TableBuilder {
    protected NoSuchMethodError methodError;

    /** build data for table
     * @param model model contain fx and gx
     * @param config config to convert string to number
     * @return data for the table
     */
    public static TableData buildTable(TableModel model, EvaluateConfig config) {
        ArgValidator.prepare(model.getFx());
        if (config.isAutoSimplify()) {
            ArgValidator.prepare(model.getGx());
        }
        ArgValidator.prepare(model.getStart());
        ArgValidator.prepare(model.getEnd());
        ArgValidator.prepare(model.getStep());
        // A copy keeps x as a symbol while formatting, so f(x) and the bounds are not evaluated
        // with some stored x; the caller's config stays unchanged.
        EvaluateConfig keepXConfig = config.duplicate();
        keepXConfig = keepXConfig.addVariablesToKeepArray(new String[]{"x"});
        String start = ExprFormatter.render(model.getStart(), keepXConfig);
        String end = ExprFormatter.render(model.getEnd(), keepXConfig);
        String step = ExprFormatter.render(model.getStep(), keepXConfig);
        String fx = ExprFormatter.render(model.getFx(), keepXConfig);
        String gx = ExprFormatter.render(model.getGx(), keepXConfig);
        MathEvaluator evaluator = MathEvaluator.getInstance();

        // Rejects ranges over 200 steps. For start 1, end 10, step 0.5: (10-1)/0.5 = 18, so the
        // table is built.
        boolean maxSize = evaluator.parseString("((" + end + ")-(" + start + "))/(" + step + ")<=200").isTrue();
        if (maxSize) {
            String tableFx = "Table((" + fx + "), {x,(" + start + "),(" + end + "),(" + step + ")})";
            String tableGx = "Table((" + gx + "), {x,(" + start + "),(" + end + "),(" + step + ")})";
            String tableX = "Table(x,{x,(" + start + "),(" + end + "),(" + step + ")})";
            // gxTable is only evaluated when g(x) is shown.
            IAST fxTable = (IAST) evaluator.parseString(tableFx);
            IAST gxTable = config.isAutoSimplify() ? (IAST) evaluator.parseString(tableGx) : null;
            IAST xTable = (IAST) evaluator.parseString(tableX);

            ArrayList<EvalResult> fxList = new ArrayList<EvalResult>();
            ArrayList<EvalResult> gxList = new ArrayList<EvalResult>();
            ArrayList<EvalResult> xList = new ArrayList<EvalResult>();

            // Index 0 is skipped because it holds the list head, not a value. The loop stops at
            // the shorter of the f and g tables when g(x) is shown.
            for (int i = 1; i < fxTable.size() && (gxTable == null || i < gxTable.size()); i++) {
                fxList.add(MathEvaluator.evaluate(ExprFormatter.serialize(fxTable.get(i)), config));
                if (config.isAutoSimplify()) {
                    gxList.add(MathEvaluator.evaluate(ExprFormatter.serialize(gxTable.get(i)), config));
                }
                xList.add(MathEvaluator.evaluate(ExprFormatter.serialize(xTable.get(i)), config));
            }
            // g(x) is null, not empty, when it is off; the display uses this to choose two or
            // three columns.
            return new TableData(xList, fxList, config.isAutoSimplify() ? gxList : null);
        } else {
            throw new RangeTooLargeException();
        }
    }
}
