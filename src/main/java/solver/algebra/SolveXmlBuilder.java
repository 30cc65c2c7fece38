package solver.algebra;

import java.util.ArrayList;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

import app.calc.result.EvalResult;
import app.calc.result.RootsResult;
import app.config.EvaluateConfig;
import app.expr.text.AstParser;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.editor.ExprFormatter;
import math.editor.ItemChecks;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;

/**
 * Builds equations in the engine's text and solves them for a variable.
 */
public class SolveXmlBuilder {

    /**
     * The polynomial with the given coefficients, highest power first: {a, b, c} in x gives
     * (a)*x^2+(b)*x^1+(c).
     */
    public String build(ExpressionList[] coefficients, EvaluateConfig config, String variable) {
        StringBuilder sb = new StringBuilder();
        int degree = coefficients.length - 1;
        for (int i = 0; i <= degree; i++) {
            if (i > 0) sb.append('+');
            sb.append('(').append(ExprFormatter.render(coefficients[i], config)).append(')');
            if (i < degree) sb.append('*').append(variable).append('^').append(degree - i);
        }
        return sb.toString();
    }

    /**
     * Solves the input for x.
     */
    public EvalResult build(ExpressionList input, EvaluateConfig config) {
        return solve(input, FunctionRegistry.variableX(), config);
    }

    /**
     * Solves the input for the variable; an input without "=" is taken as input = 0. Each root
     * is kept exact and as a decimal.
     */
    public EvalResult solve(ExpressionList input, ValueNode variable, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // The unknown stays a symbol even when it holds the last answer.
        IExpr equation = evaluator.parseRaw(AstParser.parse(input, config)
                .print(config.duplicate().addVariablesToKeepArray(variable.sortKey())));
        if (!ItemChecks.containsEquals(input)) {
            equation = F.Equal(equation, F.C0);
        }
        IAST solutions = (IAST) evaluator.evaluateThreaded(F.Solve(equation, F.symbol(variable.sortKey())));
        ArrayList<ExpressionList> symbolicRoots = new ArrayList<>();
        ArrayList<ExpressionList> numericRoots = new ArrayList<>();
        for (int i = 1; i < solutions.size(); i++) {
            IExpr root = solutions.getAt(i).getAt(1).getAt(2);
            symbolicRoots.add(ExprFormatter.parse(root));
            numericRoots.add(ExprFormatter.parse(evaluator.evaluateThreaded(F.N(root))));
        }
        return new RootsResult(variable, symbolicRoots, numericRoots);
    }
}
