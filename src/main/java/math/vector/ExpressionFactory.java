/*
 * Makes vector tokens and holds five stored vectors. Each stored vector is built once, when the
 * class loads, as an empty 0×0 array, and the same instance is returned on every later request.
 * Written vectors get an empty name and the plain VAR_VECTOR type. create(type, attrs) rebuilds a
 * saved token: the five stored types map back to their shared instances, so a restored token reads
 * the same stored vector, and any other type becomes a new VectorValue.
 */
package math.vector;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.ArrayExpression;
import expressions.Attributes;
import expressions.ExpressionList;

import java.util.List;

/**
 * Builds vector values, and holds the stored vectors VctA to VctD and VctAns.
 */
public class ExpressionFactory {
    private static final VectorValue VCT_A = stored("VctA", TokenType.VAR_VECTOR_A);
    private static final VectorValue VCT_B = stored("VctB", TokenType.VAR_VECTOR_B);
    private static final VectorValue VCT_C = stored("VctC", TokenType.VAR_VECTOR_C);
    private static final VectorValue VCT_D = stored("VctD", TokenType.VAR_VECTOR_D);
    private static final VectorValue VCT_ANS = stored("VctAns", TokenType.VAR_VECTOR_ANS);

    private ExpressionFactory() {
    }

    private static VectorValue stored(String name, TokenType type) {
        return new VectorValue(name, new ArrayExpression(0, 0), type);
    }

    /**
     * A written vector; its cells are one row.
     */
    public static VectorValue create(ExpressionList[][] cells) {
        return new VectorValue("", new ArrayExpression(cells, false), TokenType.VAR_VECTOR);
    }

    public static VectorValue createVector(ExpressionList[][] cells) {
        return create(cells);
    }

    /**
     * A vector whose cells are the given expressions.
     */
    public static VectorValue fromLists(List<ExpressionList> cells) {
        // A list of n expressions becomes a 1×n array with one row, so three cells give {{c0, c1,
        // c2}}, and an empty list gives a single row with no cells.
        return create(new ExpressionList[][]{cells.toArray(new ExpressionList[0])});
    }

    public static VectorValue vectorA() {
        return VCT_A;
    }

    public static VectorValue vectorB() {
        return VCT_B;
    }

    public static VectorValue vectorC() {
        return VCT_C;
    }

    public static VectorValue vectorD() {
        return VCT_D;
    }

    public static VectorValue vectorAns() {
        return VCT_ANS;
    }

    public static Token create(TokenType type, Attributes attrs) {
        // Attributes not saved with the vector class give null, so the caller can tell this
        // factory did not build the token.
        if (!"vector".equals(attrs.getString("tokenClass"))) {
            return null;
        }
        switch (type) {
            // The stored types ignore the saved attributes and return the shared instance, so
            // restoring never replaces a stored vector's current contents.
            case VAR_VECTOR_A: return VCT_A;
            case VAR_VECTOR_B: return VCT_B;
            case VAR_VECTOR_C: return VCT_C;
            case VAR_VECTOR_D: return VCT_D;
            case VAR_VECTOR_ANS: return VCT_ANS;
            default: return new VectorValue(attrs);
        }
    }
}
