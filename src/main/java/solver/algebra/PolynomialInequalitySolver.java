/*
 * Solves inequalities in one variable in two ways. The sign-chart path moves everything to one
 * side and solves the equation numerically. It keeps the real roots as breakpoints sorted by value
 * and pads them with sentinels 1000 below and above. It then tests the comparison at each midpoint
 * and turns passing gaps into Interval objects, which buildSolution merges and renders as
 * conditions plus a label matrix. The quadratic path builds the discriminant and roots of a·x² +
 * b·x + c as strings and picks a text answer from the sign of a, the discriminant and the
 * comparison flags. Each return and the operator error in the sign-chart path clear the variable's
 * binding on the shared MathEvaluator singleton.
 */
package solver.algebra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mode.SolveInequalityMode;
import expressions.ExpressionList;
import calc.evaluator.MathEvaluator;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.EmptyDataException;
import calc.engine.evaluator.exception.InvalidComparisonException;
import calc.engine.evaluator.result.ConditionalResult;
import app.calc.result.EvalResult;
import app.calc.result.UnevaluatedResult;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import expr.matrix.DataParser;
import calc.operator.ComparisonOperators;
import app.math.token.CharToken;
import app.math.token.Token;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import com.soltavik.common.debug.DLog;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.ISymbol;
import org.matheclipse.core.interfaces.IBuiltInSymbol;
import org.matheclipse.core.interfaces.IASTMutable;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

@SuppressWarnings("WeakerAccess")
public class PolynomialInequalitySolver {
    private static final String LOG_TAG = "PolynomialInequalitySol";

    /**
     * solve: expr1 comparisonOp expr2
     */
    static EvalResult solveExpressions(String expr1, String comparisonOp, String expr2, String var) {
        // The comparison string is parsed like any other expression. It must yield Less, Greater,
        // LessEqual or GreaterEqual, or solveSignChart throws InvalidComparisonException once
        // roots exist.
        MathEvaluator evaluator = MathEvaluator.getInstance();
        IExpr ast1 = evaluator.parseRaw(expr1);
        IExpr comp = evaluator.parseRaw(comparisonOp);
        IExpr ast2 = evaluator.parseRaw(expr2);
        return solveSignChart(ast1, comp, ast2, F.symbol(var));
    }

    /**
     * solve: equation comparisonOp 0, with variable x
     */
    static EvalResult solveInequality(String equation, IBuiltInSymbol comparisonOp) {
        // The variable is fixed to the symbol x and the right side to 0, so equation is the whole
        // left side of "equation comparisonOp 0".
        MathEvaluator evaluator = MathEvaluator.getInstance();
        return solveSignChart(evaluator.parseRaw(equation),
                comparisonOp, evaluator.parseRaw("0"), F.symbol("x"));
    }

    private static EvalResult buildSolution(List<Interval> intervals) {
        // Joins neighbouring closed intervals that touch: x≤2 followed by 2≤x≤5 becomes one
        // interval from a's lower end to b's upper end, here x≤5. After a merge i is not advanced,
        // so the joined interval is next compared with its new neighbour. Open ends still pass the
        // null checks on the bounds because they hold F.Noo or F.oo.
        for (int i = 1; i < intervals.size(); ) {
            // merge ≤ + ≤
            Interval a = intervals.get(i - 1);
            Interval b = intervals.get(i);
            // Only intervals whose upper operator is LessEqual take part. Strict intervals and the
            // single-point F.Equal entries are never merged.
            if (a.operator == F.LessEqual && b.operator == F.LessEqual) {
                if (a.upperBound != null && b.lowerBound != null
                        && a.upperBound.equals(b.lowerBound)) {
                    // a up bound == b low bound
                    intervals.remove(i - 1);
                    intervals.remove(i - 1);
                    intervals.add(i - 1, new Interval(
                            a.lowerBound, a.lowerLabel,
                            a.lowerOperator, a.lowerSymbol,
                            a.variable, a.domain,
                            b.operator, b.upperSymbol, b.upperBound, b.upperLabel));
                    continue;
                }
            }
            i++;
        }
        // A lone interval from F.Noo to F.oo, as left after merging x≤2 with 2≤x, covers the whole
        // line and is reported as text instead of a condition.
        if (intervals.size() == 1) {
            Interval interval = intervals.get(0);
            if (interval.lowerBound != null && interval.upperBound != null) {
                if (interval.lowerBound.equals(F.Noo) && interval.upperBound.equals(F.oo)) {
                    return new UnevaluatedResult(new ExpressionList(new CharToken("All Real Numbers")));
                }
            }
        }

        // Both lists are filled in the same order, so row k of the label matrix describes
        // condition k. Each row has the five columns produced by Interval.toLabels.
        ArrayList<IExpr> conditions = new ArrayList<>();
        ArrayList<ExpressionList[]> parameters = new ArrayList<>();

        for (int i = 0; i < intervals.size(); i++) {
            Interval interval = intervals.get(i);
            conditions.add(interval.toCondition());
            parameters.add(interval.toLabels());
        }
        ExpressionList[][] rows = new ExpressionList[parameters.size()][];
        parameters.toArray(rows);
        return new ConditionalResult(conditions, new ExpressionList(DataParser.createMatrix(rows)));
    }

