/*
 * Solves linear systems given as integer augmented matrices, each row holding the coefficients
 * followed by the constant. A separate solver handles each of two, three and four unknowns.
 */
package solver.algebra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.EvaluateConfig;
import app.solver.model.SolveInequalityResult;
import app.solver.model.SolveListResult;
import app.solver.model.SolveSetResult;
import expressions.ArrayExpression;
import math.editor.ExprFormatter;

/**
 * Linear systems from their coefficient grids.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSolverTest {

    @Test
    public void twoUnknownsAreSolved() {
        // x+y=3 and x-y=1 give x=2 and y=1.
        SolveSetResult result = new TwoVariableSystemSolver().solveTwoVariables(
                new ArrayExpression(new int[][]{{1, 1, 3}, {1, -1, 1}}), EvaluateConfig.create());
        assertEquals("2", ExprFormatter.toText(result.getX().getDisplay()));
        assertEquals("1", ExprFormatter.toText(result.getY().getDisplay()));
    }

    @Test
    public void parallelLinesHaveNoSolution() {
        // Both rows share the left side x+y but have different constants, 3 and 1, so no point
        // satisfies both.
        SolveSetResult result = new TwoVariableSystemSolver().solveTwoVariables(
                new ArrayExpression(new int[][]{{1, 1, 3}, {1, 1, 1}}), EvaluateConfig.create());
        assertTrue(result.isNoSolution());
    }

    @Test
    public void rankTwoOfThreeUnknownsHasInfinitelyManySolutions() {
        // Row three is row one plus row two (2x+z=3), so only two equations are independent and
        // the solutions form a line.
        SolveListResult result = new ThreeVariableSystemSolver().solveThreeVariables(
                new ArrayExpression(new int[][]{{1, 1, 1, 3}, {1, -1, 0, 0}, {2, 0, 1, 3}}), EvaluateConfig.create());
        assertTrue(result.isInfinite());
    }

    @Test
    public void fourUnknownsAreSolved() {
        // The first three rows fix x=1, y=2 and z=3, so the fourth, x+y+z+t=10, leaves t=4.
        SolveInequalityResult result = new FourVariableSystemSolver().solveFourVariables(new ArrayExpression(new int[][]{
                {1, 0, 0, 0, 1}, {0, 1, 0, 0, 2}, {0, 0, 1, 0, 3}, {1, 1, 1, 1, 10}}), EvaluateConfig.create());
        assertEquals("4", ExprFormatter.toText(result.getT().getDisplay()));
    }
}
