/*
 * Builds the editor's function tokens, and the token templates that vectors and matrices need.
 * Each creator returns a new FunctionToken that pairs a display symbol with an optional machine
 * expression and a TokenType; creators that give no type fall back to TokenType.FUNCTION.
 * parseFunction maps typed text to one of these creators by a case-insensitive name or alias.
 * createToken rebuilds matrix, vector or function tokens from stored Attributes, and relies on the
 * "tokenClass" key that FunctionToken.writeTo writes.
 */
package expr.functions;

import app.calc.syntax.TokenType;
import app.math.token.OperatorToken;
import app.calc.syntax.token.SeparatorFactory;
import app.math.token.Token;
import expressions.Attributes;
import expressions.ExpressionList;
import formula.token.TokenFactory;
import math.expr.BooleanLabels;
import math.expr.ConstantValue;

public class FunctionFactory {
    /**
     * Private, so the class is used only through its static creators.
     */
    private FunctionFactory() {
    }

    /**
     * Goes through createFunction, so the token has type FUNCTION and shows its machine expression
     * "Ceiling" rather than the symbol "Ceil".
     */
    public static FunctionToken createCeil() {
        return createFunction("Ceil", "Ceiling");
    }

    /**
     * The one-argument constructor gives type FUNCTION and no machine expression, so display text
     * and toString both yield the symbol "Floor".
     */
    public static FunctionToken createFloor() {
        return new FunctionToken("Floor");
    }

    public static FunctionToken createPol() {
        return new FunctionToken("Pol", TokenType.FUN_POL);
    }

    public static FunctionToken createRec() {
        return new FunctionToken("Rec", TokenType.FUN_REC);
    }

    /**
     * Defined integral: parseFunction sends "nintegrate" and "dintegrate" here, while "int" and
     * "integrate" go to createUndefinedIntegrate.
     */
    public static FunctionToken createIntegrate() {
        return new FunctionToken("Integrate", "Integrate", TokenType.FUN_DEFINED_INTEGRATE);
    }

    public static FunctionToken createArg() {
        return new FunctionToken("Arg", TokenType.FUN_ARG);
    }

    public static FunctionToken createConjugate() {
        return new FunctionToken("Conjugate");
    }

    /**
     * The symbol is the mathematical sign and the machine expression is the word, so display text
     * gives "Product", because a non-empty machine expression takes precedence.
     */
    public static FunctionToken createProduct() {
        return new FunctionToken("∏", "Product", TokenType.FUN_PRODUCT);
    }

    public static FunctionToken createSum() {
        return new FunctionToken("∑", "Sum", TokenType.FUN_SUM);
    }

    /**
     * Plain FUNCTION tokens that carry no machine expression and are identified only by their
     * symbol.
     */
    public static FunctionToken createArcCsch() {
        return createNamedFunction("ArcCsch");
    }

    public static FunctionToken createRe() {
        return createNamedFunction("Re");
    }

    public static FunctionToken createIm() {
        return createNamedFunction("Im");
    }

    public static FunctionToken createCoth() {
        return createNamedFunction("Coth");
    }

    public static FunctionToken createArcCoth() {
        return createFunction("Coth⁻¹", "ArcCoth");
    }

    public static FunctionToken createLimit() {
        return new FunctionToken("Lim", "LimitAt", TokenType.FUN_LIMIT);
    }

    public static FunctionToken createRationalize() {
        return new FunctionToken("Rationalize");
    }

    /**
     * Empty symbol with a machine expression: display text and toString both yield "List".
     * Simplify, ExpandAll, Factor, Sqrt and ISurd follow the same pattern.
     */
    public static FunctionToken createList() {
        return new FunctionToken("", "List", TokenType.FUN_LIST);
    }

    public static FunctionToken createSolve() {
        return new FunctionToken("Solve", TokenType.FUN_SOLVE);
    }

    public static FunctionToken createSimplify() {
        return new FunctionToken("", "Simplify", TokenType.FUN_SIMPLIFY);
    }

    public static FunctionToken createExpandAll() {
        return new FunctionToken("", "ExpandAll", TokenType.FUN_EXPAND_ALL);
    }

    /**
     * Returns an anonymous subclass with no overrides, so it behaves as a FunctionToken but its
     * runtime class is not FunctionToken itself.
     */
    public static FunctionToken createUndefinedIntegrate() {
        return new FunctionToken("UndefinedIntegrate", TokenType.FUN_UNDEFINED_INTEGRATE) {
        };
    }

    public static FunctionToken createFactor() {
        return new FunctionToken("", "Factor", TokenType.FUN_FACTOR);
    }

    /**
     * The symbol is "Derivative" but the machine expression is "D", so the token displays as "D".
     */
    public static FunctionToken createDerivative() {
        return new FunctionToken("Derivative", "D", TokenType.FUN_DERIVATIVE);
    }

