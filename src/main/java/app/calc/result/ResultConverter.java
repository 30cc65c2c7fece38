/*
 * Turns expression-engine values (IExpr trees from the matheclipse library) into the calculator's
 * result objects and token lists, and answers questions about their shape. createResult picks a
 * result by shape: fractions, matrices, vectors and other lists each have their own branch, and
 * everything else becomes formatted tokens. Matrix and list conversion share toCellValue, which
 * recurses, so a cell holding a matrix or vector becomes a nested matrix token. isEvaluable walks
 * a tree from the top, checking heads against fixed name tables built once in the static block,
 * and its trig check depends on the angle unit in the supplied config.
 */
package app.calc.result;

import java.util.regex.Pattern;

import app.config.AngleUnit;
import app.config.EvaluateConfig;
import math.editor.ExprFormatter;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import calc.tokens.ConstantNode;
import math.vector.ExpressionFactory;
import expressions.ExpressionList;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IComplex;
import org.matheclipse.core.interfaces.IComplexNum;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.IFraction;
import org.matheclipse.core.interfaces.INum;
import org.matheclipse.core.interfaces.ISymbol;

public class ResultConverter {
    /**
     * Identifier shape: a letter or underscore followed by letters, digits or underscores; it is
     * used through String.matches, so the whole name must fit.
     */
    private static final Pattern symbolPattern;
    /**
     * Operator heads accepted by isEvaluable, compared case-insensitively with the head symbol's
     * name.
     */
    private static final String[] operatorNames;
    /**
     * Shared by isEvaluable, where these heads depend on the angle unit, and by
     * containsTrigFunction.
     */
    private static final String[] trigNames;
    /**
     * Further heads that isEvaluable accepts with no extra condition.
     */
    private static final String[] specialFunctionNames;
    /**
     * Bare symbol names that isEvaluable accepts as constants.
     */
    private static final String[] constantNames;

        /**
         * Three outcomes: a real number becomes a single constant node, a complex number becomes a complex
         * result from its two parts, and anything else is formatted as a plain expression.
         */
        public static EvalResult convert(ExpressionList label, IExpr Value) {
        if (Value instanceof INum) {
            // Only the real part is kept, so the expression is a one-token list that
            // isSingleNumber recognises.
            ExpressionList Expr = new ExpressionList(new ConstantNode(((INum) Value).getRealPart()));
            return new Gamma(label, Expr);
        } else if (Value instanceof IComplexNum) {
            double Re = ((IComplexNum) Value).getRealPart();
            double Im = ((IComplexNum) Value).getImaginaryPart();
            return new ComplexResult(label, Re, Im);
        }
        else {
            ExpressionList Expr = ExprFormatter.parse(Value);
            return new BaseResult(Expr);
        }
    }

        public static ListResult matrixResult(IAST list) {
        return new ListResult(toMatrixValue(list), list);
    }

        public static boolean isSingleNumber(ExpressionList Tape) {
        // An empty list gives false, and so does a single token of any other type.
        return Tape.size() == 1 && Tape.get(0) instanceof ConstantNode;
    }

        /**
         * Recurses into every element of a list and into both parts of an exact complex; any other value is
         * judged by isFraction() alone.
         */
        public static boolean containsSpecial(IExpr Value) {
        // Exact rationals such as 1/3 report isFraction(), so any list or exact complex holding
        // one anywhere counts as special.
        if (Value.isFraction())
            return true;
        if (Value instanceof IAST) {
            // The loop starts at 0, so the head of a compound value is examined as well as its
            // arguments.
            for (int i = 0; i < Value.size(); ++i)
                if (containsSpecial(Value.getAt(i)))
                    return true;
            return false;
        }
        if (Value instanceof IComplex) {
            return containsSpecial(((IComplex) Value).getRealPart()) ||
                    containsSpecial(((IComplex) Value).getImaginaryPart());
        }
        return false;
    }

