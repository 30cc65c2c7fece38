/*
 * Declares eight operations on org.matheclipse IExpr values: four kinds of parsing from a string,
 * simplify, two evaluations (one taking an EvaluateConfig), and binding a variable or a function
 * symbol.
 */
package calc.evaluator;

import app.config.EvaluateConfig;

import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;

/**
 * The engine operations of {@link MathEvaluator}.
 */
public interface Evaluator2 {
    IExpr parseString(String exprStr);

    IExpr simplify(IExpr input);

    IExpr evaluate(IExpr ast, EvaluateConfig cfg);

    void setVariable(String name, IExpr value);

    void setFunction(ISymbol functionName, IExpr value);

    IExpr parseExpression(String exprStr);

    IExpr evaluateThreaded(IExpr orgExpr);

    IExpr parseRaw(String exprStr);
}