    public static ConstantValue createRandomReal() {
        return BooleanLabels.create("Ran#", "RandomReal()");
    }

    public static FunctionToken createMixedFraction() {
        return new FunctionToken("MixedFraction", TokenType.FUN_MIXED_FRACTION);
    }

    /**
     * A one-row template of n empty cells; for n = 2 the list holds 12 tokens: the vector token,
     * an outer open, a row open, two cells of open, empty operator and close with one separator
     * between them, the row close and the outer close.
     */
    public static ExpressionList createVector(int n) {
        return buildMatrix(1, n, new Vector(n));
    }

    /**
     * Template with n rows of m empty cells each, built around a new Matrix2 token.
     */
    public static ExpressionList createMatrix(int n, int m) {
        return buildMatrix(n, m, new Matrix2(n, m));
    }

    /**
     * Lays out the list as the matrix token, an outer open, then each row wrapped in a term open
     * and close, with each cell written as term open, empty operator and term close, and closes
     * with the outer close; n and m must both be at least 1 for index 3 to be the first cell's
     * opener.
     */
    private static ExpressionList buildMatrix(int n, int m, FunctionToken matrix) {
        ExpressionList expr = new ExpressionList();
        expr.add(matrix);
        expr.add(TokenFactory.defaultIntOpen());
        for (int i = 0; i < n; i++) {
            Token tokenOpen = TokenFactory.defaultTermOpen();
            // Only row openers have cursor-after turned off; cell openers keep whatever
            // TokenFactory.defaultTermOpen gives.
            tokenOpen.setCursorAfter(false);
            expr.add(tokenOpen);
            for (int j = 0; j < m; j++) {
                expr.add(TokenFactory.defaultTermOpen());
                expr.add(OperatorToken.createEmpty());
                expr.add(TokenFactory.defaultTermClose());
                // Separators go only between cells, so m = 3 adds two separators per row; rows are
                // separated the same way.
                if (j != m - 1)
                    expr.add(SeparatorFactory.createTermSeparator());
            }
            expr.add(TokenFactory.defaultTermClose());
            if (i != n - 1)
                expr.add(SeparatorFactory.createTermSeparator());
        }
        expr.add(TokenFactory.defaultIntClose());
        // With n, m ≥ 1, index 0 is the matrix token, 1 the outer open, 2 the first row open and 3
        // the first cell's open.
        Token token = expr.get(3);
        token.setDeletable(true);
        // Every token in the list becomes a child of that cell opener, the matrix token and the
        // opener itself included.
        for (Token x : expr) {
            token.addChildren(x);
        }
        return expr;
    }

    public static FunctionToken createISurd() {
        return new FunctionToken("", "ISurd", TokenType.FUN_I_SURD);
    }

    /**
     * Matches on the lower-cased text, so "SIN", "Sin" and "sin" all give createSin; aliases such
     * as "asin" share a creator with the full name.
     */
    public static FunctionToken parseFunction(String fun) {
        switch (fun.toLowerCase()) {
            case "sin": return createSin();
            case "arcsin": case "asin": return createArcSin();
            case "cos": return createCos();
            case "arccos": case "acos": return createArcCos();
            case "tan": return createTan();
            case "arctan": case "atan": return createArcTan();
            case "cot": return createCot();
            case "arccot": case "acot": return createArcCot();
            case "sec": return createSec();
            case "csc": return createCsc();

            // Both "log" and "ln" give the natural log; the base-10 token comes only from "log10",
            // and createLogN is not reached from here.
            case "log": case "ln": return createLn();
            case "log10": return createLog10();

            case "sqrt": return createSqrt();
            case "isurd": return createISurd();
            case "abs": return createAbs();

            case "pol": return createPol();
            case "rec": return createRec();
            case "arg": return createArg();

            case "sum": return createSum();
            case "product": case "prod": return createProduct();

            case "coth": return createCoth();
            case "arccoth": case "acoth": return createArcCoth();

            case "limit": case "lim": return createLimit();
            case "list": return createList();

            case "solve": return createSolve();
            case "simplify": return createSimplify();
            case "expandall": return createExpandAll();

            case "nintegrate": case "dintegrate": return createIntegrate();
            // All three spellings give the undefined integral, which is distinct from the defined
            // form created above.
            case "int": case "integrate": case "undefinedintegrate": return createUndefinedIntegrate();

            case "factor": return createFactor();
            case "derivative": return createDerivative();
            case "numericderivative": return createNumericDerivative();
            case "mixedfraction": return createMixedFraction();
        }
        // The fallback keeps fun as given, not lower-cased, so "Sinh" gives a FUNCTION token with
        // symbol "Sinh"; since "sinh" is not a case here, createSinh is not used by this method.
        return createNamedFunction(fun);
    }

