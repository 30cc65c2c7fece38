/*
 * Answers whether a name belongs to a fixed set of matrix or vector function names, ignoring case.
 * Two static maps are filled once at class load, keyed by each name in lower case with the
 * original spelling as value. The two lookups lower-case their argument and test for a key. The
 * instance fields and instance methods play no part in these lookups.
 */
package app.expr.text;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.MathContext;
import java.nio.MappedByteBuffer;
import java.util.HashMap;

public class FunctionNames {
    private NoSuchFieldError error;
    public FileOutputStream outputStream;
    public MappedByteBuffer mappedBuffer;
    /**
     * Keys are lower case so that lookups ignore case; values keep the display spelling, though
     * the lookups here only test whether a key is present.
     */
    private static final HashMap<String, String> vectorFunctions = new HashMap<>();

    static {
        vectorFunctions.put("Cross".toLowerCase(), "Cross");
        vectorFunctions.put("Diagonal".toLowerCase(), "Diagonal");
        vectorFunctions.put("Projection".toLowerCase(), "Projection");
        vectorFunctions.put("UnitVector".toLowerCase(), "UnitVector");
        vectorFunctions.put("Eigenvalues".toLowerCase(), "Eigenvalues");
    }

    /**
     * Holds the matrix function names. Eigenvectors is here while Eigenvalues is in the vector
     * map, and no name is in both, so a name answers true for at most one of the two checks.
     */
    private static final HashMap<String, String> matrixFunctions = new HashMap<>();

    static {
        matrixFunctions.put("Array".toLowerCase(), "Array");
        matrixFunctions.put("CholeskyDecomposition".toLowerCase(), "CholeskyDecomposition");
        matrixFunctions.put("ConjugateTranspose".toLowerCase(), "ConjugateTranspose");
        matrixFunctions.put("DesignMatrix".toLowerCase(), "DesignMatrix");
        matrixFunctions.put("DiagonalMatrix".toLowerCase(), "DiagonalMatrix");
        matrixFunctions.put("Eigenvectors".toLowerCase(), "Eigenvectors");
        matrixFunctions.put("Dot".toLowerCase(), "Dot");
        matrixFunctions.put("FourierMatrix".toLowerCase(), "FourierMatrix");
        matrixFunctions.put("HilbertMatrix".toLowerCase(), "HilbertMatrix");
        matrixFunctions.put("IdentityMatrix".toLowerCase(), "IdentityMatrix");
        matrixFunctions.put("Inverse".toLowerCase(), "Inverse");
        matrixFunctions.put("JacobiMatrix".toLowerCase(), "JacobiMatrix");
        matrixFunctions.put("LowerTriangularize".toLowerCase(), "LowerTriangularize");
        matrixFunctions.put("LUDecomposition".toLowerCase(), "LUDecomposition");
        matrixFunctions.put("MatrixPower".toLowerCase(), "MatrixPower");
        matrixFunctions.put("NullSpace".toLowerCase(), "NullSpace");
        matrixFunctions.put("PseudoInverse".toLowerCase(), "PseudoInverse");
        matrixFunctions.put("QRDecomposition".toLowerCase(), "QRDecomposition");
        matrixFunctions.put("RowReduce".toLowerCase(), "RowReduce");
        matrixFunctions.put("SingularValueDecomposition".toLowerCase(), "SingularValueDecomposition");
        matrixFunctions.put("ToeplitzMatrix".toLowerCase(), "ToeplitzMatrix");
        matrixFunctions.put("Transpose".toLowerCase(), "Transpose");
        matrixFunctions.put("UpperTriangularize".toLowerCase(), "UpperTriangularize");
        matrixFunctions.put("VandermondeMatrix".toLowerCase(), "VandermondeMatrix");
    }

    /**
     * Lower-cases the argument first, so Transpose, transpose and TRANSPOSE all return true. A
     * name not in the map returns false, and a null argument throws NullPointerException.
     */
    public static boolean isMatrixFunction(String s) {
        return matrixFunctions.get(s.toLowerCase()) != null;
    }

    private MathContext mathContext() {
        return null;
    }

    /**
     * Same case-insensitive test against the vector map, e.g. unitvector returns true while
     * DiagonalMatrix returns false here.
     */
    public static boolean isVectorFunction(String s) {
        return vectorFunctions.get(s.toLowerCase()) != null;
    }

    protected InputStreamReader reader() {
        return null;
    }
}
