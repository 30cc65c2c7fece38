/*
 * Makes matrix tokens from cells or from an ArrayExpression, and keeps one shared token for each
 * stored matrix, each created empty when the class loads. Reading a token back from attributes
 * returns these shared instances for the stored types, so every reference to MatA is the same
 * object. Any other matrix type is rebuilt from its own attributes.
 */
package expr.matrix;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.ArrayExpression;
import expressions.Attributes;
import expressions.ExpressionList;

/**
 * Builds matrix values, and holds the stored matrices MatA to MatD and MatAns.
 */
public class DataParser {
    private static final MatrixValue MAT_A = stored("MatA", TokenType.VAR_MAT_A);
    private static final MatrixValue MAT_B = stored("MatB", TokenType.VAR_MAT_B);
    private static final MatrixValue MAT_C = stored("MatC", TokenType.VAR_MAT_C);
    private static final MatrixValue MAT_D = stored("MatD", TokenType.VAR_MAT_D);
    private static final MatrixValue MAT_ANS = stored("MatAns", TokenType.VAR_MAT_ANS);

    private DataParser() {
    }

    public static MatrixValue stored(String name, TokenType type) {
        // A stored matrix starts with zero rows and zero columns.
        return new MatrixValue(name, new ArrayExpression(0, 0), type);
    }

    public static MatrixToken createMatrix(ExpressionList[][] cells) {
        return toToken(new ArrayExpression(cells, false));
    }

    /**
     * A matrix of empty cells.
     */
    public static ArrayExpression createMatrix(int rows, int columns) {
        return new ArrayExpression(rows, columns);
    }

    public static MatrixToken toToken(ArrayExpression matrix) {
        // An empty symbol marks a written matrix, and MatrixValue.writeTo then saves its cells.
        return new MatrixValue("", matrix, TokenType.VAR_MATRIX);
    }

    public static MatrixToken matrixA() {
        return MAT_A;
    }

    public static MatrixToken matrixB() {
        return MAT_B;
    }

    public static MatrixToken matrixC() {
        return MAT_C;
    }

    public static MatrixToken matrixD() {
        return MAT_D;
    }

    public static MatrixToken matrixAns() {
        return MAT_ANS;
    }

    public static Token create(TokenType type, Attributes attrs) {
        // Returns null when the attributes belong to another token class.
        if (!"matrix".equals(attrs.getString("tokenClass"))) {
            return null;
        }
        switch (type) {
            case VAR_MAT_A: return MAT_A;
            case VAR_MAT_B: return MAT_B;
            case VAR_MAT_C: return MAT_C;
            case VAR_MAT_D: return MAT_D;
            case VAR_MAT_ANS: return MAT_ANS;
            default: return new MatrixValue(attrs);
        }
    }
}
