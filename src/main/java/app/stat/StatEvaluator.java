/*
 * Computes descriptive statistics, regression fits and a regression plot from the statistical data
 * editor by loading the editor rows into a symbolic engine and evaluating named formulas there.
 * Each public entry point first calls prepareEvaluation, which parses the editor matrix, drops
 * rows with an empty cell, expands each row by its frequency into the engine variable $data,
 * stores the mode's model as $expr, and defines the formulas unless they are already present.
 * Results then come from evaluating built-in tokens such as MeanX one at a time through
 * MathEvaluator, so every formula reads whatever $data was loaded last. One shared instance is
 * handed out by getInstance.
 */
package app.stat;

import calc.evaluator.MathEvaluator;
import calc.evaluator.NumericEvaluator;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.EmptyDataException;
import app.error.SyntaxException;
import app.calc.result.EvalResult;
import app.calc.result.PlotResult;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import app.startup.CalcCallbacks.EvalFunction;
import app.calc.syntax.builtin.BuiltinFunctions;
import calc.math.token.statistic.ParserFactory;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import app.math.token.Token;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.GraphObject;
import app.graph.model.GraphPoint;
import app.graph.style.PlotStyles;
import app.mode.stat.result.FitResult;
import app.mode.stat.result.RegressionResult;
import app.stats.model.regression.RegressionType;
import app.mode.stat.result.StatsResult;
import com.soltavik.common.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IInteger;
import org.matheclipse.core.interfaces.IExpr;

public class StatEvaluator implements EvalFunction {
    private static final String TAG = "StatEvaluator";
    /**
     * Engine variable holding the expanded data rows; the formula strings in Formulas and
     * createRegressionPlot spell this name out literally, so renaming it here alone would leave
     * them reading a different symbol.
     */
    private static final String DATA_SYMBOL = "$data";
    /**
     * Engine variable holding the parsed model of the current mode; the coefficient formulas fit
     * $a, $b and $c of this expression in the variable $x.
     */
    private static final String EXPR_SYMBOL = "$expr";
    private static StatEvaluator instance;

    private StatEvaluator() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor leaves this as the only way to obtain one.
     */
    public static StatEvaluator getInstance() {
        if (instance == null) {
            instance = new StatEvaluator();
        }
        return instance;
    }

    /**
     * Works on copyArray's result rather than on the given array. A row is dropped when any of its
     * cells is empty, and the index steps back so the row that slides into its place is checked
     * too: for rows A, (blank), B, removing row 1 returns i to 1 and B is examined next.
     */
    private ArrayExpression removeIncompleteRows(ArrayExpression array) {
        ArrayExpression copy = array.copyArray();
        for (int i = 0; i < copy.getRows(); i++) {
            inner:
            for (ExpressionList e : copy.getRow(i)) {
                if (e.isEmpty()) {
                    // The post-decrement removes row i, then the loop's i++ brings i back to the
                    // same index.
                    copy.removeRow(i--);
                    break inner;
                }
            }
        }
        return copy;
    }

    /**
     * evaluate a single token with the given config
     */
    private static EvalResult evaluateSingleColumn(Token function, EvaluateConfig config) {
        // Wraps the one token in its own list so each statistic is evaluated and reported
        // separately.
        return evaluateRows(new ExpressionList(function), config);
    }

