/*
 * Evaluates CALC-mode assignments and stores their values. collect narrows a statement stream to
 * those of the form registered variable, equals sign, expression. run walks such statements in
 * order, evaluates everything after the equals sign with default settings, and assigns the result
 * to the variable. The iterator is consumed, so a task makes only one pass.
 */
package app.calc.compute;

import java.util.ArrayList;
import java.util.Iterator;

import app.calc.syntax.TokenType;
import app.config.EvaluateConfig;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;

/**
 * Runs the assignments of a CALC input ("A=5:B=A+1:A×B") in order, storing each value in its
 * variable.
 */
public class VariableTask implements Runnable {
    private final Iterator<ExpressionList> statements;

    public VariableTask(Iterator<ExpressionList> statements) {
        this.statements = statements;
    }

    /** The statements that assign a value to a variable. */
    public static ArrayList<ExpressionList> collect(Iterator<ExpressionList> statements) {
        ArrayList<ExpressionList> assignments = new ArrayList<>();
        while (statements.hasNext()) {
            ExpressionList statement = statements.next();
            if (isAssignment(statement)) assignments.add(statement);
        }
        return assignments;
    }

    private static boolean isAssignment(ExpressionList statement) {
        // Needs at least three elements so that the slice from index 2 is not empty. Element 0
        // must be a ValueNode known to FunctionRegistry, and element 1 an equals operator.
        return statement.size() >= 3 && statement.get(0) instanceof ValueNode
                && FunctionRegistry.isRegistered((ValueNode) statement.get(0))
                && statement.get(1).getTokenType() == TokenType.OPERATOR_EQUAL;
    }

    @Override
    public void run() {
        // Expects statements already filtered by collect: element 0 is cast to ValueNode without a
        // check.
        while (statements.hasNext()) {
            ExpressionList statement = statements.next();
            ExpressionList value = MathEvaluator.evaluateWithDefaults(statement.slice(2, statement.size()),
                    EvaluateConfig.create()).getExpression();
            ((ValueNode) statement.get(0)).assign(value);
        }
    }
}