        /**
         * Checks run in order: constant-like leaves, names in constantNames, user identifiers, and
         * then, for a compound value, a head from one of three tables with every argument
         * evaluable in turn. Example: Plus(x, 2) passes, since Plus is an operator, x fits the
         * identifier pattern and 2 is a number. Sin(30) fails when the unit is not radians,
         * because its argument holds no user symbol.
         */
        public static boolean isEvaluable(IExpr Value, EvaluateConfig Exact) {
        if (isConstantLike(Value)) {
            return true;
        }
        if (Value instanceof ISymbol) {
            for (String Name : constantNames)
                if (Name.equalsIgnoreCase(((ISymbol) Value).getSymbolName()))
                    return true;
        }
        // Any name matching the identifier pattern, such as x or a_1, counts as evaluable, as long
        // as the isBuiltInSymbol() check is false.
        if ((Value instanceof ISymbol) && !Value.isBuiltInSymbol()) {
            if (((ISymbol) Value).getSymbolName().matches(symbolPattern.pattern())) {
                return true;
            }
        }
        // A non-compound value that none of the checks above accepted, such as a built-in symbol
        // outside constantNames, is rejected here.
        if (!Value.isAST()) {
            return false;
        }
        IExpr headValue = Value.head();
        // The empty default means a head that is not a symbol matches no table entry and ends up
        // rejected.
        String opHead = "";
        if (headValue instanceof ISymbol) {
            opHead = ((ISymbol) headValue).getSymbolName();
        }
        boolean isOp = false;
        for (String Name : operatorNames) {
            if (opHead.equalsIgnoreCase(Name)) {
                isOp = true;
                break;
            }
        }
        if (!isOp) {
            for (String Name : trigNames) {
                if (opHead.equalsIgnoreCase(Name)) {
                    // trig functions only count in radian mode or when the arguments hold a symbol
                    boolean trigAllowed = Exact.getAngleUnit().equals(AngleUnit.RADIAN) ||
                            hasSymbolicVariable(Value);
                    if (!trigAllowed) {
                        return false;
                    }
                    isOp = true;
                    break;
                }
            }
        }
        if (!isOp) {
            for (String Name : specialFunctionNames) {
                if (opHead.equalsIgnoreCase(Name)) {
                    isOp = true;
                    break;
                }
            }
        }
        if (!isOp) {
            return false;
        }

        // Starts at 1 because index 0 of an AST is its head, which has already been checked.
        for (int i = 1; i < Value.size(); ++i) {
            if (!isEvaluable(Value.getAt(i), Exact)) {
                return false;
            }
        }
        return true;
    }

        /**
         * Order matters: the isFraction() case is tested first and the matrix test comes before the isVector() >
         * 0 test, so a value passing several checks takes the earliest branch.
         */
        public static EvalResult createResult(IExpr value) {
        if (value.isFraction()) {
            return new FractionResult((IFraction) value);
        }
        else if (isMatrix(value)) {
            return matrixResult((IAST) value);
        }
        else if (value.isVector() > 0) {
            return createTableResult((IAST) value);
        }
        else if (value.isList()) {
            return createTable((IAST) value);
        }
        else {
            return new BaseResult(ExprFormatter.parse(value));
        }
    }

        /**
         * Expects a value for which isMatrix() returns dimensions, as createResult and toCellValue
         * check first. AST indices start at 1, so element (i, j) lands in Blocks[i-1][j-1]: for
         * {{1,2},{3,4}}, Size is [2,2] and 4 goes to Blocks[1][1].
         */
        public static MatrixToken toMatrixValue(IAST Values) {
        int[] Size = Values.isMatrix();
        ExpressionList[][] Blocks = new ExpressionList[Size[0]][Size[1]];
        for (int i = 1; i < Values.size(); i++) {
            IAST Name = (IAST) Values.get(i);
            for (int j = 1; j < Name.size(); j++) {
                IExpr Val = Name.get(j);
                Blocks[i - 1][j - 1] = toCellValue(Val);
            }
        }
        return DataParser.createMatrix(Blocks);
    }

        public static MatrixResult createTable(IAST list) {
        return new MatrixResult(toTableValue(list), list);
    }

        public static boolean isSpecialValue(IExpr value) {
        // True for Indeterminate, ComplexInfinity or any directed infinity.
        return value.isIndeterminate() || value.isComplexInfinity() || value.isDirectedInfinity();
    }

        /**
         * Builds the same result as createTable but returns it as an EvalResult; createResult uses
         * it for vectors.
         */
        public static EvalResult createTableResult(IAST list) {
        return new MatrixResult(toTableValue(list), list);
    }

        /**
         * A value counts as a matrix exactly when isMatrix() returns dimensions rather than null.
         */
        public static boolean isMatrix(IExpr value) {
        return value.isMatrix() != null;
    }

        public static MatrixToken toTableValue(IAST Values) {
        int rows = 1;
        // Column count comes from argSize() when isList() holds, otherwise from isVector(); the result always has
        // one row.
        int cols = Values.isList() ? (Values.argSize()) : (Values.isVector());
        // The 1-based element i becomes column i-1: for {a,b,c}, cols is 3 and c goes to
        // Blocks[0][2].
        ExpressionList[][] Blocks = new ExpressionList[rows][cols];
        for (int i = 1; i <= cols; i++) {
            IExpr Val = Values.get(i);
            Blocks[0][i - 1] = toCellValue(Val);
        }
        return ExpressionFactory.createVector(Blocks);
    }

        /**
         * Accepts what isRealMatrix() reports directly; otherwise every entry of a rectangular
         * matrix must pass isNumericLeaf, so a single symbolic entry gives false. Non-AST values
         * and ragged lists also give false.
         */
        public static boolean isNumericMatrix(IExpr Values) {
        if (!(Values instanceof IAST)) {
            return false;
        }
        if (Values.isRealMatrix()) {
            return true;
        }
        int[] Size = Values.isMatrix();
        if (Size == null) {
            return false;
        }

        for (int i = 1; i <= Size[0]; i++) {
            for (int j = 1; j <= Size[1]; j++) {
                // getAt(i) is row i, 1-based as the loop bounds assume, and getAt(j) is the entry
                // in that row.
                IExpr Val = Values.getAt(i).getAt(j);
                if (!isNumericLeaf(Val)) {
                    return false;
                }
            }
        }

        return true;
    }