    /**
     * define the statistic functions in the engine, unless they are already defined
     */
    private void defineFunctions(ExprEvaluator engine) {
        // The lookup uses the complete SumX2 definition string as the key; any result other than
        // null, NIL or Null is taken to mean the whole set exists, so every other definition is
        // skipped as well.
        IExpr defined = engine.getVariable(Formulas.SUM_X2);
        if (defined != null && defined != F.NIL && defined != F.Null) {
            if (DebugLog.ENABLED) {
                DebugLog.log(TAG, "defineFunction: defined");
            }
            return;
        }
        // Each eval installs a delayed definition (:=), so nothing is computed here; the formulas
        // are re-evaluated against the current $data whenever a statistic is requested.
        engine.eval(Formulas.SUM_X2);

        engine.eval(Formulas.SUM_X);
        engine.eval(Formulas.SUM_Y2);
        engine.eval(Formulas.SUM_Y);
        engine.eval(Formulas.SUM_XY);
        engine.eval(Formulas.SUM_X3);
        engine.eval(Formulas.SUM_X2Y);
        engine.eval(Formulas.SUM_X4);
        //NumberOfItem is identify with length of data
        engine.eval(Formulas.NUMBER_OF_ITEM);
        //MeanX
        engine.eval(Formulas.MEAN_X);
        //PopulationStdX
        engine.eval(Formulas.POPULATION_STD_X);
        //PopulationStd2X
        engine.eval(Formulas.POPULATION_STD2_X);
        //SampleStdX
        engine.eval(Formulas.SAMPLE_STD_X);
        engine.eval(Formulas.SAMPLE_STD2_X);
        //MeanY
        engine.eval(Formulas.MEAN_Y);
        engine.eval(Formulas.POPULATION_STD_Y);
        engine.eval(Formulas.POPULATION_STD2_Y);
        engine.eval(Formulas.SAMPLE_STD_Y);
        engine.eval(Formulas.SAMPLE_STD2_Y);
        // minimum and maximum
        engine.eval(Formulas.MIN_X);
        engine.eval(Formulas.MAX_X);
        //median and quantile
        engine.eval(Formulas.MEDIAN);
        engine.eval(Formulas.QUANTILE1);
        engine.eval(Formulas.QUANTILE3);

        engine.eval(Formulas.MIN_Y);
        engine.eval(Formulas.MAX_Y);

        engine.eval(Formulas.CORRELATION);
        engine.eval(Formulas.A_COEFFICIENT);
        engine.eval(Formulas.B_COEFFICIENT);
        engine.eval(Formulas.C_COEFFICIENT);

        //regression
        engine.eval(Formulas.REGRESSION_EXPRESSION);
        engine.eval(Formulas.ESTIMATE_X);
        engine.eval(Formulas.ESTIMATE_Y);

        //normal distribution
        engine.eval(Formulas.NORMALIZE_VARIATE);
        // The CDF helpers call CDFNormalDistP and read MeanX and PopulationStdX; because the
        // definitions are delayed, those names only need to exist by the time a query runs.
        engine.eval(Formulas.CDF_NORMAL_P);
        engine.eval(Formulas.CDF_NORMAL_Q);
        engine.eval(Formulas.CDF_NORMAL_R);
    }

    @Override
    public EvalResult evaluate(ExpressionList expr, EvaluateConfig config) {
        // Loading data first means each call sees the current editor contents rather than the
        // $data of an earlier call.
        prepareEvaluation(config);
        return evaluateRows(expr, config);
    }

    private static EvalResult evaluateRows(ExpressionList expr, EvaluateConfig config) {
        return MathEvaluator.evaluateWithDefaults(expr, config);
    }

    /**
     * Read data from editor and save to variable $data
     */
    private void loadData(EvaluateConfig config) {
        MathEvaluator engine = MathEvaluator.getInstance();
        RegressionType type = config.getVariableMode();
        // The parser depends on the mode, statistic1 for single-variable data and statistic2
        // otherwise. Incomplete rows are removed before conversion, so a half-filled row never
        // reaches the frequency checks.
        MatrixToken parsed = DataParser.toToken(removeIncompleteRows((type.isSingleVariable()
                ? ParserFactory.statistic1()
                : ParserFactory.statistic2()).getMatrix()));
        // The one-column builder yields rows {x} and the two-column builder rows {x, y}; the
        // formulas address x as column 1 and y as column 2.
        engine.setVariable(DATA_SYMBOL, type.isSingleVariable()
                ? buildSingleColumnData(parsed, config)
                : buildTwoColumnData(parsed, config));
        // When the mode has no formula, $expr is not set here and keeps whatever value an earlier
        // call gave it.
        if (type.getFormula() != null) {
            IExpr function = engine.parseRaw(type.getFormula());
            engine.setVariable(EXPR_SYMBOL, function);
        }
    }

