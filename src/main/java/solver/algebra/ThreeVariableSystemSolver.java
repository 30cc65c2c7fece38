/*
 * Solves three linear equations from a 3×4 cell matrix whose first three columns hold coefficients
 * and whose last column holds constants. Each cell is rendered into list syntax for the
 * coefficient matrix, the augmented matrix and the constant vector. Comparing the ranks of the
 * first two decides the outcome, and only a consistent full-rank system reaches LinearSolve. Each
 * of the three values is returned in the form the caller's config gives and as a decimal evaluated
 * with radians.
 */
package solver.algebra;

import app.solver.model.SolveListResult;
import expressions.ArrayExpression;
import calc.evaluator.MathEvaluator;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.calc.result.PreCalculatedResult;
import math.editor.ExprFormatter;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

class ThreeVariableSystemSolver implements SystemSolver {


    protected Cloneable backingObject;

    public SolveListResult solveThreeVariables(
            ArrayExpression matrix, EvaluateConfig config) {
        // The strings take the form {{a,b,c},{d,e,f},{g,h,i}}, with rows in the same order as in
        // matrix and each cell rendered with the caller's config.
        StringBuilder eThreeMatrixValue = new StringBuilder();
        StringBuilder augmentedMatrixValue = new StringBuilder();
        StringBuilder constantsValue = new StringBuilder();
        eThreeMatrixValue.append("{");
        eThreeMatrixValue.append("{");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 0), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 1), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 2), config));
        eThreeMatrixValue.append("}");
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append("{");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 0), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 1), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 2), config));
        eThreeMatrixValue.append("}");
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append("{");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 0), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 1), config));
        eThreeMatrixValue.append(",");
        eThreeMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 2), config));
        eThreeMatrixValue.append("}");
        eThreeMatrixValue.append("}");
        // The augmented matrix repeats the coefficient cells and appends column 3 to each row.
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 0), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 1), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 2), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 3), config));
        augmentedMatrixValue.append("}");
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 0), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 1), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 2), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 3), config));
        augmentedMatrixValue.append("}");
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 0), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 1), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 2), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(2, 3), config));
        augmentedMatrixValue.append("}");
        augmentedMatrixValue.append("}");
        // Column 3 alone is the right-hand side later passed to LinearSolve.
        constantsValue.append("{");
        constantsValue.append(ExprFormatter.render(matrix.getCell(0, 3), config));
        constantsValue.append(",");
        constantsValue.append(ExprFormatter.render(matrix.getCell(1, 3), config));
        constantsValue.append(",");
        constantsValue.append(ExprFormatter.render(matrix.getCell(2, 3), config));
        constantsValue.append("}");
        // Equal ranks of the coefficient and augmented matrices mean the system is consistent.
        // Different ranks mean it has no solution and end in the (true, false) result at the
        // bottom.
        String rankExpr = "MatrixRank(" + eThreeMatrixValue + ")";
        String augmentedRankExpr = "MatrixRank(" + augmentedMatrixValue + ")";
        MathEvaluator evaluator = MathEvaluator.getInstance();
        IExpr coeffMatrixRank = evaluator.parseExpression(rankExpr);
        IExpr augmentedMatrixRank = evaluator.parseExpression(augmentedRankExpr);
        // This compares the result with F.True by reference, whereas the two-variable solver
        // calls isTrue().
        boolean constainsEBTwoMatrix = coeffMatrixRank.equalTo(augmentedMatrixRank) == F.True;
        if (constainsEBTwoMatrix) {

            // Matching ranks below 3 are reported as the (false, true) result without solving.
            boolean lowRank = evaluator.simplify(coeffMatrixRank.less(F.num(3.0))).isTrue();
            if (lowRank)
                return new SolveListResult(false, true);
            // With rank 3 the solution is unique, so LinearSolve returns one list of three values.
            IExpr ast = evaluator.parseExpression(eThreeMatrixValue.toString());
            IExpr constants = evaluator.parseExpression(constantsValue.toString());
            IAST solution =
                    (IAST) evaluator.evaluate(F.LinearSolve(ast, constants), config);
            CalculationType calculationType = config.getCalculationType();
            // types is true only for symbolic calculation and is handed to each
            // PreCalculatedResult.
            boolean types = false;
            if (calculationType == CalculationType.SYMBOLIC) {
                types = true;
            }
            // The config from duplicate is set to radians and decimal calculation and is used only
            // for the F.N evaluations. The exact solve keeps the caller's config.
            EvaluateConfig backup = config.duplicate()
                    .setAngleUnit(AngleUnit.RADIAN);
            backup.setCalculationType(CalculationType.DECIMAL);
            // Values are read at indexes 1 to 3 because index 0 of an IAST is its head.
            IExpr decimalX = (solution.get(1));
            IExpr decimalSymbolicX = evaluator.evaluate(F.N(decimalX), backup);
            IExpr decimalY = (solution.get(2));
            IExpr decimalSymbolicY = evaluator.evaluate(F.N(decimalY), backup);
            IExpr decimalZ = (solution.get(3));
            IExpr decimalSymbolicZ = evaluator.evaluate(F.N(decimalZ), backup);
            // Each result pairs the value from LinearSolve with its decimal form.
            PreCalculatedResult resultX =
                    new PreCalculatedResult(ExprFormatter.parse(decimalX),
                            ExprFormatter.parse(decimalSymbolicX), types);
            PreCalculatedResult resultY = new PreCalculatedResult(ExprFormatter.parse(decimalY),
                    ExprFormatter.parse(decimalSymbolicY), types);
            PreCalculatedResult resultZ = new PreCalculatedResult(ExprFormatter.parse(decimalZ),
                    ExprFormatter.parse(decimalSymbolicZ), types);
            return new SolveListResult(resultX,
                    resultY, resultZ);
        }
        // Reached only when the two ranks differ.
        return new SolveListResult(true, false);
    }

    /**
     * Routes the shared SystemSolver entry point to the three-variable solve.
     */
    @Override
    public Object solveSystem(ArrayExpression matrix, EvaluateConfig config) {
        return solveThreeVariables(matrix, config);
    }

}
