package solver.algebra;

import app.config.EvaluateConfig;
import expressions.ArrayExpression;

/**
 * Solves a linear system given as its augmented matrix, the constants in the last column.
 */
interface SystemSolver {
    Object solveSystem(ArrayExpression matrix, EvaluateConfig config);
}