    /**
     * @param parsed matrix data from data editor
     * @return array to MatrixToken with the following format<br/>
     * <p>
     * { {x1}{x2}{x3}{x4}{x5}{x6}{xi} ...}
     */
    IAST buildSingleColumnData(MatrixToken parsed, EvaluateConfig config) {
        MathEvaluator defaultEvaluator = MathEvaluator.getInstance();
        ArrayExpression array = parsed.getMatrix();
        IAST ds = F.ListAlloc();
        for (int row = 0; row < array.getRowCount(); row++) {
            final ExpressionList[] r = array.getRow(row);
            ArgValidator.prepare(r[0]);
            String x = ExprFormatter.render(r[0], config);
            String frequency;
            // With isCacheEnabled set, the second column is read as the row's frequency; otherwise
            // each row counts once.
            if (config.isCacheEnabled()) {
                ArgValidator.prepare(r[1]);
                frequency = ExprFormatter.render(r[1], config);
            } else {
                frequency = "1";
            }
            // x is only parsed, so it stays symbolic in $data, while the frequency is evaluated
            // because it must reduce to an integer count; an entry of 2+1 becomes 3.
            IExpr x1 = defaultEvaluator.parseRaw(x);
            IExpr y1 = defaultEvaluator.evaluateThreaded(defaultEvaluator.parseRaw(frequency));
            if (!y1.isInteger()) {
                throw new SyntaxException("Frequency must be integer value");
            }
            // Counts above 1000 are rejected and 1000 itself passes. A zero or negative count
            // passes both checks and makes the loop below run zero times, so that row adds
            // nothing.
            if (((IInteger) y1).longValue() > 1000) {
                throw new SyntaxException("Frequency must be lower than 1000");
            }
            IInteger count = (IInteger) y1;
            // appendClone yields a new list, hence the reassignment; x = 4 with frequency 3
            // appends {4} three times.
            for (int i = 0; i < count.intValue(); i++) {
                ds = ds.appendClone(F.List(new IExpr[]{x1}));
            }
        }
        // Reached both when no rows survive removal and when every count was zero or negative.
        if (ds.argSize() == 0) {
            throw new EmptyDataException("Data is empty. Please enter data in statistical editor!");
        }
        return ds;
    }

    void prepareEvaluation(EvaluateConfig config) {
        // Data is loaded before the definitions; the defined-check and the definitions run under
        // the engine's lock, as one step relative to other code that locks the same engine.
        loadData(config);
        ExprEvaluator engine = MathEvaluator.getInstance().getEngine();
        synchronized (engine) {
            defineFunctions(engine);
        }
    }

