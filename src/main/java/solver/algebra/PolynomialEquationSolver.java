package solver.algebra;

import java.util.ArrayList;
import java.util.List;

import app.calc.result.EvalResult;
import app.calc.result.PreCalculatedResult;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.solver.model.SolveMatrixResult;
import app.solver.model.SolveVectorResult;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Solves a polynomial equation = 0 from its coefficients, highest power first; each root is kept
 * exact and as a decimal, as the linear-system solvers keep theirs.
 */
public class PolynomialEquationSolver {

    private static EvalResult result(IExpr exact, EvaluateConfig config) {
        IExpr decimal = MathEvaluator.getInstance().evaluateThreaded(F.N(exact));
        return new PreCalculatedResult(ExprFormatter.parse(exact), ExprFormatter.parse(decimal),
                config.getCalculationType() == CalculationType.SYMBOLIC);
    }

    public static SolveVectorResult solvePolynomial(ExpressionList[] coefficients, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        String polynomial = new SolveXmlBuilder().build(coefficients, config.duplicate().clearVariablesToKeep(), "x");
        IAST solutions = (IAST) evaluator.evaluateThreaded(
                F.Solve(F.Equal(evaluator.parseRaw(polynomial), F.C0), F.symbol("x")));
        List<EvalResult> roots = new ArrayList<>();
        for (int i = 1; i < solutions.size(); i++) {
            // A root such as (-1)^(1/3) is written out as a+bi first, else it reads as a real root.
            roots.add(result(evaluator.evaluateThreaded(F.unaryAST1(S.ComplexExpand, solutions.get(i).getAt(1).getAt(2))), config));
        }
        return new SolveVectorResult(roots);
    }

    /**
     * x1 and x2 (the same root twice when there is one), and the vertex −b/2a, c − b²/4a, a
     * maximum when a < 0.
     */
    public static SolveMatrixResult solveQuadratic(ExpressionList[] coefficients, EvaluateConfig config) {
        List<EvalResult> roots = solvePolynomial(coefficients, config).getRoots();
        MathEvaluator evaluator = MathEvaluator.getInstance();
        String a = ExprFormatter.render(coefficients[0], config);
        String b = ExprFormatter.render(coefficients[1], config);
        String c = ExprFormatter.render(coefficients[2], config);
        IExpr extremeX = evaluator.parseExpression("-(" + b + ")/(2*(" + a + "))");
        IExpr extremeY = evaluator.parseExpression("(" + c + ")-(" + b + ")^2/(4*(" + a + "))");
        boolean maximum = evaluator.parseExpression("(" + a + ")<0").isTrue();
        return new SolveMatrixResult(roots.get(0), roots.get(roots.size() - 1),
                result(extremeX, config), result(extremeY, config), maximum);
    }
}
