package app.calc.result;

import java.util.regex.Pattern;

import app.config.AngleUnit;
import app.config.EvaluateConfig;
import app.calc.format.ExprFormatter;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import app.calc.math.syntax.ConstantNode;
import math.vector.ExpressionFactory;
import expressions.ExpressionList;
import org.e.c.f.ac;
import org.e.c.f.ak;
import org.e.c.f.t;
import org.e.c.l.aa;
import org.e.c.l.av;
import org.e.c.l.d_2;
import org.e.c.l.m;
import org.e.c.l.y;

public class ResultConverter {
    private static final Pattern symbolPattern;
    private static final String[] operatorNames;
    private static final String[] trigNames;
    private static final String[] specialFunctionNames;
    private static final String[] constantNames;

        /**
         * Three outcomes: an ak value becomes a single constant node, a t value becomes a complex
         * result from its two parts, and anything else is formatted as a plain expression.
         */
        public static EvalResult convert(ExpressionList label, y Value) {
        if (Value instanceof ak) {
            ExpressionList Expr = new ExpressionList(new ConstantNode(((ak) Value).bC_()));
            return new Gamma(label, Expr);
        } else if (Value instanceof t) {
            double Re = ((t) Value).d();
            double Im = ((t) Value).aa();
            return new ComplexResult(label, Im, Re);
        }
        else {
            ExpressionList Expr = ExprFormatter.format(Value);
            return new BaseResult(Expr);
        }
    }

        public static ListResult matrixResult(d_2 list) {
        return new ListResult(toMatrixValue(list), list);
    }

        public static boolean isSingleNumber(ExpressionList Tape) {
        return Tape.size() == 1 && Tape.get(0) instanceof ConstantNode;
    }

        /**
         * Recurses into every element of a d_2 and into both parts of an m; any other value is
         * judged by ck() alone.
         */
        public static boolean containsSpecial(y Value) {
        if (Value.ck())
            return true;
        if (Value instanceof d_2) {
            for (int i = 0; i < Value.H(); ++i)
                if (containsSpecial(Value.k(i)))
                    return true;
            return false;
        }
        if (Value instanceof m) {
            return containsSpecial(((m) Value).aa()) ||
                    containsSpecial(((m) Value).e());
        }
        return false;
    }