    public PlotResult createRegressionPlot(EvaluateConfig config) {
        List<GraphObject> objects = new ArrayList<>();
        // Works on a duplicate forced to DECIMAL, so the caller's config keeps its calculation
        // type while the points come out numeric.
        EvaluateConfig newconfig = config.duplicate();
        newconfig.setCalculationType(CalculationType.DECIMAL);
        prepareEvaluation(newconfig);
        MathEvaluator engine = MathEvaluator.getInstance();
        IExpr fetched = engine.parseRaw("$data");
        // Numeric evaluation turns symbolic entries into numbers so evalDouble can read each
        // coordinate.
        IExpr evaluated = NumericEvaluator.evaluateNumericTree(fetched);
        // Bounds start from a fixed window of x in [-3, 3] and y in [-5, 5] and only grow to take
        // in the points.
        double x_min = -3, x_max = 3;
        double y_min = -5, y_max = 5;
        // Index 0 of an engine expression is its head, so data rows start at 1. Each row is read
        // as {x, y}, so this path expects two-column data.
        for (int i = 1; i < evaluated.size(); i++) {
            IExpr row = evaluated.getAt(i);
            double x = row.getAt(1).evalDouble();
            double y = row.getAt(2).evalDouble();
            objects.add(new GraphPoint(x, y, PlotStyles.STYLES[0]));
            x_min = Math.min(x_min, x);
            x_max = Math.max(x_max, x);
            y_min = Math.min(y_min, y);
            y_max = Math.max(y_max, y);
        }
        // The padding is a tenth of the x span and is applied to both axes; for x from -3 to 7 it
        // is 1, giving x bounds -4 to 8.
        double delta = (x_max - x_min) / 10;
        // Inserted at index 0 so the bounds come before the points and the curve.
        objects.add(0, new GraphBounds(x_min - delta, x_max + delta, y_min - delta, y_max + delta));
        // The fitted model is serialized and its $ signs removed, so the model variable $x reads
        // as x for CartesianFunction.
        String function_code = ExprFormatter.serialize(engine.parseString("RegressionExpression"));
        function_code = function_code.replace("$", "");
        objects.add(new CartesianFunction(function_code, PlotStyles.STYLES[1]));
        return new PlotResult(objects);
    }

    /**
     * @param parsed matrix data from data editor
     * @return list of {x, y} pairs, each repeated by its frequency
     * <p>
     * eg input
     * <p>
     * { 1 2
     * 3 5
     * 2 7}
     * </p>
     * The result is <br/>
     * <p>
     * { {1,2}{3,5}{2,7}}
     * </p>
     */
    IAST buildTwoColumnData(MatrixToken parsed, EvaluateConfig config) {
        MathEvaluator defaultEvaluator = MathEvaluator.getInstance();
        ArrayExpression array = parsed.getMatrix();
        IAST ds = F.ListAlloc();
        for (int row = 0; row < array.getRowCount(); row++) {
            final ExpressionList[] r = array.getRow(row);
            String x = ExprFormatter.render(r[0], config);
            String y = ExprFormatter.render(r[1], config);
            String frequency;
            // The frequency column is used only when isCacheEnabled is set and the row actually
            // has a third cell; otherwise each pair counts once.
            if (config.isCacheEnabled() && r.length > 2) {
                frequency = ExprFormatter.render(r[2], config);
            } else {
                frequency = "1";
            }
            IExpr x1 = defaultEvaluator.parseRaw(x);
            IExpr y1 = defaultEvaluator.parseRaw(y);
            // x and y stay as parsed; only the frequency is evaluated, since it has to reduce to
            // an integer count.
            IExpr y2 = defaultEvaluator.evaluateThreaded(defaultEvaluator.parseRaw(frequency));
            if (!y2.isInteger()) {
                throw new SyntaxException("Frequency must be integer value");
            }
            // Same limits as the single-column builder: above 1000 is rejected, and a zero or
            // negative count drops the pair.
            if (((IInteger) y2).longValue() > 1000) {
                throw new SyntaxException("Frequency must be lower than 1000");
            }
            IInteger count = (IInteger) y2;
            for (int i = 0; i < count.intValue(); i++) {
                ds = ds.appendClone(F.List(new IExpr[]{x1, y1}));
            }
        }
        if (ds.argSize() == 0) {
            throw new EmptyDataException("Data is empty. Please enter data in statistical editor!");
        }
        return ds;
    }