    /**
     * The midpoint test relies on the truth of "left comparisonOp right" staying fixed between
     * neighbouring real roots of left − right = 0. x is bound and unbound on the singleton engine
     * during the call.
     */
    static EvalResult solveSignChart(
            IExpr left, IExpr comparisonOp, IExpr right, ISymbol x) {
        MathEvaluator engine = MathEvaluator.getInstance();

        // Drops any value or function left on x by an earlier call, so x stays a free symbol
        // inside Solve.
        clearState(engine, x);

        // The inequality becomes the equation left − right == 0, solved for x. The result is a
        // list of rule lists, one per root.
        IExpr ast = F.Subtract(left, right);
        ast = F.Solve(F.Equal(ast, F.C0), x);

        IAST polynomialExpr = (IAST)
                engine.evaluateThreaded(ast);

        // F.N turns each exact root into a numeric one element by element, so index i in both
        // lists refers to the same root.
        IAST derivative =
                (IAST) engine.evaluateThreaded(F.N(polynomialExpr));

        ArrayList<IExpr> signChart = new ArrayList<>();
        ArrayList<IExpr> points = new ArrayList<>();

        // generate sign chart
        for (int i = 1; i < derivative.size(); i++) {
            // dy.getAt(1).getAt(2) is the right-hand side of the first rule x -> value in the i-th
            // solution.
            IExpr dy = derivative.get(i);
            IExpr y0 = polynomialExpr.get(i);

            // A root is kept only when its imaginary part evaluates to zero, so complex roots
            // never become breakpoints. points gets the numeric value for ordering and midpoints;
            // signChart gets the exact value for display and conditions.
            IExpr dyRes = engine.evaluateThreaded(F.Im(dy.getAt(1).getAt(2)));
            if (F.isZero(dyRes.evalDouble())) {
                // as a point in sign chart
                points.add(dy.getAt(1).getAt(2).evalNumber());
                signChart.add(y0.getAt(1).getAt(2));
            }
        }


        // condition: left comparisonOp right
        IASTMutable leftPoly = F.binaryAST2(comparisonOp, left, right);

        ExpressionList noSolution = new ExpressionList(new CharToken("No Solution"));
        ExpressionList allReals = new ExpressionList(new CharToken("All Real Numbers"));


        // When the polynomial has no usable points, one test at the single point bound by F.C0
        // decides the answer for the whole real line.
        if (points.size() == 0 && derivative.size() > 0) {
            // x is bound as a function to 0 for this single test and cleared on both exits.
            engine.setFunction(x, F.C0);
            boolean test = engine.evaluateThreaded(F.binaryAST2(comparisonOp, left, right)).isTrue();
            if (test) {
                clearState(engine, x);
                return new UnevaluatedResult(allReals);
            }
            clearState(engine, x);
            return new UnevaluatedResult(noSolution);
        }
        // Sorts points by numeric value and moves the matching exact roots in signChart with them,
        // keeping the lists aligned. The sentinels below rely on the first entry being the
        // smallest root and the last entry the largest.
        sortParallel(signChart, points);

        boolean solved = false;

        ArrayList<Interval> intervals = new ArrayList<>();

        //add - infinity at first
        IExpr firstPoint = points.get(0);
        // Sentinel points 1000 beyond the smallest and largest roots give the outer gaps a
        // midpoint to test, while signChart gets F.Noo and F.oo at the same indexes so those gaps
        // show as unbounded. Example: roots 2 and 3 give points [-998, 2, 3, 1003] and signChart
        // [-oo, 2, 3, oo].
        firstPoint = engine.evaluateThreaded(F.Subtract(firstPoint, F.num(1000.0)));
        points.add(0, firstPoint);
        signChart.add(0, F.Noo);

        // add + infinity to last
        IExpr lastPoint = points.get(points.size() - 1);
        lastPoint = engine.evaluateThreaded(F.Plus(lastPoint, F.num(1000.0)));
        points.add(lastPoint);
        signChart.add(F.oo);

        Token operatorToken;
        IBuiltInSymbol operatorSymbol;
        // Greater and Less both map to Less, and GreaterEqual and LessEqual to LessEqual, because
        // every interval is written from low to high. Whether a gap belongs to the answer is
        // decided by testing the caller's operator at its midpoint.
        if (F.Greater.equals(comparisonOp) ||
                F.Less.equals(comparisonOp)) {
            operatorToken = ComparisonOperators.lessToken();
            operatorSymbol = F.Less;
        } else if (F.GreaterEqual.equals(comparisonOp) ||
                F.LessEqual.equals(comparisonOp)) {
            operatorToken = ComparisonOperators.lessEqualToken();
            operatorSymbol = F.LessEqual;
        } else {
            clearState(engine, x);
            throw new InvalidComparisonException(comparisonOp.toString());
        }

        // Each pass covers the gap between neighbours i-1 and i. For x²−5x+6 < 0, points [-998, 2,
        // 3, 1003] give midpoints -498, 2.5 and 503. Only 2.5 yields -0.25 < 0, so the result is
        // the single interval 2<x<3.
        for (int i = 1; i < points.size(); i++) {
            IExpr previous = points.get(i - 1);
            IExpr current = points.get(i);

            IExpr pointBetween = F.Plus(previous, current);
            // test the condition at the midpoint between two neighbouring points;
            // if it holds there, it holds on the whole interval
            engine.setFunction(x, F.Divide(pointBetween, F.C2));

            boolean satisfy = engine.evaluateThreaded(leftPoly).isTrue();
            if (satisfy) {
                // i == 1 is the gap opening at the lower sentinel, so the interval gets no lower
                // label and its condition becomes "x op upper root". The last gap likewise drops
                // its upper label.
                if (i == 1) {
                    // from -∞
                    intervals.add(new Interval(
                            signChart.get(i - 1), null,
                            x, FunctionRegistry.defaultVariable(),
                            signChart.get(i), ExprFormatter.parse(points.get(i)),
                            operatorSymbol, operatorToken.copyToken()));
                } else if (i == points.size() - 1) {
                    // to +∞
                    intervals.add(new Interval(
                            signChart.get(i - 1), ExprFormatter.parse(points.get(i - 1)),
                            x, FunctionRegistry.defaultVariable(),
                            signChart.get(i), null,
                            operatorSymbol, operatorToken.copyToken()));
                } else {
                    // 2<x<3
                    intervals.add(new Interval(
                            signChart.get(i - 1), ExprFormatter.parse(points.get(i - 1)),
                            x, FunctionRegistry.defaultVariable(),
                            signChart.get(i), ExprFormatter.parse(points.get(i)),
                            operatorSymbol, operatorToken.copyToken()));
                }
                // solved records whether the previous gap passed, which the branch below uses to
                // find a lone root that only equality satisfies.
                solved = true;
            } else {
                // For ≤ or ≥, when this gap and the one before it both fail, the root between them
                // can still satisfy the equation alone. Example: -(x-2)² ≥ 0 with points [-998, 2,
                // 1002] fails at midpoints -498 and 502. The test at points[1] = 2 then gives 0 ==
                // 0 and adds x = 2. i != 1 skips the lower sentinel, which is not a root.
                if (!solved && i != 1 && (comparisonOp == F.LessEqual || comparisonOp == F.GreaterEqual)) {
                    // in some case "=" is solutions, we need solve this point
                    engine.setFunction(x, points.get(i - 1));
                    boolean test = engine.evaluateThreaded(F.Equal(left, right)).isTrue();

                    if (test) {
                        // = equal sign
                        intervals.add(new Interval(
                                null, null,
                                x, FunctionRegistry.defaultVariable(),
                                signChart.get(i - 1), ExprFormatter.parse(points.get(i - 1)),
                                F.Equal, ComparisonOperators.equalToken()));
                    }
                }
                solved = false;
            }
        }
        clearState(engine, x);
        // With no passing gap and no isolated root, the answer is the text No Solution.
        if (intervals.isEmpty()) {
            clearState(engine, x);
            return new UnevaluatedResult(noSolution);
        }

        clearState(engine, x);
        return buildSolution(intervals);
    }