        /**
         * Decides whether a value is built only from constants, identifier-like symbols, and the
         * operator, trig and special-function heads listed below. Trig heads also depend on the
         * angle unit in the config.
         */
        public static boolean isEvaluable(y Value, EvaluateConfig Exact) {
        if (isConstantLike(Value)) {
            return true;
        }
        if (Value instanceof av) {
            for (String Name : constantNames)
                if (Name.equalsIgnoreCase(((av) Value).ac()))
                    return true;
        }
        // Any name matching the identifier pattern, such as x or a_1, counts as evaluable, as long
        // as the ch() check is false.
        if ((Value instanceof av) && !Value.ch()) {
            if (((av) Value).ac().matches(symbolPattern.pattern())) {
                return true;
            }
        }
        if (!Value.ay()) {
            return false;
        }
        y headValue = Value.n();
        // An empty head name matches no name in the tables, so a value whose head is not a symbol
        // is rejected below.
        String opHead = "";
        if (headValue instanceof av) {
            opHead = ((av) headValue).ac();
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

        // Index 0 is the head checked above, so only the arguments from index 1 on are checked,
        // each recursively with the same config. A head with no arguments counts as evaluable.
        for (int i = 1; i < Value.H(); ++i) {
            if (!isEvaluable(Value.k(i), Exact)) {
                return false;
            }
        }
        return true;
    }

        /**
         * Order matters: the ck() case is tested first and the matrix test comes before the V() >
         * 0 test, so a value passing several checks takes the earliest branch.
         */
        public static EvalResult createResult(y value) {
        if (value.ck()) {
            return new ExpressionHost((aa) value);
        }
        else if (isMatrix(value)) {
            return matrixResult((d_2) value);
        }
        else if (value.V() > 0) {
            return createTableResult((d_2) value);
        }
        else if (value.P()) {
            return createTable((d_2) value);
        }
        else {
            return new BaseResult(ExprFormatter.format(value));
        }
    }

        public static MatrixToken toMatrixValue(d_2 Values) {
        int[] Size = Values.co();
        ExpressionList[][] Blocks = new ExpressionList[Size[0]][Size[1]];
        // Starts at 1 to skip element 0; row i of the list fills matrix row i - 1, and inside a
        // row element j fills column j - 1. So a 2x3 value fills Blocks[0..1][0..2].
        for (int i = 1; i < Values.H(); i++) {
            d_2 Name = (d_2) Values.a(i);
            for (int j = 1; j < Name.H(); j++) {
                y Val = Name.a(j);
                Blocks[i - 1][j - 1] = toCellValue(Val);
            }
        }
        return DataParser.createMatrix(Blocks);
    }

        public static MatrixResult createTable(d_2 list) {
        return new MatrixResult(toTableValue(list), list);
    }

        public static boolean isSpecialValue(y value) {
        return value.aS() || value.aA() || value.aH();
    }

        public static EvalResult createTableResult(d_2 list) {
        return new MatrixResult(toTableValue(list), list);
    }

        /**
         * A value counts as a matrix exactly when co() returns dimensions rather than null.
         */
        public static boolean isMatrix(y value) {
        return value.co() != null;
    }

        public static MatrixToken toTableValue(d_2 Values) {
        int rows = 1;
        // Column count comes from b() when P() holds, otherwise from V(); the result always has
        // one row.
        int cols = Values.P() ? (Values.b()) : (Values.V());
        ExpressionList[][] Blocks = new ExpressionList[rows][cols];
        // Indices run from 1 to cols inclusive because element 0 of the list is skipped; each
        // element i lands in column i - 1 of a single row.
        for (int i = 1; i <= cols; i++) {
            y Val = Values.a(i);
            Blocks[0][i - 1] = toCellValue(Val);
        }
        return ExpressionFactory.createVector(Blocks);
    }

        /**
         * Every cell from 1 to the row and column counts must pass isNumericLeaf; one failing cell
         * makes the whole value non-numeric.
         */
        public static boolean isNumericMatrix(y Values) {
        if (!(Values instanceof d_2)) {
            return false;
        }
        if (Values.Q()) {
            return true;
        }
        int[] Size = Values.co();
        if (Size == null) {
            return false;
        }

        for (int i = 1; i <= Size[0]; i++) {
            for (int j = 1; j <= Size[1]; j++) {
                y Val = Values.k(i).k(j);
                if (!isNumericLeaf(Val)) {
                    return false;
                }
            }
        }

        return true;
    }

        public static boolean isNumericLeaf(y value) {
        return value.cw() || value.Q() || value.cx() || value.U() || value.ag_();
    }

        /**
         * Unlike hasSymbolicVariable, this loop starts at 0, so a trig name in head position is
         * found.
         */
        public static boolean containsTrigFunction(y Value) {
        if (Value.ay()) {
            for (int i = 0; i < Value.H(); i++) {
                if (containsTrigFunction(Value.k(i))) {
                    return true;
                }
            }
        } else if (Value instanceof av) {
            for (String Name : trigNames) {
                if (((av) Value).ac().equalsIgnoreCase(Name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isConstantLike(y Value) {
        return Value.cv() || Value.cs() || isNumericLeaf(Value);
    }

    private static boolean hasSymbolicVariable(y Value) {
        if (Value.ay()) {
            // Starts at 1 so the head name itself is never taken for a variable.
            for (int i = 1; i < Value.H(); i++) {
                if (hasSymbolicVariable(Value.k(i))) {
                    return true;
                }
            }
        } else if (Value.cB() && !Value.ch()) {
            return ((av) Value).ac().matches(symbolPattern.pattern());
        }
        return false;
    }

    private static boolean hasArguments(y Value) {
        return Value.V() > 0;
    }

    /**
     * Nested matrices and argument lists become a single token holding a matrix or vector, so
     * cells can nest; anything else is formatted directly.
     */
    private static ExpressionList toCellValue(y Value) {
        if (isMatrix(Value)) {
            MatrixToken Values = toMatrixValue((d_2) Value);
            return ExpressionList.of((Object) Values);
        }
        else if (hasArguments(Value)) {
            MatrixToken Values = toTableValue((d_2) Value);
            return ExpressionList.of((Object) Values);
        }
        return ExprFormatter.format(Value);
    }

    static {
        // Matches identifiers: a letter or underscore, then letters, digits or underscores.
        symbolPattern = Pattern.compile("[A-Za-z_][A-Za-z_0-9]*");
        operatorNames = new String[] {
                ac.Sqrt.ac(), ac.Times.ac(), ac.Plus.ac(), ac.Negative.ac(),
                ac.Divide.ac(), ac.Power.ac(), ac.And.ac(), ac.Or.ac(), ac.Xor.ac(),
                ac.Not.ac(), ac.Equal.ac(), ac.Unequal.ac(), ac.Less.ac(),
                ac.LessEqual.ac(), ac.Greater.ac(), ac.GreaterEqual.ac()
        };
        trigNames = new String[] {
                ac.Sin.ac(), ac.Cos.ac(), ac.Tan.ac(), ac.Cot.ac(), ac.Sec.ac(), ac.Csc.ac(),
                ac.ArcSin.ac(), ac.ArcCos.ac(), ac.ArcTan.ac(), ac.ArcCot.ac(), ac.ArcSec.ac(), ac.ArcCsc.ac(),
                ac.Sinh.ac(), ac.Cosh.ac(), ac.Tanh.ac(), ac.Coth.ac(), ac.Sech.ac(), ac.Csch.ac(),
                ac.ArcSinh.ac(), ac.ArcCosh.ac(), ac.ArcTanh.ac(), ac.ArcCoth.ac(), ac.ArcSech.ac(), ac.ArcCsch.ac()
        };
        specialFunctionNames = new String[] {
                ac.Log.ac(), ac.List.ac(), ac.Rule.ac(), ac.Abs.ac(), ac.Piecewise.ac(),
                ac.Infinity.ac(), ac.DirectedInfinity.ac()
        };
        // Infinity and DirectedInfinity are listed both here and among the special functions, so
        // they pass as a bare symbol and as a head.
        constantNames = new String[] {
                ac.Pi.ac(), ac.True.ac(), ac.False.ac(), ac.Infinity.ac(),
                ac.ComplexInfinity.ac(), ac.Indeterminate.ac(), ac.DirectedInfinity.ac()
        };
    }
}
