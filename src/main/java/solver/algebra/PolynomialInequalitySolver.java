package solver.algebra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mode.SolveInequalityMode;
import expressions.ExpressionList;
import calc.evaluator.MathEvaluator;
import app.config.EvaluateConfig;
import calc.engine.evaluator.exception.EmptyDataException;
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
import calc.engine.util.ArgValidator;
import calc.engine.util.ExprFormatter;
import com.soltavik.common.debug.DLog;

import org.e.c.f.ac;
import org.e.c.l.av;
import org.e.c.l.l;
import org.e.c.l.y;

/**
 * Groups the sign-chart solver for polynomial inequalities and the closed-form quadratic solver,
 * which both return display-ready results.
 */
@SuppressWarnings("WeakerAccess")
public class PolynomialInequalitySolver {
    private static final String LOG_TAG = "PolynomialInequalitySol";

    /**
     * solve: expr1 comparisonOp expr2
     */
    static EvalResult solveExpressions(String expr1, String comparisonOp, String expr2, String var) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        y ast1 = evaluator.parseRaw(expr1);
        y comp = evaluator.parseRaw(comparisonOp);
        y ast2 = evaluator.parseRaw(expr2);
        return solveSignChart(ast1, comp, ast2, ac.g(var));
    }

    /**
     * solve: equation comparisonOp 0, with variable x
     */
    static EvalResult solveInequality(String equation, l comparisonOp) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        return solveSignChart(evaluator.parseRaw(equation),
                comparisonOp, evaluator.parseRaw("0"), ac.g("x"));
    }

    /**
     * Joins neighbouring ≤ intervals that share an endpoint, then reports a single (-∞, ∞)
     * interval as all real numbers and anything else as a conditional result with one label row
     * per interval.
     */
    private static EvalResult buildSolution(List<Interval> intervals) {
        // The index moves forward only when nothing merges, so a merged interval is checked again
        // against the next one.
        for (int i = 1; i < intervals.size(); ) {
            // merge ≤ + ≤
            Interval a = intervals.get(i - 1);
            Interval b = intervals.get(i);
            // Only ≤ pieces can share a bound and still be contiguous; strict pieces stay apart
            // because the shared point is excluded.
            if (a.operator == ac.LessEqual && b.operator == ac.LessEqual) {
                if (a.upperBound != null && b.lowerBound != null
                        && a.upperBound.equals(b.lowerBound)) {
                    // a up bound == b low bound
                    intervals.remove(i - 1);
                    // After the first removal the second interval has moved to i - 1, so the same
                    // index is removed twice.
                    intervals.remove(i - 1);
                    // The merged piece keeps a's lower side and b's upper side, for example -∞<x≤2
                    // and 2≤x≤5 become -∞<x≤5.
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
        // This check runs only after merging, so a chain that merges down to (-∞, ∞) is still
        // reported as all real numbers.
        if (intervals.size() == 1) {
            Interval interval = intervals.get(0);
            if (interval.lowerBound != null && interval.upperBound != null) {
                if (interval.lowerBound.equals(ac.Noo) && interval.upperBound.equals(ac.oo)) {
                    return new UnevaluatedResult(new ExpressionList(new CharToken("All Real Numbers")));
                }
            }
        }

        ArrayList<y> conditions = new ArrayList<>();
        ArrayList<ExpressionList[]> parameters = new ArrayList<>();

        for (int i = 0; i < intervals.size(); i++) {
            Interval interval = intervals.get(i);
            conditions.add(interval.toCondition());
            parameters.add(interval.toLabels());
        }
        // Each row holds five cells: lower label, lower symbol, domain, upper symbol, upper label.
        ExpressionList[][] rows = new ExpressionList[parameters.size()][];
        parameters.toArray(rows);
        return new ConditionalResult(conditions, new ExpressionList(DataParser.parseMatrix(rows)));
    }

    /**
     * Finds the critical points, sorts them, puts a padding point beyond each end, and tests the
     * inequality at the midpoint of every gap. Each gap where it holds becomes an Interval. The
     * variable's value and function binding are cleared on every exit path seen here.
     */
    static EvalResult solveSignChart(
            y left, y comparisonOp, y right, av x) {
        MathEvaluator engine = MathEvaluator.getInstance();

        // Clears any value left on x from earlier use, so the polynomial is built symbolically.
        clearState(engine, x);

        y ast = ac.H(left, right);
        ast = ac.bk(ast, x);

        org.e.c.l.d_2 polynomialExpr = (org.e.c.l.d_2)
                engine.evaluateThreaded(ast);

        org.e.c.l.d_2 derivative =
                (org.e.c.l.d_2) engine.evaluateThreaded(ac.bs(polynomialExpr));

        ArrayList<y> signChart = new ArrayList<>();
        ArrayList<y> points = new ArrayList<>();

        // generate sign chart
        for (int i = 1; i < derivative.H(); i++) {
            y dy = derivative.a(i);
            y y0 = polynomialExpr.a(i);

            y dyRes = engine.evaluateThreaded(ac.aP(dy.k(1).k(2)));
            if (ac.d(dyRes.cf())) {
                // as a point in sign chart
                points.add(dy.k(1).k(2).F());
                // signChart holds the exact bound for each point, and points holds the numeric
                // copy used for sorting and testing. The two lists stay aligned by index.
                signChart.add(y0.k(1).k(2));
            }
        }


        // condition: left comparisonOp right
        org.e.c.l.e_2 leftPoly = ac.a(comparisonOp, left, right);

        ExpressionList noSolution = new ExpressionList(new CharToken("No Solution"));
        ExpressionList allReals = new ExpressionList(new CharToken("All Real Numbers"));


        // When the polynomial has no usable points, one test at the single point bound by ac.C0
        // decides the answer for the whole real line.
        if (points.size() == 0 && derivative.H() > 0) {
            engine.setFunction(x, ac.C0);
            boolean test = engine.evaluateThreaded(ac.a(comparisonOp, left, right)).bo_();
            if (test) {
                clearState(engine, x);
                return new UnevaluatedResult(allReals);
            }
            clearState(engine, x);
            return new UnevaluatedResult(noSolution);
        }
        // Reorders both lists together by numeric value so each pair of neighbours bounds one
        // interval.
        sortParallel(signChart, points);

        boolean solved = false;

        ArrayList<Interval> intervals = new ArrayList<>();

        //add - infinity at first
        y firstPoint = points.get(0);
        // Extends the chart 1000 past the smallest point so the first gap has an interior to test,
        // for example -3 becomes -1003.
        firstPoint = engine.evaluateThreaded(ac.bq(firstPoint, ac.e(1000.0)));
        points.add(0, firstPoint);
        // The exact bound for the padding point is -∞, so the label shows the interval as
        // unbounded.
        signChart.add(0, ac.Noo);

        // add + infinity to last
        y lastPoint = points.get(points.size() - 1);
        // Likewise extends 1000 past the largest point, for example 4 becomes 1004.
        lastPoint = engine.evaluateThreaded(ac.aN(lastPoint, ac.e(1000.0)));
        points.add(lastPoint);
        signChart.add(ac.oo);

        Token operatorToken;
        l operatorSymbol;
        // Intervals are always written as low ? x ? high, so > and < map to strict <, and ≥ and ≤
        // map to ≤.
        if (ac.Greater.equals(comparisonOp) ||
                ac.Less.equals(comparisonOp)) {
            operatorToken = ComparisonOperators.less();
            operatorSymbol = ac.Less;
        } else if (ac.GreaterEqual.equals(comparisonOp) ||
                ac.LessEqual.equals(comparisonOp)) {
            operatorToken = ComparisonOperators.lessEqual();
            operatorSymbol = ac.LessEqual;
        } else {
            clearState(engine, x);
            // State is cleared before throwing, because nothing after this point runs.
            throw new InvalidComparisonException(comparisonOp.toString());
        }

        // Gap i lies between points i-1 and i. Gap 1 touches -∞ and the last gap touches +∞, which
        // is why those intervals get no outer label.
        for (int i = 1; i < points.size(); i++) {
            y previous = points.get(i - 1);
            y current = points.get(i);

            y pointBetween = ac.aN(previous, current);
            // test the condition at the midpoint between two neighbouring points;
            // if it holds there, it holds on the whole interval
            engine.setFunction(x, ac.y(pointBetween, ac.C2));

            boolean satisfy = engine.evaluateThreaded(leftPoly).bo_();
            if (satisfy) {
                if (i == 1) {
                    // from -∞
                    intervals.add(new Interval(
                            signChart.get(i - 1), null,
                            x, FunctionRegistry.defaultDomain(),
                            signChart.get(i), ExprFormatter.toTokens(points.get(i)),
                            operatorSymbol, operatorToken.copyToken()));
                } else if (i == points.size() - 1) {
                    // to +∞
                    intervals.add(new Interval(
                            signChart.get(i - 1), ExprFormatter.toTokens(points.get(i - 1)),
                            x, FunctionRegistry.defaultDomain(),
                            signChart.get(i), null,
                            operatorSymbol, operatorToken.copyToken()));
                } else {
                    // 2<x<3
                    intervals.add(new Interval(
                            signChart.get(i - 1), ExprFormatter.toTokens(points.get(i - 1)),
                            x, FunctionRegistry.defaultDomain(),
                            signChart.get(i), ExprFormatter.toTokens(points.get(i)),
                            operatorSymbol, operatorToken.copyToken()));
                }
                // Records that the previous gap held, which stops the equality check below from
                // adding its shared endpoint a second time.
                solved = true;
            } else {
                // A single touching point is added only for non-strict operators, and only when
                // the gap before it failed as well; the first gap's lower end is the padding
                // point, so it is never checked.
                if (!solved && i != 1 && (comparisonOp == ac.LessEqual || comparisonOp == ac.GreaterEqual)) {
                    // in some case "=" is solutions, we need solve this point
                    engine.setFunction(x, points.get(i - 1));
                    // This tests left == right at the left endpoint of the failing gap.
                    boolean test = engine.evaluateThreaded(ac.H(left, right)).bo_();

                    if (test) {
                        // = equal sign
                        intervals.add(new Interval(
                                null, null,
                                x, FunctionRegistry.defaultDomain(),
                                signChart.get(i), ExprFormatter.toTokens(points.get(i - 1)),
                                ac.Equal, ComparisonOperators.equal()));
                    }
                }
                solved = false;
            }
        }
        clearState(engine, x);
        // Without any satisfying gap or equality point the answer is no solution.
        if (intervals.isEmpty()) {
            clearState(engine, x);
            return new UnevaluatedResult(noSolution);
        }

        clearState(engine, x);
        return buildSolution(intervals);
    }

    /**
     * Builds an expression in x from the coefficient rows, using a config copy with its kept
     * variables cleared, and compares it with 0.
     */
    public static EvalResult solveFromCoefficients(ExpressionList[] eA, SolveInequalityMode state, EvaluateConfig config) {
        EvaluateConfig newConfig = config.duplicate().clearVariablesToKeep();
        SolveXmlBuilder builder = new SolveXmlBuilder();
        String xml = builder.build(eA, newConfig, "x");
        return solveInequality(xml, state.getComparison());
    }


    /**
     * Solves a·x² + b·x + c against 0 from three coefficient entries. It throws when a equals 0.
     * For a positive discriminant it gives the two roots; otherwise it reports a single point, its
     * exclusion, everything, or nothing.
     */
    static UnevaluatedResult solveInequalityQuadratic2(ExpressionList[] params, boolean higherOrEqual, boolean includeEqual, EvaluateConfig config) {
        if (DLog.DEBUG)
            DLog.d(LOG_TAG, "solveInequalityQuadratic() called with: params = [" + Arrays.toString(params) + "], greaterZero = [" + higherOrEqual + "], equalZero = [" + includeEqual + "], config = [" + config + "]");

        ArgValidator.validate(params[0]);
        ArgValidator.validate(params[1]);
        ArgValidator.validate(params[2]);
        String a = ExprFormatter.format(params[0], config);
        String b = ExprFormatter.format(params[1], config);
        // Discriminant b² − 4ac as text; each coefficient is wrapped in brackets so signs carry
        // through.
        String delta = b + "*" + b + "-4*(" + a + ")*(" + ExprFormatter.format(params[2], config) + ")";

        String sol1 = "(-(" + b + ")+Sqrt(" + delta + "))/(2*(" + a + "))";
        String sol2 = "(-(" + b + ")-Sqrt(" + delta + "))/(2*(" + a + "))";

        String isNegative = "(" + a + ")<0";
        String isZero = "(" + a + ")==0.0";


        MathEvaluator evaluator = MathEvaluator.getInstance();

        boolean aIsNegative = evaluator.parseExpression(isNegative).bo_();
        boolean aIsZero = evaluator.parseExpression(isZero).bo_();
        final boolean _greaterOrEqual = higherOrEqual;
        final boolean includeEqualSign = includeEqual;
        if (aIsZero) {
            throw new EmptyDataException(a + " = 0, a must be != 0");
        }
        y delta_ = evaluator.parseExpression(delta);
        System.out.println("delta = " + delta_);
        // Reaching the else branch requires a discriminant that is not ≤ 0 and D() false.
        // Otherwise execution falls through to the case table below.
        if (evaluator.simplify(delta_.I(ac.e(0.0))).bo_() || delta_.D()) {
            if (DLog.DEBUG) DLog.d(LOG_TAG, "solveInequalityQuadratic: delta <= 0");
        } else {
            //delta > 0
            y s1 = evaluator.parseExpression(sol1);
            y s2 = evaluator.parseExpression(sol2);
            // Orders the roots so solution1 is the smaller one, which the interval text below
            // assumes.
            if (evaluator.simplify(s1.A(s2)).bo_()) {
                //swap x1, x2
                y temp = s1;
                s1 = s2;
                s2 = temp;
            }
            ExpressionList solution1 = MathEvaluator.evaluateAst(s1, config);
            ExpressionList solution2 = MathEvaluator.evaluateAst(s2, config);
            // With a < 0 the parabola is positive between its roots, so ">" gives the inner
            // interval and "<" gives the two outer rays.
            if (aIsNegative) {
                if (_greaterOrEqual) {
                    if (includeEqualSign) {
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
                    if (includeEqualSign) {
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
                if (_greaterOrEqual) {
                    if (includeEqualSign) {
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
                    if (includeEqualSign) {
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


        // From here the discriminant is ≤ 0. D() picks the sub-case: when it is true, sol1 is the
        // double root −b/2a used for "x=" and "x≠".
        boolean deltaIsNegative = delta_.D();
        ExpressionList nothing = new ExpressionList(new CharToken("No solution"));
        ExpressionList everything = new ExpressionList(new CharToken("All Real Numbers"));


        if (aIsNegative) {
            if (deltaIsNegative) {
                if (higherOrEqual) {
                    if (includeEqualSign) {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x="));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    } else {
                        return new UnevaluatedResult(nothing);
                    }
                } else {
                    if (includeEqualSign) {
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
            if (deltaIsNegative) {
                if (higherOrEqual) {
                    if (includeEqualSign) {
                        return new UnevaluatedResult(everything);
                    } else {
                        ExpressionList solution = MathEvaluator.evaluateAst(evaluator.parseRaw(sol1), config);
                        ExpressionList solutionSign = new ExpressionList();
                        solutionSign.add(new CharToken("x≠"));
                        solutionSign.addAll(solution);
                        return new UnevaluatedResult(solutionSign);
                    }
                } else {
                    if (includeEqualSign) {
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
                if (higherOrEqual) {
                    return new UnevaluatedResult(everything);
                } else {
                    return new UnevaluatedResult(nothing);
                }
            }
        }
    }

    /**
     * Removes both the assigned value and the function binding of x so later evaluations see it as
     * a free symbol.
     */
    private static void clearState(MathEvaluator engine, av x) {
        x.i(null);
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
    public static void sortParallel(ArrayList<y> parallelArray, ArrayList<y> keyArray) {
        int n = keyArray.size();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < i; j++) {
                if (keyArray.get(j).cf() > keyArray.get(i).cf()) {
                    // swap
                    y temp = keyArray.get(j);
                    keyArray.set(j, keyArray.get(i));
                    keyArray.set(i, temp);

                    // swap parallels
                    y temp2 = parallelArray.get(j);
                    parallelArray.set(j, parallelArray.get(i));
                    parallelArray.set(i, temp2);
                }
            }
        }
    }

    /**
     * One solution piece. A null bound or label means that side is unbounded, and both operators
     * are the same unless built by the merge constructor.
     */
    static class Interval {
        /**
         * interval (a[i], left_type, x, right_type, a[i+1])
         * in the case x == a[0] or x == a[n-1] => x == oo or -oo
         */
        final y lowerBound;
        final ExpressionList lowerLabel;
        final y lowerOperator;
        final Token lowerSymbol;
        final y upperBound;
        final ExpressionList upperLabel;
        final y operator;
        final Token upperSymbol;
        private final av variable;
        private final ValueNode domain;

        Interval(y lowerBound, ExpressionList lowerLabel,
                 av variable, ValueNode domain,
                 y upperBound, ExpressionList upperLabel,
                 y operator, Token operatorLabel) {
            // Uses the same operator on both sides, for example 2<x<3.
            this(lowerBound, lowerLabel, operator, operatorLabel,
                    variable, domain, operator, operatorLabel,
                    upperBound, upperLabel);
        }


        /**
         * Sets the lower and upper operators separately, which merged intervals need.
         */
        Interval(y lowerBound, ExpressionList lowerLabel,
                 y lowerOperator, Token lowerSymbol,
                 av variable, ValueNode domain,
                 y upperOperator, Token upperSymbol,
                 y upperBound, ExpressionList upperLabel) {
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
         * Builds the condition as op(x, upper), op(lower, x), or the nested op(lower, op(x,
         * upper)); a null or infinite bound drops that side.
         */
        org.e.c.l.d_2 toCondition() {
            y ast;
            if (lowerBound == null || lowerBound.equals(ac.Noo)) {
                ast = ac.a(operator, variable, upperBound);
            } else if (upperBound == null || upperBound.equals(ac.oo))
                ast = ac.a(lowerOperator, lowerBound, variable);
            else {
                ast = ac.a(lowerOperator, lowerBound,
                        ac.a(operator, variable, upperBound));
            }
            return (org.e.c.l.d_2) ast;
        }


        /**
         * Blank cells stand in for the missing side, so every row keeps five columns.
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
