/*
 * Runs an expression through the symbolic evaluator after each subclass has had a chance to wrap
 * it in a command name, and returns the result as text. Evaluate and Derivative keep the
 * expression as written, while Expand and Factor wrap it, so "x^2" runs as "Expand(x^2)".
 */
package core.math.eval;

import app.config.CalculationType;
import app.config.EvaluateConfig;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/** The commands a demo row runs on its expression, in the calculator's own input syntax. */
public class MathCommands {
    public abstract static class Command {
        protected String wrap(String expression) {
            return expression;
        }

        public String run(String expression) {
            // Each run builds a fresh symbolic config that keeps x and y as variables.
            EvaluateConfig config = EvaluateConfig.create().setCalculationType(CalculationType.SYMBOLIC).addVariablesToKeepArray("x", "y");
            return ExprFormatter.toText(MathEvaluator.evaluateExpression(ExprFormatter.parse(wrap(expression)), config));
        }
    }

    public static class Evaluate extends Command {
    }

    public static class Derivative extends Command {
    }

    public static class Expand extends Command {
        @Override
        protected String wrap(String expression) {
            return "Expand(" + expression + ")";
        }
    }

    public static class Factor extends Command {
        @Override
        protected String wrap(String expression) {
            return "Factor(" + expression + ")";
        }
    }
}