        public static boolean isNumericLeaf(IExpr value) {
        // Exact complex numbers count as well as numeric ones.
        return value.isInteger() || value.isRealMatrix() || value.isReal() || value.isComplex() || value.isComplexNumeric();
    }

        /**
         * The search covers heads too, since the loop starts at 0, so Sin(x) is found through its
         * head symbol Sin.
         */
        public static boolean containsTrigFunction(IExpr Value) {
        if (Value.isAST()) {
            for (int i = 0; i < Value.size(); i++) {
                if (containsTrigFunction(Value.getAt(i))) {
                    return true;
                }
            }
        } else if (Value instanceof ISymbol) {
            for (String Name : trigNames) {
                if (((ISymbol) Value).getSymbolName().equalsIgnoreCase(Name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isConstantLike(IExpr Value) {
        // isEvaluable uses this as its first test, so any number or constant-attribute value is
        // accepted without looking further.
        return Value.isConstantAttribute() || Value.isNumber() || isNumericLeaf(Value);
    }

    /**
     * Unlike containsTrigFunction, this skips index 0, so the head never counts and only
     * user-style names among the arguments do: Sin(x) gives true, while Sin(Pi) gives false
     * because Pi is a built-in symbol.
     */
    private static boolean hasSymbolicVariable(IExpr Value) {
        if (Value.isAST()) {
            for (int i = 1; i < Value.size(); i++) {
                if (hasSymbolicVariable(Value.getAt(i))) {
                    return true;
                }
            }
        } else if (Value.isSymbol() && !Value.isBuiltInSymbol()) {
            return ((ISymbol) Value).getSymbolName().matches(symbolPattern.pattern());
        }
        return false;
    }

    private static boolean hasArguments(IExpr Value) {
        return Value.isVector() > 0;
    }

    private static ExpressionList toCellValue(IExpr Value) {
        // The matrix test comes first, so a rectangular list of rows becomes a two-dimensional
        // token; a list with a positive vector length becomes a one-row token, and anything else
        // is formatted as plain tokens.
        if (isMatrix(Value)) {
            MatrixToken Values = toMatrixValue((IAST) Value);
            return ExpressionList.fromObjectValue((Object) Values);
        }
        else if (hasArguments(Value)) {
            MatrixToken Values = toTableValue((IAST) Value);
            return ExpressionList.fromObjectValue((Object) Values);
        }
        return ExprFormatter.parse(Value);
    }

    static {
        symbolPattern = Pattern.compile("[A-Za-z_][A-Za-z_0-9]*");
        // Names come from the library's own symbol objects, so they match what getSymbolName()
        // returns for parsed heads.
        operatorNames = new String[] {
                F.Sqrt.getSymbolName(), F.Times.getSymbolName(), F.Plus.getSymbolName(), F.Negative.getSymbolName(),
                F.Divide.getSymbolName(), F.Power.getSymbolName(), F.And.getSymbolName(), F.Or.getSymbolName(), F.Xor.getSymbolName(),
                F.Not.getSymbolName(), F.Equal.getSymbolName(), F.Unequal.getSymbolName(), F.Less.getSymbolName(),
                F.LessEqual.getSymbolName(), F.Greater.getSymbolName(), F.GreaterEqual.getSymbolName()
        };
        trigNames = new String[] {
                F.Sin.getSymbolName(), F.Cos.getSymbolName(), F.Tan.getSymbolName(), F.Cot.getSymbolName(), F.Sec.getSymbolName(), F.Csc.getSymbolName(),
                F.ArcSin.getSymbolName(), F.ArcCos.getSymbolName(), F.ArcTan.getSymbolName(), F.ArcCot.getSymbolName(), F.ArcSec.getSymbolName(), F.ArcCsc.getSymbolName(),
                F.Sinh.getSymbolName(), F.Cosh.getSymbolName(), F.Tanh.getSymbolName(), F.Coth.getSymbolName(), F.Sech.getSymbolName(), F.Csch.getSymbolName(),
                F.ArcSinh.getSymbolName(), F.ArcCosh.getSymbolName(), F.ArcTanh.getSymbolName(), F.ArcCoth.getSymbolName(), F.ArcSech.getSymbolName(), F.ArcCsch.getSymbolName()
        };
        // Including List and Rule lets isEvaluable accept lists and rules whose parts are all
        // evaluable.
        specialFunctionNames = new String[] {
                F.Log.getSymbolName(), F.List.getSymbolName(), F.Rule.getSymbolName(), F.Abs.getSymbolName(), F.Piecewise.getSymbolName(),
                F.Infinity.getSymbolName(), F.DirectedInfinity.getSymbolName()
        };
        constantNames = new String[] {
                F.Pi.getSymbolName(), F.True.getSymbolName(), F.False.getSymbolName(), F.Infinity.getSymbolName(),
                F.ComplexInfinity.getSymbolName(), F.Indeterminate.getSymbolName(), F.DirectedInfinity.getSymbolName()
        };
    }
}