    /**
     * Evaluates each descriptive statistic as its own expression; StatsResult receives tokens and
     * results in the same order, from the mean through the quartiles to the maximum.
     */
    public StatsResult evaluateDescriptive(EvaluateConfig config) {
        prepareEvaluation(config);
        ExpressionList expressions = new ExpressionList(BuiltinFunctions.meanX(),
                BuiltinFunctions.sumX(), BuiltinFunctions.sumX2(), BuiltinFunctions.populationStdX(),
                BuiltinFunctions.populationVarianceX(), BuiltinFunctions.sampleStdX(), BuiltinFunctions.sampleVarianceX(),
                BuiltinFunctions.numberOfItems(), BuiltinFunctions.minX(), BuiltinFunctions.quartile1(),
                BuiltinFunctions.median(), BuiltinFunctions.quartile3(), BuiltinFunctions.maxX());
        List<EvalResult> resultList = new ArrayList<>();
        for (Token expr : expressions) {
            EvalResult result = evaluateSingleColumn(expr, config);
            resultList.add(result);
        }
        return new StatsResult(expressions, resultList);
    }

    /**
     * Evaluates the X and Y summaries and the cross sums used for fitting, one expression each,
     * and pairs them with their tokens in a FitResult in list order.
     */
    public EvalResult evaluateFit(EvaluateConfig config) {
        prepareEvaluation(config);
        ExpressionList expressions = new ExpressionList(BuiltinFunctions.meanX(),
                BuiltinFunctions.sumX(), BuiltinFunctions.sumX2(), BuiltinFunctions.populationStdX(),
                BuiltinFunctions.populationVarianceX(), BuiltinFunctions.sampleStdX(),
                BuiltinFunctions.sampleVarianceX(), BuiltinFunctions.numberOfItems(),
                BuiltinFunctions.meanY(),
                BuiltinFunctions.sumY(),
                BuiltinFunctions.sumY2(),
                BuiltinFunctions.populationStdY(), BuiltinFunctions.populationVarianceY(),
                BuiltinFunctions.sampleStdY(),
                BuiltinFunctions.sampleVarianceY(), BuiltinFunctions.sumXY(),
                BuiltinFunctions.sumX3(),
                BuiltinFunctions.sumX2Y(), BuiltinFunctions.sumX4(),
                BuiltinFunctions.minX(), BuiltinFunctions.maxX(),
                BuiltinFunctions.minY(), BuiltinFunctions.maxY());

        List<EvalResult> resultList = new ArrayList<>();
        for (Token expr : expressions) {
            EvalResult result = evaluateSingleColumn(expr, config);
            resultList.add(result);
        }
        return new FitResult(expressions, resultList);
    }

    /**
     * Coefficients a and b are always evaluated, c only for QUADRATIC_REG, and the correlation is
     * appended last, so it is the third result for other types and the fourth for quadratic.
     */
    public RegressionResult evaluateRegression(EvaluateConfig config) {
        prepareEvaluation(config);
        RegressionType type = config.getVariableMode();
        ExpressionList expressions = new ExpressionList(BuiltinFunctions.coefficientA(), BuiltinFunctions.coefficientB());
        if (type == RegressionType.QUADRATIC_REG) {
            expressions.add(BuiltinFunctions.coefficientC());
        }
        expressions.add(BuiltinFunctions.correlation());
        List<EvalResult> resultList = new ArrayList<>();
        for (Token expr : expressions) {
            EvalResult result = evaluateSingleColumn(expr, config);
            resultList.add(result);
        }
        return new RegressionResult(expressions, resultList, type);
    }