    /**
     * Shorthand for a FUNCTION-typed token whose label becomes the machine expression.
     */
    public static FunctionToken createFunction(String symbol, String label) {
        return createFunctionOfType(symbol, label, TokenType.FUNCTION);
    }

    public static FunctionToken createFunctionOfType(String symbol, String label, TokenType type) {
        return new FunctionToken(symbol, label, type);
    }

    /**
     * Returns a token for matrix and vector types; for any other type it returns a FunctionToken
     * only when the attributes were marked as a function, and null otherwise.
     */
    public static Token createToken(TokenType type, Attributes attr) {
        switch (type) {
            case FUN_MATRIX:
                return new Matrix2(attr);
            case FUN_VECTOR:
                return new Vector(attr);
            default:
                // MatrixToken.writeTo marks its entries "matrix", so such attributes reach null
                // here unless their type is FUN_MATRIX or FUN_VECTOR.
                String tokenClass = attr.getString("tokenClass");
                if (tokenClass != null && "function".equals(tokenClass)) {
                    return new FunctionToken(attr);
                }
                return null;
        }
    }

    public static FunctionToken createCsc() {
        return new FunctionToken("Csc", "Csc", TokenType.FUN_CSC);
    }

    public static FunctionToken createNamedFunction(String name) {
        return new FunctionToken(name, TokenType.FUNCTION);
    }

    public static FunctionToken createSec() {
        return new FunctionToken("Sec", "Sec", TokenType.FUN_SEC);
    }

    public static FunctionToken createCot() {
        // Going through createFunctionOfType gives the same result as calling the constructor
        // directly, as the neighbouring creators do.
        return createFunctionOfType("Cot", "Cot", TokenType.FUN_COT);
    }

    public static FunctionToken createArcCot() {
        return new FunctionToken("Cot⁻¹", "ArcCot", TokenType.FUN_ARCCOT);
    }

    public static FunctionToken createSin() {
        return new FunctionToken("Sin", "Sin", TokenType.FUN_SIN);
    }

    public static FunctionToken createArcSin() {
        return new FunctionToken("Sin⁻¹", "ArcSin", TokenType.FUN_ARCSIN);
    }

    public static FunctionToken createCos() {
        return new FunctionToken("Cos", TokenType.FUN_COS);
    }

    public static FunctionToken createArcCos() {
        return new FunctionToken("Cos⁻¹", "ArcCos", TokenType.FUN_ARCCOS);
    }

    public static FunctionToken createTan() {
        return new FunctionToken("Tan", TokenType.FUN_TAN);
    }

    public static FunctionToken createArcTan() {
        return new FunctionToken("Tan⁻¹", "ArcTan", TokenType.FUN_ARCTAN);
    }

    public static FunctionToken createSinh() {
        return createNamedFunction("Sinh");
    }

    public static FunctionToken createArcSinh() {
        return createFunction("Sinh⁻¹", "ArcSinh");
    }

    public static FunctionToken createCosh() {
        return createFunction("Cosh", "Cosh");
    }

    public static FunctionToken createArcCosh() {
        return createFunction("Cosh⁻¹", "ArcCosh");
    }

    public static FunctionToken createTanh() {
        return new FunctionToken("Tanh");
    }

    public static FunctionToken createArcTanh() {
        return createFunction("Tanh⁻¹", "ArcTanh");
    }

    /**
     * Shares the symbol "Log" with createLogN, but is told apart by the machine expression "Log10"
     * and by FUN_LOG10.
     */
    public static FunctionToken createLog10() {
        return new FunctionToken("Log", "Log10", TokenType.FUN_LOG10);
    }

    public static FunctionToken createLn() {
        return new FunctionToken("Ln");
    }

    public static FunctionToken createSqrt() {
        return new FunctionToken("", "Sqrt", TokenType.FUN_SQRT);
    }

    public static FunctionToken createLcm() {
        return new FunctionToken("LCM");
    }

    public static FunctionToken createAbs() {
        return new FunctionToken("Abs", TokenType.FUN_ABS);
    }

    public static FunctionToken createGcd() {
        return new FunctionToken("GCD");
    }

    public static FunctionToken createNumericDerivative() {
        return new FunctionToken("NumericDerivative", TokenType.FUN_NUMERIC_DERIVATIVE);
    }

    /**
     * No machine expression, so this token displays as "Log" and is distinguished only by
     * FUN_LOG_N.
     */
    public static FunctionToken createLogN() {
        return new FunctionToken("Log", TokenType.FUN_LOG_N);
    }

    /**
     * Type FUNCTION, displayed as its machine expression "RandomInt".
     */
    public static FunctionToken createRandomInt() {
        return createFunction("RanInt#", "RandomInt");
    }

}