    /**
     * Renders the coefficient lists into an expression string in x with SolveXmlBuilder, using the
     * duplicated config with its kept variables cleared. That string is then solved against 0 with
     * the comparison from the mode state.
     */
    public static EvalResult solveFromCoefficients(ExpressionList[] eA, SolveInequalityMode state, EvaluateConfig config) {
        EvaluateConfig newConfig = config.duplicate().clearVariablesToKeep();
        SolveXmlBuilder builder = new SolveXmlBuilder();
        String xml = builder.build(eA, newConfig, "x");
        return solveInequality(xml, state.getComparison());
    }


    /**
     * Solves a·x² + b·x + c against 0, with params[0..2] = a, b, c. higherOrEqual selects the >
     * side and includeEqual adds equality. Example: a = 1, b = -3, c = 2 give delta 1 and roots 2
     * and 1, swapped into 1 and 2. With both flags false the answer is 1<x<2.
     */
    static UnevaluatedResult solveInequalityQuadratic2(ExpressionList[] params, boolean higherOrEqual, boolean includeEqual, EvaluateConfig config) {
        if (DLog.DEBUG)
            DLog.d(LOG_TAG, "solveInequalityQuadratic() called with: params = [" + Arrays.toString(params) + "], greaterZero = [" + higherOrEqual + "], equalZero = [" + includeEqual + "], config = [" + config + "]");

        ArgValidator.prepare(params[0]);
        ArgValidator.prepare(params[1]);
        ArgValidator.prepare(params[2]);
        String a = ExprFormatter.render(params[0], config);
        String b = ExprFormatter.render(params[1], config);
        // Each coefficient is wrapped in parentheses so negative or compound values keep their
        // meaning inside b² − 4ac and the root formulas.
        String delta = "(" + b + ")*(" + b + ")-4*(" + a + ")*(" + ExprFormatter.render(params[2], config) + ")";

        // sol1 takes +√delta and sol2 −√delta. When delta is zero both reduce to -b/(2a), so only
        // sol1 is used in the single-root cases below.
        String sol1 = "(-(" + b + ")+Sqrt(" + delta + "))/(2*(" + a + "))";
        String sol2 = "(-(" + b + ")-Sqrt(" + delta + "))/(2*(" + a + "))";

        String isNegative = "(" + a + ")<0";
        String isZero = "(" + a + ")==0.0";


        MathEvaluator evaluator = MathEvaluator.getInstance();

        boolean aIsNegative = evaluator.parseExpression(isNegative).isTrue();
        boolean aIsZero = evaluator.parseExpression(isZero).isTrue();
        // A zero leading coefficient leaves no quadratic, and the solver rejects it with
        // EmptyDataException before computing any roots.
        if (aIsZero) {
            throw new EmptyDataException(a + " = 0, a must be != 0");
        }
        IExpr delta_ = evaluator.parseExpression(delta);
        System.out.println("delta = " + delta_);
        // Reaching the else branch requires a discriminant that is not ≤ 0 and isComplex() false.
        // Otherwise execution falls through to the case table below.
        if (evaluator.simplify(delta_.lessEqual(F.num(0.0))).isTrue() || delta_.isComplex()) {
            if (DLog.DEBUG) DLog.d(LOG_TAG, "solveInequalityQuadratic: delta <= 0");
        } else {
            //delta > 0
            IExpr s1 = evaluator.parseExpression(sol1);
            IExpr s2 = evaluator.parseExpression(sol2);
            // The roots are swapped when s1 is larger, so solution1 holds the smaller root in the
            // texts below. With a < 0 the + root is the smaller one.
            if (evaluator.simplify(s1.greater(s2)).isTrue()) {
                //swap x1, x2
                IExpr temp = s1;
                s1 = s2;
                s2 = temp;
            }
            ExpressionList solution1 = MathEvaluator.evaluateAst(s1, config);
            ExpressionList solution2 = MathEvaluator.evaluateAst(s2, config);
            // With two real roots the expression is positive outside the roots when a > 0 and
            // between them when a < 0. The > side therefore picks between-the-roots text for
            // negative a and the outside text otherwise, and the < side does the opposite.
            if (aIsNegative) {
                if (higherOrEqual) {
                    if (includeEqual) {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken("≤x≤"));
                        solutionSign.addAll(solution2);
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken("<x<"));
                        solutionSign.addAll(solution2);
                        return new UnevaluatedResult(solutionSign);
                    }
                } else {
                    if (includeEqual) {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x≤"));
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken(";"));
                        solutionSign.addAll(solution2);
                        solutionSign.add(new CharToken("≤x"));
                        return new UnevaluatedResult(solutionSign);

                    } else {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x<"));
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken(";"));
                        solutionSign.addAll(solution2);
                        solutionSign.add(new CharToken("<x"));
                        return new UnevaluatedResult(solutionSign);
                    }
                }
            } else {
                if (higherOrEqual) {
                    if (includeEqual) {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x≤"));
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken(";"));
                        solutionSign.addAll(solution2);
                        solutionSign.add(new CharToken("≤x"));
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x<"));
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken(";"));
                        solutionSign.addAll(solution2);
                        solutionSign.add(new CharToken("<x"));
                        return new UnevaluatedResult(solutionSign);
                    }
                } else {
                    if (includeEqual) {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken("≤x≤"));
                        solutionSign.addAll(solution2);
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.addAll(solution1);
                        solutionSign.add(new CharToken("<x<"));
                        solutionSign.addAll(solution2);
                        return new UnevaluatedResult(solutionSign);
                    }
                }
            }
        }


        // deltaIsNegative is true when the discriminant is exactly zero or complex, and sol1 then
        // serves as the one touching point. When it is false, the discriminant evaluated to a
        // nonzero value ≤ 0, so the expression has no real root and keeps the sign of a
        // everywhere.
        boolean deltaIsNegative = delta_.isZero() || delta_.isComplex();
        ExpressionList nothing = new ExpressionList(new CharToken("No solution"));
        ExpressionList everything = new ExpressionList(new CharToken("All Real Numbers"));


        if (aIsNegative) {
            if (deltaIsNegative) {
                if (higherOrEqual) {
                    if (includeEqual) {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x="));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        return new UnevaluatedResult(nothing);
                    }
                } else {
                    if (includeEqual) {
                        return new UnevaluatedResult(everything);
                    } else {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x≠"));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    }
                }
            } else {
                // a,delta - negative
                if (higherOrEqual) {
                    return new UnevaluatedResult(nothing);
                } else {
                    return new UnevaluatedResult(everything);
                }
            }
        } else { // a > 0
            // Example: a = 1, b = -2, c = 1 give delta 0 and sol1 = 1. With higherOrEqual true and
            // includeEqual false the answer is x≠1, since (x-1)² > 0 fails only at 1.
            if (deltaIsNegative) {
                if (higherOrEqual) {
                    if (includeEqual) {
                        return new UnevaluatedResult(everything);
                    } else {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x≠"));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    }
                } else {
                    if (includeEqual) {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x="));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        return new UnevaluatedResult(nothing);
                    }
                }
            } else {
                // Example: a = 1, b = 0, c = 1 give delta -4, so x² + 1 is positive everywhere and
                // the > side is All Real Numbers.
                if (higherOrEqual) {
                    return new UnevaluatedResult(everything);
                } else {
                    return new UnevaluatedResult(nothing);
                }
            }
        }
    }

    /**
     * Removes both the assigned value and the function binding of x on the shared engine.
     * solveSignChart binds x with setFunction for its tests, so this must run before solving and
     * before each return.
     */
    private static void clearState(MathEvaluator engine, ISymbol x) {
        x.assignValue(null);
        engine.setFunction(x, null);
    }

    /**
     * Given two array lists,
     * Sort one, another also incremental as sort
     *
     * @param parallelArray parallel array
     * @param keyArray      the key array
     */
    @SuppressWarnings("ConstantConditions")
    public static void sortParallel(ArrayList<IExpr> parallelArray, ArrayList<IExpr> keyArray) {
        // Exchange sort by numeric value: for each i, any earlier key larger than key i is swapped
        // with it, and parallelArray gets the same swap so entry k still pairs with key k.
        // Example: keys [3, 1, 2] become [1, 3, 2] at i = 1 and [1, 2, 3] at i = 2. parallelArray
        // must be at least as long as keyArray.
        int n = keyArray.size();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < i; j++) {
                if (keyArray.get(j).evalDouble() > keyArray.get(i).evalDouble()) {
                    // swap
                    IExpr temp = keyArray.get(j);
                    keyArray.set(j, keyArray.get(i));
                    keyArray.set(i, temp);

                    // swap parallels
                    IExpr temp2 = parallelArray.get(j);
                    parallelArray.set(j, parallelArray.get(i));
                    parallelArray.set(i, temp2);
                }
            }
        }
    }

    /**
     * One piece of the answer: bounds with their comparison operators, as exact expressions for
     * the condition and as parsed labels for display. A null label marks an end at a sentinel,
     * whose bound holds F.Noo or F.oo. Equality entries use a null lower bound and label instead.
     */
    static class Interval {
        /**
         * interval (a[i], left_type, x, right_type, a[i+1])
         * in the case x == a[0] or x == a[n-1] => x == oo or -oo
         */
        final IExpr lowerBound;
        final ExpressionList lowerLabel;
        final IExpr lowerOperator;
        final Token lowerSymbol;
        final IExpr upperBound;
        final ExpressionList upperLabel;
        /**
         * Operator between the variable and upperBound. When the lower end is open, it is the only
         * operator used in the condition.
         */
        final IExpr operator;
        final Token upperSymbol;
        private final ISymbol variable;
        /**
         * Shown in the middle label column, between the two operator symbols.
         */
        private final ValueNode domain;

        /**
         * Uses one operator and one token for both sides, as the sign-chart loop does.
         */
        Interval(IExpr lowerBound, ExpressionList lowerLabel,
                 ISymbol variable, ValueNode domain,
                 IExpr upperBound, ExpressionList upperLabel,
                 IExpr operator, Token operatorLabel) {
            this(lowerBound, lowerLabel, operator, operatorLabel,
                    variable, domain, operator, operatorLabel,
                    upperBound, upperLabel);
        }


        /**
         * Lets each side keep its own operator, which buildSolution needs to join a's lower side
         * with b's upper side.
         */
        Interval(IExpr lowerBound, ExpressionList lowerLabel,
                 IExpr lowerOperator, Token lowerSymbol,
                 ISymbol variable, ValueNode domain,
                 IExpr upperOperator, Token upperSymbol,
                 IExpr upperBound, ExpressionList upperLabel) {
            this.lowerBound = lowerBound;
            this.lowerLabel = lowerLabel;
            this.lowerOperator = lowerOperator;
            this.lowerSymbol = lowerSymbol;
            this.variable = variable;
            this.domain = domain;
            this.operator = upperOperator;
            this.upperSymbol = upperSymbol;
            this.upperBound = upperBound;
            this.upperLabel = upperLabel;
        }


        /**
         * Example: bounds 2 and 3 with Less give Less(2, Less(x, 3)). A lower bound of F.Noo gives
         * Less(x, 3), an upper bound of F.oo gives Less(2, x), and a null lower bound gives
         * Equal(x, root).
         */
        IAST toCondition() {
            IExpr ast;
            if (lowerBound == null || lowerBound.equals(F.Noo)) {
                ast = F.binaryAST2(operator, variable, upperBound);
            } else if (upperBound == null || upperBound.equals(F.oo))
                ast = F.binaryAST2(lowerOperator, lowerBound, variable);
            else {
                ast = F.binaryAST2(lowerOperator, lowerBound,
                        F.binaryAST2(operator, variable, upperBound));
            }
            return (IAST) ast;
        }


        /**
         * Returns five display columns: lower label, an operator symbol, the variable, an operator
         * symbol and upper label. Empty lists fill an open side so every row of the matrix has the
         * same width.
         */
        ExpressionList[] toLabels() {
            if (lowerLabel == null) {
                return new ExpressionList[]{
                        new ExpressionList(),
                        new ExpressionList(),
                        new ExpressionList(domain),
                        new ExpressionList(upperSymbol),
                        upperLabel};
            } else if (upperLabel == null) {
                return new ExpressionList[]{
                        lowerLabel,
                        new ExpressionList(upperSymbol),
                        new ExpressionList(domain),
                        new ExpressionList(),
                        new ExpressionList()};
            } else {
                return new ExpressionList[]{
                        lowerLabel,
                        new ExpressionList(lowerSymbol),
                        new ExpressionList(domain),
                        new ExpressionList(upperSymbol),
                        upperLabel};
            }
        }
    }


}