    /**
     * Formatter for common expression for statistic calculating
     */
    private static class Formulas {
        /**
         * Every sum walks $data row by row, so the first %s is the function name and the second is
         * the term added per row. With rows {1,2},{3,5}, SumXY gives 1*2 + 3*5 = 17. The loop
         * index is local, so it leaves no value on $i for the Sum of the deviations.
         */
        static final String SUM_TEMPLATE = "%s:=Block({$sum,$i},$sum=0;For($i=1,$i<=Length($data),$i++,$sum=$sum+%s);$sum)";
        static final String SUM_X2 = String.format(SUM_TEMPLATE, "SumX2", "($data[[$i,1]])^2");
        static final String SUM_X = String.format(SUM_TEMPLATE, "SumX", "$data[[$i,1]]");
        static final String SUM_Y2 = String.format(SUM_TEMPLATE, "SumY2", "($data[[$i,2]])^2");
        static final String SUM_Y = String.format(SUM_TEMPLATE, "SumY", "($data[[$i,2]])");
        static final String SUM_XY = String.format(SUM_TEMPLATE, "SumXY", "($data[[$i,1]]*$data[[$i,2]])");
        static final String SUM_X3 = String.format(SUM_TEMPLATE, "SumX3", "($data[[$i,1]])^3");
        static final String SUM_X2Y = String.format(SUM_TEMPLATE, "SumX2Y", "($data[[$i,1]]^2*$data[[$i,2]])");
        static final String SUM_X4 = String.format(SUM_TEMPLATE, "SumX4", "($data[[$i,1]])^4");
        static final String NUMBER_OF_ITEM = "NumberOfItem:=Length($data)";
        /**
         * Mean of the row list is taken column by column, so [[1]] picks the x mean; rows
         * {1,2},{3,4} give {2,3} and MeanX is 2.
         */
        static final String MEAN_X = "MeanX:=Block({$res},$res=Mean($data);$res[[1]])";
        /**
         * $mean is the vector of column means, so each term subtracts it from the x value and
         * squares element-wise; dividing by the count and taking the root gives a vector whose
         * first entry is the x deviation. Rows {1},{3}: mean {2}, sum {2}, over 2 is {1}, result
         * 1.
         */
        static final String POPULATION_STD_X = "PopulationStdX:=Block({$var,$mean,$res},$mean=Mean($data);$var=Sum(($data[[$i,1]]-$mean)^2,{$i,1,Length($data)});$res=Sqrt($var/Length($data));$res[[1]])";
        static final String POPULATION_STD2_X = "PopulationStd2X:=PopulationStdX^2";
        /**
         * StandardDeviation of the matrix works per column with the n - 1 divisor, so [[1]] is the
         * sample value for x.
         */
        static final String SAMPLE_STD_X = "SampleStdX:=StandardDeviation($data)[[1]]";
        static final String SAMPLE_STD2_X = "SampleStd2X:=SampleStdX^2";
        static final String MEAN_Y = "MeanY:=Block({$res},$res=Mean($data);$res[[2]])";
        /**
         * Built by text replacement on POPULATION_STD_X. Editing that formula so that
         * "PopulationStdX", "$data[[$i,1]]" or "$res[[1]]" no longer appear verbatim would leave
         * this Y formula still reading column 1.
         */
        static final String POPULATION_STD_Y = POPULATION_STD_X.replace("PopulationStdX", "PopulationStdY").replace("$data[[$i,1]]", "$data[[$i,2]]").replace("$res[[1]]", "$res[[2]]");
        static final String POPULATION_STD2_Y = "PopulationStd2Y:=PopulationStdY^2";
        static final String SAMPLE_STD_Y = "SampleStdY:=StandardDeviation($data)[[2]]";
        static final String SAMPLE_STD2_Y = "SampleStd2Y:=SampleStdY^2";
        /**
         * [[;;,1]] takes column 1 of every row, so the minimum is over x values only.
         */
        static final String MIN_X = "MinX:=Block({$tmp},$tmp=$data[[;;,1]];Min($tmp))";
        static final String MAX_X = "MaxX:=Block({$tmp},$tmp=$data[[;;,1]];Max($tmp))";
        /**
         * Median of the row list also works per column; [[1]] keeps the x median.
         */
        static final String MEDIAN = "med:=Median($data)[[1]]";
        /**
         * Lower half of the sorted data. With 7 items, Floor(7/2) = 3 takes the first three, and their
         * median is returned.
         */
        static final String QUANTILE1 = "Quantile1:=Median(take(Sort($data), Floor(Length($data)/2)))[[1]]";
        /**
         * Upper half of the sorted data. With 7 items, Ceiling(7/2) = 4 drops the first four, so the
         * middle item is left out of both quartiles.
         */
        static final String QUANTILE3 = "Quantile3:=Median(drop(Sort($data), Ceiling(Length($data)/2)))[[1]]";
        static final String MIN_Y = "MinY:=Block({$tmp},$tmp=$data[[;;,2]];Min($tmp))";
        static final String MAX_Y = "MaxY:=Block({$tmp},$tmp=$data[[;;,2]];Max($tmp))";
        /**
         * FindFit returns rules for $a, $b and $c in that order, and [[1]][[2]] is the value of
         * the first rule. Each coefficient, the expression and the estimates run their own fit on
         * the current data.
         */
        static final String A_COEFFICIENT = "ACoefficient:=Block({$res},$res=FindFit($data,$expr,{$a,$b,$c},$x);$res[[1]][[2]])";
        static final String B_COEFFICIENT = "BCoefficient:=Block({$res},$res=FindFit($data,$expr,{$a,$b,$c},$x);$res[[2]][[2]])";
        static final String C_COEFFICIENT = "CCoefficient:=Block({$res},$res=FindFit($data,$expr,{$a,$b,$c},$x);$res[[3]][[2]])";
        /**
         * Substitutes the fitted values back into $expr, leaving a function of $x that
         * createRegressionPlot draws.
         */
        static final String REGRESSION_EXPRESSION = "RegressionExpression:=Block({$res},$res=FindFit($data,$expr,{$a,$b,$c},$x);$expr /. {$a -> $res[[1]][[2]], $b -> $res[[2]][[2]], $c -> $res[[3]][[2]] })";
        /**
         * Correlates the x column with the y column, which needs rows of two entries.
         */
        static final String CORRELATION = "DCorrelation:=Correlation($data[[;;,1]],$data[[;;,2]])";
        /**
         * Clears x, then solves the fitted model, with $x renamed to x, equal to value; the result
         * lists the x solutions, two of them for a quadratic with two real roots.
         */
        static final String ESTIMATE_X = "EstimateX(value_):=Block({$res},ClearAll(x);$res=FindFit($data,$expr,{$a,$b,$c},$x);Solve(($expr /. {$a->$res[[1]][[2]],$b->$res[[2]][[2]],$c->$res[[3]][[2]],$x->x})==value,x));";
        /**
         * Substitutes value for $x in the fitted model, giving the predicted y.
         */
        static final String ESTIMATE_Y = "EstimateY(value_):=Block({$res},$res=FindFit($data,$expr,{$a,$b,$c},$x);$expr /. {$a->$res[[1]][[2]],$b->$res[[2]][[2]],$c->$res[[3]][[2]],$x->value});";
        /**
         * x is a standard score mapped back to data units before the CDF: with MeanX 10 and
         * PopulationStdX 2, x = 1 evaluates the CDF at 12, about 0.841.
         */
        static final String CDF_NORMAL_P = "CDFNormalDistP(x_):=CDF(NormalDistribution(MeanX,PopulationStdX),x*PopulationStdX+MeanX)";
        /**
         * Area between the mean and x; CDFNormalDistP(0) is the CDF at the mean, 0.5, so x = 1
         * gives about 0.341.
         */
        static final String CDF_NORMAL_Q = "CDFNormalDistQ(x_):=Abs(CDFNormalDistP(x)-CDFNormalDistP(0))";
        /**
         * Upper tail beyond x; for x = 1 about 0.159.
         */
        static final String CDF_NORMAL_R = "CDFNormalDistR(x_):=1-CDFNormalDistP(x)";
        /**
         * Standard score of x; with MeanX 10 and PopulationStdX 2, x = 13 gives 1.5.
         */
        static final String NORMALIZE_VARIATE = "NormalizeVariate(x_):=(x-MeanX)/PopulationStdX";
    }
}
