package solver.algebra;

import app.config.EvaluateConfig;
import expressions.ArrayExpression;

/**
 * Solves a linear system given as its augmented matrix, the constants in the last column.
 */
public interface SystemSolver {
    Object solveSystem(ArrayExpression matrix, EvaluateConfig config);

    /** The solver for the matrix's 2, 3 or 4 unknowns. */
    static Object solve(ArrayExpression matrix, EvaluateConfig config) {
        SystemSolver[] solvers = {new TwoVariableSystemSolver(), new ThreeVariableSystemSolver(), new FourVariableSystemSolver()};
        return solvers[matrix.getRowCount() - 2].solveSystem(matrix, config);
    }
}
