/*
 * Renders the matrix as text in the engine's list syntax, then compares the rank of the 4×4
 * coefficient block with the rank of the 4×5 augmented matrix. Only when both ranks are 4 does it
 * run LinearSolve. Each of the four answers is kept in the engine's exact form and as a decimal
 * computed in radians, flagged by whether the config is symbolic.
 */
package solver.algebra;

import app.calc.result.EvalResult;
import app.calc.result.PreCalculatedResult;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.solver.model.SolveInequalityResult;
import calc.evaluator.MathEvaluator;
import expressions.ArrayExpression;
import math.editor.ExprFormatter;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Solves a 4×4 linear system given as a 4×5 augmented matrix, the constants in column 4, as the
 * 2- and 3-unknown solvers do: equal ranks below 4 give infinitely many answers, unequal ranks none.
 */
class FourVariableSystemSolver implements SystemSolver {

    /**
     * Renders rows 0 to 3 and columns from to to-1 as nested lists: (0, 4) gives {{a,b,c,d},...}
     * and (4, 5) gives the constants as one-item rows {{k0},{k1},{k2},{k3}}.
     */
    private static String rows(ArrayExpression matrix, int from, int to, EvaluateConfig config) {
        StringBuilder text = new StringBuilder("{");
        for (int row = 0; row < 4; row++) {
            text.append(row > 0 ? ",{" : "{");
            for (int col = from; col < to; col++) {
                text.append(col > from ? "," : "").append(ExprFormatter.render(matrix.getCell(row, col), config));
            }
            text.append('}');
        }
        return text.append('}').toString();
    }

    public SolveInequalityResult solveFourVariables(ArrayExpression matrix, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        String coefficients = rows(matrix, 0, 4, config);
        IExpr rank = evaluator.parseExpression("MatrixRank(" + coefficients + ")");
        IExpr augmentedRank = evaluator.parseExpression("MatrixRank(" + rows(matrix, 0, 5, config) + ")");
        // Two identical coefficient rows with different constants give rank 3 against an augmented
        // rank of 4, and that case ends here.
        if (!rank.equals(augmentedRank)) {
            return new SolveInequalityResult(true, false);
        }
        // The rank is an engine expression, not a Java int, so the test against 4 is built as an
        // expression and simplified.
        if (evaluator.simplify(rank.less(F.num(4.0))).isTrue()) {
            return new SolveInequalityResult(false, true);
        }
        IAST solution = (IAST) evaluator.evaluate(F.LinearSolve(evaluator.parseExpression(coefficients),
                evaluator.parseExpression("Flatten(" + rows(matrix, 4, 5, config) + ")")), config);
        // The decimal settings are built on config.duplicate() instead of on config, and they
        // force radians and DECIMAL so the second form is numeric whatever the user's mode.
        EvaluateConfig decimal = config.duplicate().setAngleUnit(AngleUnit.RADIAN);
        decimal.setCalculationType(CalculationType.DECIMAL);
        EvalResult[] values = new EvalResult[4];
        for (int i = 0; i < 4; i++) {
            // IAST arguments are counted from 1, so answer i is at position i + 1.
            IExpr value = solution.get(i + 1);
            values[i] = new PreCalculatedResult(ExprFormatter.parse(value),
                    ExprFormatter.parse(evaluator.evaluate(F.N(value), decimal)),
                    config.getCalculationType() == CalculationType.SYMBOLIC);
        }
        return new SolveInequalityResult(values[0], values[1], values[2], values[3]);
    }

    @Override
    public Object solveSystem(ArrayExpression matrix, EvaluateConfig config) {
        return solveFourVariables(matrix, config);
    }
}
