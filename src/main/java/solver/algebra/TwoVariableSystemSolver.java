/*
 * Applies a rank test to two linear equations given as a 2×3 cell matrix. Columns 0 and 1 form the
 * coefficient matrix, all three columns the augmented matrix, and column 2 the constants.
 * LinearSolve runs only when both ranks are equal and reach 2, and x and y each come back in the
 * caller's form and as a decimal under radians.
 */
package solver.algebra;

import app.solver.model.SolveSetResult;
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

class TwoVariableSystemSolver implements SystemSolver {


    public SolveSetResult solveTwoVariables(
            ArrayExpression matrix, EvaluateConfig config) {

        StringBuilder eTwoMatrixValue = new StringBuilder();
        StringBuilder augmentedMatrixValue = new StringBuilder();
        StringBuilder constantsValue = new StringBuilder();
        // Builds {{a,b},{d,e}} from columns 0 and 1; the inner braces only group each row's
        // appends.
        eTwoMatrixValue.append("{");
        {
            eTwoMatrixValue.append("{");
            eTwoMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 0), config));
            eTwoMatrixValue.append(",");
            eTwoMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 1), config));
            eTwoMatrixValue.append("}");
        }
        eTwoMatrixValue.append(",");
        {
            eTwoMatrixValue.append("{");
            eTwoMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 0), config));
            eTwoMatrixValue.append(",");
            eTwoMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 1), config));
            eTwoMatrixValue.append("}");
        }
        eTwoMatrixValue.append("}");

        // The augmented matrix appends column 2 to each coefficient row.
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 0), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 1), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(0, 2), config));
        augmentedMatrixValue.append("}");
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append("{");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 0), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 1), config));
        augmentedMatrixValue.append(",");
        augmentedMatrixValue.append(ExprFormatter.render(matrix.getCell(1, 2), config));
        augmentedMatrixValue.append("}");
        augmentedMatrixValue.append("}");
        // Column 2 alone is the right-hand side for LinearSolve.
        constantsValue.append("{");
        constantsValue.append(ExprFormatter.render(matrix.getCell(0, 2), config));
        constantsValue.append(",");
        constantsValue.append(ExprFormatter.render(matrix.getCell(1, 2), config));
        constantsValue.append("}");

        String rankExpr = String.format("MatrixRank(%s)", eTwoMatrixValue);
        String augmentedRankExpr = String.format("MatrixRank(%s)", augmentedMatrixValue);

        MathEvaluator evaluator = MathEvaluator.getInstance();
        IExpr coeffMatrixRank = evaluator.parseExpression(rankExpr);
        IExpr extractedMatrixRank = evaluator.parseExpression(augmentedRankExpr);
        // equalTo yields a truth expression checked with isTrue. Equal ranks mean the system is
        // consistent; different ranks lead to the (true, false) result at the end.
        boolean constainsEBTwoMatrix = coeffMatrixRank.equalTo(extractedMatrixRank).isTrue();
        if (constainsEBTwoMatrix) {

            // A consistent system with rank below 2 has no unique solution and returns (false,
            // true) without calling LinearSolve.
            boolean lowRank = evaluator.evaluateThreaded(coeffMatrixRank.less(F.num(2.0))).isTrue();
            if (lowRank)
                return new SolveSetResult(false, true);
            IExpr ast = evaluator.parseExpression(eTwoMatrixValue.toString());
            IExpr constants = evaluator.parseExpression(constantsValue.toString());
            IAST solution =
                    (IAST) evaluator.evaluate(F.LinearSolve(ast, constants), config);
            CalculationType calculationType = config.getCalculationType();
            // types is true only for symbolic calculation and is passed to both results.
            boolean types = false;
            if (calculationType == CalculationType.SYMBOLIC) {
                types = true;
            }
            // The config from duplicate is switched to radians and decimal calculation and used
            // only for the F.N evaluations.
            EvaluateConfig backup = config.duplicate()
                    .setAngleUnit(AngleUnit.RADIAN);
            backup.setCalculationType(CalculationType.DECIMAL);
            // Indexes 1 and 2 hold x and y because index 0 of an IAST is its head.
            IExpr decimalX = (solution.get(1));
            IExpr decimalSymbolicX = evaluator.evaluate(F.N(decimalX), backup);
            IExpr decimalY = (solution.get(2));
            IExpr decimalSymbolicY = evaluator.evaluate(F.N(decimalY), backup);
            PreCalculatedResult resultX =
                    new PreCalculatedResult(ExprFormatter.parse(decimalX),
                            ExprFormatter.parse(decimalSymbolicX), types);
            PreCalculatedResult resultY = new PreCalculatedResult(ExprFormatter.parse(decimalY),
                    ExprFormatter.parse(decimalSymbolicY), types);
            return new SolveSetResult(resultX,
                    resultY);
        }
        // Reached only when the two ranks differ.
        return new SolveSetResult(true, false);
    }

    /**
     * Routes the shared SystemSolver entry point to the two-variable solve.
     */
    @Override
    public Object solveSystem(ArrayExpression matrix, EvaluateConfig config) {
        return solveTwoVariables(matrix, config);
    }
}
